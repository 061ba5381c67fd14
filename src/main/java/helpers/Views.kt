/*
 * Small extensions that set the visibility and height of views, read the screen size from a
 * fragment's resources, and tint field hints. hide and gone both use GONE, so the view gives up
 * its space, while invisible keeps that space.
 */
package helpers

import android.view.View
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** The view helpers of the screens: visibility, size, screen size, hint colour. */

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Hides this view and every view given. */
fun View.hideAll(vararg views: View) {
    hide()
    views.forEach { it.hide() }
}

fun View.setVisible(visible: Boolean) {
    if (visible) show() else hide()
}

fun View.setHeight(height: Int) {
    val params = layoutParams
    params.height = height
    // Assigning the params back makes the view lay out again. The view must already have params,
    // or this line throws.
    layoutParams = params
}

fun screenWidth(fragment: Fragment): Int = fragment.resources.displayMetrics.widthPixels

fun screenHeight(fragment: Fragment): Int = fragment.resources.displayMetrics.heightPixels

/** Gives the hints of the fields the colour [hintRes]. */
fun setPlaceholder(@ColorRes hintRes: Int, vararg fields: EditText?) {
    fields.forEach { it?.setHintTextColor(ContextCompat.getColor(it.context, hintRes)) }
}
