/*
 * Lets a screen queue jobs and take their events through EventBus. newJobId hands out random ids
 * and remembers them, and enqueue passes a job to the JobManager. observeResult reacts only to
 * events whose id is still remembered and forgets that id on first sight. register ties a
 * subscriber's bus registration to its owner's lifecycle.
 */
package de.lorletec.core.jobs

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.extras.MessageUtils
import events.AuthenticationEvent
import events.JobEvent
import jobqueue.JobManager
import org.greenrobot.eventbus.EventBus
import java.util.UUID

/** Jobs queued by a screen that takes their events itself: the event ids given out here, the bus registration. */
class BusManager(private val context: Context, private val bus: EventBus, private val jobManager: JobManager) {
    /**
     * Ids given out and not yet answered by an event.
     */
    private val ids = HashSet<String>()

    /** Registers the subscriber on the bus until the owner is destroyed. */
    fun register(owner: LifecycleOwner, subscriber: Any) {
        // An already registered subscriber is skipped, so a second call adds no second destroy
        // observer.
        if (bus.isRegistered(subscriber)) return
        bus.register(subscriber)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) bus.unregister(subscriber)
        })
    }

    fun enqueue(job: BaseJob<*>) = jobManager.addJob(job)

    fun newJobId(): String = UUID.randomUUID().toString().also { ids.add(it) }

    /**
     * For the event of a job queued with [newJobId]: on an error shows its message and calls back
     * with true (done, nothing to follow), else with false. Other events are left alone.
     */
    fun observeResult(event: JobEvent<*>, callback: (Boolean?) -> Unit) {
        // remove both tests and forgets the id, so each id reaches the callback at most once.
        if (!ids.remove(event.eventId)) return
        val error = event.error
        if (error != null) {
            // An authentication event supplies its own text; any other error shows its toString.
            MessageUtils.showToast(context, (event as? AuthenticationEvent)?.describe(context) ?: error.toString())
        }
        callback(error != null)
    }
}
