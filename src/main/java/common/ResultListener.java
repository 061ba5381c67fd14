/*
 * A single callback, onSuccess; there is no method for failure or cancel.
 */
package common;

/** Receives the result of a screen or dialog. */
public interface ResultListener<T> {
    void onSuccess(T result);
}
