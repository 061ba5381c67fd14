/*
 * Writes each event as one info log line under the TAG tag; for example, category Login with
 * action clicked logs "Login: clicked".
 */
package tracking

import android.util.Log

/** Stand-in for the analytics service (none in this part): records what the user does, as a category and an action, in the log. */
object Tracker {
    const val TAG = "Tracker"

    @JvmStatic
    fun trackEvent(category: String, action: String) {
        Log.i(TAG, "$category: $action")
    }
}
