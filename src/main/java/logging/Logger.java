/*
 * Writes caught throwables with their stack traces at error level under the one tag "App", with an
 * optional message.
 */
package logging;

import android.util.Log;

/** Logs the app's caught errors. */
public class Logger {
    private static final String TAG = "App";

    public static void log(Throwable e) {
        log(e, null);
    }

    public static void log(Throwable e, String message) {
        Log.e(TAG, message, e);
    }
}
