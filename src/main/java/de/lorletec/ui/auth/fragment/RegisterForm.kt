/*
 * Wires a set of registration views to input handling and submission, keeping the chosen birth
 * date, gender and password tooltip in fields. The constructor attaches every listener, adds an
 * asterisk to required hints and puts watchers on the two name fields. A submit, from the create
 * button or a password field's done action, checks the terms box, the required values and
 * ValidationUtils. It then locks the fields, shows a progress icon and passes a LoginRequest to
 * onRegisterStart. onRegisterResult takes the outcome back, stops the icon, and either dismisses
 * the dialog or shows the error and unlocks the fields.
 */
package de.lorletec.ui.auth.fragment

import android.app.AlertDialog
import android.graphics.drawable.Animatable
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.button.MaterialButton

import de.fitnessboxsub.R
import de.lorletec.core.jobs.auth.AccountActivationResult
import de.lorletec.core.jobs.auth.AuthResult
import de.lorletec.ui.ButtonStateHelper
import de.lorletec.view.InlineTooltip

import app.extras.MessageUtils
import app.extras.ViewUtils

import requests.LoginRequest

import popup.PopupMenuHelper
import popup.SelectableOption

import model.Gender

import formatting.DateFormatter
import helpers.ValidationUtils

import config.AppSettings

import utils.ButtonStyles
import utils.CalendarUtils
import utils.EmailIntentHelper
import utils.KeyboardUtils

import picker.DatePickerBuilder

import views.AuthViews

import watchers.RequiredFieldWatcher

import java.util.Calendar
import java.util.Date

class RegisterForm(
    private val dialog: DialogFragment,
    private val tosCheckBox: CheckBox,
    private val tosText: TextView,
    private val passwordField: EditText,
    private val createButton: MaterialButton,
    private val birthdateField: TextView,
    private val genderField: TextView,
    private val confirmPasswordField: EditText?,
    private val firstNameField: EditText,
    private val lastNameField: EditText,
    private val usernameField: EditText,
    private val emailField: EditText,
    private val childFragmentManager: FragmentManager,
    private val activity: ComponentActivity,
    private val settings: AppSettings,
    private val onRegisterStart: (LoginRequest) -> Unit,
) {
    /**
     * This is false until the password field first gains focus: the first tooltip is shown with 0,
     * and later ones with 5000.
     */
    private var passwordTipShown = false
    /**
     * This stays null until the password field gets focus; submit and dismissPasswordTooltip reset
     * it, so the next focus builds a fresh tooltip.
     */
    private var passwordTooltip: InlineTooltip? = null

    /**
     * This is set only by the date picker; submit treats null, and also a time of 0L, as a missing
     * birth date.
     */
    private var birthDate: Date? = null
    private var gender: Gender? = null

    init {
        // The create button's enabled state follows the terms checkbox on every change.
        tosCheckBox.setOnCheckedChangeListener { _, isChecked -> setCreateEnabled(isChecked) }
        tosText.setOnClickListener { toggleTosCheckbox(it as TextView) }
        passwordField.setOnFocusChangeListener { view, hasFocus ->
            showPasswordTooltip(
                view,
                hasFocus
            )
        }
        birthdateField.setOnClickListener { showBirthdatePicker() }
        genderField.setOnClickListener { showGenderPicker(it) }
        createButton.setOnClickListener { submitRegistration() }
        AuthViews.setOnDoneAction(passwordField) { submitRegistration() }
        // The confirm field is optional; without it, only the password field's done action
        // submits.
        confirmPasswordField?.let { field ->
            AuthViews.setOnDoneAction(field) { submitRegistration() }
        }
        markRequiredHints()
        attachNameWatchers()
    }

    private fun setCreateEnabled(enabled: Boolean) {
        createButton.isEnabled = enabled
    }

    private fun submitRegistration() {
        // Like the create button, the done action needs the terms box ticked.
        if (!tosCheckBox.isChecked) return
        val firstName = ViewUtils.textOf(firstNameField)
        val lastName = ViewUtils.textOf(lastNameField)
        // Names are checked before the other values, but a miss in either check shows the same
        // mandatory-fields message.
        if (firstName.isNullOrEmpty() || lastName.isNullOrEmpty()) {
            MessageUtils.showMessage(activity, R.string.mandatory_fields_info)
            return
        }

        val username = ViewUtils.textOf(usernameField)
        val password = ViewUtils.textOf(passwordField)
        val email = ViewUtils.textOf(emailField)

        // A birth date at epoch time 0 counts as unset, the same as null.
        if (username.isNullOrEmpty() || password.isNullOrEmpty() || email.isNullOrEmpty() ||
            birthDate == null || birthDate?.time == 0L || gender == null
        ) {
            MessageUtils.showMessage(activity, R.string.mandatory_fields_info)
            return
        }

        if (!ValidationUtils.validateRegistration(
                activity,
                username,
                emailField,
                passwordField
            )
        ) {
            // On validation failure everything is re-enabled, including the create button, so the
            // user can correct the input and retry.
            setFieldsEnabled(true)
            return
        }

        // The terms checkbox is locked as well, so nothing can change while the request is
        // running.
        setFieldsEnabled(false)
        KeyboardUtils.hideKeyboard(activity)

        passwordTooltip?.dismiss()
        passwordTooltip = null

        // Show a progress icon on the button until the result arrives
        ButtonStyles.setAnimatedIcon(
            createButton,
            ButtonStyles.create(
                createButton.context,
                createButton.textColors.defaultColor
            )
        )
        createButton.isEnabled = false

        // The confirm password is read even when its field is null, and gender is sent as its
        // value rather than the enum.
        onRegisterStart(
            LoginRequest(
                firstName,
                lastName,
                username,
                password,
                email,
                ViewUtils.textOf(confirmPasswordField),
                birthDate,
                gender?.value,
            )
        )
    }

    private fun attachNameWatchers() {
        addTextWatcher(firstNameField)
        addTextWatcher(lastNameField)
    }

    private fun addTextWatcher(text: EditText) {
        text.addTextChangedListener(RequiredFieldWatcher(text))
    }

    private fun markRequiredHint(view: TextView) {
        // Views without a hint are left as they are. For example, "First name" becomes "First name
        // *", and the contains check keeps repeat calls from adding a second asterisk.
        val currentHint = view.hint ?: return
        if (!currentHint.contains("*")) {
            view.hint = "$currentHint *"
        }
    }

    private fun markRequiredHints() {
        markRequiredHint(firstNameField)
        markRequiredHint(lastNameField)
        markRequiredHint(usernameField)
        markRequiredHint(passwordField)
        markRequiredHint(emailField)
        markRequiredHint(genderField)
        markRequiredHint(birthdateField)
    }

    private fun toggleTosCheckbox(view: TextView) {
        // Only toggle when the click did not select text (e.g. a link)
        if (view.selectionStart == -1 && view.selectionEnd == -1) {
            tosCheckBox.isChecked = !tosCheckBox.isChecked
            setCreateEnabled(tosCheckBox.isChecked)
        }
    }

    private fun setFieldsEnabled(enabled: Boolean) {
        firstNameField.isEnabled = enabled
        lastNameField.isEnabled = enabled
        usernameField.isEnabled = enabled
        emailField.isEnabled = enabled
        passwordField.isEnabled = enabled
        confirmPasswordField?.isEnabled = enabled
        genderField.isEnabled = enabled
        birthdateField.isEnabled = enabled
        createButton.isEnabled = enabled
        tosCheckBox.isEnabled = enabled
    }

    private fun showBirthdatePicker() {
        // Allowed dates run from 100 years back to 10 years back from now, so a pick must be at
        // least 10 years in the past.
        val earliest = Calendar.getInstance().apply {
            add(Calendar.YEAR, -100)
        }
        val latest = Calendar.getInstance().apply {
            add(Calendar.YEAR, -10)
        }
        DatePickerBuilder
            .create(childFragmentManager)
            .color(settings.configuration().accentColor())
            .selectedDate(birthDate)
            .maxDate(latest)
            .minDate(earliest)
            .show { onBirthdateSelected(it) }
    }

    private fun onBirthdateSelected(selectedDate: Calendar) {
        CalendarUtils.resetTime(selectedDate)
        val selected = selectedDate.time
        birthDate = selected
        birthdateField.text = DateFormatter.format(selected)
    }

    private fun showGenderPicker(view: View) {
        // Gender.entries lists every enum constant in declaration order as the popup options.
        PopupMenuHelper.show(activity, view, Gender.entries.toList()) { applyGender(it) }
    }

    private fun applyGender(option: SelectableOption<Gender>?) {
        // A null option clears both the gender and the field text, which makes the next submit
        // fail the required check.
        gender = option?.value
        genderField.text = option?.getTitle(activity)
    }

    private fun showPasswordTooltip(view: View, hasFocus: Boolean) {
        // Only gaining focus acts here; losing focus leaves any visible tooltip in place.
        if (hasFocus) {
            if (passwordTooltip == null) {
                passwordTooltip = InlineTooltip(
                    R.string.invalid_password_format,
                    view,
                    R.color.primary,
                    R.color.white
                )
            } else {
                // The existing tooltip is reused, so it is dismissed before being shown again.
                passwordTooltip?.dismiss()
            }
            if (passwordTipShown) {
                passwordTooltip?.show(5000)
            } else {
                passwordTipShown = true
                passwordTooltip?.show(0)
            }
        }
    }

    fun onRegisterResult(result: AuthResult) {
        // Stop the progress icon set on submit
        (createButton.icon as? Animatable)?.stop()
        createButton.icon = null
        // The button is re-enabled on success as well, before the dialog is dismissed.
        createButton.isEnabled = true

        if (result.isSuccess()) {
            // Only an AccountActivationResult tells of an account that is not yet activated: then
            // the alert is shown and dismiss is still called right after; each alert button calls
            // dismiss again.
            if ((result as? AccountActivationResult)?.isActivated() == false) {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.success)
                    .setMessage(R.string.account_pending_activation)
                    .setNegativeButton(R.string.ok) { _, _ -> dialog.dismiss() }
                    .setPositiveButton(R.string.open_email) { _, _ ->
                        EmailIntentHelper.openEmailApp(activity)
                        dialog.dismiss()
                    }
                    .show()
            }
            dialog.dismiss()
            return
        }

        MessageUtils.showError(activity, result.getErrorMessage(activity))
        // On failure all fields, the create button and the terms checkbox are unlocked for another
        // attempt.
        setFieldsEnabled(true)
    }

    fun dismissPasswordTooltip() {
        // This also hides the keyboard; clearing the reference makes the next focus create a new
        // tooltip.
        KeyboardUtils.hideKeyboard(activity)
        passwordTooltip?.dismiss()
        passwordTooltip = null
    }

    /**
     * Theme styling is tried through ButtonStateHelper first. The configuration styles the button and
     * checkbox only when that fails. The terms link is bound whether or not a theme is on.
     */
    fun applyPolicyState() {
        if (settings.configuration().isThemeEnabled) {
            if (!ButtonStateHelper.tryApplyTheme(activity, createButton)) {
                settings.configuration().styleButton(createButton, tosCheckBox)
            }
            // The confirm field is styled whenever the theme is on, whatever tryApplyTheme
            // returned, and it may be null here.
            settings.configuration().styleField(confirmPasswordField)
        }
        TosLinkHelper.bindTosLink(activity, settings.configuration(), tosText)
    }
}
