package de.lorletec.api.modelnoproguard.news;

import java.util.Date;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;

public class News extends BaseIdModel {
    public String title;
    public Date created;
    public MediaContainerSimple media;
}
