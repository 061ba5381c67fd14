/*
 * Shows a registration dialog whose form logic lives in a RegisterForm controller, and this
 * fragment only wires that controller to the view model. onCreateContent builds the controller
 * from the binding's views and registers the result observer. The controller submits through
 * submitRegistration, which forwards the request to viewModel.register. Each result is passed back
 * to the controller. The controller stays null until onCreateContent runs, so every call to it is
 * null-safe.
 */
package de.lorletec.ui.auth.fragment

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import config.AppSettings
import de.lorletec.core.jobs.auth.AuthResult
import de.lorletec.databinding.RegisterPopupDialogBinding
import de.lorletec.ui.auth.AuthViewModel
import dialog.BindingDialogFragment
import features.FeatureFlags
import javax.inject.Inject
import requests.LoginRequest

class RegisterDialogFragment : BindingDialogFragment<RegisterPopupDialogBinding>() {
    @Inject
    lateinit var settings: AppSettings
    /**
     * This is null until onCreateContent, and the ?. calls silently skip when it is null.
     */
    private var controller: RegisterForm? = null
    private val viewModel by viewModels<AuthViewModel>()

    companion object {
        fun show(fm: FragmentManager) {
            RegisterDialogFragment().show(fm, RegisterDialogFragment::class.java.simpleName)
        }
    }

    override fun getTitle() = "Register Dialog"

    override fun onCreateContent(inflater: LayoutInflater, root: ViewGroup?) {
        super.onCreateContent(inflater, root)
        controller = RegisterForm(
            dialog = this,
            tosCheckBox = binding.tosCb,
            tosText = binding.tos,
            passwordField = binding.password,
            createButton = binding.create,
            birthdateField = binding.birthdate,
            genderField = binding.gender,
            confirmPasswordField = binding.passwordAgain,
            firstNameField = binding.firstName,
            lastNameField = binding.lastName,
            usernameField = binding.username,
            emailField = binding.email,
            childFragmentManager = childFragmentManager,
            activity = requireActivity(),
            settings = settings,
            onRegisterStart = ::submitRegistration,
        )
        // Registering here means results reach onRegisterResult once the controller exists.
        viewModel.observe(this, ::onRegisterResult)
    }

    override fun onContentReady() {
        // Policy state is applied before the theming check, so it runs even without theming.
        controller?.applyPolicyState()
        // Theming is skipped only when both switches are off. Either FeatureFlags.themingEnabled
        // or the configuration's isThemeEnabled being true is enough to tint the eight field
        // icons.
        if (!FeatureFlags.themingEnabled && !settings.configuration().isThemeEnabled) return
        val primary = settings.configuration().primaryColor()
        val csl = settings.configuration().colorStateList()
        settings.configuration().applyThemeTo(
            primary, csl,
            binding.firstNameIcon, binding.lastNameIcon, binding.usernameIcon, binding.birthdateIcon, binding.genderIcon,
            binding.emailIcon, binding.passwordIcon, binding.passwordAgainIcon,
        )
    }

    private fun submitRegistration(data: LoginRequest) {
        // This is reached through the controller's onRegisterStart callback with the request it
        // built.
        viewModel.register(this, data)
    }

    private fun onRegisterResult(result: AuthResult) {
        controller?.onRegisterResult(result)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closing the dialog also removes any password tooltip still on screen.
        controller?.dismissPasswordTooltip()
    }
}
