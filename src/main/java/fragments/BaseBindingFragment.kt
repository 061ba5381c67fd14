/*
 * Leaves inflation to subclasses: onCreateView calls createBinding and then returns binding.root.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** A fragment whose view is the root of the binding that [createBinding] sets. */
abstract class BaseBindingFragment<B : ViewBinding> : Fragment() {
    abstract val screenName: String?

    protected lateinit var binding: B

    /** Inflates the view and sets [binding]. */
    protected abstract fun createBinding(inflater: LayoutInflater, group: ViewGroup?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // createBinding must assign binding; otherwise reading binding.root throws because the
        // lateinit is still unset.
        createBinding(inflater, container)
        return binding.root
    }
}
