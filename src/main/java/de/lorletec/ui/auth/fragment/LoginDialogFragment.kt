/*
 * Shows a login dialog that takes an email, a password and a login code and hands them to an
 * AuthViewModel. Four triggers (the button, the done action on the password field, the done action
 * on the code field and the biometric fallback) all lead into attemptLogin. attemptLogin checks
 * the inputs, locks the form, shows a progress icon on the button and starts the login. The result
 * arrives in onLoginResult, which either dismisses the dialog or shows the error and unlocks the
 * form. onContentReady applies the configured theme or the default ToS colour.
 */
package de.lorletec.ui.auth.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import colors.ColorUtils
import config.AppSettings
import de.fitnessboxsub.R
import de.lorletec.core.jobs.auth.AuthResult
import de.lorletec.databinding.LoginPopupDialogBinding
import de.lorletec.ui.auth.AuthViewModel
import de.lorletec.ui.auth.RegisterActivity
import de.lorletec.ui.ButtonStateHelper
import dialog.BindingDialogFragment
import injection.AppInjector
import javax.inject.Inject
import app.extras.MessageUtils
import utils.ButtonStyles
import utils.KeyboardUtils
import views.AuthViews

class LoginDialogFragment : BindingDialogFragment<LoginPopupDialogBinding>() {
    @Inject lateinit var settings: AppSettings
    /**
     * viewModels() scopes the view model to this fragment, so the login call and its observer
     * share one instance.
     */
    private val viewModel by viewModels<AuthViewModel>()

    companion object {
        // The fragment's simple class name is used as the transaction tag.
        fun show(fm: FragmentManager) {
            LoginDialogFragment().show(fm, LoginDialogFragment::class.java.simpleName)
        }
    }

    override fun getTitle() = "Login Dialog"

    /**
     * These four controls are switched together. attemptLogin turns them off, and only a failed
     * result turns them back on, because a successful result closes the dialog.
     */
    private fun setInputsEnabled(enabled: Boolean) {
        binding.email.isEnabled = enabled
        binding.password.isEnabled = enabled
        binding.login.isEnabled = enabled
        binding.loginCode.isEnabled = enabled
    }

    override fun onContentReady() {
        if (settings.configuration().isThemeEnabled) {
            // The code field's hint uses the primary colour blended with black at a 0.25 factor.
            binding.loginCode.setHintTextColor(ColorUtils.blend(settings.configuration().primaryColor(), Color.BLACK, 0.25f))
            // The login button is only styled here when ButtonStateHelper has not styled it
            // already, so that styling is left alone.
            if (!ButtonStateHelper.tryApplyTheme(requireActivity(), binding.login)) {
                settings.configuration().styleButton(binding.login)
            }
            settings.configuration().styleField(binding.loginCode)

            val primary = settings.configuration().primaryColor()
            val csl = settings.configuration().colorStateList()
            settings.configuration().applyThemeTo(primary, csl, binding.emailIcon, binding.passwordIcon, binding.loginCodeIcon)

            TosLinkHelper.applyTosLink(this, context, binding.tos, true, primary)
        } else {
            // With theming off, the ToS link falls back to the app's primary colour resource.
            TosLinkHelper.applyTosLinkDefault(this, context, binding.tos, true, R.color.primary)
        }
    }

    private fun onLoginResult(result: AuthResult) {
        (binding.login.icon as? Animatable)?.stop()
        binding.login.icon = null
        binding.login.isEnabled = true

        if (result.isSuccess) {
            // A successful login also collapses the register form when the host is
            // RegisterActivity.
            hideRegisterForm()
            dismiss()
        } else {
            MessageUtils.showMessage(this, result.getErrorMessage(requireContext()))
            // The error message comes from the result itself, and the form is unlocked so the user
            // can retry.
            setInputsEnabled(true)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so settings is set before later callbacks such as
        // onContentReady read it.
        AppInjector.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.observe(this, ::onLoginResult)

        binding.login.setOnClickListener(::onLoginClick)
        AuthViews.setOnDoneAction(binding.password, ::onPasswordDone)
        AuthViews.setOnDoneAction(binding.loginCode, ::onLoginCodeDone)

        // The biometric fallback callback starts the same email/password login as the button does.
        AuthFormHelper.attachFocusHandling(
            requireActivity(),
            binding.root,
            binding.email,
            binding.password,
            ::onBiometricFallback,
        )
    }

    private fun onLoginClick(view: View) {
        attemptLogin()
    }

    private fun onPasswordDone() {
        attemptLogin()
    }

    private fun onLoginCodeDone() {
        attemptLogin()
    }

    private fun onBiometricFallback() {
        attemptLogin()
    }

    private fun attemptLogin() {
        val email = binding.email.text.toString()
        val password = binding.password.text.toString()
        // Only email and password are required. An empty login code is still sent as an empty
        // string.
        if (email.isEmpty() || password.isEmpty()) {
            MessageUtils.showMessage(activity, R.string.please_enter_email_and_pass)
            return
        }
        KeyboardUtils.hideKeyboard(activity)
        setInputsEnabled(false)
        // Show a progress indicator in the button's text colour while the login runs
        val login = binding.login
        ButtonStyles.setAnimatedIcon(login, ButtonStyles.create(login.context, login.textColors.defaultColor))
        login.isEnabled = false

        // The code field is read after the form is locked, so it cannot change before the call.
        val code = binding.loginCode.text.toString()
        viewModel.login(requireActivity(), email, password, code, false)
    }

    private fun hideRegisterForm() {
        // Outside RegisterActivity this does nothing.
        val act = activity
        if (act is RegisterActivity) {
            act.showRegisterForm(false, false)
        }
    }
}
