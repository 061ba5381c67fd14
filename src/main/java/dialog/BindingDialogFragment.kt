/*
 * Content comes from reflection on the type argument, so a subclass need not write inflate code.
 * Overriding onCreateContent replaces that path but must still set binding, since onCreateView
 * reads binding.root right after it.
 */
package dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import injection.AppInjector
import java.lang.reflect.ParameterizedType

/**
 * A dialog showing the binding B: the fields are injected on attach, onCreateContent inflates B
 * (through B.inflate, found from the type argument), onContentReady runs once the view exists.
 */
abstract class BindingDialogFragment<B : ViewBinding> : DialogFragment() {
    protected lateinit var binding: B

    abstract fun getTitle(): String

    open fun onCreateContent(inflater: LayoutInflater, root: ViewGroup?) {
        var type = javaClass.genericSuperclass
        // Walks up the superclasses until it meets a parameterized one: for Bar extending Foo,
        // which extends BindingDialogFragment<FooBinding>, Bar's superclass is the plain class
        // Foo, so the loop moves on to Foo's superclass.
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        val bindingClass = type.actualTypeArguments[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        binding = bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, root, false) as B
    }

    open fun onContentReady() {}

    override fun onAttach(context: Context) {
        AppInjector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        onCreateContent(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentReady()
    }
}
