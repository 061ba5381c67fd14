/*
 * Shows a dialog that takes an email address and requests a password reset through AuthRouter,
 * then learns the outcome from the activity-scoped AuthViewModel. The binding is inflated with the
 * reset button's click listener. onViewCreated then styles the button and routes the email field's
 * done action to the same request method. A request disables the button and starts its loading
 * style. The view model's RESET_SENT command closes the dialog, while RESET_FAILED restores the
 * button. onCreateDialog drops the window title, and onStart stretches the window to full width.
 */
package de.lorletec.ui.auth.fragment

import android.app.Dialog
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels

import de.fitnessboxsub.R
import de.lorletec.AppFeatures
import de.lorletec.databinding.FragmentDialogRecoveryBinding
import de.lorletec.ui.auth.AuthCommand
import de.lorletec.ui.auth.AuthRouter
import de.lorletec.ui.auth.AuthViewModel
import de.lorletec.ui.base.BaseBindingDialogFragment

import app.extras.MessageUtils
import app.extras.ViewUtils
import app.theme.AppTheme
import views.AuthViews

import javax.inject.Inject

class PasswordRecoveryDialog : BaseBindingDialogFragment<FragmentDialogRecoveryBinding>() {
    /**
     * activityViewModels hands back the instance owned by the hosting activity, so commands raised
     * by the reset flow elsewhere in that activity reach this dialog.
     */
    private val vm: AuthViewModel by activityViewModels()

    override fun getTitle() = "Forgot password"

    /**
     * This must be injected before initViews or requestPasswordReset run; reading a lateinit
     * property earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var configuration: AppTheme

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentDialogRecoveryBinding.inflate(inflater, container, false).apply {
            recoveryReset.setOnClickListener { requestPasswordReset() }
        }

        // This runs after binding is assigned, since it reads from it; in limited mode only the
        // hint is hidden, and the reset flow stays available.
        if (AppFeatures.isLimited()) {
            ViewUtils.hide(binding.recoveryHint)
        }
    }

    override fun initViews() {
        if (configuration.isThemeEnabled) {
            configuration.applyButtonStyle(binding.recoveryReset)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseBindingDialogFragment>.onViewCreated(view, savedInstanceState)
        initViews()
        // The keyboard done action and the button click share one method, so both paths get the
        // empty check and the button lock.
        AuthViews.setOnDoneAction(binding.recoveryEmail) { requestPasswordReset() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseBindingDialogFragment>.onCreate(savedInstanceState)
        // The commands come from the activity-scoped AuthViewModel. RESET_SENT dismisses, RESET_FAILED stops
        // the progress icon and re-enables the reset button, and other types are ignored.
        vm.observeCommands(this) { command ->
            when (command.type()) {
                AuthCommand.RESET_SENT -> dismiss()
                AuthCommand.RESET_FAILED -> {
                    // Stop the progress icon and allow another attempt
                    val button = binding.recoveryReset
                    (button.icon as? Animatable)?.stop()
                    button.icon = null
                    button.isEnabled = true
                }
                else -> Unit
            }
        }
    }

    override fun onStart() {
        super<BaseBindingDialogFragment>.onStart()
        // Width fills the screen and height follows the content; the dialog's window exists by
        // onStart, so the layout applies to the shown dialog.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super<BaseBindingDialogFragment>.onCreateDialog(savedInstanceState)
        // request a window without the title
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    private fun requestPasswordReset() {
        val email = binding.recoveryEmail.text.toString()
        // Only an empty string is rejected, so whitespace-only input such as " " still goes to the
        // router.
        if (email.isEmpty()) {
            MessageUtils.showMessage(this, R.string.please_enter_email_address)
            return
        }
        val resetButton = binding.recoveryReset
        configuration.startButtonLoading(resetButton)
        // Stays disabled, blocking duplicate requests, until a RESET_FAILED command re-enables it.
        resetButton.isEnabled = false
        AuthRouter.resetPassword(this, email, true)
    }

    companion object {
        /**
         * A new instance is created on each call; the tag lets the FragmentManager find the shown
         * dialog later.
         */
        fun show(fm: FragmentManager, tag: String) {
            PasswordRecoveryDialog().show(fm, tag)
        }
    }
}
