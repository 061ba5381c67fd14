/*
 * Turns a picker's result Intent into URIs: every clip item when there is ClipData, otherwise the
 * single data URI, otherwise nothing. When ClipData is present, data.data is ignored.
 */
package picker

import android.content.Intent
import android.net.Uri

object PickerResults {
    /** The images an image picker returned: one, several, or none. */
    fun fromResult(data: Intent?): List<Uri> {
        data ?: return emptyList()
        val clip = data.clipData ?: return listOfNotNull(data.data)
        return (0 until clip.itemCount).map { clip.getItemAt(it).uri }
    }
}
