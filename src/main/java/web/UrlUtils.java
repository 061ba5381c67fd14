/*
 * Builds web addresses for app pages on the backend host read from preferences, each made of a
 * path plus query parameters, and opens addresses in a browser. Most builders go through page(),
 * which takes its parameters as name, value pairs. The base URL is read on every call, so a
 * changed backend applies at once.
 */
package web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

import prefs.Preferences;

/** Web addresses of the app's content. */
public class UrlUtils {
    private final Preferences prefs;

    public UrlUtils(Preferences prefs) {
        this.prefs = prefs;
    }

    /** The page that plays a livestream, on the backend's host. */
    public String getLivestreamUrl(String refId, String project) {
        // appendPath encodes each segment, so a refId containing a slash stays one segment. page()
        // instead uses appendEncodedPath, so its paths can hold several segments.
        return Uri.parse(prefs.getBaseUrl()).buildUpon().appendPath("live").appendPath(refId)
                .appendQueryParameter("project", project).build().toString();
    }

    /** The address with its {lang} placeholder set to the device's language. */
    public static String localize(String url) {
        // Replaces every occurrence; an address without the placeholder comes back unchanged.
        return url.replace("{lang}", Locale.getDefault().getLanguage());
    }

    /** The AI training plan's onboarding quiz, in the language. */
    public String trainingPlanAiWidgetUrl(String language) {
        return page("ai/training/onboarding", "lang", language);
    }

    /** The user's AI training plan; test: the test plan. */
    public String trainingPlanAiUrl(String profileId, Boolean test) {
        // A null test leaves the parameter out instead of sending test=null.
        return test == null ? page("ai/training/plan", "profile", profileId)
                : page("ai/training/plan", "profile", profileId, "test", test.toString());
    }

    /** The phone login page of the project. */
    public String getUrl(String project) {
        return page("login/phone", "project", project);
    }

    public String bookingsUrl() {
        return page("bookings");
    }

    public String dayPassUrl(String project, String language) {
        return page("daypass", "project", project, "lang", language);
    }

    /** sms: the guest activates the pass by SMS. */
    public String guestPassUrl(String project, boolean sms, String language) {
        // sms is sent as the text true or false.
        return page("guestpass", "project", project, "sms", String.valueOf(sms), "lang", language);
    }

    /** The guest pass of the project with the configuration's key. */
    public String guestPassUrlForKey(String key, boolean sms, String language) {
        return page("guestpass", "key", key, "sms", String.valueOf(sms), "lang", language);
    }

    /** sms: the new member's account is activated by SMS. */
    public String membershipUrl(String project, boolean sms, String language) {
        return page("membership", "project", project, "sms", String.valueOf(sms), "lang", language);
    }

    /** Opens the address in the device's browser. */
    public static void openUrl(Activity activity, String url) {
        // With no app to handle the address, startActivity throws ActivityNotFoundException, and
        // nothing here catches it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** A page on the backend's host with the query parameters (name, value, ...). */
    private String page(String path, String... query) {
        Uri.Builder url = Uri.parse(prefs.getBaseUrl()).buildUpon().appendEncodedPath(path);
        // Reads the pairs in order, so the query needs an even count. Example: page("daypass",
        // "project", "p1", "lang", "de") gives the base followed by /daypass?project=p1&lang=de.
        for (int i = 0; i < query.length; i += 2) {
            url.appendQueryParameter(query[i], query[i + 1]);
        }
        return url.build().toString();
    }
}
