/*
 * Keeps the app's shared objects in static fields and in a map keyed by their exact class, and
 * sets them on objects that ask to be filled. init must run first: it builds the objects in
 * dependency order and registers most of them in the map. inject then handles a target in two
 * passes: a known target class gets values through its matching *Injector setters, and every
 * target then has its still-null fields set by type through reflection. AppComponentFactory routes
 * its calls here, and JobManager.addJob sends each job here before running it.
 */
package injection;

import android.content.Context;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

import app.BluetoothController;
import dagger.Lazy;
import app.theme.AppTheme;
import app.theme.Language;
import config.AppSettings;
import de.lorletec.beacons.ui.SearchHrActivity;
import de.lorletec.beacons.ui.SearchHrActivityInjector;
import de.lorletec.core.api.ApiClient;
import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.api.interfaces.LucyApi;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.service.ExerciseService;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BusManager;
import de.lorletec.core.jobs.playlists.PlaylistsJob;
import de.lorletec.core.jobs.playlists.PlaylistsJobInjector;
import de.lorletec.core.jobs.poi.FavoritePoisInjector;
import de.lorletec.core.jobs.poi.FavoritePoisJob;
import de.lorletec.core.jobs.poi.PoiDetailInjector;
import de.lorletec.core.jobs.poi.PoiDetailJob;
import de.lorletec.core.jobs.poi.PoiFavoriteInjector;
import de.lorletec.core.jobs.poi.PoiFavoriteJob;
import de.lorletec.core.jobs.poi.PoiSearchInjector;
import de.lorletec.core.jobs.poi.PoiSearchJob;
import de.lorletec.core.jobs.poi.PoiTitlesInjector;
import de.lorletec.core.jobs.poi.PoiTitlesJob;
import de.lorletec.core.jobs.poi.SyncFavoritePoisInjector;
import de.lorletec.core.jobs.poi.SyncFavoritePoisJob;
import de.lorletec.ui.auth.fragment.EventFieldInjector;
import de.lorletec.ui.auth.fragment.LinkAccountsDialogFragment;
import de.lorletec.ui.auth.fragment.LinkAccountsDialogInjector;
import de.lorletec.ui.auth.fragment.LucyRegisterFragment;
import de.lorletec.ui.auth.fragment.LucyRegisterFragmentInjector;
import de.lorletec.ui.auth.fragment.PasswordRecoveryDialog;
import de.lorletec.ui.auth.fragment.RegisterFieldInjector;
import de.lorletec.ui.auth.fragment.RegisterFragment2;
import de.lorletec.ui.auth.fragment.RegisterMagiclineFragment;
import de.lorletec.ui.auth.fragment.TermsFieldInjector;
import jobqueue.JobManager;
import prefs.Preferences;
import retrofit2.Retrofit;
import web.UrlUtils;

/** The app's one injector: holds the singletons and fills each target's fields. */
public final class AppInjector {
    /**
     * Set by init and null until it runs; the *Injector branches of inject hand these values out
     * directly.
     */
    public static Context context;
    public static Preferences prefs;
    public static AppSettings settings;
    public static BluetoothController bluetoothController;
    public static EventBus bus;
    public static JobManager jobManager;
    public static PoiApi poiApi;
    public static PoiService poiService;
    public static ProfileService profileService;
    public static NewsService newsService;
    public static UrlUtils urlUtils;

    /** The singletons by type, for the fields that no *Injector class fills. */
    private static final Map<Class<?>, Object> singletons = new HashMap<>();
    /**
     * Registered under AppTheme, and also passed to the setConfiguration, injectConfiguration and
     * injectAppTheme setters of several targets.
     */
    public static AppTheme theme;

    private AppInjector() {
    }

    /** Creates the singletons; called by AppComponentFactory.create, from LorleTecApp.onCreate. The services talk to the base URL in Preferences. */
    public static void init(Context ctx) {
        // The application context outlives any single screen, so holding it in a static field
        // keeps no Activity alive.
        context = ctx.getApplicationContext();
        // Order matters: each object is built from ones created above it, so prefs precede
        // settings, the bus precedes jobManager and gson precedes retrofit.
        prefs = add(Preferences.class, new Preferences(context));
        settings = add(AppSettings.class, new AppSettings(prefs));
        // Not put in the map, so fill never sets a BluetoothController field; only the
        // SearchHrActivity branch of inject hands it out. The same holds for context.
        bluetoothController = new BluetoothController(context);
        bus = add(EventBus.class, EventBus.builder().build());
        jobManager = add(JobManager.class, new JobManager(bus));
        Gson gson = add(Gson.class, new Gson());
        // The base URL is read once here, so a later Preferences.setBaseUrl changes the
        // Retrofit-created services only after init runs again.
        Retrofit retrofit = ApiClient.create(prefs.getBaseUrl(), gson);
        // Retrofit.create builds each API interface from this one Retrofit instance, so all of
        // them share its base URL.
        poiApi = add(PoiApi.class, retrofit.create(PoiApi.class));
        poiService = add(PoiService.class, new PoiService(poiApi, settings));
        profileService = add(ProfileService.class, retrofit.create(ProfileService.class));
        newsService = add(NewsService.class, new NewsService(retrofit));
        add(ExerciseService.class, retrofit.create(ExerciseService.class));
        urlUtils = add(UrlUtils.class, new UrlUtils(prefs));
        add(Language.class, new Language());
        add(AuthApi.class, retrofit.create(AuthApi.class));
        add(ProjectApi.class, retrofit.create(ProjectApi.class));
        add(BusManager.class, new BusManager(context, bus, jobManager));
        theme = add(AppTheme.class, new AppTheme(context, prefs));
        add(LucyApi.class, retrofit.create(LucyApi.class));
    }

    /**
     * Map.put replaces any earlier value for the same class, so registering a type twice keeps the
     * last one; returning the value lets one line both register and assign a field.
     */
    private static <T> T add(Class<T> type, T value) {
        singletons.put(type, value);
        return value;
    }

    /** Fills the fields of the target: through its *Injector class where it has one, the rest by type. */
    public static void inject(Object target) {
        // Only the first matching branch runs, so if one listed class extends another, the earlier
        // branch wins; a target of no listed class is left to fill alone.
        if (target instanceof SearchHrActivity) {
            SearchHrActivityInjector.injectBluetoothController((SearchHrActivity) target, bluetoothController);
        } else if (target instanceof PoiFavoriteJob) {
            PoiFavoriteInjector.setPoiService((PoiFavoriteJob) target, poiService);
            PoiFavoriteInjector.setSettings((PoiFavoriteJob) target, settings);
        } else if (target instanceof FavoritePoisJob) {
            FavoritePoisInjector.setProfileService((FavoritePoisJob) target, profileService);
            FavoritePoisInjector.setSettings((FavoritePoisJob) target, settings);
        } else if (target instanceof PoiDetailJob) {
            PoiDetailInjector.setPoiService((PoiDetailJob) target, poiService);
            PoiDetailInjector.setSettings((PoiDetailJob) target, settings);
        } else if (target instanceof PoiSearchJob) {
            PoiSearchInjector.setPoiService((PoiSearchJob) target, poiService);
            PoiSearchInjector.setProfileService((PoiSearchJob) target, profileService);
            PoiSearchInjector.setConfiguration((PoiSearchJob) target, theme);
        } else if (target instanceof PoiTitlesJob) {
            PoiTitlesInjector.setPoiService((PoiTitlesJob) target, poiService);
            PoiTitlesInjector.setConfiguration((PoiTitlesJob) target, theme);
        } else if (target instanceof SyncFavoritePoisJob) {
            SyncFavoritePoisInjector.setPoiApi((SyncFavoritePoisJob) target, poiApi);
            SyncFavoritePoisInjector.setSettings((SyncFavoritePoisJob) target, settings);
        } else if (target instanceof PlaylistsJob) {
            PlaylistsJobInjector.setNewsService((PlaylistsJob) target, newsService);
            PlaylistsJobInjector.setWebUtils((PlaylistsJob) target, urlUtils);
        } else if (target instanceof RegisterFragment2) {
            EventFieldInjector.injectBus((RegisterFragment2) target, bus);
            EventFieldInjector.injectSettings((RegisterFragment2) target, settings);
        } else if (target instanceof RegisterMagiclineFragment) {
            TermsFieldInjector.injectSettings((RegisterMagiclineFragment) target, settings);
        } else if (target instanceof PasswordRecoveryDialog) {
            RegisterFieldInjector.injectConfiguration((PasswordRecoveryDialog) target, theme);
        } else if (target instanceof LucyRegisterFragment) {
            LucyRegisterFragmentInjector.injectAppTheme((LucyRegisterFragment) target, theme);
            LucyRegisterFragmentInjector.injectPreferences((LucyRegisterFragment) target, prefs);
        } else if (target instanceof LinkAccountsDialogFragment) {
            LinkAccountsDialogInjector.injectJobManager((LinkAccountsDialogFragment) target, jobManager);
        }
        // Runs after the branch above and sets only fields that are still null, so values an
        // *Injector setter already stored are kept.
        fill(target);
    }

    /** Sets each empty field whose type is a singleton's, in the target's class and its superclasses up to Android's. */
    private static void fill(Object target) {
        // Walks from the target's own class up the superclass chain and stops at Object or at the
        // first class whose name starts with "android", which also covers androidx: for a Fragment
        // subclass the walk ends at androidx.fragment.app.Fragment, so framework fields are never
        // touched.
        for (Class<?> c = target.getClass(); c != Object.class && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // The lookup uses the field's declared type exactly, so a field typed as a
                // supertype or interface that was not registered under that class gets nothing.
                Object value = f.getType() == Lazy.class ? lazy(f) : singletons.get(f.getType());
                // Static fields are skipped even when a singleton matches, so only instance state
                // is written.
                if (value == null || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    // A field already set by a constructor, an initializer or an earlier inject
                    // keeps its value, so a second inject on the same target leaves earlier values
                    // in place.
                    if (f.get(target) == null) {
                        f.set(target, value);
                    }
                } catch (IllegalAccessException e) {
                    // Any access failure is rethrown unchecked, so inject never returns with the
                    // failing field quietly left empty.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** For a field Lazy<T>: the singleton of type T, handed out by get(); null when there is none. */
    private static Lazy<Object> lazy(Field f) {
        // T is read from the field's generic type, so a field Lazy<PoiApi> looks up PoiApi.class;
        // a T that is itself generic, such as List<X>, finds no key and the field is skipped. The
        // singleton already exists, so get() returns that same object every time.
        Object value = singletons.get(((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0]);
        return value == null ? null : () -> value;
    }
}
