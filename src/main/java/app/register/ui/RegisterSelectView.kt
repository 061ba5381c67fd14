/*
 * The login step of registration, built on RegisterStepView and the register-select binding.
 * setupViews applies titles and configuration styling, then wires the optional social button,
 * phone button, code field, login, create-account and back controls. login checks the credentials,
 * disables inputs and shows progress on the login button, then hands off to AuthViewModel.
 * showProgress saves the button's icon and restores it later, and clearPassword stops and removes
 * it. onShow calls updateVisibility, which subclasses extend.
 */
package app.register.ui

import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.extras.MessageUtils
import helpers.hide
import helpers.setVisible
import helpers.show
import com.google.android.material.button.MaterialButton
import config.AppConfiguration
import config.AppSettings
import de.fitnessboxsub.R
import de.lorletec.databinding.FragmentRegisterSelectBinding
import de.lorletec.ui.auth.AuthViewModel
import de.lorletec.ui.auth.fragment.AuthFormHelper
import de.lorletec.ui.auth.fragment.RegisterFragment2
import de.lorletec.ui.auth.fragment.RegisterTitles
import de.lorletec.ui.auth.intro.IntroActivity
import features.FeatureFlags
import views.AuthViews
import prefs.Preferences
import utils.KeyboardUtils
import utils.applyTextColor

/**
 * Login step of the registration flow. Subclasses can override login, create-account, banner and
 * styling to change what the buttons do.
 */
open class RegisterSelectView(
    binding: FragmentRegisterSelectBinding,
    val activity: FragmentActivity,
    private val loginSupervisor: AuthViewModel,
    val resources: Resources,
    val settings: AppSettings,
    val prefs: Preferences,
    private val eventId: String,
    val childFragmentManager: FragmentManager
) : RegisterStepView(binding) {

    /**
     * Set by showProgress; savedIcon keeps that button's icon so it can be restored.
     */
    private var loginButton: MaterialButton? = null
    private var savedIcon: Drawable? = null

    private var phoneButton: View? = null
    private var socialLoginButton: Button? = null
    private var codeField: EditText? = null

    private fun updateTitles() {
        // When title_bottom2 is missing, no titles are applied, even if title_bottom1 exists.
        val title1 = binding.root.findViewById<View?>(R.id.title_bottom1)
        val title2 = binding.root.findViewById<View?>(R.id.title_bottom2)
            ?: return

        RegisterTitles.applyTitles(resources, title1, title2)
    }

    protected fun setupViews(callbacks: StepCallbacks, rootView: View) {
        updateTitles()

        // Runs before any listener is attached, and overrides may read subclass fields assigned
        // before setupViews.
        applyConfiguration()

        // The social button shows only with the biometricLogin flag, and, when configuration is in
        // use, only if the configuration enables it; its click moves to the next step.
        if (FeatureFlags.biometricLogin &&
            (!FeatureFlags.useConfiguration || settings.configuration().flags().isLucyEnabled())) {
            socialLoginButton = binding.root.findViewById(R.id.lucy)
            socialLoginButton?.show()
            socialLoginButton?.setOnClickListener { callbacks.onNext() }
        }

        phoneButton = binding.root.findViewById<View>(R.id.login_phone)
        phoneButton?.setOnClickListener { callbacks.onBack() }
        codeField = binding.root.findViewById(R.id.login_code)
        // Set again on every updateVisibility, so later changes to the pref show up on the next
        // onShow.
        codeField?.setVisible(prefs.showLoginCode())

        AuthViews.setupLoginButton(activity, rootView, binding.login, null)
        binding.login.setOnClickListener { login() }
        // Login can be triggered three ways: the button, the password's done action and the focus
        // helper.
        AuthViews.setOnDoneAction(binding.password) { login() }
        if (!FeatureFlags.createAccountEnabled) {
            binding.createAccount.hide()
        } else {
            binding.createAccount.setOnClickListener { onCreateAccountClick() }
        }
        if (FeatureFlags.hideBack) {
            binding.back.hide()
        } else {
            binding.back.setOnClickListener { openIntro() }
        }

        AuthFormHelper.attachFocusHandling(activity, binding.root,
            binding.username, binding.password) { login() }
    }

    open fun login() {
        val email = binding.username.text.toString()
        val password = binding.password.text.toString()

        // Empty input shows a message and returns before anything is disabled.
        if (email.isEmpty() || password.isEmpty()) {
            MessageUtils.showMessage(activity, R.string.please_enter_email_and_pass)
            return
        }

        KeyboardUtils.hideKeyboard(activity)
        setInputsEnabled(false)
        showProgress(binding.login, true)
        // Null when the layout has no code field, and an empty string when the field is present
        // but blank.
        val code = codeField?.text?.toString()
        loginSupervisor.login(activity, email, password, code, false)
    }

    open fun onCreateAccountClick() {
        RegisterFragment2.show(eventId, childFragmentManager)
    }

    protected open fun setBannerImage(configuration: AppConfiguration) {
        val bitmap = configuration.logoBitmap()
        val drawable = binding.logo.drawable
        // Returns early when the logo already shows this bitmap, so repeated updateVisibility
        // calls don't reset the image.
        if (drawable is BitmapDrawable
            && drawable.bitmap == bitmap) {
            return
        }

        binding.logo.setImageBitmap(configuration.logoBitmap())
    }

    protected open fun applyConfiguration() {
        val configuration = settings.configuration()
        // Without a configured style the layout's own create-account style stays.
        if (configuration.hasCreateAccountStyle()) {
            configuration.styleCreateAccount(binding.createAccount)
        }
    }

    /**
     * Subclasses call this first and then handle their own extra controls.
     */
    override fun setInputsEnabled(enabled: Boolean) {
        socialLoginButton?.isEnabled = enabled
        codeField?.isEnabled = enabled
        phoneButton?.isEnabled = enabled
        binding.username.isEnabled = enabled
        binding.password.isEnabled = enabled
        binding.login.isEnabled = enabled
        binding.loginWithBiometry.isEnabled = enabled
        binding.createAccount.isEnabled = enabled
        binding.back.isEnabled = enabled
    }

    override fun clearPassword() {
        // loginButton is null until showProgress has run with a MaterialButton, and in that case
        // this does nothing.
        val icon = loginButton?.icon

        if (icon is Animatable) {
            icon.stop()
        }

        loginButton?.icon = null
    }

    override fun onShow() {
        updateVisibility()
    }

    override fun bindViews(rootView: View, callbacks: StepCallbacks) {
        setupViews(callbacks, rootView)
    }

    override fun showProgress(view: View?, show: Boolean) {
        // Views other than MaterialButton are ignored; hiding the progress restores the saved icon
        // but leaves the changed text color.
        if (view is MaterialButton) {
            if (show) {
                loginButton = view
                savedIcon = loginButton!!.icon
                loginButton!!.applyTextColor(R.color.register_button_text_color)
            } else {
                loginButton?.icon = savedIcon
            }
        }
    }

    override fun updateVisibility() {
        // The banner is refreshed only when configuration is in use.
        if (FeatureFlags.useConfiguration) {
            val configuration = settings.configuration()
            setBannerImage(configuration)
        }
        codeField?.setVisible(prefs.showLoginCode())
        // Visible when either SMS activation option is on.
        phoneButton?.setVisible(settings.options().enableSMSActivation()
                || settings.options().enableSMSActivationMbs())
    }

    open fun openIntro() {
        IntroActivity.start(activity)
        // Finishes this activity after starting the intro, so back does not return here.
        activity.finish()
    }

    protected fun getStringRes(id: Int): String {
        // Resolved through the activity, so strings follow the activity's current resources.
        return activity.getString(id)
    }
}
