/*
 * Turns a list of studios into rows for a gym list, one row per studio.
 */
package de.lorletec.ui.profile;

import java.util.ArrayList;
import java.util.List;

import de.lorletec.core.model.gyms.Poi;

/** A row of a gym list: a gym (type 0) or a section header (type 1 or 2) with its title. */
public class ProfilePoi {
    public int type;
    public String title;
    public Poi poi;

    /**
     * A null list gives an empty list; every row built here keeps type 0 and carries its studio
     * and its title.
     */
    public static ArrayList<ProfilePoi> fromList(List<Poi> pois) {
        ArrayList<ProfilePoi> r = new ArrayList<>();
        if (pois != null) {
            for (Poi poi : pois) {
                ProfilePoi p = new ProfilePoi();
                p.title = poi.getTitle();
                p.poi = poi;
                r.add(p);
            }
        }
        return r;
    }
}
