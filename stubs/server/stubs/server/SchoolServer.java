// Stand-in for the school's server and the central login server: a small HTTP server on this
// machine that answers the app's API calls from the data in school.json (kept in memory).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Serves the central login API under /central/ and the school API (SchoolApi paths) under
 * /school/, the school's ServiceUrl. Every /school/ call must carry the auth query map
 * (API-TOK, UID, UTID, DID, DBC) of a token this server issued at login (a parent's UID may be
 * the id of one of the parent's children, the child the app speaks for). "${base}" in the data
 * file stands for this server's own address. Start: {@code SchoolServer <port> [data file]};
 * port 0 takes a free port.
 */
public class SchoolServer {

    /** One API call: its query parameters, its JSON body and, for school calls, the session. */
    public static class Request {
        public final Map<String, String> query;
        public final JsonObject body;
        public final Session session;

        Request(Map<String, String> query, JsonObject body, Session session) {
            this.query = query;
            this.body = body;
            this.session = session;
        }
    }

    /** The user a token was issued to, and the school the user belongs to. */
    public static class Session {
        public final JsonObject user;
        public final JsonObject school;

        Session(JsonObject user, JsonObject school) {
            this.user = user;
            this.school = school;
        }
    }

    /** An answer holding only this key is sent as its plain text (uploads that answer a file name). */
    public static final String PLAIN_TEXT = "PlainText";

    public interface Endpoint {
        JsonObject answer(Request request);
    }

    private final HttpServer http;
    private final String baseUrl;
    final JsonObject data;
    private final Map<String, Endpoint> central = new HashMap<>();
    private final Map<String, Endpoint> school = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** School paths answered without the auth map (the staff's device login). */
    private final java.util.Set<String> open = new java.util.HashSet<>();

    private SchoolServer(int port, String dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String text;
        if (dataFile != null) {
            text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = SchoolServer.class.getResourceAsStream("school.json")) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        data = JsonParser.parseString(text.replace("${base}", baseUrl)).getAsJsonObject();
        CentralEndpoints.register(this);
        LoginEndpoints.register(this);
        LibraryFeeEndpoints.register(this);
        MediaCalendarEndpoints.register(this);
        AttendanceEndpoints.register(this);
        TestEndpoints.register(this);
        ContactsEndpoints.register(this);
        HomeworkEndpoints.register(this);
        HealthCardEndpoints.register(this);
        TransportEndpoints.register(this);
        LeaveOutpassEndpoints.register(this);
        DiaryNoteEndpoints.register(this);
        NoticeEndpoints.register(this);
        DashboardEndpoints.register(this);
        StartEndpoints.register(this);
        HubEndpoints.register(this);
        http.createContext("/", this::handle);
    }

    /** Starts a server on the port (0: a free one) with the given data file, or school.json when null. */
    public static SchoolServer start(int port, String dataFile) throws IOException {
        SchoolServer server = new SchoolServer(port, dataFile);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ — the central base URL; the school's ServiceUrl is this + "school/". */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void central(String path, Endpoint endpoint) {
        central.put(path, endpoint);
    }

    public void school(String path, Endpoint endpoint) {
        school.put(path, endpoint);
    }

    /** A school path that is answered without the auth map. */
    public void openSchool(String path, Endpoint endpoint) {
        school.put(path, endpoint);
        open.add(path);
    }

    /** The session of a token issued at the central login, or null. */
    public Session session(String token) {
        return sessions.get(token);
    }

    // --- data helpers ---

    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** The first item of the named list whose key has this value (compared as text), or null. */
    public JsonObject find(String list, String key, String value) {
        for (JsonElement item : list(list)) {
            JsonObject o = item.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /**
     * The TeacherClasses row (a teacher's subject in a class section) for the TeacherClassId the app
     * posts, which is the section's id: the timetables hand it on so and every call reads it so.
     * The given teacher's row of the section, else the section's first; null when it has none.
     */
    public JsonObject teacherClass(int sectionId, int teacherId) {
        JsonObject first = null;
        for (JsonElement item : list("TeacherClasses")) {
            JsonObject o = item.getAsJsonObject();
            if (o.get("SectionId").getAsInt() != sectionId) {
                continue;
            }
            if (o.get("TeacherId").getAsInt() == teacherId) {
                return o;
            }
            if (first == null) {
                first = o;
            }
        }
        return first;
    }

    public String issueToken(JsonObject user, JsonObject school) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(user, school));
        return token;
    }

    public static JsonObject success(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", "Success");
        answer.addProperty("Message", message);
        return answer;
    }

    /** An answer sent as plain text rather than JSON. */
    public static JsonObject text(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty(PLAIN_TEXT, text);
        return answer;
    }

    public static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", "Failed");
        answer.addProperty("Message", message);
        return answer;
    }

    // --- HTTP ---

    /** The session of a school call's auth map, or null when the map does not match an issued token. */
    private Session authorize(Map<String, String> q) {
        Session s = q.get("API-TOK") == null ? null : sessions.get(q.get("API-TOK"));
        if (s == null || !q.containsKey("DID")
                || !listedSchool(s, q.get("DBC"))
                // an Academic login (9) works as an admin (1): LoginActivity and VerifyOtpActivity switch it
                || !(s.user.get("UserTypeId").getAsString().equals(q.get("UTID")) || s.user.get("UserTypeId").getAsInt() == 9 && "1".equals(q.get("UTID")))
                || !(s.user.get("Id").getAsString().equals(q.get("UID"))
                        || s.user.get("UserId").getAsString().equals(q.get("UID"))
                        || s.user.has("StudentIds") && s.user.get("StudentIds").toString().matches(".*\\b" + q.get("UID") + "\\b.*"))) {
            return null;
        }
        return s;
    }

    /** The session's school, or another school its user's login listed (answered from the one data set). */
    private boolean listedSchool(Session s, String dbc) {
        if (s.school.get("DBCon").getAsString().equals(dbc)) {
            return true;
        }
        if (s.user.has("Schools")) {
            for (JsonElement school : StartEndpoints.schoolInfo(this, s.user, s.school)) {
                if (school.getAsJsonObject().get("DBCon").getAsString().equals(dbc)) {
                    return true;
                }
            }
        }
        return false;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject()
                : FormParts.read(exchange.getRequestHeaders().getFirst("Content-Type"), text);
        JsonObject answer;
        int code = 200;
        Endpoint endpoint = null;
        Session session = null;
        if (path.startsWith("/central/")) {
            endpoint = central.get(path.substring("/central/".length()));
        } else if (path.startsWith("/school/")) {
            endpoint = school.get(path.substring("/school/".length()));
            session = authorize(query);
        }
        if (endpoint == null) {
            code = 404;
            answer = failure("Unknown path " + path);
        } else if (path.startsWith("/school/") && session == null && !open.contains(path.substring("/school/".length()))) {
            answer = failure("Your session has expired. Please log in again.");
        } else {
            try {
                answer = endpoint.answer(new Request(query, body, session));
            } catch (RuntimeException e) {
                code = 500;
                answer = failure(String.valueOf(e));
            }
        }
        boolean plain = answer.has(PLAIN_TEXT);
        byte[] bytes = (plain ? answer.get(PLAIN_TEXT).getAsString() : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", plain ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SchoolServer server = start(port, args.length > 1 ? args[1] : null);
        System.out.println("School server stand-in at " + server.getBaseUrl()
                + " (central: " + server.getBaseUrl() + "central/, school: " + server.getBaseUrl() + "school/)");
    }
}
