package de.lorletec.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

/** Shows a web page (e.g. the privacy policy) under a title. */
public class WebViewActivity extends AppCompatActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_JAVASCRIPT = "javascript";
    private static final String EXTRA_HEADERS = "headers";

    /** javaScript: the page may run scripts; headers (null for none) go with the request. */
    public static void start(Activity activity, String title, String url, boolean javaScript, HashMap<String, String> headers) {
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url).putExtra(EXTRA_JAVASCRIPT, javaScript).putExtra(EXTRA_HEADERS, headers));
    }

    @Override
    @SuppressWarnings({"unchecked", "SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        WebView web = new WebView(this);
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra(EXTRA_JAVASCRIPT, false));
        Map<String, String> headers = (Map<String, String>) getIntent().getSerializableExtra(EXTRA_HEADERS);
        web.loadUrl(getIntent().getStringExtra(EXTRA_URL), headers != null ? headers : new HashMap<>());
        setContentView(web);
    }
}
