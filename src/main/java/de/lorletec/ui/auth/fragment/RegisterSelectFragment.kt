/*
 * Drives the login and registration entry screen: it picks one of several step views by feature
 * flags, wires its next/back callbacks, and adds an optional biometric login. Stored credentials
 * are decrypted by BiometryManager, parsed from JSON with Gson and passed to AuthViewModel.login.
 * Each login result, error or failed parse ends in resetBiometryState. The manualLogin flag is
 * kept in the arguments and saved state, so the automatic biometric prompt in onStart fires at
 * most once per flag reset, even across recreation. stepView must not be used before
 * onViewCreated, and biometryManager not before onCreate.
 */
package de.lorletec.ui.auth.fragment

import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.activityViewModels
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import de.fitnessboxsub.R
import de.lorletec.AppFeatures
import de.lorletec.core.api.ProjectManager
import de.lorletec.core.jobs.BusManager
import de.lorletec.core.jobs.auth.LoginResult
import de.lorletec.core.jobs.project.ProjectJobs
import de.lorletec.databinding.FragmentRegisterSelectBinding
import de.lorletec.ui.auth.AuthViewModel
import de.lorletec.ui.auth.RegisterActivity
import de.lorletec.ui.base.BaseBindingFragment
import de.lorletec.ui.webview.WebViewFragment
import de.lorletec.ui.ButtonStateHelper
import biometry.BiometryCallback
import biometry.BiometryManager
import app.theme.Language
import dagger.Lazy
import app.extras.MessageUtils
import app.extras.ViewUtils
import app.register.ui.LoginStepView
import app.register.ui.MembershipRegisterSelectView
import app.register.ui.RegisterChoiceView
import app.register.ui.RegisterSelectView
import app.register.ui.RegisterStepView
import prefs.Preferences
import config.AppSettings
import features.FeatureFlags
import biometry.LoginCredentials
import web.UrlUtils
import javax.inject.Inject
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class RegisterSelectFragment : BaseBindingFragment<FragmentRegisterSelectBinding>() {

    @Inject
    lateinit var busManager: BusManager

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var settings: AppSettings

    @Inject
    lateinit var prefs: Preferences

    @Inject
    lateinit var webUtils: Lazy<UrlUtils>

    @Inject
    lateinit var language: Lazy<Language>

    /**
     * Built in onCreate, so onViewCreated and onStart can already query isAvailable.
     */
    private lateinit var biometryManager: BiometryManager
    /**
     * Assigned in onViewCreated; any caller that reaches it earlier hits an uninitialized
     * lateinit.
     */
    private lateinit var stepView: RegisterStepView
    private var autoLoginSuppressed = false
    /**
     * True once an automatic attempt has been made or skipped; resetManualFlag clears it, which
     * allows one more automatic prompt.
     */
    private var manualLogin: Boolean = false

    private val viewModel: AuthViewModel by activityViewModels()

    override fun getScreenName(): String = "Login"

    /**
     * Shared end state for every biometric path: re-enables the inputs that startBiometricLogin
     * disabled and stops the progress on the biometry button.
     */
    fun resetBiometryState() {
        stepView.setInputsEnabled(true)
        showBiometryProgress(binding.loginWithBiometry, false)
    }

    private fun openPhoneLoginWebView() {
        WebViewFragment.open(
            getString(R.string.login_with_phone),
            webUtils.get().getUrl(ProjectManager.APP_PROJECT),
            childFragmentManager
        )
    }

    /**
     * A null view marks an automatic attempt from onStart and a non-null view a button tap;
     * authenticate receives this as view == null, and only taps get a failure toast.
     */
    private fun startBiometricLogin(view: View?) {
        stepView.setInputsEnabled(false)
        biometryManager.authenticate(
            this,
            view == null,
            object : BiometryCallback {
                override fun onError(errorCode: Int, errorMessage: CharSequence?) {
                    // When the device has no credential, the stored biometric data is useless, so
                    // it is erased and the button hidden for this view.
                    if (errorCode == BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL) {
                        prefs.clearBiometryData()
                        ViewUtils.hide(binding.loginWithBiometry)
                    }
                    resetBiometryState()
                }

                override fun onDecrypted(decryptedData: String) {
                    try {
                        val creds = gson.fromJson(
                            decryptedData,
                            LoginCredentials::class.java
                        )
                        val password = creds.pass
                        // Both fields must be non-empty; for example an empty pass falls through
                        // to the reset below instead of sending a login.
                        if (creds.login.isNotEmpty() && !password.isNullOrEmpty()) {
                            showBiometryProgress(binding.loginWithBiometry, true)
                            viewModel.login(this@RegisterSelectFragment, creds.login, password, null, true)
                            // Returns with inputs still disabled; handleLoginResult re-enables
                            // them when the view model reports the result.
                            return
                        }
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                    }
                    // Reached on malformed JSON or missing fields.
                    resetBiometryState()
                    if (view != null) {
                        MessageUtils.showToast(this@RegisterSelectFragment, R.string.login_with_biometry_fail)
                    }
                }
            }
        )
    }

    private fun showRegisterActivity() {
        val activity = getActivity()
        // Only a RegisterActivity host can open the form; in any other host the next step does
        // nothing.
        if (activity is RegisterActivity) {
            activity.openRegisterForm()
        }
    }

    private fun showBiometryProgress(button: View, show: Boolean) {
        stepView.showProgress(button, show)
    }

    private fun tryBiometryLogin() {
        // Biometric login starts on its own only once, and never after a manual login
        if (manualLogin || autoLoginSuppressed) {
            // Marks the flag even when skipping, so later onStart calls keep skipping. Example:
            // first onStart sees false, sets true and prompts; after rotation the saved true is
            // restored in onCreate and onStart returns here.
            manualLogin = true
            return
        }
        manualLogin = true
        if (biometryManager.isAvailable) {
            startBiometricLogin(null)
        }
    }

    fun resetManualFlag() {
        manualLogin = false
    }

    /**
     * The result content is ignored; any outcome just restores the biometric controls.
     */
    private fun handleLoginResult(result: LoginResult) {
        resetBiometryState()
    }

    /**
     * Delivered on the main thread, so stepView can be touched directly once the intro job posts
     * its event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntroJobEvent(event: ProjectJobs.IntroEvent) {
        stepView.onShow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observation is registered before the view exists, tied to this fragment, so results
        // arriving later still reset the biometry state.
        viewModel.observeLoginResult(this, ::handleLoginResult)
        // A saved state takes precedence over the arguments; both hold EVENT_ID and TAG_MANUAL.
        val bundle = savedInstanceState ?: getArguments()
        if (bundle != null) {
            eventId = bundle.getString(EVENT_ID)
            manualLogin = bundle.getBoolean(TAG_MANUAL)
        }
        biometryManager = BiometryManager(
            requireContext(),
            prefs.biometryConfig()
        )
    }

    override fun setupViews() {
        RegisterTitles.setupForgetPassword(
            this,
            context,
            binding.forgetPassword,
            AppFeatures.isLoginOnly()
        )
        RegisterTitles.setupTermsOfService(
            getActivity(),
            settings.getConfig(),
            binding.termsOfService
        )
        if (FeatureFlags.STYLED_LOGIN_BACKGROUND) {
            ButtonStateHelper.applyStyle(
                binding.bg,
                binding.createAccountBottomPadding,
                binding.gradient,
                binding.logo,
                binding.titleBottom1,
                binding.titleBottom2
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order decides the variant when several flags are set: login-only wins, then register
        // choice, then membership, otherwise the default select view.
        stepView = if (AppFeatures.isLoginOnly()) {
            LoginStepView(
                binding, requireActivity(), viewModel, busManager, this
            )
        } else if (AppFeatures.isRegisterChoice()) {
            RegisterChoiceView(
                binding, requireActivity(), viewModel, getResources(),
                settings, prefs, eventId, childFragmentManager
            )
        } else if (FeatureFlags.MEMBERSHIP_REGISTER) {
            MembershipRegisterSelectView(
                binding, requireActivity(), viewModel, getResources(),
                settings, language, webUtils, prefs,
                eventId, childFragmentManager
            )
        } else {
            RegisterSelectView(
                binding, requireActivity(), viewModel, getResources(),
                settings, prefs, eventId, childFragmentManager
            )
        }
        stepView.bindViews(
            view,
            object : RegisterStepView.StepCallbacks {
                override fun onNext() {
                    showRegisterActivity()
                }

                override fun onBack() {
                    openPhoneLoginWebView()
                }
            }
        )
        // Requests the intro with details and a refresh; its completion reaches onIntroJobEvent.
        if (FeatureFlags.LOAD_INTRO && settings.getConfig().isIntroEnabled()) {
            jobManager.addJob(
                ProjectJobs.introFor(eventId).includeDetails().refresh().build()
            )
        }
        // The biometry button is shown and wired only when the manager reports availability, so
        // the click path can assume it.
        if (biometryManager.isAvailable) {
            ViewUtils.show(binding.loginWithBiometry)
            binding.loginWithBiometry.setOnClickListener { v ->
                startBiometricLogin(v)
            }
        }
        // Runs last, after the button and callbacks are in place.
        stepView.updateVisibility()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Overrides eventId only if the saved state has the key; otherwise the value from onCreate
        // stays.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(EVENT_ID)) {
            this.eventId = savedInstanceState.getString(EVENT_ID)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EVENT_ID, eventId)
        // Persisting the flag is what stops the automatic prompt from repeating after recreation.
        outState.putBoolean(TAG_MANUAL, manualLogin)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, but tryBiometryLogin lets only the first one with a clear flag open
        // the prompt.
        tryBiometryLogin()
        // Also queues a plain intro job (no details or refresh) when not login-only and the
        // preference check reports stale.
        if (!AppFeatures.isLoginOnly() && prefs.isStale("LAST_GET_BARMER_DATA_TIME", 5000L)) {
            jobManager.addJob(ProjectJobs.introFor(eventId).build())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The step view outlives nothing past this point, so the entered password is cleared with
        // the view.
        stepView.clearPassword()
    }

    companion object {
        private const val EVENT_ID = "EVENT_ID"
        private const val TAG_MANUAL = "TAG_MANUAL"

        /**
         * Writes the same keys onCreate reads when no saved state exists.
         */
        fun newInstance(manual: Boolean, eventId: String?): RegisterSelectFragment {
            val arguments = Bundle()
            arguments.putString(EVENT_ID, eventId)
            arguments.putBoolean(TAG_MANUAL, manual)
            val registerSelectFragment =
                RegisterSelectFragment()
            registerSelectFragment.setArguments(arguments)
            return registerSelectFragment
        }
    }
}
