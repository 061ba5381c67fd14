/*
 * A JobEvent carrying one Poi; eventId goes to JobEvent unchanged.
 */
package poievents;

import de.lorletec.core.model.gyms.Poi;
import events.JobEvent;

/** Posted by PoiDetailJob. */
public class PoiDetailEvent extends JobEvent<Poi> {
    public PoiDetailEvent(String eventId) {
        super(eventId);
    }
}
