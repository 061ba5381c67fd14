/*
 * Tests AddExerciseDialog hosted in SingleFragmentActivityNew, and WOActivity, which saves
 * exercises, against a BackendServer on a free port. open builds the host and takes its only
 * fragment as the dialog. The helpers read the dialog's views, the titles in the picker's adapter
 * and the activity-scoped TrainingViewModel. Saved exercises are therefore checked both in the
 * server's exercises collection and in the view model. Searches, saves and uploads finish later,
 * so tests poll with waitFor or idle the main looper before asserting.
 */
package de.lorletec.ui.home.training

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import de.fitnessboxsub.R
import de.lorletec.ui.base.SingleFragmentActivityNew
import de.lorletec.ui.workouts.WOActivity
import features.FeatureFlags
import injection.AppInjector
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.parceler.Parcels
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import picker.DatePickerBuilder
import prefs.Preferences
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Base64
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import testing.tap
import testing.waitFor

/** Adding an exercise through SingleFragmentActivityNew, the dialog and its jobs, against the backend from stubs/ on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class AddExerciseDialogTest {
    private lateinit var server: BackendServer
    private lateinit var activity: SingleFragmentActivityNew
    private lateinit var dialog: DialogFragment

    @Before
    fun start() {
        server = BackendServer.start(0)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Preferences(app).setBaseUrl(server.baseUrl())
        AppInjector.init(app)
    }

    @After
    fun stop() {
        // enableKeiser is global and would otherwise stay on for later tests.
        FeatureFlags.enableKeiser = false
        server.stop()
    }

    private fun open() {
        activity = Robolectric.buildActivity(SingleFragmentActivityNew::class.java, SingleFragmentActivityNew.intent(
            ApplicationProvider.getApplicationContext(), AddExerciseDialog::class.java, null)).setup().get()
        // single() relies on the host holding only the dialog fragment.
        dialog = activity.supportFragmentManager.fragments.single() as DialogFragment
    }


    private fun <V : View> view(id: Int): V = dialog.requireView().findViewById(id)
    /**
     * Searches only inside the form container of the dialog.
     */
    private fun <V : View> formView(id: Int): V = view<View>(R.id.form).findViewById(id)
    private fun text(id: Int) = formView<TextView>(id).text.toString()
    private val list get() = view<RecyclerView>(R.id.list)
    /**
     * A missing adapter yields an empty list, so waitFor keeps polling instead of throwing before
     * templates load.
     */
    private fun titles() = (list.adapter as ExercisePickerAdapter?)?.items.orEmpty().map { it.title }
    /**
     * Each access asks the provider for the activity-scoped instance, which stays the same object
     * while the activity lives.
     */
    private val viewModel get() = ViewModelProvider(activity)[TrainingViewModel::class.java]
    /**
     * The server keeps uploaded image bytes as Base64 in imageData; this turns them back into raw
     * bytes.
     */
    private fun imageBytes(saved: com.google.gson.JsonObject) = Base64.getDecoder().decode(saved.get("imageData").asString)

    /** Opens the dialog, waits for the templates and picks the one with the title. */
    private fun pick(title: String) {
        open()
        waitFor { titles().size == 3 }
        // The first four characters narrow the three templates to exactly one for the titles used
        // here, for example "Leg " leaves only Leg press.
        view<EditText>(R.id.search).setText(title.take(4))
        waitFor { titles() == listOf(title) }
        list.getChildAt(0).tap()
    }

    @Test
    fun templatesAreSearchedPickedAndSavedThenTheViewModelReloads() {
        open()
        waitFor { titles().size == 3 }
        assertEquals(listOf("Bench press", "Bent-over row", "Leg press"), titles())
        view<EditText>(R.id.search).setText("b")
        shadowOf(Looper.getMainLooper()).idle()
        // After the single letter "b" all three templates remain, Leg press included, so that
        // query does not filter. "ben" then leaves the two matching titles.
        assertEquals(3, titles().size)
        view<EditText>(R.id.search).setText("ben")
        waitFor { titles().size == 2 }
        assertEquals(listOf("Bench press", "Bent-over row"), titles())

        list.getChildAt(0).tap()
        // Picking a template hides the list and fills the form from it, with no Cloudinary image
        // or Keiser button.
        assertEquals(View.GONE, list.visibility)
        assertEquals(listOf("Bench press", "Chest", "3", "10", "40"),
            listOf(R.id.title, R.id.subtitle, R.id.sets, R.id.repeats, R.id.weight).map { text(it) })
        assertEquals(View.VISIBLE, formView<View>(R.id.image).visibility)
        assertEquals(View.GONE, view<View>(R.id.iv_cloudinary).visibility)
        assertEquals(View.GONE, view<View>(R.id.open_keiser).visibility)

        view<View>(R.id.date).tap()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = dialog.childFragmentManager.findFragmentByTag(DatePickerBuilder.TAG) as DialogFragment
        val dateDialog = picker.requireDialog() as DatePickerDialog
        // The picker allows dates from one year ago up to now; both bounds are compared with a
        // one-minute tolerance.
        val yearAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.timeInMillis
        assertTrue(abs(dateDialog.datePicker.minDate - yearAgo) < 60_000)
        assertTrue(abs(dateDialog.datePicker.maxDate - System.currentTimeMillis()) < 60_000)
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -2) }
        dateDialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        dateDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).tap()
        shadowOf(Looper.getMainLooper()).idle()
        // The expected calendar goes through CalendarUtils.resetTime before it is compared with
        // the field and with the saved date.
        utils.CalendarUtils.resetTime(day)
        assertEquals(utils.CalendarUtils.formatDate(day.time), text(R.id.date))

        view<View>(R.id.save).tap()
        // Saving posts the exercise, and the view model then holds one exercise. parentExerciseId
        // tpl-1 links it to the picked template.
        waitFor { viewModel.exercises.value?.size == 1 }
        val saved = server.data("exercises").single()
        assertEquals("Bench press", saved.get("title").asString)
        assertEquals("tpl-1", saved.get("parentExerciseId").asString)
        assertEquals(3, saved.get("sets").asInt)
        assertEquals(day.time, viewModel.exercises.value!!.single().date)
        assertEquals("The exercise was saved", ShadowToast.getTextOfLatestToast())
        // After a successful save the dialog is removed or being removed.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }

    @Test
    fun aFailedSaveGivesTheFormBackForARetry() {
        pick("Bench press")
        // With the server stopped the save fails. The form is enabled again with the template
        // fields shown and the image pick and title input hidden.
        server.stop()
        view<View>(R.id.save).tap()
        waitFor { view<View>(R.id.save).isEnabled }
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
            listOf(R.id.image_pick, R.id.input_title, R.id.sets, R.id.weight, R.id.repeats, R.id.date).map { formView<View>(it).visibility })
    }

    @Test
    fun ownExerciseNeedsItsTitleAndSavesThePickedImage() {
        open()
        waitFor { titles().size == 3 }
        // add_custom switches to an own exercise with no list.
        view<View>(R.id.add_custom).tap()
        assertEquals("Add your own exercise", text(R.id.title))
        assertEquals(View.GONE, list.visibility)
        view<EditText>(R.id.weight).setText("20")
        // Without a title, save sets the field error and sends nothing. The sleep and idle give
        // any request time to arrive before the empty check.
        view<View>(R.id.save).tap()
        assertEquals("This field is mandatory", view<EditText>(R.id.input_title).error.toString())
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(server.data("exercises").isEmpty())

        val picked = Uri.parse("content://media/images/plank.jpg")
        // The resolver serves these three bytes for the URI. The saved image name is the URI's
        // last segment and its data is the same bytes.
        shadowOf(activity.contentResolver).registerInputStream(picked, ByteArrayInputStream(byteArrayOf(1, 2, -1)))
        view<View>(R.id.image_pick).tap()
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        // The chooser's result hands back the picked URI as the intent's data.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(picked))
        view<EditText>(R.id.input_title).setText("Plank")
        view<View>(R.id.save).tap()
        waitFor { server.data("exercises").isNotEmpty() }
        val saved = server.data("exercises").single()
        assertEquals("Plank", saved.get("title").asString)
        assertEquals("plank.jpg", saved.get("image").asString)
        assertArrayEquals(byteArrayOf(1, 2, -1), imageBytes(saved))
    }

    @Test
    fun aPickedFileFlaggedForDeletionIsUploadedThenDeleted() {
        val file = File.createTempFile("squat", ".jpg").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        val model = NewWorkoutModel(Date(), 3, "50", "10").apply {
            title = "Squat"
            customFile = file
            // With this flag set, WOActivity deletes the file after uploading it.
            customDeleteFileAfterUpload = true
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), WOActivity::class.java)
            .putExtra(WOActivity.KEY_MANUAL_EXERCISE, Parcels.wrap(model))
        // WOActivity saves the manual exercise from its extra and finishes. The file is uploaded
        // under its own name and then no longer exists.
        val wo = Robolectric.buildActivity(WOActivity::class.java, intent).setup().get()
        waitFor { wo.isFinishing }
        val saved = server.data("exercises").single()
        assertEquals(file.name, saved.get("image").asString)
        assertArrayEquals(byteArrayOf(7, 8, 9), imageBytes(saved))
        assertFalse(file.exists())
    }

    @Test
    fun keiserButtonNeedsTheFeatureAndADeviceAndAMatchingScanOpensTheWorkout() {
        // The flag is off here, so the Keiser button stays hidden.
        pick("Leg press")
        assertEquals(View.GONE, view<View>(R.id.open_keiser).visibility)

        FeatureFlags.enableKeiser = true
        // pick calls open again, building a new host and dialog after the flag is set.
        pick("Leg press")
        assertEquals(View.VISIBLE, view<View>(R.id.open_keiser).visibility)
        view<View>(R.id.open_keiser).tap()
        val scan = shadowOf(activity).nextStartedActivityForResult.intent
        // A scanned code that does not match the machine shows a toast and starts nothing.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("VISION_RESULT_CODE", "OTHER"))
        assertEquals("The QR code does not belong to this machine", ShadowToast.getTextOfLatestToast())

        view<View>(R.id.open_keiser).tap()
        val scan2 = shadowOf(activity).nextStartedActivityForResult.intent
        // "ke-lp1" matches, so WOActivity is started for a result with the Keiser MAC set in the
        // model.
        shadowOf(activity).receiveResult(scan2, Activity.RESULT_OK, Intent().putExtra("VISION_RESULT_CODE", "ke-lp1"))
        val workout = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(WOActivity::class.java.name, workout.component!!.className)
        val model = Parcels.unwrap<NewWorkoutModel>(workout.getParcelableExtra(WOActivity.KEY_MANUAL_EXERCISE))
        assertEquals("00:11:22:33:44:55", model.keiserMac)

        val wo = Robolectric.buildActivity(WOActivity::class.java, workout).setup().get()
        waitFor { wo.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(wo).resultCode)
        val saved = server.data("exercises").single()
        // The saved record keeps the scanned code as "KE-LP1", upper case, along with the
        // template's Cloudinary id, name and size.
        assertEquals(listOf("Leg press", "00:11:22:33:44:55", "KE-LP1", "exercises/leg-press", "studio", "800", "450"),
            listOf("title", "keiserMac", "keiserEquipment", "templateCloudinaryId", "templateCloudinaryName",
                "templateWidth", "templateHeight").map { saved.get(it).asString })

        // Returning OK from the workout makes the view model reload and closes the dialog.
        shadowOf(activity).receiveResult(workout, Activity.RESULT_OK, null)
        waitFor { viewModel.exercises.value?.size == 1 }
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }
}
