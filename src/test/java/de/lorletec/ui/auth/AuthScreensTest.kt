/*
 * Drives the login, registration and password-reset screens hosted by RegisterActivity under
 * Robolectric against the in-process backend. The tests check toasts, the enabled state of fields
 * and buttons, and the server's users and mails collections. show opens a dialog and idles the
 * main looper so the fragment can be found by its tag. fill, pickBirthdate and pickGender complete
 * forms through the real widgets. waitFor waits until a request's result has reached the views.
 * Each test builds a fresh activity after AppInjector.init has read the server's base URL.
 */
package de.lorletec.ui.auth

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.android.material.button.MaterialButton
import de.fitnessboxsub.R
import de.lorletec.ui.auth.fragment.LoginDialogFragment
import de.lorletec.ui.auth.fragment.PasswordRecoveryDialog
import de.lorletec.ui.auth.fragment.RegisterDialogFragment
import de.lorletec.ui.auth.fragment.RegisterFragment
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
import de.lorletec.ui.auth.fragment.RegisterMagiclineFragment
import events.AuthenticationEvent
import formatting.DateFormatter
import injection.AppInjector
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import picker.DatePickerBuilder
import prefs.Preferences
import java.util.GregorianCalendar
import testing.idle
import testing.waitFor
import testing.find
import testing.tap

/** Login dialog, registration forms and password reset against the backend from stubs/ on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {
    private lateinit var server: BackendServer
    private lateinit var activity: RegisterActivity
    /**
     * This is a getter, so each use reads the fragment manager of the current activity.
     */
    private val fm get() = activity.supportFragmentManager

    @Before
    fun start() {
        server = BackendServer.start(0)
        val app = ApplicationProvider.getApplicationContext<Context>()
        Preferences(app).setBaseUrl(server.baseUrl())
        AppInjector.init(app)
        activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
    }

    /** Delivers what is left for the main thread: the bus's poster would stay blocked for the next test. */
    @After
    fun stop() {
        idle()
        server.stop()
    }

    @Test
    fun loginDialogLogsAKnownUserIn() {
        val dialog = show("LoginDialogFragment") { LoginDialogFragment.show(fm) }
        val login = dialog.find<MaterialButton>(R.id.login)
        dialog.find<EditText>(R.id.email).setText("anna@example.com")
        login.tap()
        assertEquals(activity.getString(R.string.please_enter_email_and_pass), ShadowToast.getTextOfLatestToast())
        // An empty password is refused before any request: the button stays enabled.
        assertTrue(login.isEnabled)

        dialog.find<EditText>(R.id.password).setText("wrong")
        login.tap()
        // This is asserted straight after the tap, while the request is still running, during
        // which the form is disabled.
        assertFalse(dialog.find<EditText>(R.id.email).isEnabled)
        waitFor { login.isEnabled }
        // After the failed request the fields are enabled again and the toast shows the refusal.
        assertEquals("Wrong user name, e-mail or password.", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.find<EditText>(R.id.password).isEnabled)

        dialog.find<EditText>(R.id.password).setText("secret123")
        login.tap()
        waitFor { !dialog.isAdded }
        // Success closes the dialog and stores the id of the server's user record.
        assertEquals("user-2", AppInjector.settings.userId)
    }

    @Test
    fun registerDialogChecksTheFormAndRegisters() {
        val dialog = show("RegisterDialogFragment") { RegisterDialogFragment.show(fm) }
        val create = dialog.find<MaterialButton>(R.id.create)
        val terms = dialog.find<CheckBox>(R.id.tos_cb)
        // The create button follows the terms box both ways.
        assertFalse(create.isEnabled)
        terms.isChecked = true
        assertTrue(create.isEnabled)
        terms.isChecked = false
        assertFalse(create.isEnabled)
        terms.isChecked = true

        fill(dialog, "bea", "bea@example.com")
        dialog.find<EditText>(R.id.password_again).setText("secret123")
        pickBirthdate(dialog)
        create.tap()
        assertEquals(activity.getString(R.string.mandatory_fields_info), ShadowToast.getTextOfLatestToast())
        // Without a gender the form stops at the mandatory-fields toast, and no user reaches the
        // server.
        assertTrue(users("bea@example.com").isEmpty())

        pickGender(dialog)
        // the keyboard's done action, like the button, needs the terms box ticked
        terms.isChecked = false
        dialog.find<EditText>(R.id.password).onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The email field stays enabled, so no request was started. A running request disables the
        // fields.
        assertTrue(dialog.find<EditText>(R.id.email).isEnabled)
        terms.isChecked = true
        dialog.find<EditText>(R.id.email).setText("anna@example.com")
        create.tap()
        assertFalse(create.isEnabled)
        waitFor { create.isEnabled }
        // The address is already taken, so the server refuses it and the form is enabled again.
        assertEquals("This e-mail address is already registered.", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.find<EditText>(R.id.email).isEnabled)

        dialog.find<EditText>(R.id.email).setText("bea@example.com")
        create.tap()
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(activity.getString(R.string.account_pending_activation),
            ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // The new account is created inactive: the alert tells of pending activation and the
        // server record's activated is false.
        assertFalse(users("bea@example.com").single().get("activated").asBoolean)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun createAccountRegistersThroughTheRouterPendingActivation() {
        idle()
        activity.findViewById<View>(R.id.create_account).tap()
        // The first idle lets the new activity settle. The second runs the transactions the tap
        // committed, so the select screen and its form exist.
        idle()
        val screen = fm.fragments.single { it is RegisterSelectFragment }.childFragmentManager
        var result: Bundle? = null
        // The listener is set on the select screen's child manager, which is where the form
        // reports its result under this key.
        screen.setFragmentResultListener("EXTRA_RESULT", activity) { _, bundle -> result = bundle }
        val dialog = screen.findFragmentByTag("RegisterFragment") as DialogFragment
        dialog.find<CheckBox>(R.id.tos_cb).isChecked = true
        fill(dialog, "carl", "carl@example.com")
        pickBirthdate(dialog)
        pickGender(dialog)
        dialog.find<MaterialButton>(R.id.create).tap()
        waitFor { !dialog.isAdded }
        // The form reported success before it closed, which is why the result is set by now.
        assertTrue(result!!.getBoolean("EXTRA_RESULT"))
        assertEquals("carl", users("carl@example.com").single().get("username").asString)
        assertEquals(activity.getString(R.string.account_pending_activation),
            ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun registerBaseFragmentReopensOnlyOnItsOwnError() {
        val form = RegisterFragment().apply { arguments = bundleOf("event_id" to "event-3") }
        // one more form, opened without an event id, takes the other screens' events in its stride
        fm.beginTransaction().add(R.id.register_form, form).add(R.id.register_form, RegisterFragment()).commitNow()
        // This registers only now, so SubscriberExceptionEvents raised by any subscriber while the
        // other screen's error is handled reach failures.
        AppInjector.bus.register(this)
        val username = form.find<EditText>(R.id.register_username)
        username.setText("dora")
        form.find<EditText>(R.id.register_email).setText("anna@example.com")
        form.find<EditText>(R.id.register_password).setText("secret123")
        form.find<MaterialButton>(R.id.register_button).tap()
        assertFalse(username.isEnabled)
        AppInjector.bus.post(AuthenticationEvent("another-screen").apply { error = IllegalStateException() })
        // An empty list means no subscriber threw while handling an event for another id. That
        // includes the form opened without an event id.
        assertEquals(emptyList<Throwable>(), failures)
        // The other screen's error leaves this form disabled. Only its own request's outcome
        // reopens it.
        assertFalse(username.isEnabled)
        // The form's own request fails because the address is taken, and that reopens the form.
        waitFor { username.isEnabled }
        assertTrue(form.find<MaterialButton>(R.id.register_button).isEnabled)
    }

    @Test
    fun passwordRecoveryDialogSendsTheMail() =
        reset("recovery", R.id.recovery_email, R.id.recovery_reset) { PasswordRecoveryDialog.show(fm, "recovery") }

    @Test
    fun magiclineFirstSignUpSendsTheMail() =
        reset("RegisterMagiclineFragment", R.id.email, R.id.submit) { RegisterMagiclineFragment.show(fm) }

    /** An empty address sends nothing, an unknown one is refused, a known one gets the mail and closes the dialog. */
    private fun reset(tag: String, emailId: Int, buttonId: Int, open: () -> Unit) {
        val dialog = show(tag, open)
        val button = dialog.find<MaterialButton>(buttonId)
        val email = dialog.find<EditText>(emailId)
        button.tap()
        assertEquals(activity.getString(R.string.please_enter_email_address), ShadowToast.getTextOfLatestToast())
        // An empty address is refused before any request, so the button stays enabled.
        assertTrue(button.isEnabled)

        email.setText("nobody@example.com")
        button.tap()
        assertFalse(button.isEnabled)
        waitFor { button.isEnabled }
        assertEquals("There is no account with this e-mail address.", ShadowToast.getTextOfLatestToast())

        email.setText("anna@example.com")
        button.tap()
        waitFor { !dialog.isAdded }
        assertEquals(activity.getString(R.string.we_send_email_for_password_retrieval), ShadowToast.getTextOfLatestToast())
        // single fails unless exactly one mail was stored, so only the accepted address produced a
        // mail.
        assertEquals("anna@example.com", BackendServer.text(server.data("mails").single(), "to"))
    }

    private fun show(tag: String, open: () -> Unit): DialogFragment {
        open()
        // The dialog is added by a committed transaction, and idling runs it so findFragmentByTag
        // can see it. The cast fails if nothing is found under the tag.
        idle()
        return fm.findFragmentByTag(tag) as DialogFragment
    }

    private fun fill(form: Fragment, username: String, email: String) {
        form.find<EditText>(R.id.first_name).setText("First")
        form.find<EditText>(R.id.last_name).setText("Last")
        form.find<EditText>(R.id.username).setText(username)
        form.find<EditText>(R.id.email).setText(email)
        form.find<EditText>(R.id.password).setText("secret123")
    }

    private fun pickBirthdate(form: DialogFragment) {
        form.find<TextView>(R.id.birthdate).tap()
        idle()
        // The picker dialog lives in the form's child fragment manager under the builder's tag.
        val picker = (form.childFragmentManager.findFragmentByTag(DatePickerBuilder.TAG) as DialogFragment).dialog as DatePickerDialog
        picker.updateDate(1990, 4, 17)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        idle()
        // DatePickerDialog and GregorianCalendar both count months from 0, so month 4 gives the
        // same date on both sides of the comparison.
        assertEquals(DateFormatter.format(GregorianCalendar(1990, 4, 17).time), form.find<TextView>(R.id.birthdate).text.toString())
    }

    private fun pickGender(form: DialogFragment) {
        form.find<TextView>(R.id.gender).tap()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The click listener is called directly with the second menu item, which the assertion
        // below expects to be female.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(1))
        assertEquals(activity.getString(R.string.gender_female), form.find<TextView>(R.id.gender).text.toString())
    }

    /**
     * The subscriber below fills this list, but only after a test registers on the bus.
     */
    private val failures = mutableListOf<Throwable>()

    @Subscribe
    fun onSubscriberFailure(event: SubscriberExceptionEvent) {
        failures += event.throwable
    }

    /**
     * This returns every stored user whose email text equals the address, so tests can check for
     * none or exactly one.
     */
    private fun users(email: String) = server.find("users") { BackendServer.text(it, "email") == email }



}
