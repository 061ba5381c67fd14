/*
 * Base of every job: subclasses build their event in createRequest and do the work in runJob. run
 * ties the two together and catches any exception into the event's error instead of letting it
 * escape. The constructors take the event id directly or from JobParams, whose page number also
 * sets page. Fields such as prefs, options and count are filled from outside or by subclasses.
 */
package de.lorletec.core.jobs;

import android.content.Context;

import events.JobEvent;
import injection.AppInjector;
import prefs.Preferences;

/**
 * A job of the app: {@link jobqueue.JobManager} fills its fields, runs {@link #runJob()} on its background thread
 * and posts the job's event with the result, the count and the page, or with the error the job threw.
 */
public abstract class BaseJob<T> {
    protected String eventId;
    protected int page;
    protected int count;
    protected JobParams jobParams;
    protected int options;
    protected Preferences prefs;

    protected BaseJob() {
    }

    protected BaseJob(String eventId) {
        this.eventId = eventId;
    }

    /** The params' id is the event id; their page number the page. */
    protected BaseJob(JobParams params) {
        this(params.id);
        jobParams = params;
        if (params.pageNumber != null) {
            // A null page number leaves page at its default 0.
            page = params.pageNumber;
        }
    }

    /** The event this job posts. */
    protected abstract JobEvent<T> createRequest();

    protected abstract T runJob() throws Exception;

    /** Runs the job on the calling thread; returns its event. */
    public JobEvent<T> run() {
        JobEvent<T> event = createRequest();
        try {
            event.result = runJob();
        } catch (Exception e) {
            event.error = e;
        }
        // Copied after runJob, so a count a subclass sets during the work reaches the event, on
        // error too.
        event.count = count;
        return event;
    }

    /** Nothing in this part cancels a job once queued. */
    public boolean isCancelled() {
        return false;
    }

    protected Context getContext() {
        return AppInjector.context;
    }

    public void setOptions(int options) {
        this.options = options;
    }
}
