/*
 * Wraps one key and a possibly null Parcelable into a Bundle.
 */
package utils

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf

/** Builds the extras of a screen. */
object Extras {
    fun of(key: String, value: Parcelable?): Bundle = bundleOf(key to value)
}
