/*
 * Tests LinkAccountsDialogFragment and LucyRegisterFragment inside one RegisterActivity built in
 * start, against a BackendServer on a free port. The test registers itself on AppInjector.bus and
 * queues every AuthenticationEvent, so link outcomes are read by a timed poll rather than from the
 * screen. LUCY forms are added straight into register_form with the arguments passed in the
 * bundle. Backend effects are checked by reading the server's users and lucy_members records. stop
 * idles the looper before it unregisters from the bus and stops the server.
 */
package de.lorletec.ui.auth.fragment

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import de.fitnessboxsub.R
import de.lorletec.ui.MainActivity
import de.lorletec.ui.auth.RegisterActivity
import de.lorletec.ui.profile.SelectPoiActivity
import events.AuthenticationEvent
import injection.AppInjector
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import picker.DatePickerBuilder
import prefs.Preferences
import utils.CalendarUtils
import java.net.URL
import java.util.GregorianCalendar
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import testing.tap
import testing.idle
import testing.waitFor
import testing.find

/** Account linking and LUCY login and registration against the backend from stubs/ on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class LinkAndLucyTest {
    private lateinit var server: BackendServer
    private lateinit var activity: RegisterActivity
    /**
     * A blocking queue, so the test thread can wait for an event posted elsewhere. poll with a
     * timeout returns null when none comes, and the caller's !! then fails the test.
     */
    private val events = LinkedBlockingQueue<AuthenticationEvent>()

    @Before
    fun start() {
        server = BackendServer.start(0)
        val app = ApplicationProvider.getApplicationContext<Context>()
        Preferences(app).setBaseUrl(server.baseUrl())
        AppInjector.init(app)
        // Registered before the activity is built, so events from its whole lifetime are captured.
        AppInjector.bus.register(this)
        activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        idle()
        AppInjector.bus.unregister(this)
        server.stop()
    }

    @Subscribe
    fun onAuthenticationEvent(event: AuthenticationEvent) {
        events.add(event)
    }

    @Test
    fun linkDialogLinksTheSocialLoginOnlyWithTheAccountsPassword() {
        // With a wrong password the dialog still closes. The event carries the eventId given to
        // show plus a refusal text, and the user gets no social_token.
        val message = link("wrong")
        assertTrue(message.startsWith("Hello Anna!") && message.contains("anna@example.com"))
        val refused = events.poll(10, SECONDS)!!
        assertEquals("link-1", refused.eventId)
        assertEquals("Wrong password.", refused.describe(activity))
        assertFalse(user("anna@example.com").has("social_token"))

        // A fresh dialog with the right password stores the social token on the user and leaves
        // user-2 logged in.
        link("secret123")
        val linked = events.poll(10, SECONDS)!!
        assertEquals("link-1", linked.eventId)
        assertTrue(linked.isSuccess)
        assertEquals("social-anna", user("anna@example.com").get("social_token").asString)
        assertEquals("user-2", AppInjector.settings.userId)
    }

    @Test
    fun lucyLoginOpensTheStudiosPageWhoseTokenLogsTheUserIn() {
        val lucy = lucy("poi-1", "Studio Mitte")
        assertEquals("Studio Mitte", lucy.find<EditText>(R.id.studio).text.toString())
        lucy.find<View>(R.id.login).tap()
        // Login is disabled while the page lookup runs.
        assertFalse(lucy.find<View>(R.id.login).isEnabled)
        waitFor { lucy.childFragmentManager.findFragmentByTag("WebViewDialog") != null }
        // The studio's page is shown in a child WebViewDialog whose root view is the WebView
        // itself.
        val page = (lucy.childFragmentManager.findFragmentByTag("WebViewDialog") as DialogFragment).requireView() as WebView
        assertEquals(server.baseUrl() + "lucy/poi-1/page", shadowOf(page).lastLoadedUrl)

        // LUCY's sign-in answers with the address that hands the app its token
        val signedIn = URL(server.baseUrl() + "lucy/poi-1/signin?email=mia@example.com&password=lucy1234").readText()
        // The regex takes the callback address from the signed-in page up to the next single
        // quote.
        val callback = Regex("lucy-login://token/[^']+").find(signedIn)!!.value
        // Passing the callback to the WebView's client must return true, meaning the client
        // handles it and logs in with the token.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, callback))
        waitFor { activity.isFinishing }
        assertEquals(activity.getString(R.string.authenticated_successfully), ShadowToast.getTextOfLatestToast())
        assertEquals(BackendServer.text(user("mia@example.com"), "_id"), AppInjector.settings.userId)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Once the login is done, the server holds no LUCY token at all.
        assertTrue(server.data("lucy_tokens").isEmpty())
    }

    @Test
    fun registrationChecksMailContractAndBirthDateInOrderThenRegisters() {
        val lucy = lucy("poi-1", "Studio Mitte")
        val register = lucy.find<View>(R.id.register)
        val email = lucy.find<EditText>(R.id.email)
        register.tap()
        // Register switches to registration mode, hiding login and showing email. Back returns to
        // login mode without finishing the activity.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(lucy.find<View>(R.id.login).visibility, email.visibility))
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(lucy.find<View>(R.id.login).visibility, email.visibility))
        assertFalse(activity.isFinishing)

        register.tap()
        // Checks run in this order and each one stops the submission: mail format, then contract
        // number, then birth date. Register is enabled again after each toast, and the member is
        // not changed.
        email.setText("leo@")
        assertToastOnRegister(lucy, R.string.invalid_mail_format)
        email.setText("leo@example.com")
        assertToastOnRegister(lucy, R.string.please_fill_contract_number)
        lucy.find<EditText>(R.id.contract_number).setText("C-1002")
        assertToastOnRegister(lucy, R.string.please_fill_birthdate)
        assertFalse(member("C-1002").has("email"))

        // a birth date the studio does not know: refused, the form stays
        pickBirthdate(lucy, 29)
        // The request for day 29 keeps register disabled until the refusal arrives.
        register.tap()
        assertFalse(register.isEnabled)
        waitFor { register.isEnabled }
        assertEquals(View.VISIBLE, email.visibility)

        // Day 30 is accepted: the email is stored on contract C-1002 and the form goes back to
        // login mode.
        pickBirthdate(lucy, 30)
        register.tap()
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.registered_successfully) }
        assertEquals("leo@example.com", member("C-1002").get("email").asString)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(lucy.find<View>(R.id.login).visibility, email.visibility))
    }

    @Test
    fun studioPickerFillsTheStudioField() {
        val lucy = lucy(null, null)
        // An ACTION_UP touch on the studio field starts SelectPoiActivity for a result.
        lucy.find<View>(R.id.studio).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectPoiActivity::class.java.name, started.intent.component!!.className)

        // The picker is built from the same intent. Its list gets a manual measure and layout so
        // that child rows exist to be tapped.
        val picker = Robolectric.buildActivity(SelectPoiActivity::class.java, started.intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter!!.itemCount > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == "Studio Nord" }.tap()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // Feeding the picker's result intent back to the activity fills the studio field.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("Studio Nord", lucy.find<EditText>(R.id.studio).text.toString())

        // Studio Nord has no LUCY: no page to open
        lucy.find<View>(R.id.login).tap()
        // Login is enabled again after the failed lookup, with the generic error toast and no
        // WebViewDialog added.
        waitFor { lucy.find<View>(R.id.login).isEnabled }
        assertEquals(activity.getString(R.string.unexpected_error), ShadowToast.getTextOfLatestToast())
        assertNull(lucy.childFragmentManager.findFragmentByTag("WebViewDialog"))
    }

    /** Confirms the link dialog with the password; returns its message. */
    private fun link(password: String): String {
        // Shows a fresh dialog each call, carrying the social token, name, email and the eventId
        // expected on the bus.
        LinkAccountsDialogFragment.show(activity.supportFragmentManager, "social-anna", "Anna", "anna@example.com", "link-1")
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("TAG_LINK_FRAGMENT") as DialogFragment
        val confirm = dialog.find<View>(R.id.confirm)
        val message = dialog.find<TextView>(R.id.text).text.toString()
        dialog.find<EditText>(R.id.password).setText(password)
        confirm.tap()
        // Checked before idle, while the link request is still pending.
        assertFalse(confirm.isEnabled)
        idle()
        // The dialog is gone whatever the result, so the outcome can only be read from the bus
        // event.
        assertFalse(dialog.isAdded)
        return message
    }

    private fun lucy(poi: String?, title: String?): Fragment {
        // Null poi and title leave the studio field empty; the picker test uses this.
        val fragment = LucyRegisterFragment().apply { arguments = bundleOf("EXTRA_POI" to poi, "EXTRA_POI_TITLE" to title) }
        // commitNow makes the fragment's views exist before it is returned.
        activity.supportFragmentManager.beginTransaction().add(R.id.register_form, fragment).commitNow()
        return fragment
    }

    private fun pickBirthdate(lucy: Fragment, day: Int) {
        val birthdate = lucy.find<EditText>(R.id.birthdate)
        // The touch opens the date picker; idle lets its dialog fragment attach.
        birthdate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
        (lucy.childFragmentManager.findFragmentByTag(DatePickerBuilder.TAG) as DatePickerBuilder.PickerDialog).onDateSet(null, 1985, 8, day)
        // onDateSet is called directly with month 8, zero-based as in GregorianCalendar, so day 30
        // means 30 September 1985. The field must show that date in CalendarUtils' format.
        assertEquals(CalendarUtils.formatDate(GregorianCalendar(1985, 8, day).time), birthdate.text.toString())
    }

    private fun assertToastOnRegister(lucy: Fragment, message: Int) {
        // Tapped without idle: local validation shows its toast at once.
        lucy.find<View>(R.id.register).tap()
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast())
        assertTrue(lucy.find<View>(R.id.register).isEnabled)
    }

    /**
     * single() fails the test unless exactly one user has that email.
     */
    private fun user(email: String) = server.find("users") { BackendServer.text(it, "email") == email }.single()

    private fun member(contract: String) = server.find("lucy_members") { BackendServer.text(it, "contract_number") == contract }.single()



}
