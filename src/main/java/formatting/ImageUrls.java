/*
 * Picks the right media from a container and turns it into a URL, adding width and height as query
 * parameters when options are given. A missing media or URL gives null.
 */
package formatting;

import de.lorletec.api.modelnoproguard.media.Media;
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;
import de.lorletec.core.model.media.MediaContainer;
import images.ImageOptions;

/** Image URLs of media, sized by the options where given. */
public class ImageUrls {
    public static String getUrl(Media media) {
        return getUrl(media, null);
    }

    static String getUrl(Media media, ImageOptions options) {
        if (media == null || media.url == null) {
            return null;
        }
        // For example, url "a.jpg" with options of 200 by 100 gives "a.jpg?w=200&h=100".
        return options == null ? media.url : media.url + "?w=" + options.width + "&h=" + options.height;
    }

    public static String getHeaderUrl(MediaContainer media, ImageOptions options) {
        // media must not be null here, unlike in getMediaImageUrl, which returns null for it.
        return getUrl(media.getHeaderOrThumbMedia(), options);
    }

    public static String getThumbUrl(MediaContainer media, ImageOptions options) {
        return getUrl(media.getThumbOrHeaderMedia(), options);
    }

    public static String getMediaImageUrl(MediaContainerSimple media, String ownerId, ImageOptions options) {
        return media == null ? null : getUrl(media.getThumbOrHeaderMedia(), options);
    }

    public static String getProfileImageUrl(MediaContainer media, String profileId, ImageOptions options) {
        return getMediaImageUrl(media, profileId, options);
    }
}
