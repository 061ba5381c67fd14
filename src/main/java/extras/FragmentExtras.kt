/*
 * Builds a new Bundle from the pairs and replaces any earlier arguments rather than merging with
 * them.
 */
package extras

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

object FragmentExtras {
    /** Sets the fragment's arguments to the given key/value pairs. */
    fun setArgs(fragment: Fragment, vararg args: Pair<String, Any?>) {
        fragment.arguments = bundleOf(*args)
    }
}
