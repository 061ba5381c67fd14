/*
 * Loads the app project's intro from the backend and applies its options to the app settings and
 * preferences. introFor returns a Builder whose two flags start as false. build turns them into an
 * IntroJob. On runJob, that job asks ProjectApi for the intro, stores any options it has, and
 * records the load time under INTRO_LOADED.
 */
package de.lorletec.core.jobs.project;

import java.util.List;

import config.AppSettings;
import de.lorletec.core.api.ProjectManager;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.jobs.BaseJob;
import events.JobEvent;

/** The jobs of the app's project. */
public final class ProjectJobs {
    /** When the intro was last loaded (Preferences.isStale). */
    public static final String INTRO_LOADED = "LAST_GET_BARMER_DATA_TIME";

    /**
     * The class holds only nested types and introFor; the private constructor keeps it from being
     * instantiated.
     */
    private ProjectJobs() {
    }

    public static Builder introFor(String eventId) {
        return new Builder(eventId);
    }

    /** The app project's intro as the backend gives it. */
    public static class Intro {
        public String title;
        public List<String> pages;
        public AppSettings.Options options;
    }

    public static class IntroEvent extends JobEvent<Intro> {
        public IntroEvent(String eventId) {
            super(eventId);
        }
    }

    public static final class Builder {
        private final String eventId;
        private boolean details;
        private boolean refresh;

        private Builder(String eventId) {
            this.eventId = eventId;
        }

        /** With the intro's pages. */
        public Builder includeDetails() {
            details = true;
            return this;
        }

        /** Asks the backend for a fresh copy. */
        public Builder refresh() {
            refresh = true;
            return this;
        }

        /**
         * Each call makes a new job from the current flags; once a flag is set, this builder
         * cannot clear it.
         */
        public IntroJob build() {
            return new IntroJob(eventId, details, refresh);
        }
    }

    /** Loads the intro and keeps its options for the start screens. */
    public static class IntroJob extends BaseJob<Intro> {
        /**
         * runJob dereferences api and settings, so both must be set before it runs.
         */
        ProjectApi api;
        AppSettings settings;
        private final boolean details;
        private final boolean refresh;

        /**
         * The constructor is package-private, so outside this package an IntroJob comes only from
         * Builder.build.
         */
        IntroJob(String eventId, boolean details, boolean refresh) {
            super(eventId);
            this.details = details;
            this.refresh = refresh;
        }

        @Override
        protected JobEvent<Intro> createRequest() {
            return new IntroEvent(eventId);
        }

        @Override
        protected Intro runJob() {
            Intro intro = api.intro(ProjectManager.getAppProject(prefs), details, refresh);
            // When options is null, the settings and show_login_code keep their earlier values,
            // but the load time below is still recorded.
            if (intro.options != null) {
                settings.setOptions(intro.options);
                prefs.putBoolean("show_login_code", intro.options.login_code);
            }
            // This line is reached only when api.intro returns without throwing, so a failed load
            // leaves the stored time unchanged.
            prefs.setUpdated(INTRO_LOADED);
            return intro;
        }
    }
}
