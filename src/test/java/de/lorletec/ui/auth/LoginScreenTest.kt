/*
 * Drives RegisterActivity through Robolectric against a BackendServer on a free port. The server's
 * address is stored in preferences before AppInjector is initialised. Each test sets FeatureFlags,
 * remote config, options, theme or stored preferences first and only then calls launch, because
 * the activity is built with whatever those hold at that moment. The helpers look views up on the
 * current activity, tap and idle the main looper, and take started intents from the activity's
 * shadow, so a click's effects are asserted only after idle. stop resets every flag the tests
 * touch, since FeatureFlags are global and outlive the test instance.
 */
package de.lorletec.ui.auth

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import config.AppConfig
import config.AppSettings
import de.fitnessboxsub.R
import de.lorletec.ui.MainActivity
import de.lorletec.ui.auth.fragment.LoginDialogFragment
import de.lorletec.ui.auth.fragment.LucyRegisterFragment
import de.lorletec.ui.auth.fragment.RegisterDialogFragment
import de.lorletec.ui.auth.fragment.RegisterMagiclineFragment
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
import de.lorletec.ui.webview.WebViewActivity
import de.lorletec.ui.webview.WebViewFragment
import features.FeatureFlags
import injection.AppInjector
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast
import prefs.Preferences
import testing.find
import testing.idle
import testing.tap
import testing.waitFor

/** The login screen as the launcher shows it, against the backend from stubs/ on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    /**
     * Started in start and stopped in stop; port 0 leaves the choice to the system, and baseUrl
     * reports the port actually used.
     */
    private lateinit var server: BackendServer
    /**
     * Replaced by every launch, so after a second launch the helpers act on the newer screen.
     */
    private lateinit var activity: RegisterActivity
    /**
     * A getter, so each access reads whatever AppInjector holds at that moment rather than a copy
     * taken at construction.
     */
    private val prefs get() = AppInjector.prefs

    @Before
    fun start() {
        server = BackendServer.start(0)
        val app = ApplicationProvider.getApplicationContext<Context>()
        // Written before AppInjector.init so the server's address is already stored when the
        // injector is set up.
        Preferences(app).setBaseUrl(server.baseUrl())
        AppInjector.init(app)
    }

    @After
    fun stop() {
        // Lets pending main-looper work run out while the flags and server are still as the test
        // left them.
        idle()
        // These flags are process-wide, so a flag left set here would change how the next test's
        // screen is built.
        FeatureFlags.loginOnly = false
        FeatureFlags.registerChoice = false
        FeatureFlags.MEMBERSHIP_REGISTER = false
        FeatureFlags.membershipButtons = false
        FeatureFlags.biometricLogin = false
        FeatureFlags.themeEnabled = false
        server.stop()
    }

    @Test
    fun defaultScreenLogsInOrShowsTheBackendsMessage() {
        launch()
        assertFalse(view<View>(R.id.initial_registration).isShown)
        click(R.id.login)
        // An empty form is refused locally: the toast is there right after the click's idle, with
        // no request to wait for.
        assertEquals(activity.getString(R.string.please_enter_email_and_pass), ShadowToast.getTextOfLatestToast())

        field(R.id.username).setText("anna@example.com")
        field(R.id.password).setText("wrong")
        // Tapped without idle so the in-flight state can be seen. The username field is disabled
        // while the login request runs and enabled again when the backend's refusal comes back.
        view<View>(R.id.login).tap()
        assertFalse(field(R.id.username).isEnabled)
        waitFor { field(R.id.username).isEnabled }
        // The toast carries the backend's own message text, not a string resource.
        assertEquals("Wrong user name, e-mail or password.", ShadowToast.getTextOfLatestToast())
        assertTrue(view<View>(R.id.login).isEnabled)

        field(R.id.password).setText("secret123")
        click(R.id.login)
        // A good password finishes the activity, starts MainActivity and stores the matching stub
        // user's id in settings.
        waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("user-2", AppInjector.settings.userId)
    }

    @Test
    fun loginOnlyStepsCreateAnAccountPendingActivation() {
        FeatureFlags.loginOnly = true
        launch()
        val terms = view<CheckBox>(R.id.terms_of_service_cb)
        // Checking true, false, true shows both buttons follow the checkbox in both directions,
        // not only on the first tick.
        for (checked in listOf(true, false, true)) {
            terms.isChecked = checked
            assertEquals(checked, view<View>(R.id.login).isEnabled)
            assertEquals(checked, view<View>(R.id.create_account).isEnabled)
        }

        // The first create_account switches to registration mode, with email shown and login
        // hidden; back returns to login mode.
        click(R.id.create_account)
        assertTrue(view<View>(R.id.email).isShown)
        assertFalse(view<View>(R.id.login).isShown)
        click(R.id.back)
        assertFalse(view<View>(R.id.email).isShown)
        assertTrue(view<View>(R.id.login).isShown)

        click(R.id.create_account)
        field(R.id.username).setText("neo")
        field(R.id.email).setText("neo@example.com")
        field(R.id.password).setText("secret123")
        // In registration mode the same button submits the form.
        click(R.id.create_account)
        // The outcome is shown as an AlertDialog, so the test polls until it is showing before
        // reading its message.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.account_pending_activation),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The backend keeps the new account with activated set to false.
        assertFalse(server.find("users") { BackendServer.text(it, "email") == "neo@example.com" }.single().get("activated").asBoolean)
        // The negative button closes the dialog and puts the form back in login mode, with the new
        // address copied into the username field.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).tap()
        idle()
        assertEquals("neo@example.com", field(R.id.username).text.toString())
        assertFalse(view<View>(R.id.email).isShown)
    }

    @Test
    fun registerChoiceSizesTheFormAndOpensItsPages() {
        FeatureFlags.registerChoice = true
        // The guest pass option comes from remote config, so it must be stored before launch
        // builds the screen.
        AppInjector.settings.setRemoteConfig(AppSettings.RemoteConfig().apply { appConfig.checkbox_guestpass_feature = true })
        launch()
        // Robolectric's screen is 320x470 dp: below 2.0, the most compact form
        assertEquals(0, view<View>(R.id.username).layoutParams.height)
        // The login button keeps a 48 dp minimum converted with the screen density, for example 96
        // px at density 2.0, while username gets height 0 in this form.
        assertEquals(Math.round(48 * activity.resources.displayMetrics.density), view<TextView>(R.id.login).minHeight)

        click(R.id.guest_pass)
        // guest_pass and online_membership start activities whose title extra is checked.
        // initial_registration instead puts a RegisterMagiclineFragment into
        // RegisterSelectFragment's child manager.
        assertEquals(activity.getString(R.string.trial_training_arrange), started().getStringExtra("title"))
        click(R.id.online_membership)
        assertEquals(activity.getString(R.string.complete_membership), started().getStringExtra("title"))
        click(R.id.initial_registration)
        assertTrue(fragment().childFragmentManager.fragments.single() is RegisterMagiclineFragment)
    }

    @Test
    fun membershipButtonsOpenTheirPagesAndDialogs() {
        FeatureFlags.MEMBERSHIP_REGISTER = true
        FeatureFlags.membershipButtons = true
        AppInjector.settings.setRemoteConfig(AppSettings.RemoteConfig().apply {
            appConfig.checkbox_daypass_feature = true
            appConfig.checkbox_guestpass_feature = true
        })
        AppInjector.settings.setOptions(AppSettings.Options().apply { membership_management = true })
        FeatureFlags.themeEnabled = true
        // The theme is applied from JSON before launch. button_text_color #ffff00 equals
        // Color.YELLOW, which the day pass button must show.
        AppInjector.theme.applySettings(Gson().fromJson("{button_text_color:'#ffff00', content:{}}", AppConfig::class.java), ApplicationProvider.getApplicationContext(), null)
        launch()
        assertEquals(Color.YELLOW, view<MaterialButton>(R.id.day_pass).currentTextColor)
        click(R.id.day_pass)
        // The day pass opens an ACTION_VIEW intent rather than an in-app page.
        assertEquals(Intent.ACTION_VIEW, started().action)
        click(R.id.online_membership)
        // Page URLs are built on the test server's base URL plus a path and query.
        assertTrue(started().getStringExtra("url")!!.startsWith(server.baseUrl() + "membership?"))

        click(R.id.guest_pass)
        val page = started()
        assertTrue(page.getStringExtra("url")!!.startsWith(server.baseUrl() + "guestpass?"))
        // the page's result 102 starts the app anew
        shadowOf(activity).receiveResult(page, 102, null)
        // The restart intent targets RegisterActivity itself.
        assertEquals(RegisterActivity::class.java.name, started().component!!.className)

        click(R.id.login)
        // With MEMBERSHIP_REGISTER set, login adds a RegisterDialogFragment and create_account
        // adds a LoginDialogFragment, each as the newest child of RegisterSelectFragment.
        assertTrue(fragment().childFragmentManager.fragments.last() is RegisterDialogFragment)
        click(R.id.create_account)
        assertTrue(fragment().childFragmentManager.fragments.last() is LoginDialogFragment)
    }

    @Test
    fun membershipLoginDialogLeadsHome() {
        FeatureFlags.MEMBERSHIP_REGISTER = true
        launch()
        click(R.id.create_account)
        // last() picks the dialog just added, not any earlier child.
        val dialog = fragment().childFragmentManager.fragments.last() as LoginDialogFragment
        dialog.find<EditText>(R.id.email).setText("anna@example.com")
        dialog.find<EditText>(R.id.password).setText("secret123")
        dialog.find<View>(R.id.login).tap()
        waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun lucyButtonOpensTheLucyFormUntilBack() {
        FeatureFlags.biometricLogin = true
        launch()
        click(R.id.lucy)
        // The LUCY form is added under the tag register_form and hides the login inputs while it
        // is shown.
        val lucy = activity.supportFragmentManager.findFragmentByTag("register_form") as LucyRegisterFragment
        assertFalse(field(R.id.username).isShown)
        lucy.find<View>(R.id.back).tap()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("register_form"))
        assertTrue(field(R.id.username).isShown)

        click(R.id.lucy)
        // System back also removes the form, as its own back button does.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(field(R.id.username).isShown)
    }

    @Test
    fun biometryLogsInWithTheStoredCredentials() {
        // Biometry is reported as available and credentials are stored as JSON before launch. The
        // screen therefore opens with the biometry button shown and the inputs disabled.
        Shadow.extract<ShadowBiometricManager>(ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        prefs.putString("biometry_data", "{\"login\":\"anna\",\"pass\":\"secret123\"}")
        launch()
        assertTrue(view<View>(R.id.login_with_biometry).isShown)
        assertFalse(field(R.id.username).isEnabled)
        // A successful prompt logs in with the stored login and password.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // error 14: no credentials kept, no button, the inputs back
        launch()
        // The relaunch replaced activity. A prompt error then clears the stored biometry data,
        // hides the button and re-enables the inputs.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(14, "no device credential")
        idle()
        assertNull(prefs.biometryConfig())
        assertFalse(view<View>(R.id.login_with_biometry).isShown)
        assertTrue(field(R.id.username).isEnabled)
    }

    @Test
    fun phoneLoginOpensItsPage() {
        // The sms_activation option enables login_phone. It opens a WebViewFragment whose url
        // argument starts with login/phone and a project query.
        AppInjector.settings.setOptions(AppSettings.Options().apply { sms_activation = true })
        launch()
        click(R.id.login_phone)
        val page = fragment().childFragmentManager.fragments.single() as WebViewFragment
        assertTrue(page.requireArguments().getString("url")!!.startsWith(server.baseUrl() + "login/phone?project="))
    }

    private fun launch() {
        // setup takes the activity through creation, start, resume and visibility; idle then runs
        // the work it posted.
        activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        idle()
    }

    /**
     * first throws if no RegisterSelectFragment is attached, so tests that call it rely on the
     * screen mode that hosts it.
     */
    private fun fragment() = activity.supportFragmentManager.fragments.first { it is RegisterSelectFragment }

    /**
     * Searches the whole activity hierarchy, including views inside fragments.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun field(id: Int) = view<EditText>(id)

    /**
     * Tap plus idle, so the click's main-thread effects are done before the next assertion. A bare
     * tap is used where the state during a request must be checked.
     */
    private fun click(id: Int) {
        view<View>(id).tap()
        idle()
    }

    /**
     * Each call takes the next intent from the shadow's queue, so calls must follow the order in
     * which the clicks started activities.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity


}
