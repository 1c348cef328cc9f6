// Stand-in for the app's backend, which cannot be had: the home screen's sessions (lists,
// the current and next session, a teacher's new session) and the notifications panel.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Sessions as the home tab lists them, and the notifications with their on/off switch. */
final class SessionApi {

    private final Backend b;

    SessionApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("GET", "/sessions/list", true, this::allSessions);
        b.route("GET", "/teachers/sessions/list", true, this::teacherSessions);
        b.route("POST", "/sessions/new", true, this::newSession);
        b.route("GET", "/notifications/list", true, this::notifications);
        b.route("POST", "/users/notifications/enable_disable", true, this::notificationsOnOff);
    }

    /** A student's home: every session that has not ended (her current one: a running session she holds a seat in). */
    private Reply allSessions(Req req) {
        return sessionPage(req, s -> true);
    }

    /** A teacher's home and the filter's session names: the teacher's own sessions (s_title filters). */
    private Reply teacherSessions(Req req) {
        String title = req.text("s_title").toLowerCase();
        return sessionPage(req, s -> Backend.num(s.get("fk_i_user_id")) == req.userId()
                && String.valueOf(s.get("s_title")).toLowerCase().contains(title));
    }

    private Reply sessionPage(Req req, java.util.function.Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> open = new ArrayList<>();
        List<Map<String, Object>> active = new ArrayList<>();
        List<Map<String, Object>> soonestFirst = new ArrayList<>(b.sessions().values());
        soonestFirst.sort(Comparator.comparing(s -> String.valueOf(s.get("dt_start_date"))));
        for (Map<String, Object> s : soonestFirst) {
            boolean running = Boolean.TRUE.equals(s.get("b_current"));
            if (!filter.test(s) || Backend.num(s.get("i_status")) == SessionLiveApi.ENDED) continue;
            if (running && Backend.num(s.get("fk_i_user_id")) != req.userId() && SessionLiveApi.reservationOf(s, req.userId()) == null) continue;
            (running ? active : open).add(ReservationApi.of(b).sessionJson(s, req));
        }
        return Backend.page("sessions", open, req, "").with("active_session", active);
    }

    /** popup_home_session_type's form; a single session is for one student and starts now. */
    private Reply newSession(Req req) {
        Map<String, Object> teacher = req.user();
        if (Backend.num(teacher.get("i_type")) != Backend.TEACHER) return Reply.fail(req.t("general_failed"));
        int type = req.intParam("i_session_type", 1);
        boolean unlimited = req.intParam("b_unlimited", 0) == 1;
        int id = b.nextId("session");
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("pk_i_id", id);
        s.put("fk_i_user_id", teacher.get("pk_i_id"));
        s.put("i_type", type);
        s.put("i_status", SessionLiveApi.ACCEPTED);   // approved at once: the administration's part, which no screen of the app does
        s.put("s_title", req.text("s_title"));
        s.put("s_details", req.text("s_details"));
        s.put("fk_i_category_id", req.intParam("fk_i_session_category_id", 0));
        s.put("fk_i_language_id", req.intParam("i_language_id", 0));
        s.put("i_students_count", type == 1 ? 1 : unlimited ? 0 : req.intParam("i_students_count", 1));
        s.put("b_unlimited", unlimited);
        s.put("b_chat_and_share", req.intParam("b_chat_and_share", 0) == 1);
        s.put("dt_start_date", req.text("dt_start_date").isEmpty() ? Backend.now() : req.text("dt_start_date"));
        s.put("dt_created_date", Backend.now());
        s.put("reservations", new ArrayList<Map<String, Object>>());
        b.sessions().put(id, s);
        return Reply.list("session", List.of(ReservationApi.of(b).sessionJson(s, req)), req.say("The session was added", "تمت إضافة الجلسة"));
    }

    private Reply notifications(Req req) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> n : b.notifications()) {
            if (Backend.num(n.get("fk_i_received_id")) == req.userId()) mine.add(0, n);
        }
        return Backend.page("notifications", mine, req, "");
    }

    /** The notification screen's switch: b_enabled 1 or 0. */
    private Reply notificationsOnOff(Req req) {
        boolean on = req.intParam("b_enabled", 0) == 1;
        req.user().put("b_notification_enabled", on);
        return Reply.list("user", List.of(b.userJson(req.user(), req)),
                on ? req.say("Notifications are on", "تم تفعيل الإشعارات") : req.say("Notifications are off", "تم إيقاف الإشعارات"));
    }
}
