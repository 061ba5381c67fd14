package de.lorletec.model.common

import android.net.Uri
import java.io.File

/** A picked image: where it is, and whether its file goes once it is uploaded. */
class Image(
    val uri: Uri?,
    val file: File? = null,
    val filePath: String? = null,
    val deleteFileAfterUpload: Boolean = false
)
