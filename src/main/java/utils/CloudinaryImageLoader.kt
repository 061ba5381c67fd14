/*
 * Builds Cloudinary delivery addresses with optional width and height transformations and loads
 * them into image views through Glide with the given options. A null activity makes load do
 * nothing.
 */
package utils

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** Loads images stored at Cloudinary (a public id in a named cloud) with Glide. */
class CloudinaryImageLoader(private val activity: FragmentActivity?, private val options: RequestOptions) {

    /** A width or height of 0 keeps the stored size. */
    fun load(view: ImageView, id: String, name: String?, width: Int, height: Int) {
        // With no activity, nothing is loaded and the view keeps what it shows.
        val activity = activity ?: return
        Glide.with(activity).load(url(id, name, width, height)).apply(options).into(view)
    }

    companion object {
        fun url(id: String, name: String?, width: Int, height: Int): String {
            // Example: width 200 and height 0 give the segment "w_200/" before the id. Width 200
            // and height 100 give "w_200,h_100/". Zero or negative values for both give no
            // segment.
            val size = listOfNotNull(width.takeIf { it > 0 }?.let { "w_$it" }, height.takeIf { it > 0 }?.let { "h_$it" })
            val transformation = if (size.isEmpty()) "" else size.joinToString(",", postfix = "/")
            return "https://res.cloudinary.com/$name/image/upload/$transformation$id"
        }
    }
}
