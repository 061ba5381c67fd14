/*
 * Wraps the private SharedPreferences file app_prefs with typed getters and setters. Reads fall
 * back to null, false or 0 when a key is missing. Every write uses apply, so later reads see it at
 * once while the disk write happens in the background.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.BindingContext;
import de.lorletec.core.BuildConfigLibraries;

/** The app's stored preferences. */
public class Preferences implements BindingContext {
    private static final String KEY_PROJECT_ID = "project_id";
    private static final String KEY_BASE_URL = "base_url";

    private static final Gson GSON = new Gson();

    final SharedPreferences sp;

    public Preferences(Context context) {
        // Every call with the same file name shares the same in-memory SharedPreferences, so
        // separate Preferences objects see each other's writes.
        sp = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    @Override
    public String getProjectId() {
        return sp.getString(KEY_PROJECT_ID, null);
    }

    public void setProjectId(String projectId) {
        sp.edit().putString(KEY_PROJECT_ID, projectId).apply();
    }

    /** The REST backend's address; a setting, so that a run can point it at this machine. */
    public String getBaseUrl() {
        // AppInjector.init reads this once to build Retrofit, so a value set later reaches the
        // services only on the next init.
        return sp.getString(KEY_BASE_URL, BuildConfigLibraries.BASE_URL);
    }

    public void setBaseUrl(String baseUrl) {
        sp.edit().putString(KEY_BASE_URL, baseUrl).apply();
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** The object stored under the key as JSON, or null. */
    public <T> T getObject(String key, Class<T> type) {
        String json = sp.getString(key, null);
        // Uses its own Gson with default settings, not the one AppInjector registers; a stored
        // string that is not valid JSON for the type makes fromJson throw.
        return json == null ? null : GSON.fromJson(json, type);
    }

    /** Stores the object as JSON (null removes it); written to disk in the background. */
    public void putObject(String key, Object value) {
        sp.edit().putString(key, value == null ? null : GSON.toJson(value)).apply();
    }

    public String getUserId() {
        return sp.getString("user_id", null);
    }

    public void setUserId(String userId) {
        sp.edit().putString("user_id", userId).apply();
    }
    /** The credentials kept for the biometric login (JSON), or null. */
    public String biometryConfig() {
        return sp.getString("biometry_data", null);
    }

    public void clearBiometryData() {
        sp.edit().remove("biometry_data").apply();
    }

    /** Whether the time stored under the key (see setUpdated) is more than maxAge ms ago, or none is. */
    public boolean isStale(String key, long maxAge) {
        // A missing key reads as 0, so the age is the whole current time and any ordinary maxAge
        // counts as stale. With maxAge 60000 and setUpdated 30 s ago, 30000 > 60000 is false, so
        // the value is fresh. The key must hold a long, as setUpdated writes; getLong throws on a
        // key stored with another type.
        return System.currentTimeMillis() - sp.getLong(key, 0) > maxAge;
    }

    public void setUpdated(String key) {
        sp.edit().putLong(key, System.currentTimeMillis()).apply();
    }

    /** The login screen asks for the studio's login code. */
    public boolean showLoginCode() {
        // False until show_login_code is stored, since getBoolean defaults to false; the same
        // holds for use_configuration_project.
        return getBoolean("show_login_code");
    }

    /** The guest pass goes to the configured project instead of the app's. */
    public boolean useConfigurationProject() {
        return getBoolean("use_configuration_project");
    }
}
