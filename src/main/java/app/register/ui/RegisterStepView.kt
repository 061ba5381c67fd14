/*
 * Base for the register screen's steps, holding the shared binding and an integer mode that
 * subclasses switch between initialMode and loginMode; subclasses supply the enablement, progress
 * and visibility behaviour, and onShow is an empty hook.
 */
package app.register.ui

import android.view.View
import de.lorletec.databinding.FragmentRegisterSelectBinding

abstract class RegisterStepView(val binding: FragmentRegisterSelectBinding) {

    // Mode of the first screen
    protected var initialMode = 0
        private set

    // Mode of the login step
    protected val loginMode = 1

    /**
     * Starts at initialMode, 0; subclasses move it to loginMode, 1, and back.
     */
    protected var currentMode: Int = initialMode

    open fun onShow() {
    }

    abstract fun setInputsEnabled(enabled: Boolean)

    abstract fun clearPassword()

    abstract fun bindViews(rootView: View, callbacks: StepCallbacks)

    abstract fun showProgress(view: View?, show: Boolean)

    abstract fun updateVisibility()

    interface StepCallbacks {
        fun onNext()

        fun onBack()
    }
}
