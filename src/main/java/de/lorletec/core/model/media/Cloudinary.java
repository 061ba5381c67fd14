/*
 * Builds field selections for image media; the class is a non-instantiable holder of one static
 * helper.
 */
package de.lorletec.core.model.media;

/** Image media as the backend keeps them. */
public final class Cloudinary {
    private Cloudinary() {
    }

    /** The selection of the fields an image needs, for each media path, e.g. "media.thumb.url". */
    public static String toSelect(String... paths) {
        StringBuilder r = new StringBuilder();
        for (String path : paths) {
            // For example, the paths "media.thumb" and "cover" give "media.thumb.url,cover.url";
            // no paths give "".
            r.append(r.length() == 0 ? "" : ",").append(path).append(".url");
        }
        return r.toString();
    }
}
