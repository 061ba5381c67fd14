/*
 * Holds typed references to the views of the register layout that bind requires, so a fragment can
 * use them without its own findViewById calls. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or pass a tree inflated elsewhere straight to
 * bind. bind looks up nineteen child ids in a fixed order and builds the instance only when all
 * are present and of the cast types. The constructor just stores what bind found. After that the
 * fields never change, and getRoot keeps returning the same CoordinatorLayout.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fitnessboxsub.R;

public final class FragmentRegisterLucyBinding implements ViewBinding {
  /**
   * The inflated tree's top view. bind casts its argument to CoordinatorLayout, so a root of any
   * other type fails there with a ClassCastException rather than with the missing-view message.
   */
  private final CoordinatorLayout rootView;

  public final AppCompatImageButton backButton;

  public final AppCompatEditText birthdate;

  public final AppCompatEditText contractNumber;

  public final AppCompatEditText email;

  public final AppCompatImageView logo;

  /**
   * Guidelines are looked up and kept like any other child, so a layout without any of these five
   * ids fails bind just as a missing button would.
   */
  public final Guideline guideBottom1;

  public final Guideline guideBottom2;

  public final Guideline guideLeft;

  public final Guideline guideRight;

  public final Guideline guideTop;

  public final AppCompatImageView image;

  public final MaterialButton login;

  public final AppCompatCheckBox privacy;

  public final MaterialButton register;

  public final AppCompatEditText studio;

  public final TextView termsOfService;

  public final AppCompatTextView title;

  public final AppCompatTextView titleBottom1;

  public final AppCompatTextView titleBottom2;

  /**
   * Only bind calls this, and only after each argument has been found non-null, so none of the
   * public fields is ever null.
   */
  private FragmentRegisterLucyBinding(CoordinatorLayout rootView,
      AppCompatImageButton backButton, AppCompatEditText birthdate,
      AppCompatEditText contractNumber, AppCompatEditText email,
      AppCompatImageView logo, Guideline guideBottom1,
      Guideline guideBottom2, Guideline guideLeft, Guideline guideRight,
      Guideline guideTop, AppCompatImageView image, MaterialButton login,
      AppCompatCheckBox privacy, MaterialButton register,
      AppCompatEditText studio, TextView termsOfService,
      AppCompatTextView title, AppCompatTextView titleBottom1,
      AppCompatTextView titleBottom2) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.birthdate = birthdate;
    this.contractNumber = contractNumber;
    this.email = email;
    this.logo = logo;
    this.guideBottom1 = guideBottom1;
    this.guideBottom2 = guideBottom2;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.guideTop = guideTop;
    this.image = image;
    this.login = login;
    this.privacy = privacy;
    this.register = register;
    this.studio = studio;
    this.termsOfService = termsOfService;
    this.title = title;
    this.titleBottom1 = titleBottom1;
    this.titleBottom2 = titleBottom2;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root gets no layout parameters from a
   * container and is not attached anywhere.
   */
  public static FragmentRegisterLucyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRegisterLucyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout
    // parameters from it, while attaching is left to the explicit addView below. With
    // attachToParent true the parent must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.fragment_register_lucy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses a labeled block as a single exit for failures. Every lookup that returns null breaks out
   * past the return to the throw at the end, and id still holds the id of that failed lookup.
   */
  public static FragmentRegisterLucyBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      // The layout id is back while the field is backButton. The cast throws ClassCastException if
      // the found view is not an AppCompatImageButton.
      AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.birthdate;
      AppCompatEditText birthdate = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (birthdate == null) {
        break missingId;
      }

      id = R.id.contract_number;
      AppCompatEditText contractNumber = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (contractNumber == null) {
        break missingId;
      }

      id = R.id.email;
      AppCompatEditText email = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fragment_register_logo;
      AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.guide_bottom1;
      Guideline guideBottom1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideBottom1 == null) {
        break missingId;
      }

      id = R.id.guide_bottom2;
      Guideline guideBottom2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideBottom2 == null) {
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

      id = R.id.guide_top;
      Guideline guideTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.login;
      MaterialButton login = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.privacy;
      AppCompatCheckBox privacy = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.register;
      MaterialButton register = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.studio;
      AppCompatEditText studio = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (studio == null) {
        break missingId;
      }

      id = R.id.terms_of_service;
      TextView termsOfService = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bottom1;
      AppCompatTextView titleBottom1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleBottom1 == null) {
        break missingId;
      }

      id = R.id.title_bottom2;
      AppCompatTextView titleBottom2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleBottom2 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded.
      return new FragmentRegisterLucyBinding((CoordinatorLayout) rootView, backButton, birthdate,
          contractNumber, email, logo, guideBottom1, guideBottom2, guideLeft, guideRight, guideTop,
          image, login, privacy, register, studio, termsOfService, title, titleBottom1,
          titleBottom2);
    }
    // For example, if contract_number is absent, the first three lookups pass and id is left at
    // R.id.contract_number. The remaining lookups are skipped, and the message ends in that
    // entry's full name in package:id/contract_number form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
