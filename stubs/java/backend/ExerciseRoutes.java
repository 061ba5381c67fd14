package backend;

import com.google.gson.JsonObject;

import static backend.BackendServer.contains;
import static backend.BackendServer.matches;

/** The backend's exercise templates (collection "exercise_templates") and the users' exercises ("exercises"). */
final class ExerciseRoutes implements BackendServer.Area {

    @Override
    public void register(BackendServer s) {
        s.route("GET", "exercises/templates", r -> s.find("exercise_templates",
                e -> matches(e, "project", r.query("project")) && contains(e, "title", r.query("term"))));
        s.route("GET", "exercises", r -> s.find("exercises", e -> matches(e, "user", r.query("user"))));
        s.route("POST", "exercises", r -> {
            JsonObject exercise = r.body.getAsJsonObject().deepCopy();
            exercise.addProperty("_id", "ex-" + (s.data("exercises").size() + 1));
            s.data("exercises").add(exercise);
            return exercise;
        });
    }
}
