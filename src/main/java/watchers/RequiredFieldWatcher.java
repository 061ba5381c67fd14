/*
 * A text watcher that sets or clears the field's error after every edit. A field that is never
 * edited shows no error.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import de.fitnessboxsub.R;

/** Marks a mandatory field with an error while it is left empty. */
public class RequiredFieldWatcher implements TextWatcher {
    private final EditText field;

    public RequiredFieldWatcher(EditText field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed first, so text of only spaces still counts as empty. A null error removes the
        // message and its icon.
        field.setError(s.toString().trim().isEmpty() ? field.getContext().getString(R.string.required_field) : null);
    }
}
