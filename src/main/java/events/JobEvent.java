/*
 * Only eventId and page are fixed at construction; result, count and error are public and may be
 * set afterwards.
 */
package events;

import androidx.fragment.app.Fragment;

/** What a job posts on the EventBus when it ends: its result, count and page, or the error it threw. */
public class JobEvent<T> {
    public final String eventId;
    public final int page;
    public T result;
    public int count;
    public Throwable error;

    public JobEvent(String eventId) {
        this(0, eventId);
    }

    public JobEvent(int page, String eventId) {
        this.page = page;
        this.eventId = eventId;
    }

    /** Whether the receiver should leave the event alone: it has another event id, or the receiving fragment is gone. */
    public boolean isNotFor(Object receiver, String eventId) {
        // The parameter hides the field. An event with id "a" checked against "b" or null returns
        // true, and so does a detached Fragment receiver.
        return eventId == null || !eventId.equals(this.eventId) || receiver instanceof Fragment && !((Fragment) receiver).isAdded();
    }
}
