/*
 * Fetches one POI by id, optionally adding the check-in count to the selected fields. If the POI
 * is the user's current gym, it copies studio utilization or check-in figures into AppSettings.
 * The constructor is private, so a job can only come from PoiDetailParams.createJob, which also
 * hands the params' options to the job. PoiDetailInjector supplies the service and settings that
 * runJob reads.
 */
package de.lorletec.core.jobs.poi;

import config.AppSettings;
import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.gyms.Poi;
import events.JobEvent;
import poievents.PoiDetailEvent;
import utils.StringUtils;

/**
 * Details for a POI
 *
 *
 */
public class PoiDetailJob extends BaseJob<Poi> {

    PoiService poiService;
    AppSettings settings;

    private PoiDetailJob(PoiDetailParams p) {
        super(p);
    }

    public static PoiDetailParams newParams(String poiId) {
        return new PoiDetailParams(poiId);
    }

    public static class PoiDetailParams extends JobParams {

        public PoiDetailParams(String query) {
            super(query);
        }

        public PoiDetailParams withCheckIns() {
            includeCheckIns = true;
            return this;
        }

        @Override
        public PoiDetailJob createJob() {
            PoiDetailJob job = new PoiDetailJob(this);
            // Copies the params' options onto the new job, because the constructor only takes the
            // params.
            job.setOptions(options);
            return job;
        }

        public boolean includeCheckIns;
    }

    @Override
    protected JobEvent<Poi> createRequest() {
        return new PoiDetailEvent(eventId);
    }

    @Override
    protected Poi runJob() {
        PoiDetailParams params = (PoiDetailParams) jobParams;
        // Adds checkins_number to the select in place: an empty select becomes "checkins_number",
        // and "title" becomes "title,checkins_number".
        if (params.includeCheckIns) {
            if (StringUtils.isEmpty(params.select)) {
                params.select = "checkins_number";
            } else {
                params.select = params.select + ",checkins_number";
            }
        }

        Poi r = poiService.getById(params);

        // update current profile check-ins
        if (r != null && r.getId().equals(settings.getGymSettings().getPoiId()) && params.populate == null) {
            // The settings update only happens when "sub_project" is part of the select.
            if (params.select != null && params.select.contains("sub_project")) {
                SubProjectSettings subProjectSettings = r.getSubProjectSettings();
                if (subProjectSettings != null) {
                    // Studio utilization takes precedence: when it is enabled, check-in counts are
                    // not stored, even if showing them is also enabled.
                    if (subProjectSettings.enableMagiclineStudioUtilization) {
                        settings.setStudioUtilization(r.studio_utilization);
                    } else if (subProjectSettings.displayNumberOfCheckInsInMobApp) {
                        // The gym settings are written and saved only when the current or maximum
                        // count differs from the stored value, so an unchanged result causes no
                        // save.
                        if (r.checkins_number != settings.getGymSettings().getCheckinsNumber() ||
                                r.maximum_checkins_number != settings.getGymSettings().getMaximumCheckinsNumber()) {
                            settings.getGymSettings().setCheckins(r.checkins_number, r.maximum_checkins_number);
                            settings.saveGymSettings();
                        }
                    }
                }
            }
        }

        return r;
    }
}
