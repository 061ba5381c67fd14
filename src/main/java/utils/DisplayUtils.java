/*
 * A static-only helper that returns the metrics object of the activity's resources; the private
 * constructor blocks instances.
 */
package utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** The size and density of the activity's screen. */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }
}
