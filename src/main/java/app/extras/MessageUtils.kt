package app.extras

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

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

    fun showError(context: Context?, message: String) {
        context ?: return
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    fun showMessage(fragment: Fragment, @StringRes message: Int) = showMessage(fragment.context, message)

    fun showMessage(fragment: Fragment, message: String) = showToast(fragment.context, message)

    fun showToast(context: Context?, message: String) {
        context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
