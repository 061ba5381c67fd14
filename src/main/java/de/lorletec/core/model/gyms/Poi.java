package de.lorletec.core.model.gyms;

/** A gym or other place (point of interest). */
public class Poi {
    public String id;

    public String getId() {
        return id;
    }
}
