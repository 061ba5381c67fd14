/*
 * Inflates fragment_register_base and keeps its seven views with ids in public final fields: the
 * username, email and password inputs, the register button and three texts. There is no bind
 * method, so inflate is the only way to get a binding. Every lookup must succeed for the binding
 * to exist.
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

/** The views with an id in the fragment_register_base layout. */
public final class FragmentRegisterBaseBinding implements ViewBinding {
  private final View rootView;

  public final TextView haveAccountLogin;
  public final TextView headerTitle;
  public final MaterialButton registerButton;
  public final EditText registerEmail;
  public final EditText registerPassword;
  public final TextView registerTerms;
  public final EditText registerUsername;

  /**
   * Lookups run in field order, so when several views are absent, only the first is named in the
   * exception.
   */
  private FragmentRegisterBaseBinding(View rootView) {
    this.rootView = rootView;
    haveAccountLogin = find(rootView, R.id.have_account_login);
    headerTitle = find(rootView, R.id.header_title);
    registerButton = find(rootView, R.id.register_button);
    registerEmail = find(rootView, R.id.register_email);
    registerPassword = find(rootView, R.id.register_password);
    registerTerms = find(rootView, R.id.register_terms);
    registerUsername = find(rootView, R.id.register_username);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentRegisterBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view joins the parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_register_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentRegisterBaseBinding(root);
  }

  /** A view the layout must hold: a missing one names its id. */
  private static <T extends View> T find(View root, int id) {
    // T comes from the assigned field, so an id that sits on a view of another class fails with a
    // ClassCastException in the constructor.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
