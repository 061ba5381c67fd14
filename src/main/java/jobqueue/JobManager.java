/*
 * Queues jobs on a single daemon thread named "jobs", so they run one at a time in the order
 * added. Whatever each job's run returns is posted to the EventBus from that thread.
 */
package jobqueue;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.lorletec.core.jobs.BaseJob;
import injection.AppInjector;

/** Runs the app's jobs one after another on a background thread and posts each job's event on the bus. */
public class JobManager {
    private final EventBus bus;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "jobs");
        thread.setDaemon(true);
        return thread;
    });

    public JobManager(EventBus bus) {
        this.bus = bus;
    }

    /** Fills the job's fields, then runs it in the background. */
    public void addJob(BaseJob<?> job) {
        // Filled on the caller's thread before queuing, so the job's fields are set before run
        // starts.
        AppInjector.inject(job);
        executor.execute(() -> bus.post(job.run()));
    }
}
