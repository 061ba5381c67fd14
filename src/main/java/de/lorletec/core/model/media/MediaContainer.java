package de.lorletec.core.model.media;

import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;

/** The media of the app's own models; their image URLs are built through ImageUrls. */
public class MediaContainer extends MediaContainerSimple {
}
