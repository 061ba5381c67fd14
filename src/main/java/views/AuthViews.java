package views;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/** Wiring shared by the login and registration forms. */
public final class AuthViews {
    private AuthViews() {
    }

    /** Runs the action when the keyboard's done (or enter) key is pressed in the field. */
    public static void setOnDoneAction(EditText field, Runnable action) {
        field.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                action.run();
                return true;
            }
            return false;
        });
    }
}
