/*
 * Adds nothing to AuthResult; only its type marks a login's outcome.
 */
package de.lorletec.core.jobs.auth;

/** The end of a login. */
public class LoginResult extends AuthResult {
    public LoginResult(boolean success, String message) {
        super(success, message);
    }
}
