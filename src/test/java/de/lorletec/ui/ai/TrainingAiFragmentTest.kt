/*
 * Drives the training AI fragment inside SingleFragmentActivityNew under Robolectric. The tests
 * call the page's JS bridge methods directly to move the fragment through its AiWorkoutState
 * values and check which frames, URLs and server records follow. The setup points the app at the
 * in-process backend, stores a project id and a signed-in user id, registers for bus events, and
 * sets a German default locale, which appears as lang=de in the quiz URL. Event types and
 * JobEvents share one queue, so a test can see what the screen posts while saving a plan and when
 * it is destroyed.
 */
package de.lorletec.ui.ai

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import de.fitnessboxsub.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.ui.base.SingleFragmentActivityNew
import events.EventType
import events.JobEvent
import injection.AppInjector
import jsbridge.WebAppJsInterface
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import prefs.Preferences
import tracking.Tracker
import java.util.Locale
import testing.tap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

/** The training AI screen in SingleFragmentActivityNew, the page's calls through its JS bridge, the backend from stubs/. */
@RunWith(RobolectricTestRunner::class)
class TrainingAiFragmentTest {
    private lateinit var server: BackendServer
    private lateinit var base: String
    /**
     * This is captured when the instance is built, before the setup changes it. The default locale
     * is JVM-wide, so stop must put it back.
     */
    private val locale = Locale.getDefault()
    /**
     * The queue holds both EventType values and JobEvents, so each poll must expect the next one
     * in posting order.
     */
    private val events = LinkedBlockingQueue<Any>()

    @Before
    fun start() {
        server = BackendServer.start(0)
        base = server.baseUrl()
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        Preferences(app).setBaseUrl(base)
        AppInjector.init(app)
        AppInjector.prefs.setProjectId("project-1")
        // This id appears as the profile parameter in the plan URLs and names the server record
        // that the campaign update changes.
        AppInjector.settings.setProfile(UserProfile().apply { _id = "user-1" })
        AppInjector.bus.register(this)
        Locale.setDefault(Locale.GERMAN)
    }

    @After
    fun stop() {
        Locale.setDefault(locale)
        AppInjector.bus.unregister(this)
        server.stop()
    }

    @Subscribe
    fun onEvent(event: EventType.Event) {
        // Only the type is kept, so tests compare the polled item directly with EventType
        // constants.
        events.add(event.type)
    }

    @Subscribe
    fun onJobEvent(event: JobEvent<*>) {
        events.add(event)
    }

    /**
     * The controller is kept so a test can drive pause, stop and destroy, which is when the screen
     * reports a changed plan.
     */
    private lateinit var controller: ActivityController<SingleFragmentActivityNew>

    private fun open(): TrainingAiFragment {
        val intent = SingleFragmentActivityNew.intent(ApplicationProvider.getApplicationContext(),
            TrainingAiFragment::class.java, null)
        controller = Robolectric.buildActivity(SingleFragmentActivityNew::class.java, intent).setup()
        // setup runs the activity through resume, so the fragment named in the intent is attached.
        // single fails if anything other than one fragment is present.
        return controller.get().supportFragmentManager.fragments.single() as TrainingAiFragment
    }

    private fun TrainingAiFragment.view(id: Int): View = requireView().findViewById(id)

    private fun TrainingAiFragment.shown(id: Int) = view(id).visibility == View.VISIBLE

    private fun TrainingAiFragment.web() = view(R.id.web_view) as WebView

    /**
     * The interface is looked up under the name the fragment registered on the WebView. Tests call
     * its methods as the page's script would.
     */
    private fun TrainingAiFragment.page() = shadowOf(web()).getJavascriptInterface("ZFNMobile") as WebAppJsInterface

    private fun TrainingAiFragment.pageLoaded() {
        page().jsOnPageLoaded()
        // The bridge's work is run on the main looper, so it must be idled before visibilities are
        // asserted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun quizCreatesPlanSavesCampaignAndTellsOnLeaving() {
        val screen = open()
        assertTrue(screen.shown(R.id.not_started_frame))
        assertFalse(screen.shown(R.id.content))
        assertEquals("Workout plan", (screen.view(R.id.not_started_title) as TextView).text.toString())
        assertEquals("Training AI", controller.get().title)

        screen.view(R.id.start_quiz).tap()
        assertTrue(ShadowLog.getLogsForTag(Tracker.TAG).any { it.msg == "AI Trainingplan: Start Quiz" })
        assertEquals(AiWorkoutState.Quiz, screen.getAiWorkoutState())
        assertFalse(screen.shown(R.id.not_started_frame))
        assertTrue(screen.shown(R.id.content))
        // The default locale set in the setup yields the lang=de parameter.
        assertEquals(base + "ai/training/onboarding?lang=de", shadowOf(screen.web()).lastLoadedUrl)

        screen.page().jsOnWorkoutCreationStart()
        assertEquals(AiWorkoutState.Creating, screen.getAiWorkoutState())
        assertTrue(screen.shown(R.id.progress_frame))
        screen.pageLoaded()
        // A page load during Creating does not hide the loading frame. Only the end of creation
        // moves on.
        assertTrue("the loading screen stays while the plan is created", screen.shown(R.id.progress_frame))

        screen.page().jsOnWorkoutCreationEnd()
        assertEquals(AiWorkoutState.Created, screen.getAiWorkoutState())
        assertTrue(AppInjector.settings.aiCampaign.hasTrainingAccess())
        assertEquals(base + "ai/training/plan?profile=user-1", shadowOf(screen.web()).lastLoadedUrl)
        // After the plan URL is loaded, the progress bar stays visible until the next page load.
        assertTrue(screen.shown(R.id.progress_bar))
        // Saving the campaign state posts this JobEvent. Its null error and the server flag below
        // show the request completed.
        val job = events.poll(10, SECONDS) as JobEvent<*>
        assertEquals(null, job.error)
        val user = server.byId("users", "user-1")
        assertTrue(user.getAsJsonObject("campaign_state").get("training_plan_created").asBoolean)
        screen.pageLoaded()
        assertFalse(screen.shown(R.id.progress_bar))
        assertFalse(screen.shown(R.id.progress_frame))

        controller.pause().stop().destroy()
        // The plan changed while the screen was open, so destroying it posts TRAINING_PLAN. The
        // JobEvent was already taken, so this is the next item.
        assertEquals(EventType.TRAINING_PLAN, events.poll())
    }

    @Test
    fun pageErrorsAndFailuresMoveTheState() {
        val screen = open()
        screen.view(R.id.start_quiz).tap()

        screen.page().jsOnError("timeout")
        // A "timeout" error during the quiz leaves the state unchanged.
        assertEquals(AiWorkoutState.Quiz, screen.getAiWorkoutState())
        screen.page().jsOnWorkoutCreationStart()
        screen.page().jsOnWorkoutCreationFail()
        assertEquals(AiWorkoutState.Failed, screen.getAiWorkoutState())
        assertFalse("back on the quiz", screen.shown(R.id.progress_frame))
        assertFalse(AppInjector.settings.aiCampaign.hasTrainingAccess())

        screen.page().jsOnError("error 4301: limit")
        // Unlike "timeout", this error text moves the state to LimitReached. The progress frame
        // then shows a message and no spinner.
        assertEquals(AiWorkoutState.LimitReached, screen.getAiWorkoutState())
        assertTrue(screen.shown(R.id.progress_frame))
        assertFalse(screen.shown(R.id.progress_spinner))
        assertEquals(screen.getString(R.string.ai_error_limits_reached),
            (screen.view(R.id.progress_message) as TextView).text.toString())
        screen.pageLoaded()
        // A later page load does not clear the limit screen.
        assertTrue("the limit screen stays", screen.shown(R.id.progress_frame))
    }

    @Test
    fun withAccessThePlanShowsAndATestPlanIgnoresThePage() {
        AppInjector.settings.aiCampaign.setTrainingPlanGenerated(true)
        val screen = open()
        assertFalse(screen.shown(R.id.not_started_frame))
        // With the plan flag already set, the screen skips the start frame and loads the plan
        // directly.
        assertEquals(AiWorkoutState.Created, screen.getAiWorkoutState())
        assertEquals(base + "ai/training/plan?profile=user-1", shadowOf(screen.web()).lastLoadedUrl)

        screen.applyAiWorkoutState(AiWorkoutState.TestPlan)
        screen.showTrainingPlan()
        // TestPlan adds test=true to the same plan URL.
        assertEquals(base + "ai/training/plan?profile=user-1&test=true", shadowOf(screen.web()).lastLoadedUrl)
        screen.page().jsOnWorkoutCreationStart()
        screen.page().jsOnWorkoutCreationEnd()
        screen.page().jsOnWorkoutCreationFail()
        // In TestPlan none of the creation callbacks change the state.
        assertEquals(AiWorkoutState.TestPlan, screen.getAiWorkoutState())

        controller.pause().stop().destroy()
        // The state was changed from Created to TestPlan, so leaving still posts TRAINING_PLAN.
        assertEquals(EventType.TRAINING_PLAN, events.poll())
    }

    @Test
    fun leavingUnchangedTellsNothing() {
        AppInjector.settings.aiCampaign.setTrainingPlanGenerated(true)
        open()
        controller.pause().stop().destroy()
        // Nothing changed, so no event of either kind was posted, not even a JobEvent.
        assertTrue(events.isEmpty())
    }
}
