package tracking

import android.util.Log

/** Records what the user does, as a category and an action, in the app's log. */
object Tracker {
    const val TAG = "Tracker"

    @JvmStatic
    fun trackEvent(category: String, action: String) {
        Log.i(TAG, "$category: $action")
    }
}
