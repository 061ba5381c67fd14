/*
 * Turns several content types into one row shape for search results: id, title, description, image
 * URL, a free date text and the original object in source. The static buildList methods map a list
 * of one type to rows. All but buildListPhotoMission return null for null or empty input. Most
 * constructors chain to the BaseIdModel one for id, title, source and description, then pick a
 * header or thumbnail image through one of the setImage overloads. Only the string fields survive
 * parceling, so source and the flags are lost after a parcel round trip.
 */
package de.lorletec.ui.search;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;
import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.api.modelnoproguard.news.PhotoStream;
import de.lorletec.core.model.Photomission;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.playlists.Playlist;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.home.model.StreamItem;

import java.util.ArrayList;
import java.util.List;

import images.ImageOptions;

import parsing.ContentParser;

import org.parceler.Parcel;

import utils.CalendarUtils;
import utils.StringUtils;

import users.TrainTogetherProfile;
import users.TrainTogetherReferences;
import users.TrainTogether;

import formatting.DateFormatter;
import formatting.ImageUrls;

/**
 * Object that defines a generic model for the search results.
 */
@Parcel
public class SearchResultModel {

    public String id;
    public String title;
    public String description;
    public String imgSrc;
    public boolean isSourceDetailLoaded;
    public boolean isSourceCommentsLoaded;
    /**
     * Display text rather than a date value; the profile constructor even stores the last name
     * here.
     */
    public String date;
    /**
     * Keeps the object the row was built from; the parcel wrapper does not write it.
     */
    public Object source;
    public boolean showingInfoWindow;


    public SearchResultModel() {
    }

    /**
     * Leaves imgSrc and date unset; the chaining constructors fill them afterwards.
     */
    public SearchResultModel(BaseIdModel b, String title, String description) {
        this.id = b._id;
        this.title = title;
        this.source = b;
        this.description = description;
    }

    /**
     * Uses null image options.
     */
    public static List<SearchResultModel> buildListProfile(List<Profile> data) {
        return buildListProfile(data, null);
    }

    public static List<SearchResultModel> buildListProfile(List<Profile> data, ImageOptions options) {
        // Returns null instead of an empty list, so callers must check for null.
        if(StringUtils.isNullOrEmpty(data)) {
            return null;
        }
        List<SearchResultModel> list = new ArrayList<>(data.size());
        for(Profile p:data) {
            list.add(new SearchResultModel(p, options));
        }
        return list;
    }

    public static List<SearchResultModel> buildListNews(List<News> data, ContentParser parser, boolean noDate) {
        if(StringUtils.isNullOrEmpty(data)) {
            return null;
        }

        List<SearchResultModel> list = new ArrayList<>(data.size());
        for(News n:data) {
            list.add(new SearchResultModel(n, parser, noDate, true));
        }
        return list;
    }

    public static List<SearchResultModel> buildListPoi(List<Poi> data) {
        if(StringUtils.isNullOrEmpty(data)) {
            return null;
        }

        List<SearchResultModel> list = new ArrayList<>(data.size());
        for(Poi poi:data) {
            list.add(new SearchResultModel(poi, false));
        }
        return list;
    }

    public static List<SearchResultModel> buildListPlaylists(List<Playlist> list, ImageOptions options) {
        if(StringUtils.isNullOrEmpty(list)) {
            return null;
        }

        List<SearchResultModel> l = new ArrayList<>(list.size());
        for(Playlist p:list) {
            l.add(new SearchResultModel(p, options));
        }
        return l;
    }

    public static List<SearchResultModel> buildListTags(List<StreamItem> list) {
        if(StringUtils.isNullOrEmpty(list)) {
            return null;
        }

        List<SearchResultModel> l = new ArrayList<>(list.size());
        for(StreamItem t:list) {
            l.add(new SearchResultModel(t));
        }
        return l;
    }

    /**
     * Builds at most one row per entry. Entries without an owner or without related profiles are
     * skipped. For each remaining entry the first related profile whose id differs from
     * currentUserId becomes the row. For example, profiles [current user, A, B] give a row for A
     * only. The result can be an empty list when every entry is skipped.
     */
    public static List<SearchResultModel> buildListTrainTogether(List<TrainTogether> data, String currentUserId, ImageOptions options) {

        if(StringUtils.isNullOrEmpty(data)) {
            return null;
        }

        List<SearchResultModel> list = new ArrayList<>(data.size());

        for(TrainTogether tt : data) {

            // skip entries without an owner or without related profiles
            if(StringUtils.isEmpty(tt.owner) ) {
                continue;
            }
            TrainTogetherReferences reference = tt.references;
            if(reference == null || StringUtils.isNullOrEmpty(reference.relations_profiles)) {
                continue;
            }

            // show the relative train together profile that is not the current user
            for(TrainTogetherProfile p : tt.references.relations_profiles) {
                if(currentUserId.equals(p._id)) {
                    continue;
                }

                list.add(new SearchResultModel(p, options));
                break;
            }
        }

        return list;
    }

    /**
     * An empty input gives an empty list rather than null.
     */
    public static ArrayList<SearchResultModel> buildListPhotoMission(List<Photomission> data) {
        ArrayList<SearchResultModel> list = new ArrayList<>(data.size());
        for(Photomission pm : data) {
            // Rows use header images; the description is then replaced by the prize and the date
            // by the formatted start–end range.
            SearchResultModel m = new SearchResultModel(pm, true);
            m.description = pm.getPrize();
            m.date = DateFormatter.formatRange(pm.getStart(), pm.getEnd());
            list.add(m);
        }
        return list;
    }

    /**
     * Title is the username, description the first name and date the last name; the empty
     * description passed on is overwritten.
     */
    public SearchResultModel(Profile profile, ImageOptions options) {
        this(profile, profile.getUsername(), "");
        this.description = profile.first_name;
        this.date = profile.last_name;
        this.imgSrc = ImageUrls.getProfileImageUrl(profile.getMedia(), profile.getId(), options);
    }

    /**
     * Does not chain to the base constructor, so description and date stay null, and imgSrc stays
     * null without media.
     */
    public SearchResultModel(TrainTogetherProfile tt, ImageOptions options) {
        this.id = tt._id;
        this.title = tt.username;
        MediaContainerSimple media = tt.media;
        if(media != null) {
            this.imgSrc = ImageUrls.getMediaImageUrl(media, tt._id, options);
        }
        this.source = tt;
    }

    public SearchResultModel(Profile profile) {
        this(profile, null);
    }

    /**
     * The row image prefers the header when header is true, and the date text comes from the news
     * date formatter.
     */
    public SearchResultModel(News news, ContentParser parser, boolean noDate, boolean header) {
        this(news, news.title, "");
        setImage(news.media, header);
        this.date = DateFormatter.formatNewsDate(news, parser, noDate, null);
    }

    public SearchResultModel(Poi poi, boolean header) {
        this(poi, poi.getTitle(), poi.getDescription());
        setImage(poi.getMedia(), header);
    }

    public SearchResultModel(PhotoStream stream, boolean header) {
        this(stream, stream.title, stream.getDescription());
        setImage(stream.media, header);
    }

    /**
     * Sets no title or description; only id, source and, when present, the image URL.
     */
    public SearchResultModel(StreamItem tag) {
        this.id = tag.id;
        this.source = tag;
        if(tag.image != null) {
            this.imgSrc = tag.image.getUrl();
        }
    }

    public SearchResultModel(Photomission pm, boolean isHeader) {
        this(pm, pm.getTitle(), pm.getDescription());
        setImage(pm.getSafeMedia(), isHeader);
    }

    /**
     * Date holds the playlist's creation time formatted with the shared date format.
     */
    public SearchResultModel(Playlist p, ImageOptions options) {
        this.id = p._id;
        this.title = p.name;
        this.imgSrc = p.getThumb(options);
        this.date = CalendarUtils.format(p.created, DateFormatter.dateFormat);
        this.source = p;
    }

    /**
     * With isHeader the header image is preferred and the thumbnail used as fallback; otherwise
     * the other way round. Null media leaves imgSrc unchanged.
     */
    private void setImage(MediaContainerSimple m, boolean isHeader) {
        if(m == null) {
            return;
        }
        if(isHeader) {
            this.imgSrc = ImageUrls.getUrl(m.getHeaderOrThumbMedia());
        } else {
            this.imgSrc = ImageUrls.getUrl(m.getThumbOrHeaderMedia());
        }
    }

    /**
     * Picks the header or the thumbnail URL with no image options. Null media leaves imgSrc
     * unchanged.
     */
    private void setImage(MediaContainer m, boolean isHeader) {
        if(m == null) {
            return;
        }
        if(isHeader) {
            this.imgSrc = ImageUrls.getHeaderUrl(m, null);
        } else {
            this.imgSrc = ImageUrls.getThumbUrl(m, null);
        }
    }

    @Override
    public String toString() {
        return "id=" + this.id;
    }

}
