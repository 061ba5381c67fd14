/*
 * Runs background jobs end to end against an in-process backend server. Each test fills the
 * server's collections, queues a job through the app's job manager, and takes the JobEvent the job
 * posts on the event bus from a blocking queue that the subscriber method fills. The setup stores
 * the server's base URL in the preferences before AppInjector.init and registers the test on the
 * bus. The teardown resets the static feature flags the tests change, unregisters, and stops the
 * server. The assertions check the event's result, count, page or error. They also check what the
 * job changed in the server's data, the stored profile or the gym settings.
 */
package de.lorletec.core.jobs;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import backend.BackendServer;
import config.AppSettings;
import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.news.GetNewsByIdJob;
import de.lorletec.core.jobs.news.GetNewsListJob;
import de.lorletec.core.jobs.news.NewsCitiesJob;
import de.lorletec.core.jobs.playlists.PlaylistsJob;
import de.lorletec.core.jobs.poi.FavoritePoisJob;
import de.lorletec.core.jobs.poi.PoiDetailJob;
import de.lorletec.core.jobs.poi.PoiFavoriteJob;
import de.lorletec.core.jobs.poi.PoiSearchJob;
import de.lorletec.core.jobs.poi.PoiTitlesJob;
import de.lorletec.core.jobs.poi.SyncFavoritePoisJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.playlists.Playlist;
import de.lorletec.ui.profile.ProfilePoi;
import events.JobEvent;
import features.FeatureFlags;
import injection.AppInjector;
import prefs.Preferences;
import retrofit2.HttpException;

/** The jobs from JobManager.addJob to their event on the bus, against the backend from stubs/ on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private BackendServer server;
    /**
     * Every JobEvent posted while the test is registered lands here, including extra events such
     * as the related news list, so a test can poll again for them. An unbounded
     * LinkedBlockingQueue lets the bus add without blocking from any thread, while run waits with
     * a timeout.
     */
    private final BlockingQueue<JobEvent<?>> events = new LinkedBlockingQueue<>();

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        Context app = ApplicationProvider.getApplicationContext();
        // This is written before AppInjector.init, so whatever init builds from the preferences
        // sees this server's URL.
        new Preferences(app).setBaseUrl(server.baseUrl());
        AppInjector.init(app);
        AppInjector.bus.register(this);
    }

    @After
    public void stop() {
        // These flags are static, so a value set by one test would carry into the next test in the
        // same JVM. Resetting them here also covers a test that failed halfway.
        FeatureFlags.showLocationHeader = false;
        FeatureFlags.filterByProject = false;
        AppInjector.bus.unregister(this);
        server.stop();
    }

    @Subscribe
    public void onJobEvent(JobEvent<?> event) {
        events.add(event);
    }

    /** Queues the job as the app does and returns the event it posts. */
    @SuppressWarnings("unchecked")
    private <T> JobEvent<T> run(BaseJob<T> job) throws InterruptedException {
        // poll returns null after 10 seconds without an event, so a job that never posts fails the
        // caller with a NullPointerException on the result. The cast is unchecked: whatever event
        // is first in the queue is returned, so an unconsumed event from an earlier step would be
        // taken here instead.
        AppInjector.jobManager.addJob(job);
        return (JobEvent<T>) events.poll(10, SECONDS);
    }

    /** Replaces a collection of the backend's data with the given JSON objects. */
    private void put(String collection, String... json) {
        // Gson's parser reads these strings leniently, which is why the tests can use unquoted
        // keys and single-quoted values. getAsJsonObject throws if an item is not a JSON object.
        server.data(collection).clear();
        for (String item : json) {
            server.data(collection).add(JsonParser.parseString(item).getAsJsonObject());
        }
    }

    /** Signs in user u1, whose backend record has the given members. */
    private UserProfile signIn(String members) {
        // This replaces the whole users collection, so earlier users are gone. The locally stored
        // profile gets only the id, and every other member exists only on the server. The profile
        // is returned so a caller can change it, as the favorites-list test does by adding "old".
        put("users", "{_id: 'u1', " + members + "}");
        UserProfile me = new UserProfile();
        me._id = "u1";
        AppInjector.settings.setProfile(me);
        return me;
    }

    private static List<String> ids(List<? extends BaseIdModel> items) {
        // The order is kept, so list assertions on the ids also check the order the job produced.
        return items.stream().map(BaseIdModel::getId).collect(Collectors.toList());
    }

    @Test
    public void favoriteAddAndRemoveGoToServerFirstThenToTheStoredProfile() throws Exception {
        put("pois", "{_id: 'p1'}", "{_id: 'p2'}");
        signIn("favorite_pois: ['p1']");
        // This is fetched once and read again after each job, so the server's changes must land in
        // this same object.
        JsonObject user = server.byId("users", "u1");

        JobEvent<Boolean> added = run(new PoiFavoriteJob("p2", true, "fav"));
        assertEquals("fav", added.eventId);
        assertTrue(added.result);
        assertEquals("[\"p1\",\"p2\"]", user.get("favorite_pois").toString());
        // The local profile held no favorites after signIn, so it now holds only what the job
        // added (p2). The server holds p1 and p2.
        assertEquals(List.of("p2"), ids(AppInjector.settings.getProfile().getFavoritePois()));

        // The Boolean result follows the requested state: it is true after an add and false after
        // this removal.
        assertFalse(run(new PoiFavoriteJob("p1", false, "fav")).result);
        assertEquals("[\"p2\"]", user.get("favorite_pois").toString());

        // The server refuses an unknown POI: the event carries the error, the stored profile stays as it was.
        JobEvent<Boolean> failed = run(new PoiFavoriteJob("nope", true, "fav"));
        assertEquals(404, ((HttpException) failed.error).code());
        assertEquals(List.of("p2"), ids(AppInjector.settings.getProfile().getFavoritePois()));
    }

    @Test
    public void favoritesListReplacesTheStoredFavorites() throws Exception {
        put("pois", "{_id: 'p1', title: 'A'}", "{_id: 'p2', title: 'B'}", "{_id: 'p3'}");
        // "old" exists only in the local profile. The job must drop it, and it must keep the
        // server's order p2, p3 while leaving out p1, which is no favorite.
        signIn("favorite_pois: ['p2', 'p3']").addFavoritePoi("old");

        JobEvent<List<Poi>> e = run(new FavoritePoisJob("list"));
        assertEquals(List.of("p2", "p3"), ids(e.result));
        assertEquals(List.of("p2", "p3"), ids(AppInjector.settings.getProfile().getFavoritePois()));
    }

    @Test
    public void detailWithCheckInsUpdatesOnlyTheOwnGymsSettings() throws Exception {
        // The fragment closes the JSON object itself, so it is appended right after an _id. "own"
        // and "other" get identical settings, and only the gym settings' poiId decides which one
        // may write to them.
        String settings = ", sub_project_settings: {displayNumberOfCheckInsInMobApp: true}, checkins_number: 7, maximum_checkins_number: 50}";
        put("pois", "{_id: 'own'" + settings, "{_id: 'other'" + settings,
                "{_id: 'busy', studio_utilization: 60, sub_project_settings: {enableMagiclineStudioUtilization: true}}");
        AppSettings.GymSettings gym = AppInjector.settings.getGymSettings();
        // The detail is fetched for "own" while the gym is "other", so the gym's check-in count
        // must stay 0.
        gym.poiId = "other";

        PoiDetailJob.PoiDetailParams params = PoiDetailJob.newParams("own").withCheckIns();
        params.select = "title,sub_project";
        JobEvent<Poi> own = run(params.createJob());
        // select was set after withCheckIns and still gained checkins_number. The field is
        // therefore appended when the job is created or run, not by withCheckIns.
        assertEquals("title,sub_project,checkins_number", params.select);
        assertEquals(7, own.result.checkins_number);
        assertEquals(0, gym.getCheckinsNumber());

        gym.poiId = "own";
        run(params.createJob());
        // A fresh AppSettings reads from the preferences again, which shows the maximum of 50 was
        // persisted and is not held only in the gym object.
        assertEquals(50, new AppSettings(AppInjector.prefs).getGymSettings().getMaximumCheckinsNumber());

        // Without check-ins the backend leaves the numbers out; utilization wins over check-ins.
        gym.poiId = "busy";
        PoiDetailJob.PoiDetailParams busy = PoiDetailJob.newParams("busy");
        busy.select = "sub_project";
        assertEquals(0, run(busy.createJob()).result.checkins_number);
        assertEquals(Integer.valueOf(60), gym.studioUtilization);
    }

    @Test
    public void newsByIdQueuesTheRelatedNewsUnderTheSameEventId() throws Exception {
        // n3 shares the tag and language but has a sub_project, so the related list for n1 is n1
        // and n2. n4 has another tag.
        put("news", "{_id: 'n1', tags: ['yoga'], language: 'en'}", "{_id: 'n2', tags: ['x', 'yoga'], language: 'en'}",
                "{_id: 'n3', tags: ['yoga'], language: 'en', sub_project: 's'}", "{_id: 'n4', tags: ['run'], language: 'en'}");

        JobEvent<News> e = run(GetNewsByIdJob.paramsFor("n1").withTags().createJob());
        assertEquals("n1", e.result.getId());
        // run took only the first event, so the related list is taken from the queue directly. It
        // arrives as a second event that carries the first job's event id.
        JobEvent<?> related = events.poll(10, SECONDS);
        assertTrue(related instanceof GetNewsListJob.NewsListEvent);
        assertEquals("n1", related.eventId);
        assertEquals(List.of("n1", "n2"), ids((List<News>) related.result));

        assertEquals("n4", run(GetNewsByIdJob.paramsFor("n4").createJob()).result.getId());
        // Without withTags no related query is queued, so nothing else arrives within a second.
        assertNull(events.poll(1, SECONDS));
    }

    @Test
    public void newsCitiesWithoutDuplicatesAndNullWhenNone() throws Exception {
        put("news", "{_id: 'a', event_address: {city: 'Berlin'}}", "{_id: 'b', event_address: {city: 'Berlin'}}",
                "{_id: 'c', event_address: {city: 'Hamburg'}}", "{_id: 'd', event_address: {city: 'Rome'}, sub_project: 's'}", "{_id: 'e'}");
        // d is dropped for its sub_project and e has no address. The two Berlin entries collapse
        // into one. The result is compared as a set, so the order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("Berlin", "Hamburg")), new HashSet<>(run(new NewsCitiesJob()).result));

        put("news", "{_id: 'e'}");
        JobEvent<?> none = run(new NewsCitiesJob());
        // When no news has a city, the result is null rather than an empty list, and there is
        // still no error.
        assertNull(none.result);
        assertNull(none.error);
    }

    @Test
    public void playlistByIdWithLivestreamUrlCountAndList() throws Exception {
        put("playlists", "{_id: 'l1', tags: ['yoga'], enable_livestream: true, class_livestream: 's1'}",
                "{_id: 'l2', tags: ['yoga']}", "{_id: 'l3', tags: ['run']}");
        put("livestreams", "{_id: 's1', refId: 'r1', project: 'prj'}");

        Playlist one = run(PlaylistsJob.newParams("l1").createJob()).result.get(0);
        // l1 has its livestream enabled and points to s1. The URL is built from the base URL, s1's
        // refId and its project.
        assertEquals(server.baseUrl() + "live/r1?project=prj", one.class_livestream);

        // With a null id the tag alone filters: l1 and l2 carry yoga, so countOnly reports 2 and
        // leaves the result null.
        PlaylistsJob.PlaylistsParams count = PlaylistsJob.newParams(null).withTag("yoga");
        count.countOnly = true;
        JobEvent<List<Playlist>> counted = run(count.createJob());
        assertNull(counted.result);
        assertEquals(2, counted.count);

        PlaylistsJob.PlaylistsParams page = PlaylistsJob.newParams(null).withTag("yoga");
        page.limit = 1;
        page.pageNumber = 2;
        // With a limit of 1, page 2 holds the second yoga playlist, l2, so pages are counted from
        // 1. The event echoes the page number.
        JobEvent<List<Playlist>> list = run(page.createJob());
        assertEquals(2, list.page);
        assertEquals("l2", list.result.get(0).getId());
    }

    @Test
    public void searchWithTextAndFilterTagsAddsTrainersWithALocationAndRawTagPois() throws Exception {
        put("pois", "{_id: 'g1', title: 'Fit One', category: 'gym', city: 'Berlin'}",
                "{_id: 'g2', title: 'Fit Two', category: 'gym', city: 'Hamburg'}",
                "{_id: 'o1', title: 'Fit Park', category: 'outdoor', city: 'Berlin'}",
                "{_id: 's1', title: 'Spa', category: 'gym', city: 'Berlin', tags: ['atg:x']}");
        put("users", "{_id: 't1', first_name: 'Tom', last_name: 'Fitz', rating: 4.5, profession_data: {city: 'Berlin', loc: [52.5, 13.4]}}",
                "{_id: 't2', first_name: 'Tim', last_name: 'Fitz', profession_data: {city: 'Berlin'}}",
                "{_id: 't3', first_name: 'Tara', last_name: 'Fitz', profession_data: {city: 'Berlin', loc: [0, 0]}}");

        PoiSearchJob.PoiSearchParams params = PoiSearchJob.newParams("search").withCity("Berlin")
                .withFilterTags(new ArrayList<>(Arrays.asList("gym", "", "atg:x", "PERSONAL_TRAINER")));
        params.text = "fit";
        assertEquals("atg:x", params.tagId);
        assertEquals("gym", params.otherFilters);
        List<Poi> found = run(params.createJob()).result;
        // g2 is dropped by the city and o1 by the gym category. s1 does not match "fit" but is
        // added for its tag. Of the trainers, t2 has no loc and t3 has [0, 0], so only t1 remains.
        // The order is search hits, then trainers, then tag POIs.
        assertEquals(List.of("g1", "t1", "s1"), ids(found));
        assertEquals("PERSONAL_TRAINER", found.get(1).type);
        assertEquals("Tom Fitz", found.get(1).title);
        // A delta of 0 demands that the trainer's profession_data.loc is copied exactly.
        assertArrayEquals(new double[]{52.5, 13.4}, found.get(1).loc, 0);

        // Count only: the search without the tag plus the tag alone; the text picks the user's tag by its name.
        signIn("custom_tags: [{id: 'atg:x', name: 'Spa'}]");
        PoiSearchJob.PoiSearchParams count = PoiSearchJob.newParams("count").withProfileTag();
        count.text = "spa";
        count.countOnly = true;
        JobEvent<List<Poi>> counted = run(count.createJob());
        assertNull(counted.result);
        // s1 counts in both parts: once as the text match on "Spa" and once for its tag, so 1 + 1
        // = 2.
        assertEquals(2, counted.count);
        assertEquals("atg:x", count.tagId);
    }

    @Test
    public void titlesWithTheOwnAndAllGymsSectionsOrTheLocationHeader() throws Exception {
        // Only b lists u1 as approved, so b alone forms the own-gyms section.
        put("pois", "{_id: 'a', title: 'A'}", "{_id: 'b', title: 'B', approved: ['u1']}", "{_id: 'c', title: 'C'}");
        signIn("username: 'me'");

        List<ProfilePoi> rows = run(PoiTitlesJob.newParams("titles").withApprovedOnly().createJob()).result;
        assertEquals(Arrays.asList("Your gyms", "B", "All gyms", "A", "B", "C"),
                rows.stream().map(r -> r.title).collect(Collectors.toList()));
        // The header rows have type 1 for the own section and type 2 for all gyms. Every gym row
        // has type 0.
        assertEquals(Arrays.asList(1, 0, 2, 0, 0, 0), rows.stream().map(r -> r.type).collect(Collectors.toList()));

        // the studio's selection leaves none of the own gyms: the "all gyms" header leads
        FeatureFlags.filterByProject = true;
        // With the project filter on, only a and c remain. b, the only own gym, is gone, so the
        // own section and its header are left out entirely.
        AppInjector.theme.selectedPoiIds = new HashSet<>(Arrays.asList("a", "c"));
        rows = run(PoiTitlesJob.newParams("titles").withApprovedOnly().createJob()).result;
        assertEquals(Arrays.asList("All gyms", "A", "C"), rows.stream().map(r -> r.title).collect(Collectors.toList()));
        FeatureFlags.filterByProject = false;

        // With the location header on, a single "Location" header leads all gyms, and no own
        // section is built even though b is approved.
        FeatureFlags.showLocationHeader = true;
        rows = run(PoiTitlesJob.newParams("titles").withApprovedOnly().createJob()).result;
        assertEquals(Arrays.asList("Location", "A", "B", "C"), rows.stream().map(r -> r.title).collect(Collectors.toList()));
    }

    @Test
    public void syncKeepsOnlyThisAppsFavoritePoisAndStoresThem() throws Exception {
        // A POI counts when this value is its project or its sub_project. That holds for p1 and
        // p3, while p2 names another project.
        String app = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
        put("pois", "{_id: 'p1', project: '" + app + "'}", "{_id: 'p2', project: 'other'}", "{_id: 'p3', sub_project: '" + app + "'}");
        signIn("favorite_pois: ['p1', 'p2', 'p3']");

        SyncFavoritePoisJob.FavoritePoisResult result = run(SyncFavoritePoisJob.newParams("sync").createJob()).result;
        assertEquals(List.of("p1", "p3"), ids(result.pois));
        // This is read back through a fresh AppSettings, so the filtered favorites must have been
        // persisted.
        assertEquals(List.of("p1", "p3"), ids(new AppSettings(AppInjector.prefs).getProfile().getFavoritePois()));
    }
}
