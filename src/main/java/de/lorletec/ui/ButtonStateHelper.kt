/*
 * Restyles the login and membership screens under FeatureFlags.STYLED_LOGIN_BACKGROUND.
 * tryApplyTheme and the button form of applyStyle return whether the flag is on and change nothing
 * when it is off, so a caller knows whether to style the buttons itself. The view form of
 * applyStyle checks no flag and always restyles.
 */
package de.lorletec.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import de.fitnessboxsub.R
import features.FeatureFlags
import helpers.hide
import helpers.show

/** The buttons of the styled login background (FeatureFlags.STYLED_LOGIN_BACKGROUND). */
object ButtonStateHelper {
    /**
     * With the styled background, gives the button its look there (white, in the primary colour)
     * and returns true; otherwise leaves it to the theme and returns false.
     */
    fun tryApplyTheme(context: Context, button: MaterialButton): Boolean {
        if (!FeatureFlags.STYLED_LOGIN_BACKGROUND) return false
        // ColorStateList.valueOf gives one colour for every state, so pressed and disabled buttons
        // share the white tint.
        button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
        button.setTextColor(ContextCompat.getColor(context, R.color.primary))
        return true
    }

    /** The styled background: its picture and gradient behind the form, the logo and titles white over it. */
    fun applyStyle(background: View, padding: View, gradient: View, logo: View, title1: View, title2: View) {
        background.show()
        gradient.show()
        padding.hide()
        (logo as? ImageView)?.setColorFilter(Color.WHITE)
        listOf(title1, title2).forEach { (it as? TextView)?.setTextColor(Color.WHITE) }
    }

    /** tryApplyTheme for each button of the membership screen; false without the styled background. */
    fun applyStyle(context: Context, vararg buttons: Button?): Boolean {
        if (!FeatureFlags.STYLED_LOGIN_BACKGROUND) return false
        // Null entries and plain Buttons are skipped, yet true is still returned, since only the
        // flag decides the result.
        buttons.forEach { if (it is MaterialButton) tryApplyTheme(context, it) }
        return true
    }
}
