/*
 * Application class that builds the dependency component once at process start and injects itself
 * into it; relaunch restarts the UI from the launcher entry.
 */
package de.lorletec;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleOwner;

import injection.AppComponentFactory;

public class LorleTecApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new AppComponentFactory().create(this, ProcessLifecycleOwner.get().getLifecycle(), getResources()).inject(this);
    }

    /** Starts the app anew from its launcher screen. */
    public static void relaunch(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // NEW_TASK together with CLEAR_TASK drops every activity of the old task before the
        // launcher screen starts, so back cannot return to them; finish then ends the caller.
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
