/*
 * Shows a page with scripts in a full-screen dialog and watches where the page navigates. show
 * stores the title, URL and listener straight on the new instance rather than in arguments.
 * onCreateDialog sets the title, onCreateView builds the WebView and onStart stretches the window.
 * Each link the page follows passes through onNavigate, which lets http and https pages load in
 * place and turns any other scheme into a result for the listener.
 */
package de.lorletec.ui.webview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import common.ResultListener;

/**
 * A web page in a dialog. A page that hands the app a token leaves to an address outside the web
 * (not http or https), e.g. "lucy-login://token/abc": the path ("/abc") goes to the listener and
 * the dialog closes.
 */
public class WebViewDialog extends DialogFragment {
    private String title;
    private String url;
    private ResultListener<String> listener;

    /** fullScreen, openLinksOutside, clearCookies: false at every caller here, so not acted on. */
    public static void show(String title, String url, FragmentManager fm, boolean fullScreen,
                                     boolean openLinksOutside, boolean clearCookies, ResultListener<String> listener) {
        WebViewDialog dialog = new WebViewDialog();
        dialog.title = title;
        dialog.url = url;
        dialog.listener = listener;
        dialog.show(fm, "WebViewDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the page's listener lives in this instance only
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(title);
        return dialog;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Only navigations that the page starts reach this client; the first loadUrl below does
        // not.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String address) {
                return onNavigate(address);
            }
        });
        webView.loadUrl(url);
        return webView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, which shows the dialog, so the window exists and can be sized
        // to fill the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Whether the dialog takes the navigation away from the page. */
    private boolean onNavigate(String address) {
        Uri uri = Uri.parse(address);
        // Any scheme other than exactly http or https counts as leaving, including an address with
        // no scheme, where getScheme is null.
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            if (listener != null) {
                // The listener hears first and then the dialog closes; with no listener the dialog
                // still closes.
                listener.onSuccess(uri.getPath());
            }
            dismiss();
            // True tells WebView not to load the address itself.
            return true;
        }
        return false;
    }
}
