package injection;

import android.content.Context;

import app.BluetoothController;
import app.theme.AppTheme;
import config.AppSettings;
import de.lorletec.beacons.ui.SearchHrActivity;
import de.lorletec.beacons.ui.SearchHrActivityInjector;
import prefs.Preferences;

/** The app's one injector: holds the singletons and fills each target's fields. */
public final class AppInjector {
    public static Context context;
    public static Preferences prefs;
    public static AppSettings settings;
    public static BluetoothController bluetoothController;
    public static AppTheme theme;

    private AppInjector() {
    }

    /** Creates the singletons; called by LorleTecApp.onCreate. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        prefs = new Preferences(context);
        settings = new AppSettings(prefs);
        bluetoothController = new BluetoothController(context);
        theme = new AppTheme(context, prefs);
    }

    /** Fills the fields of the target. */
    public static void inject(Object target) {
        if (target instanceof SearchHrActivity) {
            SearchHrActivityInjector.injectBluetoothController((SearchHrActivity) target, bluetoothController);
        }
    }
}
