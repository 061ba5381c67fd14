/*
 * A JobEvent carrying a Poi list, built with a page number and eventId, both passed to JobEvent
 * unchanged.
 */
package poievents;

import java.util.List;

import de.lorletec.core.model.gyms.Poi;
import events.JobEvent;

/** Posted by PoiSearchJob. */
public class PoiSearchEvent extends JobEvent<List<Poi>> {
    public PoiSearchEvent(int page, String eventId) {
        super(page, eventId);
    }
}
