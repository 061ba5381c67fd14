/*
 * Robolectric tests cover the search screen's plain models. SearchResultModel's static builders
 * turn each kind of API object into list rows. FilterModel fills default filters from settings and
 * decides when it counts as empty. Both models go through their generated Parceler wrappers, and
 * the @After hook switches off the two static flags that steer the filter defaults.
 */
package de.lorletec.ui.search;

import static org.junit.Assert.*;

import android.os.Parcel;

import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.IdentityCollection;
import org.robolectric.RobolectricTestRunner;

import config.AppSettings;
import de.lorletec.api.modelnoproguard.media.Media;
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;
import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.model.Photomission;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.playlists.Playlist;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.home.model.StreamItem;
import features.FeatureFlags;
import filter.AgeRange;
import filter.Profession;
import filter.SubProfession;
import formatting.DateFormatter;
import images.ImageOptions;
import model.Gender;
import prefs.Preferences;
import users.TrainTogether;
import users.TrainTogetherProfile;
import users.TrainTogetherReferences;
import utils.CalendarUtils;

@RunWith(RobolectricTestRunner.class)
public class SearchModelsTest {
    /**
     * Fixed instants make the rows' dates predictable. Their expected text comes from date()
     * below, not from literals, so it follows the current locale and time zone.
     */
    private static final Date D1 = new Date(1_600_000_000_000L);
    private static final Date D2 = new Date(1_700_000_000_000L);

    @After
    public void flagsOff() {
        FeatureFlags.searchFiltersEnabled = false;
        FeatureFlags.countryFilterEnabled = false;
    }

    private static Media media(String url) {
        Media m = new Media();
        m.url = url;
        return m;
    }

    /**
     * Header and thumb get distinct URLs (h/ and t/ plus a name), so each assertion shows which
     * one a builder picked.
     */
    private static <M extends MediaContainerSimple> M images(M m, String name) {
        m.headers = Collections.singletonList(media("h/" + name));
        m.thumb = media("t/" + name);
        return m;
    }

    private static String date(Date d) {
        return CalendarUtils.format(d, DateFormatter.dateFormat);
    }

    /** The second of exactly two rows, as id|title|description|date|imgSrc. */
    private static String second(List<SearchResultModel> rows) {
        assertEquals(2, rows.size());
        SearchResultModel r = rows.get(1);
        // Null fields come out as the word null through string concatenation, and the expected
        // strings spell that out.
        return r.id + "|" + r.title + "|" + r.description + "|" + r.date + "|" + r.imgSrc;
    }

    @Test
    public void eachListBuilderGivesOneRowAnItem() {
        // The profile and playlist builders append these sizes to the thumb URL as w and h, giving
        // t/u1?w=80&h=60.
        ImageOptions size = new ImageOptions(80, 60);
        Profile[] profiles = new Profile[2]; News[] news = new News[2]; Poi[] pois = new Poi[2];
        Playlist[] playlists = new Playlist[2]; StreamItem[] tags = new StreamItem[2]; Photomission[] missions = new Photomission[2];
        // Two of each kind are built and the second row is checked, which shows that items map to
        // rows one to one and in order.
        for (int i = 0; i < 2; i++) {
            Profile p = profiles[i] = new Profile();
            p._id = "u" + i; p.username = "user" + i; p.first_name = "First" + i; p.last_name = "Last" + i;
            p.media = images(new MediaContainer(), "u" + i);
            News n = news[i] = new News();
            n._id = "n" + i; n.title = "News" + i; n.created = D1; n.media = images(new MediaContainerSimple(), "n" + i);
            Poi g = pois[i] = new Poi();
            g._id = "g" + i; g.title = "Gym" + i; g.description = "About" + i; g.media = images(new MediaContainer(), "g" + i);
            Playlist l = playlists[i] = new Playlist();
            l._id = "l" + i; l.name = "List" + i; l.created = D2; l.media = images(new MediaContainer(), "l" + i);
            StreamItem t = tags[i] = new StreamItem();
            t.id = "t" + i; t.image = media("tag" + i);
            Photomission m = missions[i] = new Photomission();
            m._id = "m" + i; m.title = "Mission" + i; m.prize = "Prize" + i; m.start = D1; m.end = D2;
            m.media = images(new MediaContainer(), "m" + i);
        }

        List<SearchResultModel> rows = SearchResultModel.buildListProfile(Arrays.asList(profiles), size);
        // Profile rows take the username as title, the first name as description, the last name in
        // the date slot and the sized thumb as image.
        assertEquals("u1|user1|First1|Last1|t/u1?w=80&h=60", second(rows));
        assertSame(profiles[1], rows.get(1).source);
        // News rows use the first header as image. The date is the creation date unless the third
        // argument is true, which leaves it null. A null second argument is accepted.
        assertEquals("n1|News1||" + date(D1) + "|h/n1", second(SearchResultModel.buildListNews(Arrays.asList(news), null, false)));
        assertEquals("n1|News1||null|h/n1", second(SearchResultModel.buildListNews(Arrays.asList(news), null, true)));
        // Gym rows keep their description, have no date and use the unsized thumb.
        assertEquals("g1|Gym1|About1|null|t/g1", second(SearchResultModel.buildListPoi(Arrays.asList(pois))));
        rows = SearchResultModel.buildListPlaylists(Arrays.asList(playlists), size);
        assertEquals("l1|List1|null|" + date(D2) + "|t/l1?w=80&h=60", second(rows));
        assertSame(playlists[1], rows.get(1).source);
        // Tag rows carry only the id and the tag's own image URL.
        assertEquals("t1|null|null|null|tag1", second(SearchResultModel.buildListTags(Arrays.asList(tags))));
        // Mission rows show the prize as description and join the start and end dates with a
        // spaced dash.
        assertEquals("m1|Mission1|Prize1|" + date(D1) + " - " + date(D2) + "|h/m1",
                second(SearchResultModel.buildListPhotoMission(Arrays.asList(missions))));

        // Empty or null input gives null from every builder except the photo mission one, which
        // returns an empty list, so callers must handle both.
        assertNull(SearchResultModel.buildListProfile(Collections.emptyList(), size));
        assertNull(SearchResultModel.buildListNews(null, null, false));
        assertNull(SearchResultModel.buildListPoi(Collections.emptyList()));
        assertNull(SearchResultModel.buildListPlaylists(null, size));
        assertNull(SearchResultModel.buildListTags(Collections.emptyList()));
        assertNull(SearchResultModel.buildListTrainTogether(null, "me", size));
        assertTrue(SearchResultModel.buildListPhotoMission(Collections.emptyList()).isEmpty());
    }

    private static TrainTogetherProfile ttProfile(String id) {
        TrainTogetherProfile p = new TrainTogetherProfile();
        p._id = id;
        p.username = "name-" + id;
        return p;
    }

    /**
     * References exist only when profiles are passed, so tt("o") leaves them null.
     */
    private static TrainTogether tt(String owner, TrainTogetherProfile... profiles) {
        TrainTogether t = new TrainTogether();
        t.owner = owner;
        if (profiles.length > 0) {
            t.references = new TrainTogetherReferences();
            t.references.relations_profiles = Arrays.asList(profiles);
        }
        return t;
    }

    @Test
    public void trainTogetherShowsTheOtherProfileAndSkipsIncompleteEntries() {
        TrainTogetherProfile friend = ttProfile("friend");
        friend.media = images(new MediaContainerSimple(), "f");
        // Five entries: one owned by me listing me, friend and third; one with no owner; one with
        // no references; one listing only me; one listing other. Exactly friend and other come
        // back. Entries without owner or references are skipped, my own profile is passed over,
        // and only the first other profile counts, so third never appears.
        List<SearchResultModel> rows = SearchResultModel.buildListTrainTogether(Arrays.asList(
                tt("me", ttProfile("me"), friend, ttProfile("third")),
                tt(null, ttProfile("x")),
                tt("o"),
                tt("o", ttProfile("me")),
                tt("o", ttProfile("other"))), "me", null);
        // With null ImageOptions the thumb URL has no size parameters, and source is the chosen
        // profile itself.
        assertEquals("friend name-friend t/f", rows.get(0).id + " " + rows.get(0).title + " " + rows.get(0).imgSrc);
        assertSame(friend, rows.get(0).source);
        assertEquals("other|name-other|null|null|null", second(rows));
    }

    @Test
    public void mandatoryFiltersFillOnlyUnsetValuesWithTheFlagsOn() {
        // The keys are written after AppSettings is built, and changes later in the test alter the
        // outcome, so each call reads the current preferences.
        Preferences prefs = new Preferences(ApplicationProvider.getApplicationContext());
        AppSettings settings = new AppSettings(prefs);
        prefs.putBoolean("country_allowed", true);
        prefs.putString("country_code", "DE");
        prefs.putString("location_id", "loc1");
        prefs.putString("location_name", "Studio");

        FilterModel f = new FilterModel();
        f.addMandatoryFilters(settings);
        assertNull(f.country);
        assertNull(f.locationId);

        FeatureFlags.searchFiltersEnabled = true;
        // searchFiltersEnabled alone fills the location id and name but not the country, even
        // though country_allowed is true.
        f.addMandatoryFilters(settings);
        assertNull(f.country);
        assertEquals("loc1 Studio", f.locationId + " " + f.locationName);

        FeatureFlags.countryFilterEnabled = true;
        // The country also needs countryFilterEnabled. Values already set, here AT and mine,
        // survive later calls.
        f.addMandatoryFilters(settings);
        assertEquals("DE", f.country);
        f.country = "AT";
        f.locationId = "mine";
        f.addMandatoryFilters(settings);
        assertEquals("AT mine", f.country + " " + f.locationId);

        f = new FilterModel();
        prefs.putBoolean("country_allowed", false);
        prefs.putBoolean("location_filter_disabled", true);
        // With both flags on, country_allowed false keeps the country unset and
        // location_filter_disabled keeps the location unset.
        f.addMandatoryFilters(settings);
        assertNull(f.country);
        assertNull(f.locationId);

        prefs.putBoolean("location_filter_disabled", false);
        // Once a project id is set, a forced project is filled in and the location stays unset,
        // even though location_filter_disabled is false again.
        prefs.setProjectId("prj::user");
        f.addMandatoryFilters(settings);
        assertNotNull(f.forcedProject);
        assertNull(f.locationId);
    }

    @Test
    public void onlyCityGenderAndProfessionMakeAFilterNonEmpty() {
        // Country, sport and age are set, yet the filter still counts as empty. City, gender or
        // profession each make it non-empty on their own.
        FilterModel f = new FilterModel();
        f.country = "DE"; f.sport = "yoga"; f.age = AgeRange.OVER_40;
        assertTrue(f.isEmpty());
        f.city = "Berlin";
        assertFalse(f.isEmpty());
        f.city = null; f.gender = Gender.FEMALE;
        assertFalse(f.isEmpty());
        f.gender = null; f.profession = Profession.TRAINER;
        assertFalse(f.isEmpty());
    }

    /**
     * Every field gets a non-default value, so a field lost in the parcel shows up as a
     * difference. lookingForPartner is the parameter because it is a Boolean that may be null.
     */
    private static FilterModel fullFilter(Boolean partner) {
        FilterModel f = new FilterModel();
        f.sort = "name"; f.profession = Profession.NUTRITIONIST; f.subprofession = SubProfession.YOGA;
        f.country = "DE"; f.city = "Berlin"; f.cityFull = "Berlin, DE"; f.gender = Gender.MALE;
        f.lookingForPartner = partner; f.locationId = "loc"; f.locationName = "Studio";
        f.forcedProject = "prj::x"; f.age = AgeRange.UNDER_25; f.username = "bob"; f.sport = "run";
        return f;
    }

    /**
     * Rewinding to position 0 is needed so that reading starts at the first byte written.
     */
    private static Parcel parcel(android.os.Parcelable p) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void filterParcelRoundTripKeepsEveryField() {
        // The nullable Boolean has three states, and each must come back exactly as written.
        for (Boolean partner : new Boolean[]{null, true, false}) {
            FilterModel in = fullFilter(partner);
            // getParcel unwraps the model that Parceler's generated wrapper read back.
            FilterModel out = FilterModel$$Parcelable.CREATOR.createFromParcel(parcel(new FilterModel$$Parcelable(in))).getParcel();
            assertEquals(partner, out.lookingForPartner);
            assertEquals(Arrays.asList(in.sort, in.profession, in.subprofession, in.country, in.city, in.cityFull, in.gender,
                            in.locationId, in.locationName, in.forcedProject, in.age, in.username, in.sport),
                    Arrays.asList(out.sort, out.profession, out.subprofession, out.country, out.city, out.cityFull, out.gender,
                            out.locationId, out.locationName, out.forcedProject, out.age, out.username, out.sport));
        }
        // A filter with nothing set survives too, its enum and Boolean fields still null.
        FilterModel empty = FilterModel$$Parcelable.CREATOR.createFromParcel(parcel(new FilterModel$$Parcelable(new FilterModel()))).getParcel();
        assertNull(empty.profession);
        assertNull(empty.gender);
        assertNull(empty.lookingForPartner);

        Parcel p = Parcel.obtain();
        // The shared IdentityCollection records written objects, so the second write of the same
        // instance is stored as a reference. Reading with one fresh collection then yields a
        // single object for both, which assertSame checks.
        IdentityCollection written = new IdentityCollection();
        FilterModel shared = fullFilter(true);
        FilterModel$$Parcelable.write(shared, p, 0, written);
        FilterModel$$Parcelable.write(shared, p, 0, written);
        p.setDataPosition(0);
        IdentityCollection read = new IdentityCollection();
        assertSame(FilterModel$$Parcelable.read(p, read), FilterModel$$Parcelable.read(p, read));
    }

    @Test
    public void resultParcelRoundTripKeepsTheTextFieldsOnly() {
        SearchResultModel in = new SearchResultModel();
        in.id = "i"; in.title = "t"; in.description = "d"; in.imgSrc = "img"; in.date = "1 Jan";
        // source is set to show it is not parceled. It comes back null while the five text fields
        // survive.
        in.source = new Poi();
        SearchResultModel out = SearchResultModel$$Parcelable.CREATOR
                .createFromParcel(parcel(new SearchResultModel$$Parcelable(in))).getParcel();
        // A null placed in front lets second() check the result as the second of two rows.
        assertEquals("i|t|d|1 Jan|img", second(Arrays.asList(null, out)));
        assertNull(out.source);
    }
}
