package de.lorletec.core.api;

import app.BindingContext;

import features.FeatureFlags;

import utils.StringUtils;

public class ProjectManager {


    /** The project of this app. */
    public static final String APP_PROJECT;


    static {

        // Both branches assign the same ID, so CUSTOM_APP does not change APP_PROJECT.
        if (FeatureFlags.CUSTOM_APP) {
            APP_PROJECT = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
        } else {
            APP_PROJECT = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
        }
    }

    /**
     * Get app project that we manage
     */
    public static String getAppProject(BindingContext ctx) {
        return getAppProject(ctx, null);
    }

    /**
     * Returns true if custom app project is "normal",
     * i.e. not one of the two combined projects.
     */
    public static boolean isCustomAppProjectNormal(String customAppProject) {
        // A null or empty argument counts as normal, because only the two listed IDs return false.
        return !"prj::a239afc4-136d-48ee-9515-ba20e297a15c".equals(customAppProject) &&
                !"prj::52c84255-897b-462b-a4af-e3781ffa77e7".equals(customAppProject);
    }

    /**
     * True when the POI belongs to another project, or when any POI ID is given at all.
     */
    public static boolean isPoiFromCustomApp(String poiProjectId, String poiId) {
        return !"prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3".equals(poiProjectId) || !StringUtils.isEmpty(poiId);
    }

    /**
     * Get app project that we manage
     *
     * @param appProject if specified, we use it.
     *                   If not sure, just use <code>getAppProject(ctx)</code>
     */
    public static String getAppProject(BindingContext ctx, String appProject) {
        // When CONFIGURABLE_PROJECT is off, APP_PROJECT is always returned and appProject is
        // ignored.
        if (!FeatureFlags.CONFIGURABLE_PROJECT) {
            return APP_PROJECT;
        }

        // Precedence: a non-empty appProject comes first, then the context project. A null context
        // or an empty context project falls back to a fixed ID.
        if (StringUtils.isEmpty(appProject)) {
            if (ctx == null) {
                return APP_PROJECT;
            }
            String custProj = ctx.getProjectId();
            if (StringUtils.isEmpty(custProj)) {
                return "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
            }
            return custProj;
        } else {
            return appProject;
        }
    }
}
