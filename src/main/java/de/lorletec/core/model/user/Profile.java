package de.lorletec.core.model.user;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.core.model.media.MediaContainer;

public class Profile extends BaseIdModel {
    public String username;
    public String first_name;
    public String last_name;
    public MediaContainer media;

    public String getUsername() {
        return username;
    }

    public MediaContainer getMedia() {
        return media;
    }
}
