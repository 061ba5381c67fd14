package de.lorletec.ui.auth

import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.extras.MessageUtils
import de.fitnessboxsub.R
import de.lorletec.ui.auth.fragment.RegisterFragment
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
import java.util.UUID

/**
 * The app's start: the login screen, with the registration form shown over it on demand. A login
 * there leads to the home screen; a failed one shows the backend's message.
 */
class RegisterActivity : AuthActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.register_form })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.register_form, RegisterSelectFragment.newInstance(false, UUID.randomUUID().toString())).commit()
        }
        ViewModelProvider(this)[AuthViewModel::class.java].observeLoginResult(this) { result ->
            if (result.isSuccess) {
                onAuthenticated(false, true)
            } else {
                MessageUtils.showToast(this, result.getErrorMessage(this))
            }
        }
    }

    fun openRegisterForm() = showRegisterForm(true, true)

    /** Shows the registration form over the screen, or takes it away; animate: with a fade. */
    fun showRegisterForm(show: Boolean, animate: Boolean) {
        val form = supportFragmentManager.findFragmentByTag(FORM)
        if (show == (form != null)) return
        val transaction = supportFragmentManager.beginTransaction()
        if (animate) transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        if (form != null) {
            transaction.remove(form)
        } else {
            val fragment = RegisterFragment()
            fragment.arguments = bundleOf("event_id" to UUID.randomUUID().toString())
            transaction.add(R.id.register_form, fragment, FORM)
        }
        transaction.commit()
    }

    private companion object {
        const val FORM = "register_form"
    }
}
