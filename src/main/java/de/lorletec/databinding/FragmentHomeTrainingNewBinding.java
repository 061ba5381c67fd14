/*
 * Inflates or binds fragment_home_training_new, rooted at a SwipeRefreshLayout, and keeps every
 * view with an id below that root in public final fields. Compared with
 * FragmentHomeTrainingBinding, it has no ai_coming_soon_frame or steps_import, and it adds two
 * photochallenge category texts and a see-all text. The lookups share
 * DialogAddExercise2Binding.find and its NullPointerException for an absent view.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.fitnessboxsub.R;

/** Holds the root and every view with an id of the fragment_home_training_new layout; the root is the swipe-refresh layout. */
public final class FragmentHomeTrainingNewBinding implements ViewBinding {
  private final SwipeRefreshLayout rootView;

  public final SwipeRefreshLayout swipeRefresh;

  public final FrameLayout fnTracker;

  public final ViewStub frameCalculate;

  public final ViewStub frameCfAll;

  public final ViewStub frameCfFn;

  public final ImageView photochallenge;

  public final TextView photochallengeBlockTitle;

  public final TextView photochallengeCat1;

  public final TextView photochallengeCat2;

  public final LinearLayout photochallengeFrame;

  public final TextView photochallengeSeeAll;

  public final ProgressBar steps;

  public final TextView stepsCount;

  public final LinearLayout stepsFrame;

  public final ImageView stepsStar;

  public final TextView stepsStar1;

  public final TextView stepsTitle;

  private FragmentHomeTrainingNewBinding(View root) {
    // Any other root class fails with a ClassCastException. swipeRefresh is then the same object
    // as the root, not a separate lookup.
    this.rootView = (SwipeRefreshLayout) root;
    this.swipeRefresh = rootView;
    // Lookups run in field order, so only the first absent view is reported.
    this.fnTracker = DialogAddExercise2Binding.find(root, R.id.fn_tracker);
    // The ViewStub fields keep the stubs. After ViewStub.inflate removes a stub, binding that
    // hierarchy again throws here unless some view still carries the id.
    this.frameCalculate = DialogAddExercise2Binding.find(root, R.id.frame_calculate);
    this.frameCfAll = DialogAddExercise2Binding.find(root, R.id.frame_cf_all);
    this.frameCfFn = DialogAddExercise2Binding.find(root, R.id.frame_cf_fn);
    this.photochallenge = DialogAddExercise2Binding.find(root, R.id.photochallenge);
    this.photochallengeBlockTitle = DialogAddExercise2Binding.find(root, R.id.photochallenge_block_title);
    this.photochallengeCat1 = DialogAddExercise2Binding.find(root, R.id.photochallenge_cat1);
    this.photochallengeCat2 = DialogAddExercise2Binding.find(root, R.id.photochallenge_cat2);
    this.photochallengeFrame = DialogAddExercise2Binding.find(root, R.id.photochallenge_frame);
    this.photochallengeSeeAll = DialogAddExercise2Binding.find(root, R.id.photochallenge_see_all);
    this.steps = DialogAddExercise2Binding.find(root, R.id.steps);
    this.stepsCount = DialogAddExercise2Binding.find(root, R.id.steps_count);
    this.stepsFrame = DialogAddExercise2Binding.find(root, R.id.steps_frame);
    this.stepsStar = DialogAddExercise2Binding.find(root, R.id.steps_star);
    this.stepsStar1 = DialogAddExercise2Binding.find(root, R.id.steps_star1);
    this.stepsTitle = DialogAddExercise2Binding.find(root, R.id.steps_title);
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeTrainingNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the parent only supplies layout params. When
    // attachToParent is true, the view is added by hand and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_home_training_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeTrainingNewBinding bind(View rootView) {
    // Takes the already inflated root; passing a child view fails the cast.
    return new FragmentHomeTrainingNewBinding(rootView);
  }
}
