/*
 * Lets shared code start an activity for a result from either kind of screen. It needs only the
 * screen's Activity and its startActivityForResult.
 */
package nav;

import android.app.Activity;
import android.content.Intent;

/**
 * A screen that starts activities for a result (an Activity or a Fragment); its onActivityResult
 * hands each result to helper.ActivityStarter.onActivityResult.
 */
public interface ActivityHost {
    Activity getActivity();

    void startActivityForResult(Intent intent, int requestCode);
}
