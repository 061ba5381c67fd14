/*
 * Binds a layout whose root view is itself the RecyclerView, so the root and the one public field
 * are the same object. inflate builds the view detached, adds it to the parent only when asked,
 * then hands it to bind to be cast.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.fitnessboxsub.R;

/** Holds the root of the fragment_training_history layout, which is the list itself. */
public final class FragmentTrainingHistoryBinding implements ViewBinding {
  private final RecyclerView rootView;

  public final RecyclerView recyclerView;

  private FragmentTrainingHistoryBinding(RecyclerView rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static FragmentTrainingHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the inflated view rather than the parent; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_training_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTrainingHistoryBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a RecyclerView fails here with a ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new FragmentTrainingHistoryBinding(recyclerView, recyclerView);
  }
}
