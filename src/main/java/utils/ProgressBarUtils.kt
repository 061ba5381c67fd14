/*
 * Top-level tint helpers for toolbars, backgrounds, text, navigation bars, buttons, images, check
 * boxes, drawables and progress bars; each one changes the view passed in directly. colorList
 * builds the state list that several of them take. getTintedDrawable loads a drawable resource and
 * tints it. The compat helpers apply tints through AndroidX, so the same calls work across
 * platform versions.
 */
package utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import android.app.Activity
import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.CompoundButtonCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** Colours the toolbar, and the activity's status bar with the darker shade. */
fun tintToolbar(toolbar: Toolbar, activity: Activity?, color: Int, statusBarColor: Int) {
    toolbar.setBackgroundColor(color)
    // When the activity or its window is null, only the toolbar is coloured.
    activity?.window?.statusBarColor = statusBarColor
}

/** Tints the view's background, or gives a view without one a plain colour. */
fun tintBackground(color: Int, view: View) {
    // A tint list needs an existing background drawable to act on, so a view without one gets a
    // plain colour instead.
    if (view.background == null) {
        view.setBackgroundColor(color)
    } else {
        view.backgroundTintList = ColorStateList.valueOf(color)
    }
}

/** [active] for checked or selected states, [normal] for the rest. */
fun colorList(active: Int, normal: Int): ColorStateList = ColorStateList(
    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(android.R.attr.state_selected), intArrayOf()),
    intArrayOf(active, active, normal)
)

fun tintText(color: Int, list: ColorStateList, text: TextView) {
    // The text takes one fixed colour while its compound drawables follow the state list.
    text.setTextColor(color)
    TextViewCompat.setCompoundDrawableTintList(text, list)
}

fun tintTextList(list: ColorStateList, text: TextView) {
    text.setTextColor(list)
}

fun tintBottomNavigation(navigation: BottomNavigationView, list: ColorStateList) {
    // The same list drives icons and labels; with a list from colorList, the selected item shows
    // the active colour.
    navigation.itemIconTintList = list
    navigation.itemTextColor = list
}

fun tintFab(fab: FloatingActionButton, background: ColorStateList, icon: ColorStateList) {
    // The background and the icon take separate lists, so the icon can contrast with the button's
    // fill.
    fab.backgroundTintList = background
    ImageViewCompat.setImageTintList(fab, icon)
}

fun tintImage(image: ImageView, color: Int) {
    ImageViewCompat.setImageTintList(image, ColorStateList.valueOf(color))
}

fun tintCheckBox(checkBox: AppCompatCheckBox, list: ColorStateList) {
    // Only the box graphic is tinted; the label's text colour stays as it was.
    CompoundButtonCompat.setButtonTintList(checkBox, list)
}

/** Background and text of the button; a material button's outline takes [color]. */
fun tintButton(color: Int, background: ColorStateList, text: ColorStateList, button: Button) {
    // The stroke colour is set only when the button is a MaterialButton; other buttons get just
    // the background and text.
    button.backgroundTintList = background
    button.setTextColor(text)
    (button as? MaterialButton)?.strokeColor = ColorStateList.valueOf(color)
}

fun tintDrawable(drawable: Drawable, color: Int) {
    // mutate() gives this drawable its own state, so other drawables from the same resource keep
    // their tint.
    drawable.mutate().setTint(color)
}

fun tintProgress(progress: ProgressBar, color: Int) {
    // Only the indeterminate animation is coloured; determinate progress is tinted by
    // applyProgressTint.
    progress.indeterminateTintList = ColorStateList.valueOf(color)
}

/** The drawable, mutated and tinted with the colour resource. */
fun getTintedDrawable(@DrawableRes drawable: Int, @ColorRes color: Int, context: Context): Drawable? =
    ContextCompat.getDrawable(context, drawable)?.mutate()?.also {
        // The colour resource is resolved to an int first; a missing drawable gives null and skips
        // the tint.
        DrawableCompat.setTint(it, ContextCompat.getColor(context, color))
    }
