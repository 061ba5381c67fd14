/*
 * Two plain boolean switches with no logic, false unless set.
 */
package de.lorletec.api.modelnoproguard.project;

/** Settings of a studio (sub-project) that decide what its gym screen shows. */
public class SubProjectSettings {
    public boolean enableMagiclineStudioUtilization;
    public boolean displayNumberOfCheckInsInMobApp;
}
