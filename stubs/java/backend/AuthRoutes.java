package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

import backend.BackendServer.Refused;
import backend.BackendServer.Request;

import static backend.BackendServer.account;
import static backend.BackendServer.same;
import static backend.BackendServer.text;

/**
 * The backend's accounts (collection "users", with "email", "password", "activated" and an optional
 * "login_code"): login, registration (pending activation) and password reset, whose mails go to the
 * collection "mails".
 */
final class AuthRoutes implements BackendServer.Area {

    @Override
    public void register(BackendServer s) {
        s.route("POST", "auth/login", r -> login(s, r));
        s.route("POST", "auth/register", r -> register(s, r));
        s.route("POST", "auth/reset", r -> {
            String email = r.query("email");
            if (s.find("users", u -> same(text(u, "email"), email)).isEmpty()) {
                throw new Refused(404, "There is no account with this e-mail address.");
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("to", email);
            mail.addProperty("subject", "Set a new password");
            // No mail goes out here: the stub only adds a record with the recipient and subject to
            // the in-memory collection "mails", unlike the backend's reset, which AuthApi
            // describes as sending the mail to set a new password.
            s.data("mails").add(mail);
            return null;
        });
    }

    /** By user name or e-mail; the login code only where the account has one. The account without its secrets. */
    private static JsonObject login(BackendServer s, Request r) {
        JsonObject body = r.body.getAsJsonObject();
        String login = text(body, "username");
        List<JsonObject> users = s.find("users", u -> same(text(u, "username"), login) || same(text(u, "email"), login));
        if (users.isEmpty() || !users.get(0).has("password") || !text(users.get(0), "password").equals(text(body, "password"))) {
            throw new Refused(401, "Wrong user name, e-mail or password.");
        }
        JsonObject user = users.get(0);
        if (user.has("login_code") && !text(user, "login_code").equals(text(body, "code"))) {
            throw new Refused(401, "Wrong login code.");
        }
        if (user.has("activated") && !user.get("activated").getAsBoolean()) {
            throw new Refused(403, "Please activate your account first, with the link in our e-mail.");
        }
        return account(user);
    }

    /** User name and e-mail must be new; the account waits for activation. */
    private static JsonObject register(BackendServer s, Request r) {
        JsonObject body = r.body.getAsJsonObject();
        String username = text(body, "username");
        String email = text(body, "email");
        if (username == null || email == null || text(body, "password") == null) {
            throw new Refused(400, "User name, e-mail and password are required.");
        }
        if (!s.find("users", u -> same(text(u, "email"), email)).isEmpty()) {
            throw new Refused(409, "This e-mail address is already registered.");
        }
        if (!s.find("users", u -> same(text(u, "username"), username)).isEmpty()) {
            throw new Refused(409, "This user name is already taken.");
        }
        JsonObject user = body.deepCopy();
        user.addProperty("_id", "user-" + UUID.randomUUID());
        user.addProperty("activated", false);
        s.data("users").add(user);
        JsonObject answer = new JsonObject();
        answer.addProperty("_id", text(user, "_id"));
        answer.addProperty("activated", false);
        return answer;
    }
}
