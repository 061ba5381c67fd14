/*
 * A JobEvent carrying one News; eventId goes to JobEvent unchanged.
 */
package newsevents;

import de.lorletec.api.modelnoproguard.news.News;
import events.JobEvent;

/** Posted by GetNewsByIdJob. */
public class NewsByIdEvent extends JobEvent<News> {
    public NewsByIdEvent(String eventId) {
        super(eventId);
    }
}
