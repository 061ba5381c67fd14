/*
 * One image reference whose getter returns the url field unchanged.
 */
package de.lorletec.api.modelnoproguard.media;

/** One image. */
public class Media {
    public String url;

    public String getUrl() {
        return url;
    }
}
