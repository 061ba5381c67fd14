/*
 * Chooses one image from a model's headers and thumbnail, either header-first or thumb-first, each
 * falling back to the other.
 */
package de.lorletec.api.modelnoproguard.media;

import java.util.List;

/** The header images and the thumbnail of a model. */
public class MediaContainerSimple {
    public List<Media> headers;
    public Media thumb;

    public Media getHeaderOrThumbMedia() {
        return headers != null && !headers.isEmpty() ? headers.get(0) : thumb;
    }

    public Media getThumbOrHeaderMedia() {
        // Example: a null thumb with headers [a, b] gives a; a null thumb with no headers gives
        // null.
        return thumb != null || headers == null || headers.isEmpty() ? thumb : headers.get(0);
    }
}
