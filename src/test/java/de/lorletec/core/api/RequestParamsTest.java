/*
 * Checks how RequestParams fills its project, subProject and subSubProject levels and its other
 * filters from the shared AppSettings and Preferences. It covers category, shop and photomission
 * requests and the equality of params. studio() and remote() replace the studio settings and the
 * remote config from Gson-parsed JSON, so each call overwrites the previous one. resetFlags turns
 * the static feature flags off after each test. Expected levels use the literal '$null' and
 * '-$null' strings as these requests carry them, and null where a level holds no value.
 */
package de.lorletec.core.api;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import app.StudioSettings;
import config.AppConfig;
import config.AppSettings;
import content.ContentType;
import features.FeatureFlags;
import injection.AppInjector;
import prefs.Preferences;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {
    private static final String APP = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
    private static final String SHOP = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
    private final Preferences prefs = AppInjector.prefs;
    private final AppSettings settings = AppInjector.settings;

    @After
    public void resetFlags() {
        FeatureFlags.CUSTOM_APP = FeatureFlags.CONFIGURABLE_PROJECT = FeatureFlags.studioShopApp = false;
    }

    private void studio(String json) {
        settings.setStudio(new Gson().fromJson(json, StudioSettings.class));
    }

    private void remote(boolean shop, String appConfig) {
        AppSettings.RemoteConfig remote = new AppSettings.RemoteConfig();
        remote.shop = shop;
        remote.appConfig = new Gson().fromJson(appConfig, AppConfig.class);
        settings.setRemoteConfig(remote);
    }

    private RequestParams categories(ContentType type) {
        return RequestParams.categories(settings, prefs, type);
    }

    private static void assertLevels(String project, String subProject, String subSubProject, RequestParams p) {
        assertEquals(project, p.project);
        assertEquals(subProject, p.subProject);
        assertEquals(subSubProject, p.subSubProject);
    }

    @Test
    public void playlistParams() {
        RequestParams p = categories(ContentType.playlist);
        assertLevels(APP, "$null", "$null", p);
        assertTrue(p.select.startsWith("class_items.title"));

        studio("{subProject:'prj::sub'}");
        // A studio subProject is appended after '$null' with a comma rather than replacing it.
        assertLevels(APP, "$null,prj::sub", "$null", categories(ContentType.playlist));
        FeatureFlags.CONFIGURABLE_PROJECT = true;
        // With CONFIGURABLE_PROJECT on, the project id stored in prefs replaces the app project.
        prefs.setProjectId("prj::own");
        assertEquals("prj::own", categories(ContentType.playlist).project);
    }

    @Test
    public void courseParamsByCategoryLevel() {
        // For courses without a studio, subProject is null; CUSTOM_APP also clears subSubProject.
        assertLevels(APP, null, "$null", categories(ContentType.course));
        FeatureFlags.CUSTOM_APP = true;
        assertLevels(APP, null, null, categories(ContentType.course));
        FeatureFlags.CUSTOM_APP = false;

        studio("{courseSubProjects:'prj::a,prj::b', subSubProject:'prj::ss'}");
        // A studio's courseSubProjects list is passed through as given, and its subSubProject is
        // taken over.
        assertLevels(APP, "prj::a,prj::b", "prj::ss", categories(ContentType.course));

        // Each row holds courseCategoryLevel, the expected subProject and the expected
        // subSubProject. Level 1 keeps '$null' only in subSubProject, level 2 leaves both levels
        // null, and level 0 puts '$null' in subProject only.
        String[][] levels = {{"1", null, "$null"}, {"2", null, null}, {"0", "$null", null}};
        for (String[] l : levels) {
            studio("{courseProject:'prj::course', courseCategoryLevel:" + l[0] + "}");
            assertLevels("prj::course", l[1], l[2], categories(ContentType.course));
        }
    }

    @Test
    public void poiAndOtherContentParams() {
        assertLevels(APP, "$null", "$null", categories(ContentType.poi));
        RequestParams other = categories(ContentType.news);
        assertEquals(APP, other.project);
        assertNull(other.poiId);

        studio("{subProject:'prj::sub', subSubProject:'prj::ss', poiId:'poi:1'}");
        assertLevels(APP, "$null,prj::sub", "$null", categories(ContentType.poi));
        other = categories(ContentType.news);
        // For other content types the app project, subProject and subSubProject are joined with
        // commas into the single project value.
        assertEquals(APP + ",prj::sub,prj::ss", other.project);
        assertEquals("poi:1", other.poiId);

        // A custom app drops the '$null' prefix for POIs, and sends no project or poiId for other
        // types until the remote config enables those categories.
        FeatureFlags.CUSTOM_APP = true;
        assertLevels(APP, "prj::sub", "prj::ss", categories(ContentType.poi));
        other = categories(ContentType.news);
        assertNull(other.project);
        assertNull(other.poiId);
        remote(false, "{more_categories:true, sub_sub_project_category:true, poi_category:true}");
        other = categories(ContentType.news);
        // With these remote flags only the subSubProject is joined after the app project.
        assertEquals(APP + ",prj::ss", other.project);
        assertEquals("poi:1", other.poiId);

        settings.setStudio(null);
        assertLevels(APP, null, null, categories(ContentType.poi));
    }

    @Test
    public void shopParams() {
        RequestParams p = RequestParams.shop(settings, "home");
        // Country stays 'de' until the location's country is among the supported ones; 'at' is
        // used only after setSupportedCountries includes it.
        assertEquals("de", p.country);
        assertLevels(SHOP, "$null", null, p);

        AppSettings.ShopSettings shop = new AppSettings.ShopSettings();
        shop.countryAllowed = shop.ownShop = true;
        settings.setShopSettings(shop);
        AppSettings.Location location = new AppSettings.Location();
        location.country = "at";
        settings.setLocation(location);
        assertEquals("de", RequestParams.shop(settings, "home").country);
        settings.setSupportedCountries("at", "ch");
        assertEquals("at", RequestParams.shop(settings, "home").country);

        // A studio shop app filters the studio's items once studio and server both have a shop.
        FeatureFlags.studioShopApp = true;
        studio("{subProject:'prj::sub', subSubProject:'prj::ss', contentProject:'prj::content'}");
        assertLevels(SHOP, "$null", null, RequestParams.shop(settings, "home"));
        remote(true, "{}");
        // With the remote shop on and no connected id, contentProject becomes the project. A
        // connected id with the sub-project filter uses subSubProject, with '-$null' in both lower
        // levels. Without the filter it uses subProject, with '-$null' then '$null'.
        assertLevels("prj::content", null, "$null", RequestParams.shop(settings, "home"));
        remote(true, "{shop_connected_id:'c1', shop_sub_project_filter:true}");
        assertLevels("prj::ss", "-$null", "-$null", RequestParams.shop(settings, "home"));
        remote(true, "{shop_connected_id:'c1'}");
        assertLevels("prj::sub", "-$null", "$null", RequestParams.shop(settings, "home"));
    }

    @Test
    public void photomissionParams() {
        RequestParams p = RequestParams.photomissions(settings);
        assertLevels(APP, "$null", "$null", p);
        assertNotNull(p.language);

        studio("{project:'prj::other'}");
        // A studio on another project is ignored. On the app project the deepest given level
        // becomes the project: subProject gives ('prj::sub', null, '$null'), and adding
        // subSubProject gives ('prj::ss', null, null).
        assertLevels(APP, "$null", "$null", RequestParams.photomissions(settings));
        studio("{project:'" + APP + "', subProject:'prj::sub'}");
        assertLevels("prj::sub", null, "$null", RequestParams.photomissions(settings));
        studio("{project:'" + APP + "', subProject:'prj::sub', subSubProject:'prj::ss'}");
        assertLevels("prj::ss", null, null, RequestParams.photomissions(settings));
    }

    @Test
    public void settingsKeptForNextInstanceAndEqualsComparesLevels() {
        studio("{subProject:'prj::sub'}");
        // A new AppSettings on fresh Preferences still has the studio, so setStudio stores it in
        // preferences.
        AppSettings next = new AppSettings(new Preferences(RuntimeEnvironment.getApplication()));
        assertFalse(next.hasNoStudio());
        assertEquals("prj::sub", next.getStudio().getSubProject());

        // Params that differ only in poiId are still equal, a differing subProject makes them
        // unequal, and so do params built for POIS.
        RequestParams a = new RequestParams(RequestParams.WOD_HOME, next);
        RequestParams b = new RequestParams(RequestParams.WOD_HOME, settings);
        b.poiId = "poi:1";
        assertEquals(a, b);
        b.subProject = null;
        assertNotEquals(a, b);
        assertNotEquals(a, new RequestParams(RequestParams.POIS, settings, prefs));
    }
}
