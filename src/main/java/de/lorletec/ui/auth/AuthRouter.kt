/*
 * Static entry points, callable from Java through @JvmStatic, for registering, going back to the
 * login and resetting a password. Registration goes straight to the job queue, the reset goes
 * through the activity-scoped AuthViewModel, and the way back to the login depends on the hosting
 * activity's type.
 */
package de.lorletec.ui.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import de.lorletec.core.jobs.auth.RegisterJob
import de.lorletec.ui.auth.fragment.LoginDialogFragment
import injection.AppInjector
import requests.LoginRequest

/** The ways out of the auth screens. */
object AuthRouter {
    /** Registers; the job's AuthenticationEvent carries eventId, which the screen waits for. */
    @JvmStatic
    fun register(fragment: Fragment, request: LoginRequest, eventId: String?) {
        // The job goes to the app-wide queue, not AuthViewModel, so no AuthViewModel pending map
        // holds eventId and its observers never hear of this event.
        AppInjector.jobManager.addJob(RegisterJob(request, eventId))
    }

    /** Back to the login: the login screen under RegisterActivity's form, elsewhere the login dialog. */
    @JvmStatic
    fun openLogin(fragment: Fragment, requestCode: Int, eventId: String?) {
        val activity = fragment.requireActivity()
        if (activity is RegisterActivity) {
            activity.showRegisterForm(false, true)
        } else {
            LoginDialogFragment.show(fragment.parentFragmentManager)
        }
    }

    /** Asks for the reset mail through the activity's AuthViewModel, whose commands the screen follows. */
    @JvmStatic
    fun resetPassword(fragment: Fragment, email: String, confirm: Boolean) {
        ViewModelProvider(fragment.requireActivity())[AuthViewModel::class.java].requestReset(fragment, email, confirm)
    }
}
