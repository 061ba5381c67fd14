/*
 * A JobEvent carrying a list of Poi; eventId goes to JobEvent unchanged.
 */
package poievents;

import java.util.List;

import de.lorletec.core.model.gyms.Poi;
import events.JobEvent;

/** Posted by FavoritePoisJob. */
public class FavoritePoisEvent extends JobEvent<List<Poi>> {
    public FavoritePoisEvent(String eventId) {
        super(eventId);
    }
}
