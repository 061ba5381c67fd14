/*
 * Inflates fragment_magicline_register and keeps its close button, email field and submit button
 * in public final fields. Bindings come only from inflate. The constructor fails on the first view
 * it cannot find, so a returned binding always holds all three.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fitnessboxsub.R;

/** The views with an id in the fragment_magicline_register layout. */
public final class FragmentMagiclineRegisterBinding implements ViewBinding {
  private final View rootView;

  public final ImageButton close;
  public final EditText email;
  public final MaterialButton submit;

  private FragmentMagiclineRegisterBinding(View rootView) {
    this.rootView = rootView;
    close = find(rootView, R.id.close);
    email = find(rootView, R.id.email);
    submit = find(rootView, R.id.submit);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentMagiclineRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the parent only supplies layout params; attaching with
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_magicline_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentMagiclineRegisterBinding(root);
  }

  /** A view the layout must hold: a missing one names its id. */
  private static <T extends View> T find(View root, int id) {
    // The view's class is checked only when the constructor assigns it, and a mismatch throws a
    // ClassCastException.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
