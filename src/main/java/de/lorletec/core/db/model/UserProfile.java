/*
 * Extends the shared profile with a public visibility flag and with edits of the favourite POI
 * list. An add first removes entries with the same id and then appends a new Poi built from the id
 * alone. Update calls replace the whole list.
 */
package de.lorletec.core.db.model;

import java.util.ArrayList;
import java.util.List;

import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;
import theming.ProfileSource;

/** The signed-in user's profile, stored by AppSettings. */
public class UserProfile extends Profile implements ProfileSource {
    public boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void addFavoritePoi(String poiId) {
        // A null list is replaced by a new empty one, so the first favourite starts a list.
        List<Poi> pois = getFavoritePois() == null ? new ArrayList<>() : getFavoritePois();
        removeFavoritePoi(poiId);
        pois.add(new Poi(null, poiId));
        setFavoritePois(pois);
    }

    public void removeFavoritePoi(String poiId) {
        if (getFavoritePois() != null) {
            // Matching calls equals on poiId, so a null poiId throws NullPointerException once the
            // list holds an entry.
            getFavoritePois().removeIf(p -> poiId.equals(p.getId()));
        }
    }

    public void updateFavoritePois(ArrayList<Poi> pois) {
        setFavoritePois(pois);
    }

    /** Takes over what a partly selected profile brings: its favourite POIs. */
    public void updateFromProfile(Profile profile) {
        // Replaces the list outright with the other profile's, even when that is null; the visible
        // flag keeps its value.
        setFavoritePois(profile.getFavoritePois());
    }
}
