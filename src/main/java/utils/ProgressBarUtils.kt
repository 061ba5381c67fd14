package utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/** The drawable, mutated and tinted with the colour resource. */
fun getTintedDrawable(@DrawableRes drawable: Int, @ColorRes color: Int, context: Context): Drawable? =
    ContextCompat.getDrawable(context, drawable)?.mutate()?.also {
        DrawableCompat.setTint(it, ContextCompat.getColor(context, color))
    }
