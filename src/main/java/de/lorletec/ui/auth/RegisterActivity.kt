/*
 * Hosts the auth fragments in one FrameLayout with id register_form: RegisterSelectFragment
 * underneath, and the LUCY form added over it under the FORM tag and back-stack name. Its own
 * AuthViewModel also receives successes of logins started on another instance.
 */
package de.lorletec.ui.auth

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.extras.MessageUtils
import de.fitnessboxsub.R
import de.lorletec.ui.auth.fragment.LucyRegisterFragment
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
import java.util.UUID

/**
 * The app's start: the login screen, with the LUCY form shown in its place on demand. A login
 * there leads to the home screen; a failed one shows the backend's message.
 */
class RegisterActivity : AuthActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.register_form })
        // After recreation the FragmentManager restores the fragments, so adding again would stack
        // a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.register_form, RegisterSelectFragment.newInstance(false, UUID.randomUUID().toString())).commit()
        }
        // Registered on every onCreate, since the Observers list drops the old observer at
        // ON_DESTROY.
        ViewModelProvider(this)[AuthViewModel::class.java].observeLoginResult(this) { result ->
            if (result.isSuccess) {
                onAuthenticated(false, true)
            } else {
                MessageUtils.showToast(this, result.getErrorMessage(this))
            }
        }
    }

    fun openRegisterForm() = showRegisterForm(true, true)

    /**
     * Shows the LUCY form in place of the login screen, on the back stack so that back returns to
     * the login screen, or takes it away; animate: with a fade.
     */
    fun showRegisterForm(show: Boolean, animate: Boolean) {
        val form = supportFragmentManager.findFragmentByTag(FORM)
        // Example: show true with the form present, or false with it absent, returns with no
        // change.
        if (show == (form != null)) return
        if (form != null) {
            // Popping the FORM entry inclusively undoes the add and the hide together, showing the
            // login screen again.
            supportFragmentManager.popBackStack(FORM, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (animate) transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        // The fragment now in the container, the login screen, is hidden, not removed, so it
        // returns as it was on back.
        supportFragmentManager.findFragmentById(R.id.register_form)?.let { transaction.hide(it) }
        transaction.add(R.id.register_form, LucyRegisterFragment(), FORM).addToBackStack(FORM).commit()
    }

    private companion object {
        const val FORM = "register_form"
    }
}
