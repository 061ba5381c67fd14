/*
 * Base for backend models; getId returns the _id field as stored, null if it was never set.
 */
package de.lorletec.api.modelnoproguard.base;

/** A backend model with its id. */
public class BaseIdModel {
    public String _id;

    public String getId() {
        return _id;
    }
}
