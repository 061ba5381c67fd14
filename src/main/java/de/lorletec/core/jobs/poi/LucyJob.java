/*
 * A builder-made job that calls LucyApi for one studio, choosing the call by the operation number.
 * Operation 1 fetches the login page, and any other value sends a registration. createRequest
 * keeps the Event it creates, so runJob can write the response onto it, and run then also sets
 * that string as the result. The registration body holds the email, the contract number, the
 * birthdate as yyyy-MM-dd and the opt-in flag.
 */
package de.lorletec.core.jobs.poi;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import de.lorletec.core.api.interfaces.LucyApi;
import de.lorletec.core.jobs.BaseJob;
import events.JobEvent;

/** LUCY for a studio: operation 1 asks for the login page's address, operation 2 registers a member. */
public class LucyJob extends BaseJob<String> {
    LucyApi api;
    private int operation;
    private String poiId;
    private String contractNumber;
    private Date birthdate;
    private String email;
    private boolean optIn;
    /**
     * Set by createRequest; run calls createRequest before runJob, so event is non-null when
     * runJob writes to it.
     */
    private Event event;

    private LucyJob(String eventId) {
        super(eventId);
    }

    public static Builder builder(String eventId) {
        return new Builder(new LucyJob(eventId));
    }

    @Override
    protected JobEvent<String> createRequest() {
        return event = new Event(eventId, operation);
    }

    @Override
    protected String runJob() {
        // operation is 0 when the builder never sets it, and 0 takes the registration branch, not
        // the login-page one.
        if (operation == 1) {
            event.response = api.loginPage(poiId);
        } else {
            JsonObject registration = new JsonObject();
            registration.addProperty("email", email);
            registration.addProperty("contract_number", contractNumber);
            // Locale.US keeps the digits ASCII on any device; e.g. 1 March 1990 becomes
            // "1990-03-01". A null birthdate makes format throw, and run records that as the
            // error.
            registration.addProperty("birthdate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthdate));
            registration.addProperty("opt_in", optIn);
            event.response = api.register(poiId, registration);
        }
        return event.response;
    }

    /** The answer of the operation; no response on an error. */
    public static class Event extends JobEvent<String> {
        public final int operation;
        /**
         * Not final, so runJob can fill it after the event is built; an exception leaves it null.
         */
        public String response;

        public Event(String eventId, int operation) {
            super(eventId);
            this.operation = operation;
        }
    }

    public static final class Builder {
        private final LucyJob job;

        /**
         * Package-private: only builder(eventId) creates one.
         */
        Builder(LucyJob job) {
            this.job = job;
        }

        public Builder operation(int operation) {
            job.operation = operation;
            return this;
        }

        public Builder poiId(String poiId) {
            job.poiId = poiId;
            return this;
        }

        public Builder contractNumber(String contractNumber) {
            job.contractNumber = contractNumber;
            return this;
        }

        public Builder birthdate(Date birthdate) {
            job.birthdate = birthdate;
            return this;
        }

        public Builder email(String email) {
            job.email = email;
            return this;
        }

        public Builder optIn(boolean optIn) {
            job.optIn = optIn;
            return this;
        }

        /**
         * Returns the same instance the setters wrote to.
         */
        public LucyJob build() {
            return job;
        }
    }
}
