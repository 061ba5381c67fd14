/*
 * A routine's id and title as plain public fields.
 */
package de.lorletec.api.modelnoproguard.routine;

/** A training routine. */
public class Routine {
    public String id;
    public String title;
}
