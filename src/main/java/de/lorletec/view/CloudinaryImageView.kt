/*
 * Holds no loader or state: each call passes this view, the image id, the name and the target size
 * to the given loader, which does the work.
 */
package de.lorletec.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import utils.CloudinaryImageLoader

/** An image view that shows a Cloudinary image. */
class CloudinaryImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    fun loadCloudinaryImage(id: String, name: String?, width: Int, height: Int, loader: CloudinaryImageLoader) {
        loader.load(this, id, name, width, height)
    }
}
