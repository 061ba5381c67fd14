/*
 * Adds a fixed activated flag to AuthResult, set once in the constructor and read through
 * isActivated; success and message stay with the parent.
 */
package de.lorletec.core.jobs.auth;

/** The end of a registration: on success, whether the new account is active yet. */
public class AccountActivationResult extends AuthResult {
    private final boolean activated;

    public AccountActivationResult(boolean success, String message, boolean activated) {
        super(success, message);
        this.activated = activated;
    }

    public boolean isActivated() {
        return activated;
    }
}
