/*
 * DialogFragment builds the dialog, and the title is set on it. onCreateView relies on
 * onCreateBinding having assigned binding; if it did not, reading binding.root throws
 * UninitializedPropertyAccessException.
 */
package base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import injection.AppInjector

/**
 * A dialog whose view is the root of the binding that [onCreateBinding] sets. Its fields are
 * injected when it is attached; [onBindingReady] runs once the binding is set.
 */
abstract class BaseBindingDialogFragment<B : ViewBinding> : DialogFragment() {
    abstract val title: String

    protected lateinit var binding: B

    /** Inflates the view and sets [binding]. */
    protected abstract fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?)

    protected open fun onBindingReady() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach, before any view is made, so onCreateBinding and
        // onBindingReady can use injected fields.
        AppInjector.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setTitle(title) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        onCreateBinding(inflater, container)
        // This runs before the root is returned, so its views exist but are not yet attached to
        // the dialog.
        onBindingReady()
        return binding.root
    }
}
