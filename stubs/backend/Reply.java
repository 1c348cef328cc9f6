// Stand-in for the app's backend, which cannot be had: the JSON envelope every endpoint answers with.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The response envelope of api.md §1:
 * {"status":{"success","message","code","errors"},"errors":{},"pagination":{},"<list key>":[...]}.
 */
public final class Reply {
    // status.code bits (StatusCodes in the app)
    public static final int SUCCESS = 1;
    public static final int SHOW_MESSAGE = 2;
    public static final int HIDE_MESSAGE = 4;
    public static final int FORM = 8;
    public static final int ACCESS_TOKEN_MISSING = 16;
    public static final int ACCESS_TOKEN_INVALID = 32;
    public static final int USER_DEACTIVATED = 64;

    final boolean success;
    final String message;
    final int code;
    final Map<String, String> errors = new LinkedHashMap<>();
    private final Map<String, List<?>> lists = new LinkedHashMap<>();
    private int[] page;   // current page, items per page, total items
    int httpStatus = 200;

    private Reply(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    /** Success with a message and no list. */
    public static Reply ok(String message) {
        return new Reply(true, SUCCESS, message);
    }

    /** Success carrying one list under its key (e.g. "user", "constants"). */
    public static Reply list(String key, List<?> items, String message) {
        return ok(message).with(key, items);
    }

    /** Failure whose message the app shows (code SHOW_MESSAGE). */
    public static Reply fail(String message) {
        return new Reply(false, SHOW_MESSAGE, message);
    }

    /** Failure with the given code bits; SHOW_MESSAGE is added so the message is shown. */
    public static Reply fail(int code, String message) {
        return new Reply(false, code | SHOW_MESSAGE, message);
    }

    /** Failure for field errors (FORM|SHOW_MESSAGE); the message is the first field's text. */
    public static Reply fieldErrors(Map<String, String> fieldErrors) {
        Reply r = new Reply(false, FORM | SHOW_MESSAGE, fieldErrors.values().iterator().next());
        r.errors.putAll(fieldErrors);
        return r;
    }

    /** Failure for one field error. */
    public static Reply fieldError(String field, String text) {
        return fieldErrors(Map.of(field, text));
    }

    /** Adds a list under a key; every list key of the app must be an array, even for one object. */
    public Reply with(String key, List<?> items) {
        lists.put(key, items == null ? new ArrayList<>() : items);
        return this;
    }

    /** Marks the (first) list as one page of a longer one. */
    public Reply page(int current, int perPage, int total) {
        page = new int[]{current, perPage, total};
        return this;
    }

    /** Sets the HTTP status (200 unless changed). */
    Reply http(int status) {
        this.httpStatus = status;
        return this;
    }

    /** The envelope as maps, ready for Jackson. */
    Map<String, Object> toJson() {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("success", success);
        status.put("message", message);
        status.put("code", code);
        status.put("errors", errors);

        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", status);
        out.put("errors", errors);
        if (!lists.isEmpty()) {
            // One page holding everything of the (first) list.
            int n = lists.values().iterator().next().size();
            int[] p = page != null ? page : new int[]{1, Math.max(n, 1), n};
            Map<String, Object> pagination = new LinkedHashMap<>();
            pagination.put("i_current_page", p[0]);
            pagination.put("i_total_pages", Math.max(1, (p[2] + p[1] - 1) / p[1]));
            pagination.put("i_items_on_page", n);
            pagination.put("i_total_objects", p[2]);
            pagination.put("i_per_page", p[1]);
            out.put("pagination", pagination);
        }
        out.putAll(lists);
        return out;
    }
}
