// Stand-in for the app's backend, which cannot be had: users by id (GET /users/byIds on the
// REST base, and the chat service's POST /service/api/api/v1/users/byIds that ChatApi calls).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Users by id: i_user_id is a comma list ("12,15,"); the known ones come back in that order. */
final class UsersApi {

    /** The chat service's path (not under the REST base path). */
    static final String CHAT_USERS_BY_IDS = "/service/api/api/v1/users/byIds";

    private final Backend b;

    UsersApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("GET", "/users/byIds", true, this::byIds);
        b.route("POST", CHAT_USERS_BY_IDS, false, this::byIds);
    }

    private Reply byIds(Req req) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (int id : Backend.idList(req.param("i_user_id"))) {
            Map<String, Object> u = b.user(id);
            if (u != null) found.add(b.userJson(u, req));
        }
        if (found.isEmpty()) return Reply.fail(req.t("no_result_found"));
        return Reply.list("user", found, "");
    }
}
