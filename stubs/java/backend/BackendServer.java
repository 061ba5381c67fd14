package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * A small working replacement of the app's REST backend (not the real service), for tests and local runs: JSON
 * over HTTP with the JDK's HttpServer on 127.0.0.1. The data lives in memory, in named collections of JSON
 * objects, seeded from stubs/data/*.json (one file per area, each an object of collections). Each area (POIs,
 * news, ...) registers its routes; {@link #AREAS} lists them, and a new area is one more class in that list.
 * <p>
 * Start: {@code BackendServer.start(0)} (0: any free port) then {@link #baseUrl()}; from a shell
 * {@code java -cp <classpath> backend.BackendServer [port]} prints the base URL.
 */
public final class BackendServer {
    /** One area of the backend: registers its routes. */
    public interface Area {
        void register(BackendServer server);
    }

    static final List<Area> AREAS = List.of(new PoiRoutes(), new NewsRoutes(), new ExerciseRoutes(), new ProfileRoutes(), new AuthRoutes(),
            new ExternalLoginRoutes(), new IntroRoutes());

    /** Answers a request: the returned object goes back as JSON, null as an empty answer. */
    public interface Handler {
        Object handle(Request request);
    }

    public static final class Request {
        public final Map<String, String> path = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public JsonElement body;

        /** A query parameter; an empty one counts as unset. */
        public String query(String name) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? null : value;
        }
    }

    /** A web page a handler answers with, sent as HTML. */
    public static final class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /** Thrown by a handler for an unknown id: answered with 404. */
    public static final class NotFound extends RuntimeException {
    }

    /** Thrown by a handler to refuse a request: answered with the status and {"message": ...}. */
    public static final class Refused extends RuntimeException {
        final int status;

        public Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static final Gson GSON = new Gson();
    private final Map<String, List<JsonObject>> data = new ConcurrentHashMap<>();
    private final List<Object[]> routes = new ArrayList<>();
    private HttpServer http;

    /** Starts a server seeded from stubs/data on 127.0.0.1 (port 0: any free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        server.seed(Paths.get("stubs", "data"));
        for (Area area : AREAS) {
            area.register(server);
        }
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** A collection of the data, e.g. "pois"; created empty on first use. */
    public List<JsonObject> data(String collection) {
        return data.computeIfAbsent(collection, c -> new CopyOnWriteArrayList<>());
    }

    /** Adds the collections of each JSON file in the directory. */
    public void seed(Path dir) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path file : files) {
                JsonObject sections = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                for (String collection : sections.keySet()) {
                    for (JsonElement item : sections.getAsJsonArray(collection)) {
                        data(collection).add(item.getAsJsonObject());
                    }
                }
            }
        }
    }

    /** Adds a route, e.g. ("GET", "pois/{id}", handler); routes are tried in the order added. */
    public void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        while (m.find()) {
            names.add(m.group(1));
        }
        routes.add(new Object[]{method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), names, handler});
    }

    @SuppressWarnings("unchecked")
    private void serve(HttpExchange exchange) throws IOException {
        int status = 404;
        String answer = "";
        String type = "application/json";
        String path = exchange.getRequestURI().getRawPath().replaceFirst("^/", "");
        try {
            for (Object[] route : routes) {
                Matcher m = ((Pattern) route[1]).matcher(path);
                if (!route[0].equals(exchange.getRequestMethod()) || !m.matches()) {
                    continue;
                }
                Request request = new Request();
                List<String> names = (List<String>) route[2];
                for (int i = 0; i < names.size(); i++) {
                    request.path.put(names.get(i), decode(m.group(i + 1)));
                }
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    request.query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
                request.body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                Object result = ((Handler) route[3]).handle(request);
                status = result == null ? 204 : 200;
                answer = result == null ? "" : result instanceof Page ? ((Page) result).html : GSON.toJson(result);
                type = result instanceof Page ? "text/html" : type;
                break;
            }
        } catch (NotFound e) {
            status = 404;
        } catch (Refused e) {
            status = e.status;
            answer = GSON.toJson(Map.of("message", e.getMessage()));
        } catch (RuntimeException e) {
            status = 500;
            answer = GSON.toJson(e.toString());
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // Helpers for the areas

    /** The item with the id; NotFound otherwise. */
    public JsonObject byId(String collection, String id) {
        return data(collection).stream().filter(o -> id.equals(text(o, "_id"))).findFirst().orElseThrow(NotFound::new);
    }

    public List<JsonObject> find(String collection, Predicate<JsonObject> filter) {
        return data(collection).stream().filter(filter).collect(Collectors.toList());
    }

    /** A string member, or null. */
    public static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /**
     * Whether the field holds the value (case ignored; an array field: one of its items). No value: any item
     * matches; "$null": items without the field match.
     */
    public static boolean matches(JsonObject o, String field, String value) {
        if (value == null) {
            return true;
        }
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return value.equals("$null");
        }
        for (JsonElement item : e.isJsonArray() ? e.getAsJsonArray() : List.of(e)) {
            if (item.isJsonPrimitive() && item.getAsString().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the field holds one of the comma-separated values; no values: any item matches. */
    public static boolean matchesAny(JsonObject o, String field, String values) {
        if (values == null) {
            return true;
        }
        for (String value : values.split(",")) {
            if (matches(o, field, value)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a is set and equals b, case ignored. */
    public static boolean same(String a, String b) {
        return a != null && a.equalsIgnoreCase(b);
    }

    /** A user's account as the backend answers it: without its secrets. */
    public static JsonObject account(JsonObject user) {
        JsonObject account = user.deepCopy();
        account.remove("password");
        account.remove("login_code");
        return account;
    }

    /** Whether the text field contains the text (case ignored); no text: any item matches. */
    public static boolean contains(JsonObject o, String field, String text) {
        return contains(text(o, field), text);
    }

    public static boolean contains(String value, String text) {
        return text == null || value != null && value.toLowerCase().contains(text.toLowerCase());
    }

    /** The page (pageNumber, from 1) of limit items; no limit or 0: all. */
    public static List<JsonObject> page(List<JsonObject> items, Request request) {
        int limit = request.query("limit") == null ? 0 : Integer.parseInt(request.query("limit"));
        int page = request.query("pageNumber") == null ? 1 : Integer.parseInt(request.query("pageNumber"));
        return limit == 0 ? items : items.stream().skip((long) (page - 1) * limit).limit(limit).collect(Collectors.toList());
    }
}
