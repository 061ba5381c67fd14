/*
 * Loads a picked image with Glide, preferring its URI to its file. A null context or image leaves
 * the view as it was.
 */
package imageloading

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import de.lorletec.model.common.Image

object ImageLoader {
    /** Shows a picked image in [view]. */
    fun loadImage(context: Context?, image: Image?, view: ImageView) {
        if (context == null || image == null) return
        Glide.with(context).load(image.uri ?: image.file).into(view)
    }
}
