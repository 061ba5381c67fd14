/*
 * Bridges the job queue to lambdas. The constructor gives the job a random event id and posts its
 * bus registration and queuing to the main looper. onJobEvent picks out its own event by id,
 * unregisters at once, and runs the callbacks on the main thread. createRequest makes a plain
 * JobEvent with the same id, so the ids match.
 */
package de.lorletec.core.jobs

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import events.JobEvent
import injection.AppInjector
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID

/**
 * A job whose outcome goes to callbacks on the main thread. The caller builds it with its settings and
 * callbacks in one go; it is queued on the next turn of the main thread, once that chain is built. When its
 * event arrives, onStart runs first (e.g. to end a progress display), then onError or onSuccess; nothing
 * runs once the owner is destroyed.
 */
abstract class CallbackJob<T>(private val owner: LifecycleOwner?) : BaseJob<T>(UUID.randomUUID().toString()) {
    private var startCallback: (() -> Unit)? = null
    private var errorCallback: ((Throwable, String) -> Unit)? = null
    private var successCallback: ((T) -> Unit)? = null

    init {
        // Posted rather than done at once: subclass fields and the chained callbacks are set only
        // after this superclass init has run.
        Handler(Looper.getMainLooper()).post {
            AppInjector.bus.register(this)
            AppInjector.jobManager.addJob(this)
        }
    }

    fun onStart(callback: () -> Unit) = apply { startCallback = callback }

    /** [callback] gets the error and its message. */
    fun onError(callback: (Throwable, String) -> Unit) = apply { errorCallback = callback }

    fun onSuccess(callback: (T) -> Unit) = apply { successCallback = callback }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJobEvent(event: JobEvent<*>) {
        // Every JobEvent on the bus reaches each registered CallbackJob; only the one with this id
        // goes on.
        if (event.eventId != eventId) return
        // Unregistered before the lifecycle check, so a destroyed owner still frees the job from
        // the bus.
        AppInjector.bus.unregister(this)
        // A null owner never counts as destroyed, so jobs without an owner always call back.
        if (owner?.lifecycle?.currentState == Lifecycle.State.DESTROYED) return
        startCallback?.invoke()
        val error = event.error
        // A null error message falls back to the error's toString.
        @Suppress("UNCHECKED_CAST")
        if (error != null) errorCallback?.invoke(error, error.message ?: error.toString())
        else successCallback?.invoke(event.result as T)
    }

    override fun createRequest(): JobEvent<T> = JobEvent(eventId)
}
