/*
 * Builds the terms line with its privacy and imprint links for the auth screens, and holds two
 * small screen helpers. Every terms entry point first settles one colour: a given int, a colour
 * resource, or the theme's primary colour with R.color.primary as fallback. It then calls
 * setTerms, which fills the accept_terms string with two link spans and makes them tappable.
 * Tapping a link opens its page in WebViewActivity. adjustHeader and continueWithoutLogin share
 * nothing with the terms code.
 */
package de.lorletec.ui.auth.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.theme.AppTheme
import config.AppConfiguration
import config.AppSettings
import de.fitnessboxsub.R
import de.lorletec.ui.MainActivity
import de.lorletec.ui.webview.WebViewActivity
import prefs.Preferences
import utils.SpanUtils
import web.UrlUtils

/** The terms line of the auth forms ("I accept the privacy policy and the imprint") and the guest way in. */
object TosLinkHelper {
    /**
     * The {lang} part stays in the constant; link passes the URL through UrlUtils.localize before
     * the page opens.
     */
    private const val PRIVACY = "https://www.gym.example/{lang}/datenschutzerklaerung/mobileApp"
    private const val IMPRINT = "https://www.gym.example/{lang}/impressum/mobileApp"

    /** The terms line with its two links in the colour; clickable: true at every caller here, so the links always open their pages. */
    fun applyTosLink(fragment: Fragment, context: Context?, text: TextView, clickable: Boolean, @ColorInt color: Int) {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        setTerms(fragment.requireActivity(), text, color)
    }

    /**
     * The colour resource is resolved against the TextView's own context, so it follows that
     * view's theme, and becomes an ARGB int for applyTosLink.
     */
    fun applyTosLinkDefault(fragment: Fragment, context: Context?, text: TextView, clickable: Boolean, @ColorRes color: Int) {
        applyTosLink(fragment, context, text, clickable, ContextCompat.getColor(text.context, color))
    }

    /** The terms line of a registration form, its links in the theme's colour while the theme is on. */
    fun bindTosLink(activity: ComponentActivity, configuration: AppConfiguration, text: TextView) {
        // With the theme off, the app's R.color.primary is used instead of the studio colour.
        val color = if (configuration.isThemeEnabled) configuration.primaryColor() else ContextCompat.getColor(activity, R.color.primary)
        setTerms(activity, text, color)
    }

    /** The terms line of a screen with its own header, its links in the theme's colour while the theme is on. */
    @JvmStatic
    fun applyHeaderTheme(activity: FragmentActivity?, theme: AppTheme, text: TextView) {
        // With no activity nothing is set.
        activity ?: return
        setTerms(activity, text, if (theme.isThemeEnabled) theme.primaryColor else ContextCompat.getColor(activity, R.color.primary))
    }

    /** The two lines under a form give way on a short screen (e.g. a phone held sideways). */
    @JvmStatic
    fun adjustHeader(res: Resources, first: AppCompatTextView, second: AppCompatTextView) {
        // screenHeightDp is the current height in dp. For example, 411 on a phone held sideways
        // hides both views, while 891 upright shows them. The test is strict, so exactly 480 shows
        // them.
        val visibility = if (res.configuration.screenHeightDp < 480) View.GONE else View.VISIBLE
        first.visibility = visibility
        second.visibility = visibility
    }

    /** Into the app as a guest: no signed-in user, the home screen instead of this one. */
    @JvmStatic
    fun continueWithoutLogin(activity: FragmentActivity?, settings: AppSettings, preferences: Preferences) {
        // With no activity the profile is kept and nothing starts.
        activity ?: return
        // The profile is cleared before MainActivity is started.
        settings.setProfile(null)
        activity.startActivity(Intent(activity, MainActivity::class.java))
        // Finishing removes this screen, so back from the home screen does not return to it.
        activity.finish()
    }

    /**
     * The common end of every terms entry point: the text and its link handling are set together.
     */
    private fun setTerms(activity: Activity, text: TextView, @ColorInt color: Int) {
        // The privacy link fills the template's first slot and the imprint link the second.
        text.text = SpanUtils.format(activity.getString(R.string.accept_terms),
            link(activity, R.string.terms_of_service_privacy, R.string.privacy, PRIVACY, color),
            link(activity, R.string.terms_of_service_legal, R.string.impressum, IMPRINT, color))
        // Without LinkMovementMethod the TextView does not pass taps to the link spans, so the
        // links would show but not open.
        text.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * label is the visible link text and title the web page's title; Color.LTGRAY is passed to
     * SpanUtils.createLink as a second colour.
     */
    private fun link(activity: Activity, @StringRes label: Int, @StringRes title: Int, url: String, @ColorInt color: Int) =
        SpanUtils.createLink(activity, label, color, Color.LTGRAY) {
            // The URL is localized each time the link is tapped, not when the line is built.
            WebViewActivity.start(activity, activity.getString(title), UrlUtils.localize(url), false, null)
        }
}
