/*
 * Saves one workout and reports back. The caller's extras carry a Parceler-wrapped
 * NewWorkoutModel, which onCreate unwraps and hands to SaveExerciseJob while a spinner fills the
 * screen. On success the screen sets RESULT_OK and closes. On error it shows the message and
 * closes without setting a result, so the caller sees the default RESULT_CANCELED.
 */
package de.lorletec.ui.workouts

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.extras.MessageUtils
import app.extras.getExtra
import de.lorletec.core.jobs.exercises.SaveExerciseJob
import de.lorletec.ui.home.training.NewWorkoutModel
import org.parceler.Parcels
import results.ScreenResult
import results.startForResult

/** Creates the workout of a machine (e.g. Keiser) from the exercise it is given, then returns RESULT_OK. */
class WOActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        setContentView(ProgressBar(this))
        // A recreated screen, such as after rotation, returns here so that it does not start a
        // second save.
        if (savedInstanceState != null) return
        val model = Parcels.unwrap<NewWorkoutModel>(intent.getExtra<Parcelable>(KEY_MANUAL_EXERCISE))
        SaveExerciseJob(this, model)
            .onError { _, message ->
                MessageUtils.showToast(this, message)
                finish()
            }
            .onSuccess {
                setResult(RESULT_OK)
                finish()
            }
    }

    companion object {
        const val KEY_MANUAL_EXERCISE = "KEY_MANUAL_EXERCISE"
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        /** Opens the screen with the title and extras; [callback] gets its result. */
        fun start(fragment: Fragment, title: String, extras: Bundle, callback: (ScreenResult) -> Unit) {
            val activity = fragment.requireActivity()
            // The extras must hold KEY_MANUAL_EXERCISE, because onCreate unwraps it with no
            // fallback.
            val intent = Intent(activity, WOActivity::class.java).putExtra(EXTRA_TITLE, title).putExtras(extras)
            activity.startForResult(intent, callback)
        }
    }
}
