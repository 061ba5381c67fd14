/*
 * Inflates or binds the dialog_add_exercise_2 layout, looks up each view with an id once, and
 * keeps them in public final fields. The constructor fails on the first required view that is not
 * found, in field order, so a binding either has every view or is never built. Its find helper is
 * package-private and is also used by the home training bindings.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fitnessboxsub.R;
import de.lorletec.view.CloudinaryImageView;

/** Holds the root and every view with an id of the dialog_add_exercise_2 layout. */
public final class DialogAddExercise2Binding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton addCustom;

  public final TextView date;

  public final LinearLayout form;

  public final ImageView image;

  public final ImageView imagePick;

  public final EditText inputTitle;

  public final CloudinaryImageView ivCloudinary;

  public final RecyclerView list;

  public final ProgressBar loading;

  public final MaterialButton openKeiser;

  public final EditText repeats;

  public final MaterialButton save;

  public final EditText search;

  public final EditText sets;

  public final TextView subtitle;

  public final TextView title;

  public final EditText weight;

  private DialogAddExercise2Binding(View root) {
    // A root of any other type fails here with a ClassCastException.
    this.rootView = (ConstraintLayout) root;
    this.addCustom = find(root, R.id.add_custom);
    this.date = find(root, R.id.date);
    this.form = find(root, R.id.form);
    this.image = find(root, R.id.image);
    this.imagePick = find(root, R.id.image_pick);
    this.inputTitle = find(root, R.id.input_title);
    this.ivCloudinary = find(root, R.id.iv_cloudinary);
    this.list = find(root, R.id.list);
    this.loading = find(root, R.id.loading);
    this.openKeiser = find(root, R.id.open_keiser);
    this.repeats = find(root, R.id.repeats);
    this.save = find(root, R.id.save);
    this.search = find(root, R.id.search);
    this.sets = find(root, R.id.sets);
    this.subtitle = find(root, R.id.subtitle);
    this.title = find(root, R.id.title);
    this.weight = find(root, R.id.weight);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogAddExercise2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated without attaching, so the parent only supplies layout params. Attaching
    // is done by hand below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_exercise_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated view, so the same lookups and checks apply to an existing
   * dialog_add_exercise_2 hierarchy whose root is a ConstraintLayout.
   */
  public static DialogAddExercise2Binding bind(View rootView) {
    return new DialogAddExercise2Binding(rootView);
  }

  /** A missing view aborts with a NullPointerException that names its resource. */
  @SuppressWarnings("unchecked")
  static <V extends View> V find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The cast is unchecked, so a view of the wrong class fails with a ClassCastException only
    // where the caller assigns the result.
    return (V) view;
  }
}
