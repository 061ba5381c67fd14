/*
 * Holds a place, filled through public fields and a few setters, with getters for display.
 * belongToProject matches one project id against the three project levels the place carries.
 */
package de.lorletec.core.model.gyms;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.model.media.MediaContainer;

/** A place: a gym or a trainer. */
public class Poi extends BaseIdModel {
    public String title;
    public String description;
    public MediaContainer media;
    public String type;
    public double[] loc;
    public float rating;
    public String project;
    public String sub_project;
    public String sub_sub_project;
    public SubProjectSettings sub_project_settings;
    public int checkins_number;
    public int maximum_checkins_number;
    /**
     * This field is boxed, unlike the counts above, so it can be null as distinct from zero.
     */
    public Integer studio_utilization;

    public Poi() {
    }

    /**
     * Sets only title and the inherited _id; the numeric fields start at 0 and studio_utilization
     * starts at null.
     */
    public Poi(String title, String id) {
        this.title = title;
        this._id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public MediaContainer getMedia() {
        return media;
    }

    /**
     * Keeps the caller's array itself, so later writes to that array change this place's location.
     */
    public void setLocation(double[] loc) {
        this.loc = loc;
    }

    public void setMedia(MediaContainer media) {
        this.media = media;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public SubProjectSettings getSubProjectSettings() {
        return sub_project_settings;
    }

    /** Whether the POI belongs to the project on any of its three levels. */
    public boolean belongToProject(String projectId) {
        // A null projectId gives false, and a null level never matches, because equals(null) is
        // false. For example, with project "a" and sub_project "b", the id "b" gives true and "c"
        // gives false.
        return projectId != null && (projectId.equals(project) || projectId.equals(sub_project) || projectId.equals(sub_sub_project));
    }
}
