package web;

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
        return Uri.parse(prefs.getBaseUrl()).buildUpon().appendPath("live").appendPath(refId)
                .appendQueryParameter("project", project).build().toString();
    }

    /** The address with its {lang} placeholder set to the device's language. */
    public static String localize(String url) {
        return url.replace("{lang}", Locale.getDefault().getLanguage());
    }

    /** The AI training plan's onboarding quiz, in the language. */
    public String trainingPlanAiWidgetUrl(String language) {
        return Uri.parse(prefs.getBaseUrl()).buildUpon().appendEncodedPath("ai/training/onboarding")
                .appendQueryParameter("lang", language).build().toString();
    }

    /** The user's AI training plan; test: the test plan. */
    public String trainingPlanAiUrl(String profileId, Boolean test) {
        Uri.Builder url = Uri.parse(prefs.getBaseUrl()).buildUpon().appendEncodedPath("ai/training/plan")
                .appendQueryParameter("profile", profileId);
        if (test != null) {
            url.appendQueryParameter("test", test.toString());
        }
        return url.build().toString();
    }
}
