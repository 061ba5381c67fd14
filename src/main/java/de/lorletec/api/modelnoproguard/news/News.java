/*
 * One news item with its id from BaseIdModel; event_address, when present, carries only the
 * event's city.
 */
package de.lorletec.api.modelnoproguard.news;

import java.util.Date;
import java.util.List;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;

public class News extends BaseIdModel {
    public String title;
    public Date created;
    public MediaContainerSimple media;
    public List<String> tags;
    public EventAddress event_address;

    public static class EventAddress {
        public String city;
    }
}
