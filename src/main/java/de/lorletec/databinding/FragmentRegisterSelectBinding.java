/*
 * Gives typed access to thirty views of the register-select layout for the code that shows it. The
 * two inflate methods create the view tree and hand it to bind, which can also be called directly
 * on a tree inflated elsewhere. bind checks twenty-nine ids under the root one after another and
 * stops at the first that is missing, reporting it by resource name. Otherwise it passes
 * everything to the private constructor. The root itself fills two slots, rootView and container,
 * so both name the same ConstraintLayout.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fitnessboxsub.R;

public final class FragmentRegisterSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed as container.
   */
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, because bind stores the found view without a cast, so callers must cast it
   * before using anything subclass-specific. The same holds for gradient, titleBottom1, titleTop1
   * and usernameHint.
   */
  public final View back;

  public final AppCompatImageView bg;

  public final AppCompatImageView bottomLogo;

  public final MaterialButton createAccount;

  /**
   * Space fields are required like the rest, so removing one of these spacers from the layout
   * makes bind throw even though the spacer shows nothing.
   */
  public final Space createAccountBottomPadding;

  public final MaterialButton dayPass;

  public final EditText email;

  public final TextView forgetPassword;

  public final View gradient;

  public final MaterialButton guestPass;

  public final Guideline guideBottom;

  public final Guideline guideLeft;

  public final Guideline guideRight;

  public final MaterialButton login;

  public final MaterialButton loginPhone;

  public final MaterialButton loginWithBiometry;

  public final AppCompatImageView logo;

  public final Space logoBottomPadding;

  public final MaterialButton onlineMembership;

  public final EditText password;

  public final ImageView progress;

  /**
   * This is the root itself, cast in bind, rather than a child of it. Code that changes container
   * changes rootView as well.
   */
  public final ConstraintLayout container;

  public final TextView termsOfService;

  public final CheckBox termsOfServiceCheckBox;

  public final View titleBottom1;

  public final AppCompatTextView titleBottom2;

  public final View titleTop1;

  public final Space tosBottomPadding;

  public final EditText username;

  public final View usernameHint;

  /**
   * Called only from bind with every lookup result checked non-null, so none of the fields is null
   * afterwards.
   */
  private FragmentRegisterSelectBinding(ConstraintLayout rootView, View back,
      AppCompatImageView bg, AppCompatImageView bottomLogo,
      MaterialButton createAccount, Space createAccountBottomPadding,
      MaterialButton dayPass, EditText email, TextView forgetPassword,
      View gradient, MaterialButton guestPass, Guideline guideBottom,
      Guideline guideLeft, Guideline guideRight, MaterialButton login,
      MaterialButton loginPhone, MaterialButton loginWithBiometry,
      AppCompatImageView logo, Space logoBottomPadding,
      MaterialButton onlineMembership, EditText password,
      ImageView progress, ConstraintLayout container,
      TextView termsOfService, CheckBox termsOfServiceCheckBox,
      View titleBottom1, AppCompatTextView titleBottom2, View titleTop1,
      Space tosBottomPadding, EditText username, View usernameHint) {
    this.rootView = rootView;
    this.back = back;
    this.bg = bg;
    this.bottomLogo = bottomLogo;
    this.createAccount = createAccount;
    this.createAccountBottomPadding = createAccountBottomPadding;
    this.dayPass = dayPass;
    this.email = email;
    this.forgetPassword = forgetPassword;
    this.gradient = gradient;
    this.guestPass = guestPass;
    this.guideBottom = guideBottom;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.login = login;
    this.loginPhone = loginPhone;
    this.loginWithBiometry = loginWithBiometry;
    this.logo = logo;
    this.logoBottomPadding = logoBottomPadding;
    this.onlineMembership = onlineMembership;
    this.password = password;
    this.progress = progress;
    this.container = container;
    this.termsOfService = termsOfService;
    this.termsOfServiceCheckBox = termsOfServiceCheckBox;
    this.titleBottom1 = titleBottom1;
    this.titleBottom2 = titleBottom2;
    this.titleTop1 = titleTop1;
    this.tosBottomPadding = tosBottomPadding;
    this.username = username;
    this.usernameHint = usernameHint;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller has to add the returned root to a
   * container.
   */
  public static FragmentRegisterSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRegisterSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from the parent, while the attach step stays under this method's control. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_register_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id first and then looks it up. When a lookup returns null and the labeled block
   * is left, id names exactly the view that was not found, and later ids are never checked.
   */
  public static FragmentRegisterSelectBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      // There is no cast here, so any view type carrying this id is accepted. The typed lookups
      // below instead throw ClassCastException on a type mismatch, which bypasses the missing-view
      // path.
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg;
      AppCompatImageView bg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom_logo;
      AppCompatImageView bottomLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomLogo == null) {
        break missingId;
      }

      id = R.id.create_account;
      MaterialButton createAccount = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.create_account_bottom_padding;
      Space createAccountBottomPadding = (Space) ViewBindings.findChildViewById(rootView, id);
      if (createAccountBottomPadding == null) {
        break missingId;
      }

      id = R.id.day_pass;
      MaterialButton dayPass = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (dayPass == null) {
        break missingId;
      }

      // Ids such as email, login and terms_of_service are also used by the other binding. Each
      // lookup is limited to this root's tree, so the same id in another inflated layout does not
      // interfere.
      id = R.id.email;
      EditText email = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.forget_password;
      TextView forgetPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.guest_pass;
      MaterialButton guestPass = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (guestPass == null) {
        break missingId;
      }

      id = R.id.guide_bottom;
      Guideline guideBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideBottom == null) {
        break missingId;
      }

      id = R.id.guide_left;
      Guideline guideLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guide_right;
      Guideline guideRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.login;
      MaterialButton login = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_phone;
      MaterialButton loginPhone = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.login_with_biometry;
      MaterialButton loginWithBiometry = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (loginWithBiometry == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_bottom_padding;
      Space logoBottomPadding = (Space) ViewBindings.findChildViewById(rootView, id);
      if (logoBottomPadding == null) {
        break missingId;
      }

      id = R.id.online_membership;
      MaterialButton onlineMembership = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (onlineMembership == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so it can never be the missing view. Because the
      // cast happens here, before the remaining lookups, a root that is not a ConstraintLayout
      // throws ClassCastException at this point rather than at the constructor call.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.terms_of_service;
      TextView termsOfService = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.terms_of_service_cb;
      CheckBox termsOfServiceCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceCheckBox == null) {
        break missingId;
      }

      id = R.id.title_bottom1;
      View titleBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom1 == null) {
        break missingId;
      }

      id = R.id.title_bottom2;
      AppCompatTextView titleBottom2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleBottom2 == null) {
        break missingId;
      }

      id = R.id.title_top1;
      View titleTop1 = ViewBindings.findChildViewById(rootView, id);
      if (titleTop1 == null) {
        break missingId;
      }

      id = R.id.tos_bottom_padding;
      Space tosBottomPadding = (Space) ViewBindings.findChildViewById(rootView, id);
      if (tosBottomPadding == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.username_hint;
      View usernameHint = ViewBindings.findChildViewById(rootView, id);
      if (usernameHint == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups passed; the root is cast again for the rootView
      // argument.
      return new FragmentRegisterSelectBinding((ConstraintLayout) rootView, back, bg, bottomLogo,
          createAccount, createAccountBottomPadding, dayPass, email, forgetPassword, gradient,
          guestPass, guideBottom, guideLeft, guideRight, login, loginPhone, loginWithBiometry, logo,
          logoBottomPadding, onlineMembership, password, progress, container, termsOfService,
          termsOfServiceCheckBox, titleBottom1, titleBottom2, titleTop1, tosBottomPadding, username,
          usernameHint);
    }
    // Example: if every view is present except username_hint, all lookups up to username pass and
    // id is R.id.username_hint when the block is left. The exception text then ends in that full
    // resource name, in package:id/username_hint form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
