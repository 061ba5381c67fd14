/*
 * Plain holder of an id and an image in public fields.
 */
package de.lorletec.ui.home.model;

import de.lorletec.api.modelnoproguard.media.Media;

/** A tag of the home stream, with its image. */
public class StreamItem {
    public String id;
    public Media image;
}
