/*
 * Wraps only the first picked URI in an Image; any further URIs are dropped.
 */
package de.lorletec.utils

import android.net.Uri
import de.lorletec.model.common.Image

object ImageCompat {
    /** The first picked image, or null when nothing was picked. */
    fun fromPickerListSingle(uris: List<Uri>): Image? = uris.firstOrNull()?.let { Image(it) }
}
