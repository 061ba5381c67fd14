/*
 * Drives a sign-up screen step with two modes: the initial mode shows login and forgot-password,
 * and login mode, reached by the first create-account press, adds an email field and a back button
 * for registration. Login presses go through login() to the AuthViewModel, while the second
 * create-account press validates the form, subscribes this view on the BusManager and enqueues a
 * LoginJob whose AuthenticationEvent is handled on the main thread. Inputs are locked while a
 * request runs and unlocked by the event handler, and the login buttons also follow the terms
 * checkbox.
 */
package app.register.ui

import android.graphics.drawable.Animatable
import android.view.View
import android.widget.CheckBox
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.progressindicator.IndeterminateDrawable
import de.fitnessboxsub.R
import de.lorletec.core.jobs.BusManager
import de.lorletec.core.jobs.auth.LoginJob
import de.lorletec.databinding.FragmentRegisterSelectBinding
import de.lorletec.ui.auth.AuthViewModel
import events.AuthenticationEvent
import app.extras.MessageUtils
import helpers.hide
import helpers.show
import app.extras.textOrNull
import helpers.setVisible
import org.greenrobot.eventbus.ThreadMode
import requests.LoginRequest
import types.AuthType
import utils.ButtonStyles
import utils.EmailIntentHelper
import utils.KeyboardUtils
import helpers.ValidationUtils
import views.AuthViews
import wrappers.BooleanWrapper
import org.greenrobot.eventbus.Subscribe

class LoginStepView(
    binding: FragmentRegisterSelectBinding,
    val activity: FragmentActivity,
    private val loginSupervisor: AuthViewModel,
    private val busManager: BusManager,
    private val fragment: Fragment
) : RegisterStepView(binding) {
    init {
        // Preserve the XML hint and append "*"
        binding.username.hint = binding.username.hint?.toString() + " *"
        binding.email.hint = binding.email.hint?.toString() + " *"
        binding.password.hint = binding.password.hint?.toString() + " *"
        // In login mode back returns to the initial form; in the initial mode the callback
        // disables itself before re-dispatching, otherwise onBackPressed would call straight back
        // into this handler instead of reaching the next callback or the activity's default
        // handling.
        activity.onBackPressedDispatcher.addCallback(activity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (currentMode == initialMode) {
                    isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                } else {
                    resetForm()
                }
            }
        })
    }

    /**
     * Checks only that both fields are non-empty; on empty input the toast is shown and inputs
     * stay enabled. Otherwise inputs are locked and the spinner shown before handing off to
     * loginSupervisor.
     */
    fun login() {
        val username = binding.username.text.toString()
        val password = binding.password.text.toString()

        if (username.isEmpty() || password.isEmpty()) {
            MessageUtils.showToast(
                activity,
                R.string.please_enter_email_and_pass)
            return
        }

        KeyboardUtils.hideKeyboard(activity)
        setInputsEnabled(false)
        showProgress(binding.login, true)
        loginSupervisor.login(activity, username, password, null, false)
    }

    /**
     * The create-account button is two-stage: in the initial mode it only switches to login mode
     * to reveal the email field, and a press already in login mode sends the request.
     */
    fun submit() {
        if (currentMode == loginMode) {
            attemptLogin(activity)
        } else {
            currentMode = loginMode
            updateVisibility()
        }
    }

    private fun attemptLogin(activity: FragmentActivity?) {
        var username = binding.username.textOrNull
        val password = binding.password.textOrNull

        // Unlike login(), empty fields here return silently, with no toast and before any input is
        // disabled.
        if (username.isNullOrEmpty() || password.isNullOrEmpty())
            return

        KeyboardUtils.hideKeyboard(activity)
        setInputsEnabled(false)

        if (ValidationUtils.validateRegistration(
                activity,
                username,
                binding.email,
                binding.password
            )
        ) {
            // Subscribing before enqueueing means this view is already registered when an
            // AuthenticationEvent for the job arrives.
            busManager.register(activity!!, this)
            val request = LoginRequest(username, password, binding.email.text.toString())
            request.rememberMe = BooleanWrapper(true)

            busManager.enqueue(LoginJob(request, busManager.newJobId()))
        } else {
            // Validation failed, so the inputs locked above are unlocked again for correction.
            setInputsEnabled(true)
        }
    }

    private fun showPendingActivationDialog() {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.success)
            .setMessage(R.string.account_pending_activation)
            .setNegativeButton(R.string.ok) { di, _ ->
                di.dismiss()
                // Copying the email into the username field prefills it for the initial mode,
                // whose username hint asks for the email address.
                binding.username.setText(binding.email.textOrNull)
                resetForm()
            }
            .setPositiveButton(R.string.open_email) { di, _ ->
                di.dismiss()
                binding.username.setText(binding.email.textOrNull)
                resetForm()
                EmailIntentHelper.openEmailApp(fragment.activity)
            }
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthenticationEvent(event: AuthenticationEvent) {
        // Inputs are unlocked on every path through this callback; the pending-activation dialog
        // appears only for an event of type Register with isActivated false.
        busManager.observeResult(event) { isLoading: Boolean? ->
            if (isLoading == true) {
                setInputsEnabled(true)
                return@observeResult
            }

            if (event.type == AuthType.Register && !event.isActivated) {
                showPendingActivationDialog()
            }
            setInputsEnabled(true)
        }
    }

    /**
     * Username and password are left as they are, so after the activation dialog the copied email
     * stays in the username field.
     */
    fun resetForm() {
        KeyboardUtils.hideKeyboard(activity)
        binding.email.setText("")
        currentMode = initialMode
        updateVisibility()
    }

    fun setLoginButtonsEnabled(enabled: Boolean) {
        binding.login.isEnabled = enabled
        binding.createAccount.isEnabled = enabled
    }

    /**
     * Called with false while a request is in flight and with true afterwards; for example, true
     * with the terms box unticked still leaves login and create-account disabled.
     */
    override fun setInputsEnabled(enabled: Boolean) {
        binding.username.isEnabled = enabled
        binding.email.isEnabled = enabled
        binding.password.isEnabled = enabled
        // The login and create-account buttons also need the terms box ticked.
        setLoginButtonsEnabled(enabled && binding.termsOfServiceCheckBox.isChecked)
        binding.termsOfService.isEnabled = enabled
        binding.loginWithBiometry.isEnabled = enabled
        binding.back.isEnabled = enabled
    }

    override fun clearPassword() {
        binding.password.setText("")
        // showProgress ignores its view argument, so this also stops and hides the shared progress
        // indicator.
        showProgress(binding.password, false)
    }

    override fun bindViews(rootView: View, callbacks: RegisterStepView.StepCallbacks) {
        // Terms of service checkbox listener
        val termsCb = binding.root.findViewById<CheckBox>(R.id.terms_of_service_cb)
        termsCb.setOnCheckedChangeListener { _, isChecked ->
            setLoginButtonsEnabled(isChecked)
        }
        // Syncs the buttons once with the checkbox's current state, since the listener fires only
        // on later changes.
        setLoginButtonsEnabled(termsCb.isChecked)

        val padding: View? = binding.root.findViewById(R.id.welcome_padding)
        AuthViews.setupLoginScreen(this.activity, rootView, binding.login, padding)

        binding.login.setOnClickListener { login() }
        binding.createAccount.setOnClickListener { submit() }
        binding.back.setOnClickListener { resetForm() }
    }

    /**
     * The view argument is not used; each call with show true builds and installs a fresh circular
     * indeterminate drawable tinted with the register button text colour, and setVisible(true,
     * true) restarts its animation.
     */
    override fun showProgress(view: View?, show: Boolean) {
        if (show) {
            binding.progress.show()
            binding.progress.let { progress ->
                val color = ContextCompat.getColor(
                    progress.context,
                    R.color.register_button_text_color
                )
                val spec =
                    ButtonStyles.create(progress.context, color)
                val drawable = IndeterminateDrawable.createCircularDrawable(progress.context, spec)
                drawable.setVisible(true, true)
                progress.setImageDrawable(drawable)

                // The indicator stays disabled while spinning and is re-enabled just before it is
                // hidden.
                progress.isEnabled = false
            }
        } else {
            (binding.progress.drawable as? Animatable)?.stop()

            binding.progress.isEnabled = true
            binding.progress.hide()
        }
    }

    /**
     * All mode-dependent visibility is derived from currentMode here, so this must run after every
     * change of currentMode, as submit and resetForm do.
     */
    override fun updateVisibility() {
        val isInitial = currentMode == initialMode

        if (!isInitial) {
            AuthViews.setOnDoneAction(binding.password) { }
        }

        binding.login.setVisible(isInitial)
        binding.forgetPassword.setVisible(isInitial)

        binding.email.setVisible(!isInitial)
        binding.back.setVisible(!isInitial)

        if (isInitial) {
            // In the initial mode the username field takes the email address, with the same
            // required marker that init appends.
            binding.username.hint = activity.getString(R.string.email_address) + " *"
        } else {
            binding.username.setHint(R.string.username_first_capital_required)
        }
        binding.usernameHint.setVisible(!isInitial)

        // buttons are enabled only while the terms are accepted
        binding.login.isEnabled = binding.termsOfServiceCheckBox.isChecked
        binding.createAccount.isEnabled = binding.termsOfServiceCheckBox.isChecked
    }
}
