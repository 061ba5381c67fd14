/*
 * Inflates fragment_register and keeps its eleven views with ids in public final fields, from the
 * name, email, username and password inputs to the terms checkbox and the create and close
 * buttons. A binding comes only from inflate, and its constructor either finds all of these views
 * or throws.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fitnessboxsub.R;

/** The views with an id in the fragment_register layout. */
public final class FragmentRegisterBinding implements ViewBinding {
  private final View rootView;

  public final TextView birthdate;
  public final ImageButton close;
  public final MaterialButton create;
  public final EditText email;
  public final EditText firstName;
  public final TextView gender;
  public final EditText lastName;
  public final EditText password;
  public final TextView tos;
  public final CheckBox tosCb;
  public final EditText username;

  private FragmentRegisterBinding(View rootView) {
    // Views are looked up in field order. The first absent one aborts with a NullPointerException
    // naming its resource, and later ones are not checked.
    this.rootView = rootView;
    birthdate = find(rootView, R.id.birthdate);
    close = find(rootView, R.id.close);
    create = find(rootView, R.id.create);
    email = find(rootView, R.id.email);
    firstName = find(rootView, R.id.first_name);
    gender = find(rootView, R.id.gender);
    lastName = find(rootView, R.id.last_name);
    password = find(rootView, R.id.password);
    tos = find(rootView, R.id.tos);
    tosCb = find(rootView, R.id.tos_cb);
    username = find(rootView, R.id.username);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent only supplies layout params; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentRegisterBinding(root);
  }

  /** A view the layout must hold: a missing one names its id. */
  private static <T extends View> T find(View root, int id) {
    // A view whose class differs from its field, such as a non-CheckBox under tos_cb, fails with a
    // ClassCastException on assignment.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
