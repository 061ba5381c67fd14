/*
 * A JobEvent carrying a ProfilePoi list, built with a page number and eventId, both passed to
 * JobEvent unchanged.
 */
package poievents;

import java.util.List;

import de.lorletec.ui.profile.ProfilePoi;
import events.JobEvent;

/** Posted by PoiTitlesJob. */
public class PoiTitlesEvent extends JobEvent<List<ProfilePoi>> {
    public PoiTitlesEvent(int page, String eventId) {
        super(page, eventId);
    }
}
