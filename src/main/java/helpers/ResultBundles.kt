/*
 * Wraps one key and its boolean in a new Bundle.
 */
package helpers

import android.os.Bundle
import androidx.core.os.bundleOf

object ResultBundles {
    /** A fragment result holding one flag. */
    fun create(key: String, value: Boolean): Bundle = bundleOf(key to value)
}
