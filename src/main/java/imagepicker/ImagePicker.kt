/*
 * Asks the system chooser for one openable image, where CATEGORY_OPENABLE limits results to
 * content that can be opened as a stream, and routes the outcome to the callback through
 * startForResult.
 */
package imagepicker

import android.content.Intent
import androidx.fragment.app.Fragment
import config.AppSettings
import results.ScreenResult
import results.startForResult

object ImagePicker {
    /** Lets the user pick one image with the system picker; [callback] gets the picker's result. */
    fun pick(fragment: Fragment, userSettings: AppSettings.UserSettings, callback: (ScreenResult) -> Unit) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        fragment.requireActivity().startForResult(Intent.createChooser(intent, null), callback)
    }
}
