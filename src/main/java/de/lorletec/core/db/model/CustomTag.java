/*
 * A tag's id and display name as plain public fields.
 */
package de.lorletec.core.db.model;

/** A tag the user made, e.g. for a group of gyms. */
public class CustomTag {
    public String id;
    public String name;
}
