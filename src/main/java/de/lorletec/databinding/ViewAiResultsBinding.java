/*
 * Binds a FrameLayout root holding a ProgressBar and a WebView. inflate builds it detached, adds
 * it to the parent when asked, and bind looks both children up by id, storing null for one that is
 * absent.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fitnessboxsub.R;

/** Holds the views of the view_ai_results layout: the AI page's WebView and its progress bar. */
public final class ViewAiResultsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ProgressBar progressBar;

  public final WebView webView;

  private ViewAiResultsBinding(FrameLayout rootView, ProgressBar progressBar, WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewAiResultsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // DialogUtils.showWebContent inflates this with attachToParent true into its content
    // container, so the view is in place at once.
    View root = inflater.inflate(R.layout.view_ai_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the root cast can throw here, if the root is not a FrameLayout.
   */
  public static ViewAiResultsBinding bind(View rootView) {
    return new ViewAiResultsBinding((FrameLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.progress_bar),
        ViewBindings.findChildViewById(rootView, R.id.web_view));
  }
}
