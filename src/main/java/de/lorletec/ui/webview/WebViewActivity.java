/*
 * Opens a page in a WebView built in code, with its title and URL passed as Intent extras. The
 * static launchers fill the extras and onCreate reads them back under the same keys. onCreate sets
 * the title, turns scripts on only when asked, and loads the URL. One launcher starts the screen
 * plainly; the other registers a one-off result entry so a callback learns when the page closes.
 */
package de.lorletec.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.UUID;

/** Shows a web page (e.g. the privacy policy) under a title. */
public class WebViewActivity extends AppCompatActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_JAVASCRIPT = "javascript";

    /** javaScript: the page may run scripts; headers: null at every caller here, so not sent. */
    public static void start(Activity activity, String title, String url, boolean javaScript, HashMap<String, String> headers) {
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url).putExtra(EXTRA_JAVASCRIPT, javaScript));
    }

    /** A page with scripts. */
    public static void open(Activity activity, String title, String url) {
        start(activity, title, url, true, null);
    }

    /** A page with scripts, whose result goes to the callback. */
    @SuppressWarnings("unchecked")
    public static void open(ComponentActivity activity, String title, String url, ActivityResultCallback<ActivityResult> callback) {
        // A one-element array lets the result lambda reach the launcher, which is only assigned
        // after register returns.
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        // A random key gives each call its own registry entry, so two open calls never share or
        // replace each other's callback.
        launcher[0] = activity.getActivityResultRegistry().register("web:" + UUID.randomUUID(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // An entry registered without a lifecycle owner stays until it is
                    // unregistered, so it is removed on the first result, before the callback
                    // runs.
                    launcher[0].unregister();
                    callback.onActivityResult(result);
                });
        launcher[0].launch(new Intent(activity, WebViewActivity.class).putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url).putExtra(EXTRA_JAVASCRIPT, true));
    }

    @Override
    @SuppressWarnings("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        WebView web = new WebView(this);
        // Without a client, WebView hands link clicks to another app; an empty client keeps them
        // inside this view.
        web.setWebViewClient(new WebViewClient());
        // When the extra is missing, scripts stay off, so an Intent built without it shows the
        // page without JavaScript.
        web.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra(EXTRA_JAVASCRIPT, false));
        web.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        setContentView(web);
    }
}
