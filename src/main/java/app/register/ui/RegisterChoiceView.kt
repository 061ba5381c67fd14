/*
 * Extends RegisterSelectView with a choice screen whose guest-pass, online-membership and
 * initial-registration buttons open web view pages or a fragment. bindViews looks these buttons
 * up, wires their clicks, shrinks parts of the layout according to the screen's aspect ratio and
 * then hands over to setupViews. applyConfiguration restyles the guest-pass and membership buttons
 * and sets the banner image only when the configuration has custom buttons; those button fields
 * are assigned only in bindViews, so applyConfiguration sees nulls if it runs first.
 */
package app.register.ui

import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import config.AppSettings
import de.fitnessboxsub.R
import de.lorletec.databinding.FragmentRegisterSelectBinding
import de.lorletec.ui.auth.AuthViewModel
import de.lorletec.ui.auth.fragment.RegisterMagiclineFragment
import de.lorletec.ui.webview.WebViewActivity
import helpers.setHeight as setLayoutHeight
import prefs.Preferences
import utils.DisplayUtils
import utils.KeyboardUtils

open class RegisterChoiceView(binding: FragmentRegisterSelectBinding,
                         activity: FragmentActivity,
                         loginSupervisor: AuthViewModel,
                         resources: Resources,
                         settings: AppSettings,
                         prefs: Preferences,
                         eventId: String,
                         childFragmentManager: FragmentManager
) : RegisterSelectView(binding, activity, loginSupervisor, resources, settings, prefs, eventId, childFragmentManager) {

    private var guestPassButton: Button? = null
    private var onlineMembershipButton: Button? = null

    override fun applyConfiguration() {
        settings.configuration().let { config ->
            if (config.hasCustomButtons()) {
                config.applyButtonStyles(guestPassButton, onlineMembershipButton)
                setBannerImage(config)
            }
        }
    }

    private fun openTrialArrangement() {
        WebViewActivity.open(activity, getStringRes(R.string.trial_training_arrange), "")
    }

    private fun showLoginHelp() {
        RegisterMagiclineFragment.show(childFragmentManager)
    }

    private fun openMembership() {
        WebViewActivity.open(activity, getStringRes(R.string.complete_membership), "")
    }

    override fun bindViews(rootView: View, callbacks: RegisterStepView.StepCallbacks) {
        // Find per-view buttons inside container
        guestPassButton = binding.root.findViewById(R.id.guest_pass)
        onlineMembershipButton = binding.root.findViewById(R.id.online_membership)

        val initialRegistrationView: Button? = binding.root.findViewById(R.id.initial_registration)

        val titleTop2: View? = binding.root.findViewById(R.id.title_top2)
        val titleTop3: View? = binding.root.findViewById(R.id.title_top3)
        val loginView: TextView? = binding.root.findViewById(R.id.login)
        val loginWithBiometry: TextView? = binding.root.findViewById(R.id.login_with_biometry)


        guestPassButton?.setOnClickListener {
            openTrialArrangement()
        }

        onlineMembershipButton?.setOnClickListener {
            openMembership()
        }

        // Forced visible here, whatever visibility the layout declares.
        initialRegistrationView?.visibility = View.VISIBLE
        initialRegistrationView?.setOnClickListener {
            showLoginHelp()
        }

        // Aspect is height over width in pixels: 1080x1920 gives about 1.78 and takes the compact
        // branch, 1080x2340 gives about 2.17 and only changes three views, and 1080x2400 gives
        // about 2.22 and changes nothing. Landscape metrics give a value below 1 and so are always
        // compact.
        val dm = DisplayUtils.getDisplayMetrics(activity)
        val aspect = dm.heightPixels.toFloat() / dm.widthPixels.toFloat()

        // minHeightPx comes from dpToPx with 48 and sets the floor for the login entry, which is
        // given height 0, and for the buttons in the compact branch.
        val minHeightPx = KeyboardUtils.dpToPx(resources, 48)

        // screens with a ratio below 2.0 get the most compact layout
        if (aspect < 2f) {
            binding.username.setLayoutHeight(0)
            initialRegistrationView?.setLayoutHeight(0)
            binding.forgetPassword.setLayoutHeight(0)
            binding.createAccount.setLayoutHeight(0)
            titleTop2?.setLayoutHeight(0)
            titleTop3?.setLayoutHeight(0)

            loginView?.setLayoutHeight(0)
            // TextView keeps its own minimum height apart from View's minimumHeight, so each view
            // gets both setters with the same value.
            loginView?.setMinHeight(minHeightPx)
            loginView?.setMinimumHeight(minHeightPx)
            loginWithBiometry?.setMinHeight(minHeightPx)
            loginWithBiometry?.setMinimumHeight(minHeightPx)
            binding.createAccount?.setMinHeight(minHeightPx)
            binding.createAccount.setMinimumHeight(minHeightPx)
            onlineMembershipButton?.setMinHeight(minHeightPx)
            onlineMembershipButton?.setMinimumHeight(minHeightPx)
            initialRegistrationView?.setMinHeight(minHeightPx)
            initialRegistrationView?.setMinimumHeight(minHeightPx)
            guestPassButton?.setMinHeight(minHeightPx)
            guestPassButton?.setMinimumHeight(minHeightPx)
        } else if (aspect < 2.2) {
            initialRegistrationView?.setLayoutHeight(0)
            binding.createAccount.setLayoutHeight(0)
            binding.username.setLayoutHeight(0)
        }

        // Runs last, after the click listeners and height changes above are in place.
        setupViews(callbacks, rootView)
    }

    companion object
}
