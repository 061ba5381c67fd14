package backend;

import com.google.gson.JsonObject;

/** The backend's profile updates: the members sent replace the user's (collection "users"). */
final class ProfileRoutes implements BackendServer.Area {

    @Override
    public void register(BackendServer s) {
        s.route("PUT", "users/{user}", r -> {
            JsonObject user = s.byId("users", r.path.get("user"));
            r.body.getAsJsonObject().entrySet().forEach(e -> user.add(e.getKey(), e.getValue().deepCopy()));
            return user;
        });
    }
}
