/*
 * Shows a dialog that takes an email address and asks the activity-scoped AuthViewModel to send a
 * password reset mail for it. A tap on submit and the keyboard's done action both go through
 * requestPasswordReset. That method rejects an empty address, puts an animated icon on the submit
 * button and disables it. The outcome arrives as an AuthCommand through the observer registered in
 * onCreate. The handler stops the animation and re-enables the button, and closes the dialog only
 * once the mail was sent.
 */
package de.lorletec.ui.auth.fragment

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import config.AppSettings
import de.fitnessboxsub.R
import de.lorletec.databinding.FragmentMagiclineRegisterBinding
import de.lorletec.ui.auth.AuthCommand
import de.lorletec.ui.auth.AuthViewModel
import de.lorletec.ui.base.BaseBindingDialogFragment
import app.extras.MessageUtils
import utils.ButtonStyles
import helpers.setPlaceholder
import views.AuthViews

class RegisterMagiclineFragment : BaseBindingDialogFragment<FragmentMagiclineRegisterBinding>() {
    //region UI-ACTIONS
    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onSubmitClicked(view: View) {
        requestPasswordReset()
    }

    private fun onEmailEditorAction() {
        requestPasswordReset()
    }
    //endregion
    //region VIEW-MODEL
    private val viewModel: AuthViewModel by activityViewModels()

    private fun getAuthViewModel(): AuthViewModel {
        return viewModel
    }

    private fun handleAuthCommand(command: AuthCommand) {
        // RESET_SENT confirms the mail and closes the dialog, RESET_FAILED only restores the button, and any
        // other kind is ignored.
        when (command.type()) {
            AuthCommand.RESET_SENT -> {
                MessageUtils.showMessage(this, R.string.we_send_email_for_password_retrieval)
                // Stops the animation started in requestPasswordReset before dropping the icon,
                // then makes the button usable again.
                binding?.submit?.let {
                    (it.icon as? Animatable)?.stop()
                    it.icon = null
                    it.isEnabled = true
                }
                dismiss()
            }
            AuthCommand.RESET_FAILED -> {
                binding?.submit?.let {
                    (it.icon as? Animatable)?.stop()
                    it.icon = null
                    it.isEnabled = true
                }
            }
        }
    }
    //endregion
    //region REPRESENT
    override fun getTitle() = "First sign-up"

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentMagiclineRegisterBinding.inflate(inflater, container, false)
        binding?.apply {
            close.setOnClickListener { onCancelClicked(it) }
            submit.setOnClickListener { onSubmitClicked(it) }
            // Pressing done on the keyboard submits the same way as the button.
            AuthViews.setOnDoneAction(email) { onEmailEditorAction() }
        }
    }

    override fun applySettings() {
        if (settings.configuration.isThemeEnabled) {
            settings.configuration.styleButton(binding?.submit)

            val hintRes = settings.configuration.hintRes()
            setPlaceholder(hintRes, binding?.email)
        }
    }
    //endregion
    //region Settings
    lateinit var settings: AppSettings
    //endregion

    //region FLOW
    private fun requestPasswordReset() {
        // The text is read as is, without trimming, so an address made only of spaces passes the
        // empty check below.
        val email = binding?.email?.text.toString()
        if (email.isEmpty()) {
            MessageUtils.showMessage(this, R.string.please_enter_email_address)
            return
        }
        // loading indicator
        binding?.submit?.let {
            // The colour of the animated icon follows the button's default text colour.
            ButtonStyles.setAnimatedIcon(it, ButtonStyles.create(it.context, it.textColors.defaultColor))
            // Disabled until a RESET_SENT or RESET_FAILED command arrives, so repeated taps or editor actions
            // can't send a second request.
            it.isEnabled = false
        }
        // The fragment is passed along with the address. The result comes back later through
        // handleAuthCommand, not as a return value.
        getAuthViewModel().requestReset(this, email)
    }
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance, with the fragment passed as owner. Every command
        // from the view model goes to handleAuthCommand.
        getAuthViewModel().observeCommands(this) { handleAuthCommand(it) }
    }

    override fun getTheme(): Int {
        return R.style.TransparentDialog
    }

    companion object {
        /**
         * Uses a fixed tag and sets no arguments, so the dialog carries no request state between
         * show calls.
         */
        fun show(fragmentManager: FragmentManager) {
            val frag = RegisterMagiclineFragment()
            frag.show(fragmentManager, "RegisterMagiclineFragment")
        }
    }

}
