package app.extras

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Short messages to the user, shown as toasts; nothing happens without a context. */
object MessageUtils {
    fun showMessage(context: Context?, @StringRes message: Int) {
        context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showError(context: Context?, @StringRes message: Int) {
        context ?: return
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    fun showToast(context: Context?, message: String) {
        context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
