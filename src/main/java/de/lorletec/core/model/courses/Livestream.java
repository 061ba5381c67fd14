/*
 * A plain data holder: two public string fields on top of BaseIdModel, with no logic of its own.
 */
package de.lorletec.core.model.courses;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;

/** A class's livestream: its reference at the streaming service and its project. */
public class Livestream extends BaseIdModel {
    public String refId;
    public String project;
}
