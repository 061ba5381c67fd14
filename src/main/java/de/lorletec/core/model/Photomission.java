/*
 * Holds a dated contest, read through plain getters. Only getSafeMedia adds logic, and it always
 * gives callers a non-null container.
 */
package de.lorletec.core.model;

import java.util.Date;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.core.model.media.MediaContainer;

/** A photo contest with a prize, open from start to end. */
public class Photomission extends BaseIdModel {
    public String title;
    public String description;
    public String prize;
    public Date start;
    public Date end;
    public MediaContainer media;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrize() {
        return prize;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    /** The media, or an empty container when there is none. */
    public MediaContainer getSafeMedia() {
        // While media is null, each call makes a new container and does not store it. Changes to
        // that container are lost, and two calls return different objects.
        return media != null ? media : new MediaContainer();
    }
}
