package app.extras

import android.view.View
import helpers.hide
import helpers.setHeight
import helpers.show

/** The view helpers of [helpers] for callers that name the view as an argument. */
object ViewUtils {
    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()

    fun setHeight(view: View, height: Int) = view.setHeight(height)
}
