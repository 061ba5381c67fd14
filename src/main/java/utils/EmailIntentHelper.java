/*
 * Opens the main screen of an e-mail app through a selector intent for the email category. When no
 * app matches, the exception is caught and nothing happens.
 */
package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public final class EmailIntentHelper {
    private EmailIntentHelper() {
    }

    /** Opens the device's e-mail app, if it has one. */
    public static void openEmailApp(Activity activity) {
        Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no e-mail app: the user opens the mail later
        }
    }
}
