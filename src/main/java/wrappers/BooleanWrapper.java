/*
 * Holds one boolean, fixed at construction because the public field is final.
 */
package wrappers;

/** A boolean sent as {"value": ...}. */
public class BooleanWrapper {
    public final boolean value;

    public BooleanWrapper(boolean value) {
        this.value = value;
    }
}
