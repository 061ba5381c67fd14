/*
 * A titled, described photo stream with its id from BaseIdModel and its images in a
 * MediaContainerSimple.
 */
package de.lorletec.api.modelnoproguard.news;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;

public class PhotoStream extends BaseIdModel {
    public String title;
    public String description;
    public MediaContainerSimple media;

    public String getDescription() {
        return description;
    }
}
