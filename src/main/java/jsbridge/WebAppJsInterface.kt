/*
 * Bridges calls from the page's JavaScript to a Callback supplied by the screen. The js* methods
 * forward to the current callback while one is set; after release, page calls do nothing.
 */
package jsbridge

import android.webkit.JavascriptInterface
import android.webkit.WebView

/**
 * What the AI web page calls in the app (on the WebView's bridge thread), handed to the [Callback];
 * the page-loaded call reaches it on the main thread with the page's address.
 */
class WebAppJsInterface(private val webView: WebView, callback: Callback) {

    interface Callback {
        fun onWorkoutCreationStart()
        fun onPageLoaded(url: String?)
        fun onWorkoutCreationEnd()
        fun onWorkoutCreationFail()
        fun onLinkClicked(url: String)
        fun onError(errorMsg: String?)
    }

    /**
     * Volatile because release runs on the screen's thread while the js* methods read this on the
     * WebView's bridge thread. Each method reads it once through ?., so a call racing release
     * either runs fully or is dropped.
     */
    @Volatile
    private var callback: Callback? = callback

    /** Cuts the page off from the callback, once its screen has gone. */
    fun release() {
        callback = null
    }

    @JavascriptInterface
    fun jsOnWorkoutCreationStart() {
        // Runs on the bridge thread, not the main thread, so Callback code that touches views must
        // switch threads itself; the same holds for the other js* methods except jsOnPageLoaded.
        callback?.onWorkoutCreationStart()
    }

    @JavascriptInterface
    fun jsOnPageLoaded() {
        // WebView.url must be read on the main thread, so both the read and the callback are
        // posted. The callback is looked up when the post runs, so a release in between drops the
        // call.
        webView.post { callback?.onPageLoaded(webView.url) }
    }

    @JavascriptInterface
    fun jsOnWorkoutCreationEnd() {
        callback?.onWorkoutCreationEnd()
    }

    @JavascriptInterface
    fun jsOnWorkoutCreationFail() {
        callback?.onWorkoutCreationFail()
    }

    @JavascriptInterface
    fun jsOnLinkClicked(url: String) {
        callback?.onLinkClicked(url)
    }

    @JavascriptInterface
    fun jsOnError(errorMsg: String?) {
        callback?.onError(errorMsg)
    }
}
