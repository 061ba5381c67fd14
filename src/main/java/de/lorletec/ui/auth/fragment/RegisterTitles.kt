/*
 * Sets up the login screen's title, forgot-password link and terms line on views the caller passes
 * in. The functions keep no state, so they may run in any order once the views exist. The
 * forgot-password target is chosen when the link is tapped. The terms line uses the studio's own
 * text when it has one, and otherwise lets TosLinkHelper build the linked line.
 */
package de.lorletec.ui.auth.fragment

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import config.AppConfig
import de.fitnessboxsub.R
import injection.AppInjector

/** The login screen's titles, its forgot-password link and its terms line. */
object RegisterTitles {
    /** The welcome over the login; no first title: the second alone. */
    fun applyTitles(resources: Resources, title1: View?, title2: View) {
        (title1 as? TextView)?.text = resources.getString(R.string.login_title)
        (title2 as? TextView)?.text = resources.getString(R.string.login_subtitle)
    }

    /** The link opens the password reset: the dialog, or on the login-only screen the full form. */
    fun setupForgetPassword(fragment: Fragment, context: Context?, text: TextView, loginOnly: Boolean) {
        text.setOnClickListener {
            // loginOnly is captured when the listener is set, so a changed flag takes effect only
            // after another call.
            if (loginOnly) RegisterMagiclineFragment.show(fragment.childFragmentManager)
            else PasswordRecoveryDialog.show(fragment.childFragmentManager, PasswordRecoveryDialog::class.java.simpleName)
        }
    }

    /** The studio's own terms from the server's configuration, else the line with the privacy and imprint links. */
    fun setupTermsOfService(activity: FragmentActivity?, config: AppConfig, text: TextView) {
        // With no activity, for example a detached fragment, the text stays as it was.
        activity ?: return
        val terms = config.legal?.terms_and_conditions
        // A null legal section, null terms or an empty string all fall back to the link line,
        // whose colour comes from AppInjector.settings.configuration(), not from config.
        if (terms.isNullOrEmpty()) TosLinkHelper.bindTosLink(activity, AppInjector.settings.configuration(), text)
        else text.text = terms
    }
}
