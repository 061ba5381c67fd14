package de.lorletec.core.model.gyms;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.core.model.media.MediaContainer;

/** A place: a gym or a trainer. */
public class Poi extends BaseIdModel {
    public String title;
    public String description;
    public MediaContainer media;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public MediaContainer getMedia() {
        return media;
    }
}
