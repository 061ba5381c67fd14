/*
 * A read-only view of two stored texts: the app's name and the timeline title.
 */
package theming;

/** The stored theme settings as the screens read them. */
public interface ThemeSettings {
    String getAppName();

    String getTimelineTitle();
}
