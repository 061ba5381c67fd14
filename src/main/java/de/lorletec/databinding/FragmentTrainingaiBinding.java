/*
 * Binds the fragment_trainingai layout: a FrameLayout root, the content and progress frames, and
 * the not-started views with the start button. inflate always inflates detached, adds the view to
 * the parent only when asked, and passes it to bind, which looks each child up by id.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fitnessboxsub.R;

/** Holds the views of the fragment_trainingai layout: the not-started frame, the content and the progress frame. */
public final class FragmentTrainingaiBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout content;

  public final LinearLayout notStartedFrame;

  public final ImageView notStartedAvatar;

  public final TextView notStartedHiIam;

  public final TextView notStartedSubtitle;

  public final TextView notStartedTitle;

  public final LinearLayout progressFrame;

  public final Button startQuiz;

  /**
   * Stores the views exactly as bind passed them, including any that were not found.
   */
  private FragmentTrainingaiBinding(FrameLayout rootView, FrameLayout content,
      LinearLayout notStartedFrame, ImageView notStartedAvatar, TextView notStartedHiIam,
      TextView notStartedSubtitle, TextView notStartedTitle, LinearLayout progressFrame,
      Button startQuiz) {
    this.rootView = rootView;
    this.content = content;
    this.notStartedFrame = notStartedFrame;
    this.notStartedAvatar = notStartedAvatar;
    this.notStartedHiIam = notStartedHiIam;
    this.notStartedSubtitle = notStartedSubtitle;
    this.notStartedTitle = notStartedTitle;
    this.progressFrame = progressFrame;
    this.startQuiz = startQuiz;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentTrainingaiBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach false returns the inflated view rather than the parent; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_trainingai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTrainingaiBinding bind(View rootView) {
    // findChildViewById returns null for an id absent from the layout, and that null is stored
    // unchecked; only the cast throws, with ClassCastException, when the root is not a
    // FrameLayout.
    return new FragmentTrainingaiBinding((FrameLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.content),
        ViewBindings.findChildViewById(rootView, R.id.not_started_frame),
        ViewBindings.findChildViewById(rootView, R.id.not_started_avatar),
        ViewBindings.findChildViewById(rootView, R.id.not_started_hi_iam),
        ViewBindings.findChildViewById(rootView, R.id.not_started_subtitle),
        ViewBindings.findChildViewById(rootView, R.id.not_started_title),
        ViewBindings.findChildViewById(rootView, R.id.progress_frame),
        ViewBindings.findChildViewById(rootView, R.id.start_quiz));
  }
}
