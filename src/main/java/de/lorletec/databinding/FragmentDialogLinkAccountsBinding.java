/*
 * Inflates fragment_dialog_link_accounts and keeps its confirm button, password field and text
 * view in public final fields. Only inflate creates a binding. The constructor throws on the first
 * view it cannot find, so a returned binding always holds all three.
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

/** The views with an id in the fragment_dialog_link_accounts layout. */
public final class FragmentDialogLinkAccountsBinding implements ViewBinding {
  private final View rootView;

  public final MaterialButton confirm;
  public final EditText password;
  public final TextView text;

  private FragmentDialogLinkAccountsBinding(View rootView) {
    this.rootView = rootView;
    confirm = find(rootView, R.id.confirm);
    password = find(rootView, R.id.password);
    text = find(rootView, R.id.text);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentDialogLinkAccountsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the parent only supplies layout params; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_dialog_link_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentDialogLinkAccountsBinding(root);
  }

  /** A view the layout must hold: a missing one names its id. */
  private static <T extends View> T find(View root, int id) {
    // The result type is taken from the field being assigned, so a view of another class fails
    // with a ClassCastException in the constructor.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
