/*
 * Shows a page with scripts as a dialog fragment and keeps the title and URL in the fragment's
 * arguments, so a recreated fragment finds them again.
 */
package de.lorletec.ui.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** A web page (with scripts) over the screen, under its title. */
class WebViewFragment : DialogFragment() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The safe call skips the title when the fragment runs without a dialog, as when it is
        // added as a plain fragment.
        dialog?.setTitle(requireArguments().getString(TITLE))
        val web = WebView(requireContext())
        web.webViewClient = WebViewClient()
        web.settings.javaScriptEnabled = true
        // open always sets URL, so the !! holds for fragments made through open.
        web.loadUrl(requireArguments().getString(URL)!!)
        return web
    }

    companion object {
        private const val TITLE = "title"
        private const val URL = "url"

        fun open(title: String, url: String, fragmentManager: FragmentManager) {
            val fragment = WebViewFragment()
            fragment.arguments = bundleOf(TITLE to title, URL to url)
            fragment.show(fragmentManager, WebViewFragment::class.java.simpleName)
        }
    }
}
