package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer.Request;

import static backend.BackendServer.contains;
import static backend.BackendServer.matches;
import static backend.BackendServer.matchesAny;
import static backend.BackendServer.page;

/**
 * The backend's POIs (collection "pois") and the users' favourite POIs and custom tags (collection "users";
 * users with profession_data are the trainers).
 */
final class PoiRoutes implements BackendServer.Area {

    @Override
    public void register(BackendServer s) {
        s.route("GET", "pois", r -> page(pois(s, r, false), r));
        s.route("GET", "pois/count", r -> pois(s, r, r.query("tagId") != null).size());
        s.route("GET", "pois/raw", r -> page(pois(s, r, true), r));
        s.route("GET", "pois/titles", r -> page(pois(s, r, false).stream()
                .filter(p -> matches(p, "approved", r.query("approvedFor"))).collect(Collectors.toList()), r));
        s.route("GET", "pois/{id}", r -> {
            JsonObject poi = s.byId("pois", r.path.get("id")).deepCopy();
            if (r.query("select") == null || !r.query("select").contains("checkins_number")) {
                poi.remove("checkins_number");
                poi.remove("maximum_checkins_number");
            }
            return poi;
        });
        s.route("GET", "professionals", r -> page(s.find("users", u -> u.has("profession_data")
                && contains(BackendServer.text(u, "first_name") + " " + BackendServer.text(u, "last_name"), r.query("text"))
                && matches(u.getAsJsonObject("profession_data"), "city", r.query("city"))), r));
        s.route("POST", "users/{user}/favorites/{poi}", r -> {
            JsonArray favorites = favorites(s, r);
            JsonPrimitive id = new JsonPrimitive(s.byId("pois", r.path.get("poi")).get("_id").getAsString());
            if (!favorites.contains(id)) {
                favorites.add(id);
            }
            return null;
        });
        s.route("DELETE", "users/{user}/favorites/{poi}", r -> {
            favorites(s, r).remove(new JsonPrimitive(r.path.get("poi")));
            return null;
        });
        s.route("GET", "users/{user}/favorites", r -> favoritePois(s, favorites(s, r)));
        s.route("GET", "users/{user}/tags", r -> s.byId("users", r.path.get("user")).get("custom_tags"));
        s.route("GET", "users/{user}", r -> {
            JsonObject user = s.byId("users", r.path.get("user")).deepCopy();
            JsonObject favorites = new JsonObject();
            favorites.add("pois", BackendServer.GSON.toJsonTree(favoritePois(s, favorites(s, r))));
            user.add("favorites", favorites);
            JsonObject answer = new JsonObject();
            answer.add("data", user);
            return answer;
        });
    }

    /**
     * The POIs in the city and of one of the categories in otherFilters; tagged: those with one of the tags in
     * tagId, else: those whose title holds the text (or search) and of the category.
     */
    private static List<JsonObject> pois(BackendServer s, Request r, boolean tagged) {
        return s.find("pois", p -> matches(p, "city", r.query("city")) && matchesAny(p, "category", r.query("otherFilters"))
                && (tagged ? r.query("tagId") != null && matchesAny(p, "tags", r.query("tagId"))
                : contains(p, "title", r.query("text")) && contains(p, "title", r.query("search"))
                && matches(p, "category", r.query("category"))));
    }

    /** The user's favourite POI ids (member "favorite_pois"). */
    private static JsonArray favorites(BackendServer s, Request r) {
        JsonObject user = s.byId("users", r.path.get("user"));
        if (!user.has("favorite_pois")) {
            user.add("favorite_pois", new JsonArray());
        }
        return user.getAsJsonArray("favorite_pois");
    }

    private static List<JsonObject> favoritePois(BackendServer s, JsonArray ids) {
        return s.find("pois", p -> ids.contains(p.get("_id")));
    }
}
