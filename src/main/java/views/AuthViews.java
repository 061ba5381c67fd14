/*
 * Shared setup for the login and registration forms: a done-key handler for fields, and handling
 * of the terms checkbox. When the customTerms flag is on, the checkbox is made visible and the
 * submit button stays enabled only while it is ticked. setupLoginButton runs both steps in that
 * order.
 */
package views;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import de.fitnessboxsub.R;
import features.FeatureFlags;

/** Wiring shared by the login and registration forms. */
public final class AuthViews {
    private AuthViews() {
    }

    /** Runs the action when the keyboard's done (or enter) key is pressed in the field. */
    public static void setOnDoneAction(EditText field, Runnable action) {
        field.setOnEditorActionListener((v, actionId, event) -> {
            // && binds tighter than ||, so besides the done action any key-down event, such as a
            // hardware enter, runs the action.
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                action.run();
                return true;
            }
            return false;
        });
    }

    /**
     * With the studio's own terms, the form holds a terms checkbox (terms_of_service_cb): the
     * button is enabled only while it is ticked.
     */
    public static void setupTerms(Activity activity, View root, View button, View padding) {
        CheckBox terms = root.findViewById(R.id.terms_of_service_cb);
        // On forms without the checkbox, the button is left as it was.
        if (terms == null) return;
        // Sets the state now, because the listener fires only on later changes; an unticked box
        // starts with the button disabled.
        button.setEnabled(terms.isChecked());
        terms.setOnCheckedChangeListener((cb, checked) -> button.setEnabled(checked));
    }

    /** The login screen's button: with the studio's own terms, its checkbox shows and gates the button. */
    public static void setupLoginButton(Activity activity, View root, View button, View padding) {
        // With the flag off, the checkbox stays hidden and the button is not gated.
        if (!FeatureFlags.customTerms) return;
        setupLoginScreen(activity, root, button, padding);
        setupTerms(activity, root, button, padding);
    }

    /** The login-only screen: its terms checkbox shows; the screen's own listener gates its buttons. */
    public static void setupLoginScreen(Activity activity, View root, View button, View padding) {
        View terms = root.findViewById(R.id.terms_of_service_cb);
        // Only visibility changes here; enabling the button is left to setupTerms or to the screen
        // itself.
        if (terms != null) terms.setVisibility(View.VISIBLE);
    }
}
