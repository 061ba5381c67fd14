/*
 * Binds the login dialog layout: e-mail, password and login-code fields with their icons, the
 * login button and the terms text. Every lookup runs in the constructor through find, so a layout
 * lacking any of these ids fails while the binding is built, with the missing id's resource name
 * in the message.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fitnessboxsub.R;

/** The views with an id in the login_popup_dialog layout. */
public final class LoginPopupDialogBinding implements ViewBinding {
  private final View rootView;

  public final EditText email;
  public final ImageView emailIcon;
  public final MaterialButton login;
  public final EditText loginCode;
  public final ImageView loginCodeIcon;
  public final EditText password;
  public final ImageView passwordIcon;
  public final TextView tos;

  /**
   * The first missing id throws, so an instance never holds a null view; a view of another class
   * fails with ClassCastException at its assignment, since find's type is inferred and unchecked.
   */
  private LoginPopupDialogBinding(View rootView) {
    this.rootView = rootView;
    email = find(rootView, R.id.email);
    emailIcon = find(rootView, R.id.email_icon);
    login = find(rootView, R.id.login);
    loginCode = find(rootView, R.id.login_code);
    loginCodeIcon = find(rootView, R.id.login_code_icon);
    password = find(rootView, R.id.password);
    passwordIcon = find(rootView, R.id.password_icon);
    tos = find(rootView, R.id.tos);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  public static LoginPopupDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Only inflate builds an instance; attaching by hand keeps the dialog layout as the root, and
    // needs a non-null parent when asked.
    View root = inflater.inflate(R.layout.login_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new LoginPopupDialogBinding(root);
  }

  /** A view the layout must hold: a missing one names its id. */
  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
