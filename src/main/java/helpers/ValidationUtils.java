/*
 * Checks registration input in a fixed order: the name, then the e-mail, then the password. It
 * stops at the first failure, so the user sees one problem at a time.
 */
package helpers;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import de.fitnessboxsub.R;

public final class ValidationUtils {
    private ValidationUtils() {
    }

    /** An e-mail address in the usual form (name@host.tld). */
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** At least 8 characters, with at least one letter and one digit. */
    private static boolean isValidPassword(String password) {
        // \p{L} matches a letter from any alphabet: "passwort1" passes, "12345678" has no letter,
        // and "abc1" is too short.
        return password.length() >= 8 && password.matches(".*\\p{L}.*") && password.matches(".*\\d.*");
    }

    /**
     * Checks a registration: a user name, an e-mail address in the usual form and a password by
     * the rule above. The first fault is shown (a message, or the error on its field) and false
     * returned.
     */
    public static boolean validateRegistration(Context context, String username, EditText email, EditText password) {
        if (username == null || username.trim().isEmpty()) {
            Toast.makeText(context, R.string.mandatory_fields_info, Toast.LENGTH_LONG).show();
            return false;
        }
        // The e-mail is trimmed before the check but the password is not, so spaces count towards
        // the password's eight characters.
        if (!isValidEmail(email.getText().toString().trim())) {
            email.setError(context.getString(R.string.invalid_mail_format));
            email.requestFocus();
            return false;
        }
        if (!isValidPassword(password.getText().toString())) {
            password.setError(context.getString(R.string.invalid_password_format));
            password.requestFocus();
            return false;
        }
        return true;
    }
}
