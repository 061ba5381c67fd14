/*
 * Pairs request codes with callbacks in one static map. startForResult stores the callback and
 * starts the activity. The host must pass each onActivityResult here so that the matching callback
 * runs once.
 */
package helper;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import nav.ActivityHost;

/** Starts an activity for a result and hands the result to the callback that asked for it. */
public final class ActivityStarter {
    private static final SparseArray<ResultCallback> CALLBACKS = new SparseArray<>();

    private ActivityStarter() {
    }

    public static void startForResult(ActivityHost host, Class<? extends Activity> activity, int requestCode,
                                      ResultCallback callback) {
        // A request code that is already waiting is overwritten, so only the later callback hears
        // its result.
        CALLBACKS.put(requestCode, callback);
        host.startActivityForResult(new Intent(host.getActivity(), activity), requestCode);
    }

    /** Called by the host's onActivityResult; false if no callback waits for the request code. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultCallback callback = CALLBACKS.get(requestCode);
        if (callback == null) return false;
        // The entry is removed before the call, so a callback that starts a new request with the
        // same code keeps that new entry.
        CALLBACKS.remove(requestCode);
        callback.onResult(resultCode, data);
        return true;
    }
}
