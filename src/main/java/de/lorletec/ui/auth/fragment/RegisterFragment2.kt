/*
 * Shows a registration dialog whose form sends a LoginRequest to AuthRouter.register tagged with
 * this dialog's eventId. The outcome comes back as an AuthenticationEvent on the EventBus, and the
 * dialog hands it to the form. The eventId comes from the "event_id" argument set by show and is
 * kept across recreation through the saved state; it is the only link between a request and its
 * result event. The bus subscription lasts from onCreate or onStart until onStop, so events posted
 * while the dialog is stopped are not delivered. Closing the dialog hides the password tooltip and
 * posts a true EXTRA_RESULT fragment result to the parent fragment manager.
 */
package de.lorletec.ui.auth.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import config.AppSettings
import de.fitnessboxsub.R
import de.lorletec.core.jobs.auth.AccountActivationResult
import de.lorletec.databinding.FragmentRegisterBinding
import de.lorletec.ui.auth.AuthRouter
import de.lorletec.ui.base.BaseBindingDialogFragment
import events.AuthenticationEvent
import extras.FragmentExtras
import helpers.ResultBundles
import helpers.setPlaceholder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import requests.LoginRequest

class RegisterFragment2 : BaseBindingDialogFragment<FragmentRegisterBinding>() {
    //region VIEW-MODEL
    lateinit var bus: EventBus
    /**
     * Built in inflateBinding and null until then, so calls made through form? before inflation do
     * nothing.
     */
    private var form: RegisterForm? = null

    /**
     * The form calls this with its collected data. The current eventId travels with it so the
     * later AuthenticationEvent can be matched in onAuthenticationEvent.
     */
    private fun onRegistrationData(data: LoginRequest) {
        AuthRouter.register(this, data, eventId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthenticationEvent(event: AuthenticationEvent) {
        // Only events whose eventId equals this dialog's eventId reach the form. A null or empty
        // event id, or a null eventId here, is ignored.
        if (event.eventId.isNullOrEmpty() || eventId != event.eventId) {
            return
        }
        // Wraps the event's result, its text described with the current context, and its
        // activation flag into one AccountActivationResult for the form.
        form?.onRegisterResult(AccountActivationResult(event.result(), event.describe(context), event.isActivated))
    }
    //endregion

    //region UI-ACTIONS
    private fun dismissFromButton() {
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismissFromButton()
    }
    //endregion

    //region REPRESENT
    override fun getTitle() = "Register"

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentRegisterBinding.inflate(inflater, container, false)
        binding.apply {
            close.setOnClickListener { onCancelClicked(it) }

            // The null argument leaves one of the form's view slots empty. The trailing lambda
            // routes the form's submit data to onRegistrationData.
            form = RegisterForm(
                this@RegisterFragment2,
                tosCb,
                tos,
                password,
                create,
                birthdate,
                gender,
                null,
                firstName,
                lastName,
                username,
                email,
                childFragmentManager,
                requireActivity(),
                settings
            ) { data: LoginRequest -> onRegistrationData(data) }
        }
    }

    override fun applySettings() {
        // Runs on every applySettings call. The placeholders below are only set when theming is
        // enabled.
        form?.applyPolicyState()
        if (settings.configuration.isThemeEnabled) {
            val hintRes = settings.configuration.hintRes()
            binding.run {
                setPlaceholder(hintRes, username, email, password)
            }
        }
    }
    //endregion

    //region Settings
    lateinit var settings: AppSettings
    //endregion

    companion object {
        fun show(eventId: String, fragmentManager: FragmentManager) {
            val frag = RegisterFragment2()
            // Stores the id under "event_id", the same key that onCreate reads and
            // onSaveInstanceState writes.
            FragmentExtras.setArgs(frag, "event_id" to eventId)
            frag.show(fragmentManager, "RegisterFragment")
        }
    }

    //region FLOW
    private var eventId: String? = null

    /**
     * Reads eventId from the saved state when there is one, otherwise from the arguments, so a
     * recreated dialog keeps its id. Then it subscribes to the bus.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        (savedInstanceState ?: arguments)?.let { eventId = it.getString("event_id") }
        registerBus()
    }

    protected fun registerBus() {
        // The guard is needed because onCreate and onStart both call this, and EventBus rejects
        // registering the same subscriber twice.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    override fun onStart() {
        super.onStart()
        registerBus()
    }

    override fun onStop() {
        super.onStop()
        if (bus.isRegistered(this)) {
            bus.unregister(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("event_id", eventId)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Only overwrites eventId when the key was saved, so a missing key keeps the value read in
        // onCreate.
        if (savedInstanceState?.containsKey("event_id") == true) {
            eventId = savedInstanceState.getString("event_id")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.form?.dismissPasswordTooltip()
        // The parent receives EXTRA_RESULT = true on every dismissal, whether from the close
        // button or otherwise.
        parentFragmentManager.setFragmentResult("EXTRA_RESULT", ResultBundles.create("EXTRA_RESULT", true))
    }

    override fun getTheme(): Int {
        return R.style.RegisterDialogTheme
    }
    //endregion
}
