// Stand-in for the app's backend, which cannot be had: a small in-memory REST server on loopback
// that answers the app's calls (notes/api.md) with the JSON envelope the app parses.
package backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in. {@link #start()} serves everything under {@link #BASE_PATH} on
 * 127.0.0.1 at a free port. State lives in this instance only.
 *
 * <p>Endpoints are kept in a registry: each API class (Catalog, AccountApi, ...) calls
 * {@link #route} for its paths from its register method, and the constructor calls those.
 */
public final class Backend {

    public static final String BASE_PATH = "/app/api/api/v1";
    public static final int STUDENT = 1;
    public static final int TEACHER = 2;

    private static final DateTimeFormatter DATE_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    /** One endpoint's code: reads the request, answers with an envelope. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private record Route(boolean needsLogin, Handler handler) {
    }

    /** Jackson mapper used for every answer. */
    public final ObjectMapper json = new ObjectMapper();

    private final Map<String, Route> routes = new HashMap<>();   // "GET /languages" -> route
    private final List<Req> received = new ArrayList<>();
    private final Map<String, Integer> ids = new HashMap<>();     // table -> last id given
    private final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();  // access token -> user id
    private final Map<Integer, Map<String, Object>> sessions = new LinkedHashMap<>();
    private final List<Map<String, Object>> notifications = new ArrayList<>();
    final Catalog catalog;
    private ContentApi content;
    /** Student profile, details and contact endpoints, with the certificates and messages they store. */
    public final StudentApi students;
    private HttpServer server;

    private Backend() {
        catalog = new Catalog(Path.of(System.getProperty("backend.dir", "stubs/backend")));
        // The registry: each API class adds its endpoints here.
        catalog.register(this);
        new AccountApi(this).register();
        new TeacherApi(this).register();
        new SessionApi(this).register();
        (content = new ContentApi(this)).register();
        (students = new StudentApi(this)).register();
        new UsersApi(this).register();
        new SessionLiveApi(this).register();
        new ReservationApi(this).register();
    }

    /** Starts a new backend on 127.0.0.1 at a free port. */
    public static Backend start() {
        Backend b = new Backend();
        try {
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.server.createContext("/", b::exchange);
        b.server.start();
        return b;
    }

    /** e.g. "http://127.0.0.1:40123/app/api/api/v1". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE_PATH;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------------------------------------- registry

    /**
     * Adds an endpoint. path is under the base path, e.g. "/login"; needsLogin makes the backend
     * check the bearer token first (and set req.user()).
     */
    public synchronized void route(String method, String path, boolean needsLogin, Handler handler) {
        routes.put(method.toUpperCase() + " " + path, new Route(needsLogin, handler));
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) {
        Reply reply;
        byte[] body;
        try {
            Req req = parse(ex);
            synchronized (this) {
                received.add(req);
                reply = dispatch(req);
                body = reply.raw != null ? reply.raw : json.writeValueAsBytes(reply.toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail("Server error: " + e).http(500);
            try {
                body = json.writeValueAsBytes(reply.toJson());
            } catch (IOException e2) {
                body = new byte[0];
            }
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.raw != null ? reply.rawType : "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.httpStatus, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private Reply dispatch(Req req) throws Exception {
        Route route = routes.get(req.method + " " + req.path);
        if (route == null) {
            System.err.println("backend stand-in: no endpoint for " + req.method + " " + req.path);
            return Reply.fail("Unknown endpoint: " + req.method + " " + req.path).http(404);
        }
        req.user = userByToken(req.token());
        if (route.needsLogin()) {
            if (req.token().isEmpty())
                return Reply.fail(Reply.ACCESS_TOKEN_MISSING, req.say("Please sign in first", "يرجى تسجيل الدخول أولًا"));
            if (req.user == null)
                return Reply.fail(Reply.ACCESS_TOKEN_INVALID,
                        req.say("Your session has expired, please sign in again", "انتهت جلستك، يرجى تسجيل الدخول مرة أخرى"));
            if (!Boolean.TRUE.equals(req.user.get("b_enabled")))
                return Reply.fail(Reply.USER_DEACTIVATED, req.t("account_disable"));
        }
        return route.handler().handle(req);
    }

    private Req parse(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith(BASE_PATH)) path = path.substring(BASE_PATH.length());
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        if (path.isEmpty()) path = "/";

        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));

        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Req.Upload> files = new LinkedHashMap<>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(ex.getRequestHeaders().getFirst("Content-Type")), params, files);
        }
        return new Req(this, ex.getRequestMethod().toUpperCase(), path, params, files, headers);
    }

    /** a=1&time%5B0%5D%5Bi_day%5D=2 gives a -> 1 and time[0][i_day] -> 2. */
    private static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1) : "";
    }

    private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** Text parts become params; parts with a file name become uploads. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, Req.Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            if (start + 1 < body.length && body[start] == '\r') start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String name = null, fileName = null, contentType = null;
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = PART_NAME.matcher(line.substring(line.indexOf(':') + 1));
                    if (n.find()) name = n.group(1);
                    Matcher f = PART_FILE.matcher(line);
                    if (f.find()) fileName = f.group(1);
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            byte[] content = Arrays.copyOfRange(body, headEnd + blank.length, Math.max(headEnd + blank.length, next - 2));
            if (name != null) {
                if (fileName != null) files.put(name, new Req.Upload(fileName, contentType, content));
                else params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- what reached the backend

    /** Every request received so far, oldest first (a copy). */
    public synchronized List<Req> received() {
        return new ArrayList<>(received);
    }

    // ---------------------------------------------------------------- users and tokens

    /** Creates a user row with every TUser property (defaults) and stores it. */
    public synchronized Map<String, Object> newUser(String name, String phone, int type) {
        int id = nextId("user");
        String now = now();
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("pk_i_id", id);
        u.put("s_name", name);
        u.put("s_email", null);
        u.put("s_phone", phone);
        u.put("s_mobile_number", phone);
        u.put("s_image", null);
        u.put("s_bio", null);
        u.put("s_type", null);                 // filled by userJson
        u.put("i_type", type);
        u.put("i_gender", 0);
        u.put("s_gender", null);               // filled by userJson
        u.put("b_gender_update", false);
        u.put("i_country", 0);
        u.put("s_country", null);              // filled by userJson
        u.put("i_city", 0);
        u.put("s_city", null);                 // filled by userJson
        u.put("fk_i_nationality_id", 0);
        u.put("i_rate", 0);
        u.put("i_total_hour", 0);
        u.put("i_student_category_id", type == STUDENT ? catalog.idOf("STUDENT_CATEGORY", "Beginner") : 0); // the level
        u.put("i_student_category_name", null); // filled by userJson
        u.put("is_student_teacher", false);
        u.put("is_student_teacher_requested", false);
        u.put("has_active_session", false);
        u.put("s_galvolia_token", "galvolia-" + id + "-" + UUID.randomUUID().toString().substring(0, 8));
        u.put("s_galvolia_image", null);
        u.put("s_firebase_custom_token", null);
        u.put("s_access_token", null);         // only the /login answer carries it
        u.put("b_notification_enabled", true);
        u.put("b_complete", type == STUDENT);  // a teacher still has to fill the profile steps
        u.put("b_enabled", true);
        u.put("fk_i_bank_id", 0);
        u.put("s_bank_name", null);            // filled by userJson
        u.put("s_bank_number", null);
        u.put("s_bank_iban", null);
        u.put("s_bank_image", null);
        u.put("dt_dob_date", null);            // "yyyy-MM-dd"
        u.put("dt_verified_date", null);
        u.put("dt_created_date", now);
        u.put("dt_modified_date", now);
        u.put("dt_deleted_date", null);
        u.put("s_languages", new ArrayList<Integer>());        // LANGUAGE constant ids
        u.put("s_achievements", new ArrayList<String>());
        u.put("s_teaching_methods", new ArrayList<Integer>()); // SESSION_CATEGORY constant ids
        u.put("s_teachers_ids", new ArrayList<String>());
        u.put("times", new ArrayList<Map<String, Object>>());  // TTime rows
        u.put("social", new ArrayList<Map<String, Object>>()); // TSocial rows
        u.put("rate", new ArrayList<Map<String, Object>>());   // TRate rows
        users.put(id, u);
        return u;
    }

    /** Seeds a registered, phone-verified user; returns its stored row (pk_i_id, s_phone, ...). */
    public synchronized Map<String, Object> addUser(String name, String phone, int type) {
        Map<String, Object> u = newUser(name, normalizePhone(phone), type);
        u.put("dt_verified_date", now());
        return u;
    }

    /** A new access token for the user, as /login gives; calls carry it as "bearer <token>". */
    public synchronized String issueToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** Makes the token unknown (logout). */
    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    /** The stored row of this user (live: changes are seen by later calls), or null. */
    public synchronized Map<String, Object> user(int id) {
        return users.get(id);
    }

    public synchronized Map<String, Object> userByPhone(String phone) {
        String p = normalizePhone(phone);
        for (Map<String, Object> u : users.values()) if (p.equals(u.get("s_phone"))) return u;
        return null;
    }

    /** The user a token belongs to, or null when the backend did not issue it (or it was revoked). */
    public synchronized Map<String, Object> userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** All user rows, oldest first. */
    public synchronized List<Map<String, Object>> users() {
        return new ArrayList<>(users.values());
    }

    /** Deactivates (false) or reactivates a user; a deactivated user gets USER_DEACTIVATED. */
    public synchronized void setEnabled(int userId, boolean enabled) {
        users.get(userId).put("b_enabled", enabled);
    }

    /**
     * A copy of a user row as the app should see it: display names (s_gender, s_type, s_country,
     * s_city, s_bank_name, i_student_category_name) in the caller's language; no access token.
     */
    public Map<String, Object> userJson(Map<String, Object> row, Req req) {
        return userJson(row, req.lang());
    }

    /** The same in lang ("ar" or "en"), as /login gives it to a device in that language. */
    public synchronized Map<String, Object> userJson(Map<String, Object> row, String lang) {
        Map<String, Object> u = new LinkedHashMap<>(row);
        int gender = num(row.get("i_gender"));
        u.put("s_gender", gender == 1 ? text("general_male", lang) : gender == 2 ? text("general_female", lang) : null);
        u.put("s_type", text(num(row.get("i_type")) == TEACHER ? "general_teacher" : "general_student", lang));
        u.put("s_country", catalog.name(num(row.get("i_country")), lang));
        u.put("s_city", catalog.name(num(row.get("i_city")), lang));
        u.put("s_bank_name", catalog.name(num(row.get("fk_i_bank_id")), lang));
        u.put("i_student_category_name", catalog.name(num(row.get("i_student_category_id")), lang));
        u.put("s_access_token", null);
        return u;
    }

    /** Serves an uploaded photo of the user at a new address under /uploads; returns its URL. */
    public synchronized String serveUpload(Object userId, Req.Upload upload) {
        String path = "/uploads/u" + userId + "-" + nextId("upload") + "-" + upload.fileName;
        route("GET", path, false, req -> Reply.file(upload.contentType, upload.bytes));
        return baseUrl() + path;
    }

    /** The sessions by id (TSession rows), in the order they were created. */
    // ---------------------------------------------------------------- sessions

    /** The stored sessions (TSession rows, live) by pk_i_id; see SessionLiveApi for their lists. */
    public synchronized Map<Integer, Map<String, Object>> sessions() {
        return sessions;
    }

    /** The notifications sent (TNotifications rows, fk_i_received_id = the user). */
    public synchronized List<Map<String, Object>> notifications() {
        return notifications;
    }

    /** One page of a list, as the app asks with i_page_number and i_page_count. */
    public static Reply page(String key, List<?> all, Req req, String message) {
        int perPage = Math.max(1, req.intParam("i_page_count", 20));
        int current = Math.max(1, req.intParam("i_page_number", 1));
        int from = Math.min(all.size(), (current - 1) * perPage);
        return Reply.list(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage))), message)
                .page(current, perPage, all.size());
    }

    // ---------------------------------------------------------------- lessons

    /**
     * Adds a tajweed lesson to "sounds" or "videos" (TContent i_file_type fileType; file a path on
     * this server such as "/uploads/sounds/lesson.wav", a URL, or "" for none); returns its row.
     */
    public Map<String, Object> addLesson(String list, String title, int fileType, String file) {
        return content.add(list, title, fileType, file);
    }

    // ---------------------------------------------------------------- reference data

    /** The UI text of a Constants key ("ar" or "en"); the key itself when unknown. */
    public String text(String key, String lang) {
        return catalog.text(key, lang);
    }

    /** The TConstants rows of one key (e.g. "COUNTRY"), as served in English. */
    public List<Map<String, Object>> constants(String key) {
        return catalog.constants(List.of(key), "en");
    }

    /** pk_i_id of the constant with this key and English name (e.g. "CITY", "Riyadh"), or -1. */
    public int constantId(String key, String englishName) {
        return catalog.idOf(key, englishName);
    }

    // ---------------------------------------------------------------- small helpers

    /** The next id of a table ("user", "session", ...), starting at 1. */
    public synchronized int nextId(String table) {
        return ids.merge(table, 1, Integer::sum);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss" in UTC. */
    public static String now() {
        return date(Instant.now());
    }

    public static String date(Instant t) {
        return DATE_TIME.format(t);
    }

    /** A stored number as int (0 when null). */
    public static int num(Object value) {
        return value == null ? 0 : ((Number) value).intValue();
    }

    /** Phone in the app's "00<country><number>" form: spaces dropped, a leading + becomes 00. */
    public static String normalizePhone(String phone) {
        String p = phone == null ? "" : phone.replaceAll("\\s", "");
        return p.startsWith("+") ? "00" + p.substring(1) : p;
    }

    public static boolean validPhone(String phone) {
        return phone.matches("00\\d{7,15}");
    }

    /** "3,5,7," gives [3, 5, 7]; blanks and non-numbers are skipped. */
    public static List<Integer> idList(String commaList) {
        List<Integer> out = new ArrayList<>();
        if (commaList == null) return out;
        for (String s : commaList.split(",")) {
            try {
                if (!s.isBlank()) out.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }
}
