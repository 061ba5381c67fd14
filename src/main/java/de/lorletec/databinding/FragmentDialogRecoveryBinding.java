/*
 * Inflates fragment_dialog_recovery and keeps its email field, hint text and reset button in
 * public final fields. There is no bind method, so a binding comes only from inflate. The
 * constructor's lookups fail on the first absent view, in field order.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fitnessboxsub.R;

/** The views with an id in the fragment_dialog_recovery layout. */
public final class FragmentDialogRecoveryBinding implements ViewBinding {
  private final View rootView;

  public final EditText recoveryEmail;
  public final TextView recoveryHint;
  public final MaterialButton recoveryReset;

  private FragmentDialogRecoveryBinding(View rootView) {
    this.rootView = rootView;
    recoveryEmail = find(rootView, R.id.recovery_email);
    recoveryHint = find(rootView, R.id.recovery_hint);
    recoveryReset = find(rootView, R.id.recovery_reset);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentDialogRecoveryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without adopting the view. The view is added only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentDialogRecoveryBinding(root);
  }

  /** A view the layout must hold: a missing one names its id. */
  private static <T extends View> T find(View root, int id) {
    // A view found under the id but of a different class than its field fails with a
    // ClassCastException on assignment.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
