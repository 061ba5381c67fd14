/*
 * Each start stores a random UUID with its kind in pending and hands the id to the job. The
 * AuthenticationEvent that the job posts arrives on the main thread, is matched and removed by id,
 * and becomes an AuthResult or an AuthCommand for the observers; events whose ids are not in
 * pending are ignored.
 */
package de.lorletec.ui.auth

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.extras.MessageUtils
import de.fitnessboxsub.R
import de.lorletec.core.jobs.auth.AccountActivationResult
import de.lorletec.core.jobs.auth.AuthResult
import de.lorletec.core.jobs.auth.LoginJob
import de.lorletec.core.jobs.auth.LoginResult
import de.lorletec.core.jobs.auth.RegisterJob
import de.lorletec.core.jobs.auth.ResetPasswordJob
import events.AuthenticationEvent
import injection.AppInjector
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import requests.LoginRequest
import java.util.UUID

/**
 * Runs the login, registration and password-reset jobs and hands their ends on: logins and
 * registrations as an AuthResult to [observe]'s observers, resets as an AuthCommand to
 * [observeCommands]'s. An observer is dropped when its owner is destroyed.
 */
class AuthViewModel : ViewModel() {
    private val bus = AppInjector.bus
    private val jobManager = AppInjector.jobManager
    private val results = Observers<AuthResult>()
    private val commands = Observers<AuthCommand>()

    /** The event ids of the jobs started here, with what they are. */
    private val pending = HashMap<String, Int>()

    init {
        bus.register(this)
    }

    override fun onCleared() {
        bus.unregister(this)
    }

    /**
     * Logs in by user name or e-mail; code: the login code, if any. When owner is an activity with
     * a view model of its own (this one is a dialog's), a success is told to that one's observers too.
     */
    fun login(owner: LifecycleOwner, login: String, password: String, code: String?, biometric: Boolean) {
        val request = LoginRequest(login, password, null)
        // An empty code becomes null, so "" and no code are sent the same way.
        request.code = code?.ifEmpty { null }
        // The id goes in pending here first; if the owner activity's own AuthViewModel is another
        // instance, such as when this one is a dialog's, the same id is added there as
        // HOSTED_LOGIN, so both instances act on the one event.
        val id = start(LOGIN)
        (owner as? ComponentActivity)?.let { ViewModelProvider(it)[AuthViewModel::class.java] }
            ?.takeIf { it !== this }?.pending?.put(id, HOSTED_LOGIN)
        jobManager.addJob(LoginJob(request, id))
    }

    fun register(owner: LifecycleOwner, request: LoginRequest) {
        jobManager.addJob(RegisterJob(request, start(REGISTER)))
    }

    /** confirm: a message tells the user when the mail is sent. */
    fun requestReset(owner: LifecycleOwner, email: String, confirm: Boolean = false) {
        // Example: confirm true records RESET_CONFIRMED, so a success also shows the sent-mail
        // message; false records RESET.
        jobManager.addJob(ResetPasswordJob(email, start(if (confirm) RESET_CONFIRMED else RESET)))
    }

    fun observe(owner: LifecycleOwner, observer: (AuthResult) -> Unit) = results.add(owner, observer)

    /** The ends of the logins only. */
    fun observeLoginResult(owner: LifecycleOwner, observer: (LoginResult) -> Unit) =
        results.add(owner) { if (it is LoginResult) observer(it) }

    fun observeCommands(owner: LifecycleOwner, observer: (AuthCommand) -> Unit) = commands.add(owner, observer)

    private fun start(kind: Int): String {
        val id = UUID.randomUUID().toString()
        pending[id] = kind
        return id
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthenticationEvent(event: AuthenticationEvent) {
        // remove makes each id fire once: a second event with the same id, or one this instance
        // never started, returns here.
        val kind = pending.remove(event.eventId) ?: return
        val message = event.describe(AppInjector.context)
        when (kind) {
            LOGIN -> results.post(LoginResult(event.result(), message))
            // A hosted login posts only successes; the starting instance reports failures.
            HOSTED_LOGIN -> if (event.result()) results.post(LoginResult(true, message))
            REGISTER -> results.post(AccountActivationResult(event.result(), message, event.isActivated))
            else -> {
                // A refusal is told in every case, the sent mail only when asked for.
                if (event.hasError()) MessageUtils.showToast(AppInjector.context, message)
                else if (kind == RESET_CONFIRMED) MessageUtils.showMessage(AppInjector.context, R.string.we_send_email_for_password_retrieval)
                // An error maps to RESET_FAILED and no error to RESET_SENT, for both reset kinds.
                commands.post(AuthCommand(if (event.hasError()) AuthCommand.RESET_FAILED else AuthCommand.RESET_SENT))
            }
        }
    }

    private class Observers<T> {
        /**
         * A plain list, with nothing replayed: a value posted while no observer is registered is
         * lost.
         */
        private val list = ArrayList<(T) -> Unit>()

        fun add(owner: LifecycleOwner, observer: (T) -> Unit) {
            list.add(observer)
            // Removal waits for ON_DESTROY, so an observer still gets posts while its owner is
            // stopped.
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) list.remove(observer)
            })
        }

        /**
         * Iterates a copy, so an observer may add or remove observers during a post without a
         * ConcurrentModificationException.
         */
        fun post(value: T) = list.toList().forEach { it(value) }
    }

    private companion object {
        const val LOGIN = 1
        const val REGISTER = 2
        const val RESET = 3
        const val RESET_CONFIRMED = 4
        const val HOSTED_LOGIN = 5
    }
}
