/*
 * Builds the filter parameters for the app's content requests: project hierarchy levels, POI id,
 * language, country and a select field list. These are public fields that callers read directly.
 * Each kind of request gets either a static factory (categories, photomissions, shop, exercises,
 * onboarding, conversation) or an id passed to the constructor, which dispatches to a private init
 * method. The chosen values depend on the FeatureFlags and AppFeatures switches and on the studio,
 * shop and remote config data held in AppSettings. "$null" and "-$null" are literal marker strings
 * placed in these fields beside real project ids, and comma-joined strings carry several values in
 * one field.
 */
package de.lorletec.core.api;

import config.AppConfig;
import config.AppSettings;
import app.BindingContext;
import app.StudioSettings;

import features.FeatureFlags;

import content.ContentType;

import de.lorletec.AppFeatures;

import helper.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

import prefs.Preferences;

import utils.SpanUtils;
import utils.StringUtils;

/**
 * Parameters for the different content requests,
 * like project, subProject, subSubProject, language etc.
 */
public class RequestParams {

    /**
     * WOD_HOME, PROJECT_SECTIONS, BANNERS, POIS and MEMBERSHIP_SETTINGS are the ids the
     * RequestParams(int, ...) constructor understands. Any other id leaves every field null.
     */
    public static final int WOD_HOME = 3;
    public static final int PROJECT_SECTIONS = 6;
    private static final String TAG = "DBG.RequestParams";
    private static final boolean DEBUG = false;
    public static final int BANNERS = 8;
    public static final int POIS = 9;

    public static final int MEMBERSHIP_SETTINGS = 11;

    public String language;
    public String country;
    public String project;
    public String subProject;
    public String poiId;
    /**
     * Field list for WOD requests, set by wodSelect.
     */
    public String select;

    /**
     * projects + subProjects are used on banners
     */
    public List<String> projects;
    /**
     * Paired with projects by index. bannersAddParentProj adds the first pair to each list
     * together.
     */
    public List<String> subProjects;

    // sub sub project ID
    public String subSubProject;
    public String category;

    public RequestParams() {
    }

    /**
     * WODS
     */
    private void initWodHome() {
        // WOD home uses a fixed project and reads nothing from AppSettings, so this id works
        // without studio data.
        project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
        subProject = "$null";
        subSubProject = "$null";

        wodSelect();
    }

    /**
     * WODS
     */
    private void initWodCategories(AppSettings as, Preferences preferences) {
        // The select list is set first and is not affected by the project branches below.
        wodSelect();
        if (FeatureFlags.CONFIGURABLE_PROJECT) {
            project = preferences.getProjectId();
            // An empty preference falls back to the fixed app project, so project is never left
            // empty here.
            if (StringUtils.isEmpty(project)) {
                project = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
            }
        } else {
            project = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
        }
        if (!as.hasNoStudio()) {
            // Example: a studio sub project "S" gives "$null,S", so the request covers both the
            // marker and the studio's sub project.
            subProject = "$null," + as.getStudio().getSubProject();
        } else {
            subProject = "$null";
        }
        subSubProject = "$null";
    }

    /**
     * PHOTOS
     */
    public static RequestParams photomissions(AppSettings as) {
        RequestParams requestParams = new RequestParams();
        if (!AppFeatures.isLanguageIndependent()) {
            requestParams.language = LocaleUtils.getLanguage();
        }
        // hasNoStudio is checked first, so getStudio is not consulted when there is no studio.
        if (as.hasNoStudio() || studioProjectFromDifferentApp(as.getStudio())) {
            // take custom app prj or take app prj as default
            String customApp = "";
            requestParams.project = StringUtils.isEmpty(customApp)
                    ? (FeatureFlags.CUSTOM_APP ? "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3" : "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3")
                    : customApp;
            // Only the non-custom app sets subProject in this branch. In a custom app it stays
            // null.
            if (!FeatureFlags.CUSTOM_APP) {
                requestParams.subProject = "$null";
            }
            requestParams.subSubProject = "$null";
            return requestParams;
        }
        // The most specific studio level wins. A sub-sub project becomes the project by itself.
        // Otherwise the sub project is used with subSubProject "$null". Otherwise the top project
        // is used with subProject "$null".
        if (!StringUtils.isEmpty(as.getStudio().getSubSubProject())) {
            requestParams.project = as.getStudio().getSubSubProject();
        } else if (!StringUtils.isEmpty(as.getStudio().getSubProject())) {
            requestParams.project = as.getStudio().getSubProject();
            requestParams.subSubProject = "$null";
        } else {
            requestParams.project = as.getStudio().getProject();
            requestParams.subProject = "$null";
        }
        return requestParams;
    }

    /**
     * BANNERS
     */
    private void initBanners(AppSettings as) {
        if (!FeatureFlags.CUSTOM_APP) {
            project = null;
        } else {
            project = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
        }
    }

    /**
     * MEMBERSHIP SETTINGS
     */
    private void initMembershipSettings(AppSettings as) {
        // Copies all three studio levels as they are. Only an empty sub-sub project is replaced by
        // "$null", so subProject can stay empty or null.
        project = as.getStudio().getProject();
        subProject = as.getStudio().getSubProject();
        subSubProject = as.getStudio().getSubSubProject();
        if (StringUtils.isEmpty(subSubProject)) {
            subSubProject = "$null";
        }
    }

    /**
     * POIS
     */
    private void initPois(Preferences preferences) {
        // With configurable projects the preference value is used directly, without an empty
        // check, so preferences must be non-null in that mode.
        if (FeatureFlags.CONFIGURABLE_PROJECT) {
            project = preferences.getProjectId();
        } else {
            project = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
        }
    }

    /**
     * SECTIONS
     */
    private void initSections(AppSettings as) {
        // The studio's sub project is preferred as the sections project. Without one, the fixed
        // app project is used.
        if (!StringUtils.isEmpty(as.getStudio().getSubProject())) {
            project = as.getStudio().getSubProject();
        } else if (FeatureFlags.CUSTOM_APP) {
            project = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
        } else {
            project = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
        }
        // Only a custom app passes the studio's sub-sub project through. Every other case uses
        // "$null".
        if (FeatureFlags.CUSTOM_APP) {
            if (!StringUtils.isEmpty(as.getStudio().getSubSubProject())) {
                subSubProject = as.getStudio().getSubSubProject();
            } else {
                subSubProject = "$null";
            }
        } else {
            subSubProject = "$null";
        }
    }

    /**
     * Needs a non-null ctx when CONFIGURABLE_PROJECT is on. An empty project id from ctx falls
     * back to ProjectManager.APP_PROJECT.
     */
    private static String getAppProject(BindingContext ctx) {
        if (FeatureFlags.CONFIGURABLE_PROJECT) {
            // take the project directly from the settings if it is set
            String prj = ctx.getProjectId();
            if (!StringUtils.isEmpty(prj)) {
                return prj;
            }
        }
        return ProjectManager.APP_PROJECT;
    }

    /**
     * BANNERS METHODS
     */
    private void bannersAddParentProj(int projectsCount) {
        // Both lists are created with the same capacity and get matching first entries, keeping
        // them aligned by index.
        projects = new ArrayList<>(projectsCount);
        subProjects = new ArrayList<String>(projectsCount);
        projects.add("prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3");
        subProjects.add("$null,$size:0");
    }

    private static boolean studioProjectFromDifferentApp(StudioSettings studio) {
        if (FeatureFlags.CUSTOM_APP) {
            // Returns true only when none of the studio's three levels equals the app project id.
            return !"prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3".equals(studio.getSubSubProject()) &&
                    !"prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3".equals(studio.getSubProject()) &&
                    !"prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3".equals(studio.getProject());
        } else {
            return !"prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3".equals(studio.getSubSubProject()) &&
                    !"prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3".equals(studio.getSubProject()) &&
                    !"prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3".equals(studio.getProject());
        }
    }

    /**
     * Category filter for playlists, courses, POIs and other content.
     * Depending on the settings either the whole hierarchy
     * (main category and all subcategories) or only specific levels are requested.
     */
    public static RequestParams categories(AppSettings as, Preferences preferences, ContentType type) {
        RequestParams params = new RequestParams();

        // Playlists reuse the WOD category setup and return right away, so the course, POI and
        // fallback branches do not run.
        if (ContentType.playlist.equals(type)) {
            params.initWodCategories(as, preferences);
            return params;
        }

        if (ContentType.course.equals(type)) {
            // A course project set on the studio overrides everything below. The course category
            // level picks which of subProject and subSubProject stay null.
            if (!StringUtils.isEmpty(as.getStudio().getCourseProject())) {
                params.project = as.getStudio().getCourseProject();
                switch (as.getStudio().getCourseCategoryLevel()) {
                    case 1: {
                        // Level 1 leaves subProject open and pins subSubProject to "$null". Level
                        // 2 leaves both open. Any other level, for example 3, pins subProject to
                        // "$null" and leaves subSubProject open.
                        params.subProject = null;
                        params.subSubProject = "$null";
                        break;
                    }
                    case 2: {
                        params.subProject = null;
                        params.subSubProject = null;
                        break;
                    }
                    default: {
                        params.subProject = "$null";
                        params.subSubProject = null;
                        break;
                    }
                }
                return params;
            }

            // Defaults for courses without a course project. The branches below may override them.
            params.subProject = null;
            params.subSubProject = "$null";

            boolean noStudio = as.hasNoStudio();
            if (FeatureFlags.CUSTOM_APP) {
                params.project = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
                if (noStudio) {
                    // A custom app with no studio leaves subSubProject null as well.
                    params.subSubProject = null;
                }
            } else {
                params.project = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
            }
            if (noStudio) {
                return params;
            }
            //adds the subProjects - can be a list of ids
            params.subProject = as.getStudio().getCourseSubProjects();
            if (!StringUtils.isEmpty(as.getStudio().getSubSubProject())) {
                // A non-empty studio sub-sub project replaces the "$null" default.
                params.subSubProject = as.getStudio().getSubSubProject();
            }
        } else if (ContentType.poi.equals(type)) {
            params.subProject = "$null";
            params.subSubProject = "$null";
            if (FeatureFlags.CUSTOM_APP) {
                // A custom app starts from a null subProject and not from the "$null" set just
                // above.
                params.subProject = null;
                params.project = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
                if (as.hasNoStudio()) {
                    params.subSubProject = null;
                    return params;
                }

                // Each studio level is copied only when non-empty. Otherwise the value from above
                // stays.
                if (!StringUtils.isEmpty(as.getStudio().getSubProject())) {
                    params.subProject = as.getStudio().getSubProject();
                }

                if (!StringUtils.isEmpty(as.getStudio().getSubSubProject())) {
                    params.subSubProject = as.getStudio().getSubSubProject();
                }

            } else {
                params.project = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
                if (!StringUtils.isEmpty(as.getStudio().getSubProject())) {
                    // subProject is "$null" at this point, so a studio sub project "S" produces
                    // "$null,S".
                    params.subProject = new StringBuilder()
                            .append(StringUtils.isEmpty(params.subProject) ? "" : params.subProject + ",")
                            .append(as.getStudio().getSubProject()).toString();
                }
            }

        } else {
            // Fallback for every other content type.
            if (!FeatureFlags.CUSTOM_APP) {
                params.poiId = as.getStudio().getPoiId();
                params.project = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
                // Both appendIf calls receive a condition that the studio level is non-empty, so
                // empty levels do not touch project.
                params.project = SpanUtils.appendIf(!StringUtils.isEmpty(as.getStudio().getSubProject()), params.project, as.getStudio().getSubProject());
                params.project = SpanUtils.appendIf(!StringUtils.isEmpty(as.getStudio().getSubSubProject()), params.project, as.getStudio().getSubSubProject());

            } else {
                //add Custom App POI Id if specified
                String poiId = as.getStudio().getPoiId();
                //add additional sections
                String customAppSubSubPrj = as.getStudio().getSubSubProject();

                // Remote app config decides which extra categories a custom app includes.
                AppConfig appConfig = as.getRemoteConfig().getAppConfig();
                boolean addMoreCategories = appConfig.isMoreCategories();
                boolean customSubSubProject = appConfig.isSubSubProjectCategory() && !StringUtils.isEmpty(customAppSubSubPrj);
                boolean addPoi = appConfig.isPoiCategory() && !StringUtils.isEmpty(poiId);

                // project stays null here unless more categories are enabled. appendIf then gets
                // that value together with the custom sub-sub condition.
                if (addMoreCategories) {
                    params.project = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
                }
                params.project = SpanUtils.appendIf(customSubSubProject, params.project, customAppSubSubPrj);
                // The studio's POI id is used only when POI categories are enabled and the id is
                // non-empty.
                if (addPoi) {
                    params.poiId = poiId;
                }
            }
        }
        return params;
    }

    public static RequestParams exercises(AppSettings as, BindingContext ctx) {
        RequestParams params = new RequestParams();
        if (as.hasNoStudio()) {
            if (!StringUtils.isEmpty("prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3")) {
                params.project = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
            } else {
                params.project = getAppProject(ctx);
            }
        } else {
            // With a studio, exercises come from the studio's content project.
            params.project = as.getStudio().getContentProject();
        }
        return params;
    }

    public static RequestParams nutritionAiOnboarding(AppSettings as) {
        RequestParams params = new RequestParams();
        // With its own nutrition POI, only poiId is set and project stays null.
        if (AppFeatures.hasOwnNutritionPoi()) {
            // project is not specified, only POI id
            params.poiId = "poi::0edaf69d-87bb-4b61-9247-62a81355652b";
        } else {
            params.poiId = "poi::b90710d9-cf20-49ca-adc8-7768f56f163b";
            // Otherwise the other POI id is combined with the studio's content project, when there
            // is studio content.
            if (as.hasStudioContent()) {
                params.project = as.getStudio().getContentProject();
            }
        }

        return params;
    }

    public static RequestParams trainingAiOnboarding(AppSettings as) {
        RequestParams params = new RequestParams();
        if (as.hasStudioContent()) {
            params.project = as.getStudio().getContentProject();
        }

        return params;
    }

    /**
     * Fixed comma-separated field list. It is used only by the WOD setups.
     */
    private void wodSelect() {
        select = "class_items.title,enable_livestream,class_livestream,created,name,leaderboard_settings,enable_HR,class_duration,class_type,media.thumb.cloudinary_name,media.thumb.cloudinary_id";
    }

    public static RequestParams shop(AppSettings as, String screen) {
        RequestParams r = new RequestParams();
        // The country is computed before the project fields. The two do not depend on each other.
        r.country = r.getShopCountryParam(as);
        r.buildShopProjectParam(as, screen);
        return r;
    }

    public static RequestParams conversation(String project, String poiId) {
        RequestParams params = new RequestParams();
        params.poiId = poiId;
        params.project = project;
        return params;
    }

    /**
     * Studio items are only filtered when the studio has an own shop
     * and the shop is available.
     */
    private void buildShopProjectParam(AppSettings as, String screen) {
        if (AppFeatures.isStudioShopApp()) {
            // hasNoStudio is tested first, so the shop settings and remote config are only checked
            // for a studio. Any failing condition falls back to the fixed shop project with
            // subProject "$null".
            if (as.hasNoStudio() || !as.getShopSettings().hasOwnShop() || !as.getRemoteConfig().hasShop()) {
                project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
                subProject = "$null";
                return;
            }
            //studio has own shop - filter studio's items
            fillShopFromAppSettings(as, "prj::01f61104-4bde-431a-9c59-3a7e592cef22");
        } else if (FeatureFlags.CUSTOM_APP) {
            // A custom app uses a fixed project on the "home" screen and the studio's shop project
            // on every other screen.
            if ("home".equals(screen)) {
                project = "prj::c8bb7821-a050-4f06-a505-a3897e126e9f";
                subSubProject = "$null";
            } else {
                project = as.getStudio().getShopProject();
            }
        } else if (AppFeatures.isLanguageIndependent()) {
            project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
            subSubProject = "$null";
        } else {
            project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
            subProject = "$null";
        }
    }

    private void fillShopFromAppSettings(AppSettings as, String shopProject) {
        // Without a shop-connected id, the studio's content project is used, or the fixed project
        // when that is empty.
        if (StringUtils.isEmpty(as.getRemoteConfig().getAppConfig().getShopConnectedId())) {
            String contentProject = as.getStudio().getContentProject();
            if (StringUtils.isEmpty(contentProject)) {
                project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
            } else {
                project = contentProject;
            }
            subSubProject = "$null";
            return;
        }

        // When the sub-project filter is on, the most specific studio level wins: the sub-sub
        // project first, then the sub project, then shopProject. The "-$null" markers are set only
        // on the studio-level branches.
        if (as.getRemoteConfig().getAppConfig().isShopSubProjectFilter()) {
            if (!StringUtils.isEmpty(as.getStudio().getSubSubProject())) {
                project = as.getStudio().getSubSubProject();
                subProject = "-$null";
                subSubProject = "-$null";
                return;
            }
            if (!StringUtils.isEmpty(as.getStudio().getSubProject())) {
                project = as.getStudio().getSubProject();
                subProject = "-$null";
                subSubProject = "$null";
                return;
            }
            project = shopProject;
            subSubProject = "$null";
            return;
        }

        // Without the filter, the sub-sub project is ignored. Only the sub project or shopProject
        // can become the project.
        if (!StringUtils.isEmpty(as.getStudio().getSubProject())) {
            project = as.getStudio().getSubProject();
            subProject = "-$null";
            subSubProject = "$null";
            return;
        }
        project = shopProject;
        subSubProject = "$null";
    }

    private String getShopCountryParam(AppSettings as) {
        // The location country is used only when the shop allows countries and the country is
        // non-empty and supported. Otherwise the fixed "de" is returned.
        if (as.getShopSettings().isCountryAllowed()) {
            String locationCountry = as.getLocation().getCountry();
            if (!StringUtils.isEmpty(locationCountry) && as.isCountrySupported(locationCountry)) {
                return locationCountry;
            }
        }
        return !StringUtils.isEmpty("de") ? "de" : null;
    }

    public RequestParams(int id, AppSettings as) {
        // preferences is null here, so with CONFIGURABLE_PROJECT set the POIS id needs the
        // three-argument form.
        this(id, as, null);
    }

    public RequestParams(int id, AppSettings as, Preferences preferences) {
        // Ids with no matching case run no init and leave every field null.
        switch (id) {
            case WOD_HOME:
                initWodHome();
                break;
            case PROJECT_SECTIONS:
                initSections(as);
                break;
            case BANNERS:
                initBanners(as);
                break;
            case POIS:
                initPois(preferences);
                break;
            case MEMBERSHIP_SETTINGS :
                initMembershipSettings(as);
                break;
        }


    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof RequestParams) {
            RequestParams params = (RequestParams) o;
            if (language != null ? !language.equals(params.language) : params.language != null) {
                return false;
            }
            if (country != null ? !country.equals(params.country) : params.country != null) {
                return false;
            }
            if (project != null ? !project.equals(params.project) : params.project != null) {
                return false;
            }
            if (subProject != null ? !subProject.equals(params.subProject) : params.subProject != null) {
                return false;
            }
            return subSubProject != null ? subSubProject.equals(params.subSubProject) : params.subSubProject == null;
        }
        return false;
    }

    @Override
    public String toString() {
        // Produces one line of language, project, subProject, subSubProject and poiId for logging
        // or debugging.
        return "language='" + language +
                "', project='" + project +
                "', subProject='" + subProject +
                "', subSubProject='" + subSubProject +
                "', poiId='" + poiId;
    }
}
