// Stand-in for the app's backend, which cannot be had: one request as the backend received it.
package backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/** One received request: method, path under the base path, params, uploaded files and headers. */
public final class Req {

    /** A file part of a multipart body. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** Path with the base path removed, e.g. "/login". */
    public final String path;
    /** Query, form and multipart text params together, in arrival order; keys such as "time[0][i_day]" stay plain keys. */
    public final Map<String, String> params;
    /** Multipart file parts by part name, e.g. "s_image". */
    public final Map<String, Upload> files;
    /** Request headers (first value of each), looked up case-insensitively. */
    public final Map<String, String> headers;

    /** The logged-in user's row (set by the backend for endpoints that need login; else when the token is known). */
    Map<String, Object> user;
    final Backend backend;

    Req(Backend backend, String method, String path, Map<String, String> params,
        Map<String, Upload> files, Map<String, String> headers) {
        this.backend = backend;
        this.method = method;
        this.path = path;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
        this.files = Collections.unmodifiableMap(new LinkedHashMap<>(files));
        TreeMap<String, String> h = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        h.putAll(headers);
        this.headers = Collections.unmodifiableMap(h);
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The param trimmed, or "" when absent. */
    public String text(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The param as an int, or def when absent or not a number (e.g. "4.0" gives 4). */
    public int intParam(String name, int def) {
        String v = text(name);
        try {
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String header(String name) {
        return headers.get(name);
    }

    /** The token of "Authorization: bearer <token>", or "" when none. */
    public String token() {
        String auth = header("Authorization");
        if (auth == null) return "";
        auth = auth.trim();
        if (auth.regionMatches(true, 0, "bearer", 0, 6)) auth = auth.substring(6).trim();
        return auth;
    }

    /** "ar" when X-Client-Language is ar, else "en". */
    public String lang() {
        return "ar".equalsIgnoreCase(String.valueOf(header("X-Client-Language")).trim()) ? "ar" : "en";
    }

    /** The UI text of a Constants key in the caller's language. */
    public String t(String key) {
        return backend.text(key, lang());
    }

    /** Picks the English or Arabic text by the caller's language (for server-only messages). */
    public String say(String english, String arabic) {
        return "ar".equals(lang()) ? arabic : english;
    }

    /** The logged-in user's row, or null. */
    public Map<String, Object> user() {
        return user;
    }

    /** The logged-in user's id, or -1. */
    public int userId() {
        return user == null ? -1 : Backend.num(user.get("pk_i_id"));
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
