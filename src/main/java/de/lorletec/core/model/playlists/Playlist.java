/*
 * Holds a named playlist with media and livestream fields; getThumb turns its media into a
 * thumbnail URL.
 */
package de.lorletec.core.model.playlists;

import java.util.Date;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.core.model.media.MediaContainer;
import formatting.ImageUrls;
import images.ImageOptions;

public class Playlist extends BaseIdModel {
    public String name;
    public Date created;
    public MediaContainer media;
    public boolean enable_livestream;
    /** The livestream's id; PlaylistsJob puts the stream's URL here. */
    public String class_livestream;

    public String getThumb(ImageOptions options) {
        // When there is no media, the result is null and ImageUrls is not called.
        return media == null ? null : ImageUrls.getThumbUrl(media, options);
    }
}
