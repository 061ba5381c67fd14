/*
 * Robolectric helpers for tests: running what is queued on the main looper, polling until a
 * condition holds, and finding and tapping views.
 */
package testing

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs what is queued on the main looper. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets the main looper run until [done] holds (jobs answer from their own thread), 10 s at most. */
fun waitFor(done: () -> Boolean) {
    // Each round sleeps 10 ms so work on other threads can progress, then runs the main queue. It
    // fails once 10 s have passed.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(10)
        idle()
    }
}

fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

/** Taps the view as a user can: only while it is shown and enabled. */
fun View.tap() {
    assertTrue("not shown", isShown)
    assertTrue("not enabled", isEnabled)
    performClick()
}
