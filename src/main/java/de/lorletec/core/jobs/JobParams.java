/*
 * Carries a job's query as public fields, set directly or through the fluent with-methods, each
 * returning this. createJob reads T from the generic superclass of the params' own runtime class.
 * It works only on a subclass that fixes T, such as the anonymous one GetNewsListJob.newParams
 * makes with its trailing braces. On a plain JobParams instance the superclass is not
 * parameterized, and the cast in createJob throws ClassCastException.
 */
package de.lorletec.core.jobs;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * The request of a job: its id (also the event id), the search, filters, selection and paging that the services
 * send to the backend. {@link #createJob()} makes the job of type T through T's constructor taking the params.
 */
public class JobParams<T extends BaseJob> {
    public static final int DEFAULT_LIMIT = 20;

    public String id;
    public String text;
    public String search;
    public String category;
    public String filter;
    public String select;
    public String populate;
    public String type;
    public String objectId;
    public Boolean enabled;
    public String tags;
    public String subProject;
    public String language;
    public Integer pageNumber;
    public Integer limit;
    public Boolean countOnly;
    /**
     * A primitive, unlike the boxed fields: it starts at 0 and is never null, while the boxed ones
     * stay null until set.
     */
    public int options;

    public JobParams() {
    }

    public JobParams(String id) {
        this.id = id;
    }

    /** The first page with the default page size. */
    public JobParams<T> withDefaults() {
        // Pages are counted from 1 here, with 20 items per page.
        pageNumber = 1;
        limit = DEFAULT_LIMIT;
        return this;
    }

    public JobParams<T> withSearch(String search) {
        this.search = search;
        return this;
    }

    public JobParams<T> withType(String type) {
        this.type = type;
        return this;
    }

    public JobParams<T> withEnabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public JobParams<T> withObjectId(String objectId) {
        this.objectId = objectId;
        return this;
    }

    /** Items with any of the tags. */
    public JobParams<T> withTagFilter(List<String> tags) {
        // Joined with commas and no spaces, e.g. the tags a and b become "a,b"; a null list
        // throws.
        this.tags = String.join(",", tags);
        return this;
    }

    /** "$null" asks for items of no sub-project. */
    public JobParams<T> withSubProject(String subProject) {
        this.subProject = subProject;
        return this;
    }

    public JobParams<T> withSelect(String select) {
        this.select = select;
        return this;
    }

    /**
     * Takes an int, so it always leaves a non-null limit and overrides the one withDefaults set.
     */
    public JobParams<T> withLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public JobParams<T> withLanguage(String language) {
        this.language = language;
        return this;
    }

    @SuppressWarnings("unchecked")
    public T createJob() {
        try {
            // Takes the first type argument of the runtime class's superclass, e.g. GetNewsListJob
            // for the subclass newParams makes.
            Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // getConstructor finds only public constructors, so the job class needs a public one
            // taking JobParams.
            return type.getConstructor(JobParams.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            // A missing constructor or an exception thrown inside it surfaces as an unchecked
            // IllegalStateException wrapping the cause.
            throw new IllegalStateException(e);
        }
    }
}
