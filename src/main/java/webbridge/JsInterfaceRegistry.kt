/*
 * Each register call adds one observer to the owner's lifecycle that ignores every event but
 * ON_DESTROY, then calls release; registering twice adds two observers.
 */
package webbridge

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import jsbridge.WebAppJsInterface

/** Ties each page bridge to the screen that owns it: when the owner is destroyed the bridge is released. */
object JsInterfaceRegistry {
    fun register(jsInterface: WebAppJsInterface, owner: LifecycleOwner) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) jsInterface.release()
        })
    }
}
