/*
 * Binds the registration dialog layout: the first name, last name, user name, e-mail and two
 * password fields, each with an icon, the birthdate and gender texts with their icons, the terms
 * text and checkbox, and the create button. The constructor resolves every view through find, so
 * building the binding either yields all nineteen views or throws, naming the first id that is
 * missing.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fitnessboxsub.R;

/** The views with an id in the register_popup_dialog layout. */
public final class RegisterPopupDialogBinding implements ViewBinding {
  private final View rootView;

  /**
   * birthdate and gender are typed as TextView, so callers get no EditText methods on them.
   */
  public final TextView birthdate;
  public final ImageView birthdateIcon;
  public final MaterialButton create;
  public final EditText email;
  public final ImageView emailIcon;
  public final EditText firstName;
  public final ImageView firstNameIcon;
  public final TextView gender;
  public final ImageView genderIcon;
  public final EditText lastName;
  public final ImageView lastNameIcon;
  public final EditText password;
  public final EditText passwordAgain;
  public final ImageView passwordAgainIcon;
  public final ImageView passwordIcon;
  public final TextView tos;
  public final CheckBox tosCb;
  public final EditText username;
  public final ImageView usernameIcon;

  /**
   * Views resolve in field order and the first missing id throws; find's type is inferred from the
   * assigned field, so a widget of another class throws ClassCastException at that assignment.
   */
  private RegisterPopupDialogBinding(View rootView) {
    this.rootView = rootView;
    birthdate = find(rootView, R.id.birthdate);
    birthdateIcon = find(rootView, R.id.birthdate_icon);
    create = find(rootView, R.id.create);
    email = find(rootView, R.id.email);
    emailIcon = find(rootView, R.id.email_icon);
    firstName = find(rootView, R.id.first_name);
    firstNameIcon = find(rootView, R.id.first_name_icon);
    gender = find(rootView, R.id.gender);
    genderIcon = find(rootView, R.id.gender_icon);
    lastName = find(rootView, R.id.last_name);
    lastNameIcon = find(rootView, R.id.last_name_icon);
    password = find(rootView, R.id.password);
    passwordAgain = find(rootView, R.id.password_again);
    passwordAgainIcon = find(rootView, R.id.password_again_icon);
    passwordIcon = find(rootView, R.id.password_icon);
    tos = find(rootView, R.id.tos);
    tosCb = find(rootView, R.id.tos_cb);
    username = find(rootView, R.id.username);
    usernameIcon = find(rootView, R.id.username_icon);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  public static RegisterPopupDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so this layout's root is returned; with attachToParent true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.register_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new RegisterPopupDialogBinding(root);
  }

  /** A view the layout must hold: a missing one names its id. */
  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // getResourceName puts the id's package:type/entry name in the message instead of the bare
      // number.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
