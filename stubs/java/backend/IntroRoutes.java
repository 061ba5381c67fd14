package backend;

import com.google.gson.JsonObject;

/** The backend's project intros (collection "intro", by project id): title, pages, options of the start screens. */
final class IntroRoutes implements BackendServer.Area {

    @Override
    public void register(BackendServer s) {
        s.route("GET", "projects/{id}/intro", r -> {
            JsonObject intro = s.byId("intro", r.path.get("id")).deepCopy();
            if (!"true".equals(r.query("details"))) {
                intro.remove("pages");
            }
            return intro;
        });
    }
}
