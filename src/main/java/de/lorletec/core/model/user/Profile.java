/*
 * Holds a user's public profile, including trainer data and favourite places. Its helpers join the
 * name and give null-aware access to the favourites.
 */
package de.lorletec.core.model.user;

import java.util.List;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.MediaContainer;

public class Profile extends BaseIdModel {
    public String username;
    public String first_name;
    public String last_name;
    public MediaContainer media;
    public float rating;
    public ProfessionData profession_data;
    public Favorites favorites;

    public String getUsername() {
        return username;
    }

    public MediaContainer getMedia() {
        return media;
    }

    public String getFullName() {
        // A null part is left out: "A" with null gives "A", null with null gives null, and "A"
        // with "B" gives "A B". An empty string counts as present.
        return first_name == null ? last_name : last_name == null ? first_name : first_name + " " + last_name;
    }

    public float getRating() {
        return rating;
    }

    public List<Poi> getFavoritePois() {
        // Returns null, not an empty list, when no favourites holder exists yet.
        return favorites == null ? null : favorites.pois;
    }

    public void setFavoritePois(List<Poi> pois) {
        // The holder is created on the first set, even when pois is null.
        if (favorites == null) {
            favorites = new Favorites();
        }
        favorites.pois = pois;
    }

    /** A trainer's data: loc is latitude, longitude. */
    public static class ProfessionData {
        public double[] loc;
    }

    public static class Favorites {
        public List<Poi> pois;
    }
}
