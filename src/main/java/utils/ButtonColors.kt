/*
 * One colour-state-list resource drives both the text and the icon tint, so both follow the
 * button's states together.
 */
package utils

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton

/** Gives the button's text and icon the colour. */
fun MaterialButton.applyTextColor(@ColorRes color: Int) {
    val list = ContextCompat.getColorStateList(context, color)
    setTextColor(list)
    iconTint = list
}
