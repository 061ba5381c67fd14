/*
 * Implements Logger by sending each warn, info, debug and error call to android.util.Log at the
 * matching level, with the message formatted against its arguments and any Throwable passed along.
 * Every overload first hands the raw, unformatted message to recordApiMessage, so history entries
 * take the form "yyyy-MM-dd HH:mm:ss.SSS API..." and keep their placeholders.
 */
package app.logging

import android.util.Log
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.MissingFormatArgumentException

class TimestampedLogger : Logger {
    private var history = ArrayList<String>()

    private val timestampFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")

    // Keeps a timestamped copy of every message that starts with "API"
    private fun recordApiMessage(message: String?) {
        if (message != null && message.indexOf("API") == 0) {
            val dateStr = timestampFormat.format(Date())
            history.add(dateStr + " " + message)
        }
    }

    override fun warn(tag: String?, message: String?, vararg args: Any?) {
        recordApiMessage(message)
        Log.w(tag, formatMessage(message, *args))
    }

    override fun info(tag: String?, message: String?, vararg args: Any?) {
        recordApiMessage(message)
        Log.i(tag, formatMessage(message, *args))
    }

    override fun error(e: Throwable?, tag: String?, message: String?, vararg args: Any?) {
        recordApiMessage(message)
        Log.e(tag, formatMessage(message, *args), e)
    }

    override fun warn(e: Throwable?, tag: String?, message: String?, vararg args: Any?) {
        recordApiMessage(message)
        Log.w(tag, formatMessage(message, *args), e)
    }

    override fun debug(tag: String?, message: String?, vararg args: Any?) {
        recordApiMessage(message)
        Log.d(tag, formatMessage(message, *args))
    }

    override fun error(tag: String?, message: String?, vararg args: Any?) {
        recordApiMessage(message)
        Log.e(tag, formatMessage(message, *args))
    }

    protected fun formatMessage(message: String?, vararg args: Any?): String {
        // Formats only when there are arguments and a message, so a message containing a literal %
        // with no arguments is logged as written; if placeholders outnumber arguments, e.g. "%s
        // %s" with one argument, the MissingFormatArgumentException is caught and the raw message
        // is logged.
        return try {
            if (args.isNotEmpty() && message != null) {
                String.format(message, *args)
            } else message!!
        } catch (e: MissingFormatArgumentException) {
            message!!
        }
    }
}
