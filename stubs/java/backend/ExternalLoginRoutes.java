package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

import backend.BackendServer.Page;
import backend.BackendServer.Refused;
import backend.BackendServer.Request;

import static backend.BackendServer.account;
import static backend.BackendServer.same;
import static backend.BackendServer.text;

/**
 * Logins through other accounts. A social login (collection "social_tokens": "token" and the "email" it stands
 * for) is linked to the account with that e-mail once its password is given. LUCY, the studios' member system: its members (collection "lucy_members": studio
 * "poi", "contract_number", "birthdate", and once registered "email" and "password") register for a LUCY login,
 * sign in on LUCY's login page of their studio and come back to the app with a token ("lucy_tokens") that logs
 * them in.
 */
final class ExternalLoginRoutes implements BackendServer.Area {
    /** Where LUCY's page sends the app its token: the app takes the path after the host. */
    static final String CALLBACK = "lucy-login://token/";

    @Override
    public void register(BackendServer s) {
        s.route("GET", "pois/{poi}/lucy/login", r -> {
            if (members(s, r.path.get("poi")).isEmpty()) {
                throw new Refused(404, "This studio has no LUCY login.");
            }
            return s.baseUrl() + "lucy/" + r.path.get("poi") + "/page";
        });
        s.route("GET", "lucy/{poi}/page", r -> loginPage(""));
        s.route("GET", "lucy/{poi}/signin", r -> {
            String email = r.query("email");
            boolean known = members(s, r.path.get("poi")).stream().anyMatch(m -> same(text(m, "email"), email)
                    && text(m, "password") != null && text(m, "password").equals(r.query("password")));
            if (!known) {
                return loginPage("Wrong e-mail or password.");
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", UUID.randomUUID().toString());
            token.addProperty("poi", r.path.get("poi"));
            token.addProperty("email", email);
            s.data("lucy_tokens").add(token);
            return new Page("<script>location.href='" + CALLBACK + text(token, "token") + "'</script>");
        });
        s.route("POST", "pois/{poi}/lucy/register", r -> registerMember(s, r));
        s.route("POST", "auth/link", r -> {
            JsonObject body = r.body.getAsJsonObject();
            JsonObject user = s.find("users", u -> same(text(u, "email"), text(body, "email"))).stream().findFirst()
                    .filter(u -> text(u, "password") != null && text(u, "password").equals(text(body, "password")))
                    .orElseThrow(() -> new Refused(401, "Wrong password."));
            if (s.find("social_tokens", t -> same(text(t, "token"), text(body, "token")) && same(text(t, "email"), text(user, "email"))).isEmpty()) {
                throw new Refused(401, "The social login could not be confirmed.");
            }
            user.addProperty("social_token", text(body, "token"));
            return account(user);
        });
        s.route("POST", "auth/token", r -> tokenLogin(s, r.body.getAsJsonObject()));
    }

    /**
     * A LUCY token (the app's only external tokens) is good once, for its studio. The account with the token's
     * e-mail, made on its first login.
     */
    private static JsonObject tokenLogin(BackendServer s, JsonObject body) {
        JsonObject token = s.find("lucy_tokens", t -> same(text(t, "token"), text(body, "token")) && same(text(t, "poi"), text(body, "poi")))
                .stream().findFirst().orElseThrow(() -> new Refused(401, "The login has expired. Please log in again."));
        s.data("lucy_tokens").remove(token);
        JsonObject user = s.find("users", u -> same(text(u, "email"), text(token, "email"))).stream().findFirst().orElseGet(() -> {
            JsonObject created = new JsonObject();
            created.addProperty("_id", "user-" + UUID.randomUUID());
            created.addProperty("email", text(token, "email"));
            s.data("users").add(created);
            return created;
        });
        return account(user);
    }

    /** The member with the contract number and birth date gets a LUCY login; its password goes out by mail. */
    private static String registerMember(BackendServer s, Request r) {
        JsonObject body = r.body.getAsJsonObject();
        JsonObject member = members(s, r.path.get("poi")).stream()
                .filter(m -> same(text(m, "contract_number"), text(body, "contract_number"))
                        && same(text(m, "birthdate"), text(body, "birthdate")) && !m.has("email"))
                .findFirst().orElseThrow(() -> new Refused(404, "No contract with this number and birth date, or it has a LUCY login already."));
        member.addProperty("email", text(body, "email"));
        member.addProperty("opt_in", body.get("opt_in").getAsBoolean());
        member.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
        JsonObject mail = new JsonObject();
        mail.addProperty("to", text(body, "email"));
        mail.addProperty("subject", "Your LUCY login");
        s.data("mails").add(mail);
        return "Registered " + text(body, "email");
    }

    private static List<JsonObject> members(BackendServer s, String poi) {
        return s.find("lucy_members", m -> same(text(m, "poi"), poi));
    }

    private static Page loginPage(String error) {
        return new Page("<html><body><h1>LUCY</h1><p>" + error + "</p><form action='signin'>"
                + "<input name='email' type='email' placeholder='E-mail'><input name='password' type='password' placeholder='Password'>"
                + "<button type='submit'>Sign in</button></form></body></html>");
    }
}
