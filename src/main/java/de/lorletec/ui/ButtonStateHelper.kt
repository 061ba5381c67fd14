package de.lorletec.ui

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import de.fitnessboxsub.R
import features.FeatureFlags

/** The buttons of the styled login background (FeatureFlags.STYLED_LOGIN_BACKGROUND). */
object ButtonStateHelper {
    /**
     * With the styled background, gives the button its look there (white, in the primary colour)
     * and returns true; otherwise leaves it to the theme and returns false.
     */
    fun tryApplyTheme(context: Context, button: MaterialButton): Boolean {
        if (!FeatureFlags.STYLED_LOGIN_BACKGROUND) return false
        button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
        button.setTextColor(ContextCompat.getColor(context, R.color.primary))
        return true
    }
}
