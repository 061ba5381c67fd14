package backend;

import java.util.List;

import com.google.gson.JsonObject;

import backend.BackendServer.Request;

import static backend.BackendServer.matches;
import static backend.BackendServer.matchesAny;
import static backend.BackendServer.page;

/** The backend's news (collection "news"), playlists ("playlists") and livestreams ("livestreams"). */
final class NewsRoutes implements BackendServer.Area {

    @Override
    public void register(BackendServer s) {
        s.route("GET", "news/cities", r -> s.find("news", n -> n.has("event_address")
                && matches(n, "project", r.query("project")) && matches(n, "sub_project", r.query("subProject"))));
        s.route("GET", "news", r -> page(s.find("news", n -> matchesAny(n, "tags", r.query("tags"))
                && matches(n, "sub_project", r.query("subProject")) && matches(n, "language", r.query("language"))), r));
        s.route("GET", "news/{id}", r -> s.byId("news", r.path.get("id")));
        s.route("GET", "playlists", r -> page(playlists(s, r), r));
        s.route("GET", "playlists/count", r -> playlists(s, r).size());
        s.route("GET", "playlists/{id}", r -> s.byId("playlists", r.path.get("id")));
        s.route("GET", "livestreams/{id}", r -> s.byId("livestreams", r.path.get("id")));
    }

    /** The playlists with the tag and of the type. */
    private static List<JsonObject> playlists(BackendServer s, Request r) {
        return s.find("playlists", p -> matches(p, "tags", r.query("tag")) && matches(p, "type", r.query("type")));
    }
}
