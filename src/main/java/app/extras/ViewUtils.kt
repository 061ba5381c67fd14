/*
 * Lets Java callers use the Kotlin extensions from helpers; each function forwards to the
 * extension of the same name.
 */
package app.extras

import android.view.View
import android.widget.EditText
import helpers.hide
import helpers.setHeight
import helpers.show

/** The view helpers of [helpers] for callers that name the view as an argument. */
object ViewUtils {
    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()

    /** The field's text; null for no field. */
    fun textOf(field: EditText?): String? = field?.text?.toString()

    fun setHeight(view: View, height: Int) = view.setHeight(height)
}
