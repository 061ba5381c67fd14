/*
 * A single-method callback, so a lambda can implement it; it receives the updated
 * AppConfiguration.
 */
package theming;

/** Listens for a theme that took over a new server configuration. */
public interface Theme {
    void onThemeChanged(AppConfiguration theme);
}
