/*
 * One method; implementers return the project id, and nothing checks it.
 */
package app;

/** What a request is bound to: the project chosen in this app's settings. */
public interface BindingContext {
    String getProjectId();
}
