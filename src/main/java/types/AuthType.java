/*
 * A two-value enum; ordinal() gives 0 for Login and 1 for Register, so reordering the constants
 * changes those values.
 */
package types;

/** What an authentication did: logged into an account, or created one. */
public enum AuthType {
    Login, Register
}
