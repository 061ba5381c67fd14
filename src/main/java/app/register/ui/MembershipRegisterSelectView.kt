/*
 * Adds day-pass, guest-pass and online-membership buttons to the shared login step. bindViews
 * looks up the three buttons and then calls the base setupViews, which calls the overridden
 * applyConfiguration to style them, so the lookup has to come first. Each time the base onShow
 * calls updateVisibility, updateButtons runs after the base refresh and sets visibility and click
 * listeners from feature flags and the app configuration. Day pass and guest pass open web pages,
 * and membership goes through MembershipNavigator. A result code of 102 from the guest-pass or
 * membership screen relaunches the app.
 */
package app.register.ui

import android.content.res.Resources
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.activity.result.ActivityResult
import helpers.hide
import helpers.setVisible
import app.theme.Language
import com.google.android.material.button.MaterialButton
import config.AppSettings
import de.fitnessboxsub.R
import de.lorletec.LorleTecApp
import de.lorletec.core.api.ProjectManager
import de.lorletec.databinding.FragmentRegisterSelectBinding
import de.lorletec.ui.ButtonStateHelper
import de.lorletec.ui.auth.AuthViewModel
import de.lorletec.ui.auth.fragment.LoginDialogFragment
import de.lorletec.ui.auth.fragment.RegisterDialogFragment
import de.lorletec.ui.webview.WebViewActivity
import features.FeatureFlags
import dagger.Lazy
import membership.MembershipNavigator
import prefs.Preferences
import web.UrlUtils

open class MembershipRegisterSelectView(
    binding: FragmentRegisterSelectBinding,
    activity: FragmentActivity,
    loginSupervisor: AuthViewModel,
    resources: Resources,
    settings: AppSettings,
    private val language: Lazy<Language>,
    private val webUtils: Lazy<UrlUtils>,
    prefs: Preferences,
    eventId: String,
    childFragmentManager: FragmentManager
) : RegisterSelectView(binding, activity, loginSupervisor,
    resources, settings, prefs, eventId, childFragmentManager) {

    /**
     * Found only in bindViews and null until then, or when the layout lacks the id; every use goes
     * through a safe call.
     */
    private var guestPassButton: Button? = null
    private var dayPassButton: Button? = null
    private var membershipButton: Button? = null
    /**
     * When true, the day-pass button opens the bookings page in the in-app web view instead of the
     * day-pass URL.
     */
    private var bookingsMode = false

    private fun openDayPass() {

        if (bookingsMode) {
            WebViewActivity.open(activity,
                getStringRes(R.string.bookings), webUtils.get().bookingsUrl())
        } else {
            // Built from the app project stored in prefs and the current language code, then
            // opened through UrlUtils.openUrl rather than the in-app web view.
            val url = webUtils.get().dayPassUrl(ProjectManager.getAppProject(prefs), language.get().code)
            UrlUtils.openUrl(activity, url)
        }
    }

    private fun openGuestPass() {
        val code = language.get().code
        val url = ""
        val shouldOpenInternally = url.isNotEmpty()

        val guestPassUrl = if (shouldOpenInternally) url else {
            val isSmsActivation = settings.options().enableSMSActivation()
            // The configuration project key is used only when configuration is enabled and prefs
            // ask for it; the other branches both use the app project from prefs.
            if (FeatureFlags.useConfiguration) {
                if (prefs.useConfigurationProject()) {
                    webUtils.get().guestPassUrlForKey(settings.configuration().projectKey(), isSmsActivation, code)
                } else {
                    webUtils.get().guestPassUrl(ProjectManager.getAppProject(prefs), isSmsActivation, code)
                }
            } else {
                webUtils.get().guestPassUrl(ProjectManager.getAppProject(prefs), isSmsActivation, code)
            }
        }

        // The web view reports its ActivityResult back through this callback.
        WebViewActivity.open(activity,
            getStringRes(R.string.guestpass_trial_training),
            guestPassUrl
        ) {
            onGuestPassResult(it)
        }
    }

    private fun onGuestPassResult(result: ActivityResult) {
        // Any other result code, including a cancel, leaves the screen unchanged.
        if (result.resultCode == 102) {
            LorleTecApp.relaunch(activity)
        }
    }

    private fun openMembership() {
        MembershipNavigator.open(
            activity, activity, webUtils.get(), settings, prefs,
            getStringRes(R.string.membership), language.get().code
        ) {
            onMembershipResult(it)
        }
    }

    /**
     * Handled the same way as the guest-pass result.
     */
    private fun onMembershipResult(result: ActivityResult) {
        if (result.resultCode == 102) {
            LorleTecApp.relaunch(activity)
        }
    }

    private fun updateButtons() {
        // With the flag off, the guest-pass and membership buttons are hidden and get no
        // listeners, and the day-pass button is left as it was.
        if (!FeatureFlags.membershipButtons) {
            guestPassButton?.hide()
            membershipButton?.hide()
            return
        }

        val configuration = settings.configuration()
        val hasDaypass = configuration.flags().hasDayPass()

        // Reset before visibility is computed, so on this path the day-pass button shows only when
        // the configuration has a day pass.
        bookingsMode = false

        val guestTrialTraining = configuration.flags().hasGuestPass()
        // Both options must agree, for example membership management on and Magicline on gives a
        // hidden button.
        val onlineRegistrationMembership =
            settings.options().enableMembershipManagement() && !settings.options().enableMagicline()

        binding.dayPass.setVisible(hasDaypass || bookingsMode)
        binding.guestPass.setVisible(guestTrialTraining)
        binding.onlineMembership.setVisible(onlineRegistrationMembership)

        // Listeners are attached only while a button is visible, and a button hidden on a later
        // refresh keeps any listener set earlier.
        if (guestTrialTraining) {
            guestPassButton?.setOnClickListener { openGuestPass() }
        }
        if (onlineRegistrationMembership) {
            membershipButton?.setOnClickListener { openMembership() }
        }
        if (hasDaypass || bookingsMode) {
            dayPassButton?.text = if (bookingsMode) {
                resources.getString(R.string.bookings)
            } else {
                resources.getString(R.string.daypass)
            }
            dayPassButton?.setOnClickListener { openDayPass() }
        }
    }

    /**
     * Replaces the base credential check, so the login button, the password done action and the
     * focus handler all show the register dialog.
     */
    override fun login() {
        RegisterDialogFragment.show(childFragmentManager)
    }

    /**
     * Shows the login dialog instead of the base RegisterFragment2.
     */
    override fun onCreateAccountClick() {
        LoginDialogFragment.show(childFragmentManager)
    }

    override fun applyConfiguration() {
        super.applyConfiguration()
        // Casting membershipButton requires it to be a non-null MaterialButton whenever
        // biometricButtons is on. The configured styler runs when that flag is off or applyStyle
        // returns false.
        if (!FeatureFlags.biometricButtons ||
            !ButtonStateHelper.applyStyle(activity, membershipButton as MaterialButton,
                binding.login, binding.createAccount,
                guestPassButton, dayPassButton)) {
            // Fall back to the configured button styles
            settings.buttonStyler()
                .style(guestPassButton, membershipButton, dayPassButton,
                    binding.login, binding.createAccount)
        }
    }

    override fun setInputsEnabled(enabled: Boolean) {
        super.setInputsEnabled(enabled)
        // The base disables the shared fields, and the three extra buttons follow.
        dayPassButton?.isEnabled = enabled
        guestPassButton?.isEnabled = enabled
        membershipButton?.isEnabled = enabled
    }

    override fun bindViews(rootView: View, callbacks: StepCallbacks) {
        // Has to run before setupViews, because applyConfiguration styles and casts these fields.
        dayPassButton = binding.root.findViewById(R.id.day_pass)
        guestPassButton = binding.root.findViewById(R.id.guest_pass)
        membershipButton = binding.root.findViewById(R.id.online_membership)

        setupViews(callbacks, rootView)
    }

    override fun updateVisibility() {
        // The base refreshes the banner, code field and phone button before the extra buttons are
        // updated.
        super.updateVisibility()
        updateButtons()
    }
}
