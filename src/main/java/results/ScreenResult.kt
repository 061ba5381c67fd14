/*
 * Starts another screen and hands its result to a callback without a launcher registered in
 * advance. Each call registers a one-off launcher under a fresh key, launches the intent and
 * unregisters the launcher when the result arrives.
 */
package results

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.util.concurrent.atomic.AtomicInteger

/** What a started screen returned: its result code and data. */
typealias ScreenResult = ActivityResult

/**
 * A process-wide counter; incrementAndGet makes every key distinct, for example result_1 and then
 * result_2.
 */
private val nextKey = AtomicInteger()

/** Starts [intent] and hands its result to [callback], once. */
fun ComponentActivity.startForResult(intent: Intent, callback: (ScreenResult) -> Unit) {
    // Declared before registering so the callback can refer to its own launcher and unregister it.
    var launcher: ActivityResultLauncher<Intent>? = null
    launcher = activityResultRegistry.register("result_" + nextKey.incrementAndGet(),
        ActivityResultContracts.StartActivityForResult()) { result ->
        launcher?.unregister()
        callback(result)
    }
    launcher.launch(intent)
}
