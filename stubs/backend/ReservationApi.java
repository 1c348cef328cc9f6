// Stand-in for the app's backend, which cannot be had: reservations and the lists around them
// (POST /sessions/reservation, GET /sessions/reservation/list, POST /sessions/reservation/changeStatus,
// GET /students/list, /teachers/sessions/search, /search).
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A student reserves a seat in a session; the session's teacher accepts or rejects the request;
 * both list their reservations. Teachers and students are the registered users; the two session
 * searches filter the sessions of {@link Backend#sessions()} (the rows SessionApi creates and
 * SessionLiveApi runs), each keeping its reservations under "reservations".
 */
public final class ReservationApi {

    // TReservation.TYPE
    public static final int PENDING = 1;
    public static final int REJECTED = 2;
    public static final int ACCEPTED = 3;

    private static final Map<Backend, ReservationApi> OF = new WeakHashMap<>();

    private final Backend b;

    ReservationApi(Backend b) {
        this.b = b;
        synchronized (OF) {
            OF.put(b, this);
        }
    }

    /** The reservation part of a running backend. */
    public static ReservationApi of(Backend b) {
        synchronized (OF) {
            return OF.get(b);
        }
    }

    void register() {
        b.route("POST", "/sessions/reservation", true, this::reserve);
        b.route("GET", "/sessions/reservation/list", true, this::list);
        b.route("POST", "/sessions/reservation/changeStatus", true, this::changeStatus);
        b.route("GET", "/students/list", true, this::students);
        b.route("GET", "/teachers/sessions/search", true, this::teacherSearch);
        b.route("GET", "/search", true, this::studentSearch);
    }

    /**
     * Stores a session of the teacher as POST /sessions/new does (category: SESSION_CATEGORY
     * i_orginal_id; language: a LANGUAGE name; count 0 = unlimited).
     */
    public Map<String, Object> addSession(int teacherId, String title, int category, String language, String startDate, int count) {
        synchronized (b) {
            int id = b.nextId("session");
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("pk_i_id", id);
            s.put("fk_i_user_id", teacherId);
            s.put("i_type", 2);
            s.put("i_status", SessionLiveApi.ACCEPTED);
            s.put("s_title", title);
            s.put("s_details", "");
            s.put("fk_i_category_id", category);
            s.put("fk_i_language_id", b.constantId("LANGUAGE", language));
            s.put("i_students_count", count);
            s.put("b_unlimited", count == 0);
            s.put("b_chat_and_share", false);
            s.put("dt_start_date", startDate);
            s.put("dt_created_date", Backend.now());
            s.put("reservations", new ArrayList<Map<String, Object>>());
            b.sessions().put(id, s);
            return s;
        }
    }

    /** Every reservation, of every session. */
    private List<Map<String, Object>> reservations() {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> s : b.sessions().values()) all.addAll(SessionLiveApi.reservations(s));
        return all;
    }

    // ---------------------------------------------------------------- reservations

    /** A student asks for a seat: i_session_id. The answer carries the session with the new status. */
    private Reply reserve(Req req) {
        Map<String, Object> s = b.sessions().get(req.intParam("i_session_id", -1));
        if (s == null) return Reply.fail(req.say("This session was not found", "لم يتم العثور على هذه الجلسة"));
        if (Backend.num(req.user().get("i_type")) != Backend.STUDENT)
            return Reply.fail(req.say("Only students can reserve a seat", "الحجز متاح للطلاب فقط"));
        Map<String, Object> mine = reservationOf(s, req.userId());
        if (mine != null && Backend.num(mine.get("i_status")) != REJECTED)
            return Reply.fail(req.say("You have already reserved this session", "لقد حجزت هذه الجلسة مسبقًا"));
        if (!Boolean.TRUE.equals(s.get("b_unlimited")) && taken(s) >= Backend.num(s.get("i_students_count")))
            return Reply.fail(req.say("This session is full", "هذه الجلسة مكتملة"));

        Map<String, Object> r = new LinkedHashMap<>();
        r.put("pk_i_id", b.nextId("reservation"));
        r.put("fk_i_session_id", s.get("pk_i_id"));
        r.put("fk_i_student_id", req.userId());
        r.put("fk_i_teacher_id", s.get("fk_i_user_id"));
        r.put("i_status", PENDING);
        r.put("dt_created_date", Backend.now());
        SessionLiveApi.reservations(s).add(r);
        return Reply.list("session", List.of(sessionJson(s, req)),
                req.say("Your reservation request was sent to the teacher", "تم إرسال طلب الحجز إلى المعلم"));
    }

    /** The caller's reservations: a teacher's requests (optionally of one i_status) or a student's own. */
    private Reply list(Req req) {
        boolean teacher = Backend.num(req.user().get("i_type")) == Backend.TEACHER;
        int status = req.intParam("i_status", -1);
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> reservations = reservations();
        reservations.sort(Comparator.comparingInt(r -> Backend.num(r.get("pk_i_id"))));
        for (int i = reservations.size() - 1; i >= 0; i--) {   // newest first
            Map<String, Object> r = reservations.get(i);
            int owner = Backend.num(r.get(teacher ? "fk_i_teacher_id" : "fk_i_student_id"));
            if (owner == req.userId() && (status == -1 || Backend.num(r.get("i_status")) == status))
                out.add(reservationJson(r, req));
        }
        return Reply.list("reservations", out, req.say("Done", "تم"));
    }

    /** The session's teacher accepts (3) or rejects (2) a request: i_reservation_id, i_status. */
    private Reply changeStatus(Req req) {
        int status = req.intParam("i_status", -1);
        Map<String, Object> r = null;
        for (Map<String, Object> x : reservations())
            if (Backend.num(x.get("pk_i_id")) == req.intParam("i_reservation_id", -1)) r = x;
        if (r == null || Backend.num(r.get("fk_i_teacher_id")) != req.userId())
            return Reply.fail(req.say("This reservation was not found", "لم يتم العثور على هذا الحجز"));
        if (status != ACCEPTED && status != REJECTED)
            return Reply.fail(req.say("Unknown reservation status", "حالة حجز غير معروفة"));
        r.put("i_status", status);
        return Reply.list("session", List.of(sessionJson(b.sessions().get(Backend.num(r.get("fk_i_session_id"))), req)),
                status == ACCEPTED ? req.say("The reservation was accepted", "تم قبول الحجز")
                        : req.say("The reservation was rejected", "تم رفض الحجز"));
    }

    // ---------------------------------------------------------------- users

    /** A teacher's students (an accepted reservation in one of their sessions), by s_name. */
    private Reply students(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : b.users()) {
            boolean student = reservations().stream().anyMatch(r -> r.get("fk_i_student_id").equals(u.get("pk_i_id"))
                    && Backend.num(r.get("fk_i_teacher_id")) == req.userId() && Backend.num(r.get("i_status")) == ACCEPTED);
            if (student && named(u, req)) out.add(b.userJson(u, req));
        }
        return Reply.list("students", out, req.say("Done", "تم"));
    }

    private static boolean named(Map<String, Object> u, Req req) {
        String name = String.valueOf(u.get("s_name")).toLowerCase();
        return name.contains(req.text("s_name").toLowerCase());
    }

    // ---------------------------------------------------------------- searches

    /**
     * The teacher's own sessions: dt_from_date / dt_to_date (yyyy-MM-dd), t_from_time / t_to_time
     * (HH:mm), i_session_id, i_student_id (a student holding a reservation), i_category_id.
     */
    private Reply teacherSearch(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : b.sessions().values()) {
            String start = String.valueOf(s.get("dt_start_date"));
            String day = start.length() >= 10 ? start.substring(0, 10) : "";
            String time = start.length() >= 16 ? start.substring(11, 16) : "";
            if (Backend.num(s.get("fk_i_user_id")) != req.userId()) continue;
            if (!req.text("dt_from_date").isEmpty() && day.compareTo(req.text("dt_from_date")) < 0) continue;
            if (!req.text("dt_to_date").isEmpty() && day.compareTo(req.text("dt_to_date")) > 0) continue;
            if (!req.text("t_from_time").isEmpty() && time.compareTo(req.text("t_from_time")) < 0) continue;
            if (!req.text("t_to_time").isEmpty() && time.compareTo(req.text("t_to_time")) > 0) continue;
            if (!matches(req, "i_session_id", s.get("pk_i_id"))) continue;
            if (!matches(req, "i_category_id", s.get("fk_i_category_id"))) continue;
            if (req.intParam("i_student_id", -1) != -1 && reservationOf(s, req.intParam("i_student_id", -1)) == null) continue;
            out.add(sessionJson(s, req));
        }
        return Reply.list("sessions", out, req.say("Done", "تم"));
    }

    /**
     * Sessions for a student: i_teacher_id, i_session_status (1 running now, 2 not started yet),
     * i_sort_by (1 best rated teachers first, 2 lowest first), i_sort_by_seats (2: most free seats first).
     */
    private Reply studentSearch(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : b.sessions().values()) {
            if (!matches(req, "i_teacher_id", s.get("fk_i_user_id"))) continue;
            int status = req.intParam("i_session_status", -1);
            if (status == 1 && !Boolean.TRUE.equals(s.get("b_current"))) continue;
            if (status == 2 && (Boolean.TRUE.equals(s.get("b_current")) || s.get("dt_actual_end_date") != null)) continue;
            out.add(sessionJson(s, req));
        }
        Comparator<Map<String, Object>> order = Comparator.comparingInt(s -> 0);
        int sort = req.intParam("i_sort_by", -1);
        if (sort == 1 || sort == 2) {
            Comparator<Map<String, Object>> rate = Comparator.comparingInt(s -> Backend.num(b.user(Backend.num(s.get("fk_i_user_id"))).get("i_rate")));
            order = sort == 1 ? rate.reversed() : rate;
        }
        if (req.intParam("i_sort_by_seats", 1) == 2)
            order = order.thenComparing(Comparator.comparingInt((Map<String, Object> s) ->
                    Boolean.TRUE.equals(s.get("b_unlimited")) ? Integer.MAX_VALUE : Backend.num(s.get("i_remaining_count"))).reversed());
        out.sort(order);
        return Reply.list("sessions", out, req.say("Done", "تم"));
    }

    private static boolean matches(Req req, String param, Object value) {
        int wanted = req.intParam(param, -1);
        return wanted == -1 || wanted == Backend.num(value);
    }

    // ---------------------------------------------------------------- JSON

    private Map<String, Object> reservationOf(Map<String, Object> s, int studentId) {
        for (Map<String, Object> r : SessionLiveApi.reservations(s))
            if (Backend.num(r.get("fk_i_student_id")) == studentId) return r;
        return null;
    }

    /** Seats held: pending and accepted requests. */
    private int taken(Map<String, Object> s) {
        int n = 0;
        for (Map<String, Object> r : SessionLiveApi.reservations(s))
            if (Backend.num(r.get("i_status")) != REJECTED) n++;
        return n;
    }

    private String statusName(int status, Req req) {
        if (status == SessionLiveApi.RES_CANCEL) return req.say("Cancelled", "ملغى");
        return req.t(status == ACCEPTED ? "fragment_teacher_reservation_accepted_reservation"
                : status == REJECTED ? "fragment_teacher_reservation_rejected_reservation"
                : "fragment_teacher_reservation_pending_status");
    }

    /** The session row as every endpoint sends it: teacher, names, seats held and the caller's own reservation status. */
    public Map<String, Object> sessionJson(Map<String, Object> row, Req req) {
        Map<String, Object> s = new LinkedHashMap<>(row);
        Map<String, Object> t = b.user(Backend.num(row.get("fk_i_user_id")));
        s.put("s_teacher_name", t.get("s_name"));
        s.put("s_teacher_image", t.get("s_image"));
        s.put("fk_i_gender_id", t.get("i_gender"));
        s.put("s_language", b.catalog.name(Backend.num(s.remove("fk_i_language_id")), req.lang()));
        s.put("b_current", Boolean.TRUE.equals(row.get("b_current")));
        s.put("is_paused", Boolean.TRUE.equals(row.get("is_paused")));
        s.put("reservations", new ArrayList<>());
        int taken = taken(row);
        s.put("i_reservation_count", taken);
        s.put("i_remaining_count", Math.max(0, Backend.num(row.get("i_students_count")) - taken));
        for (Map<String, Object> c : b.catalog.constants(List.of("SESSION_CATEGORY"), req.lang()))
            if (Backend.num(c.get("i_orginal_id")) == Backend.num(row.get("fk_i_category_id"))) s.put("s_category", c.get("s_value"));
        Map<String, Object> mine = reservationOf(row, req.userId());
        if (mine != null) {
            s.put("i_user_reservation_status", mine.get("i_status"));
            s.put("s_user_reservation_status_name", statusName(Backend.num(mine.get("i_status")), req));
        }
        return s;
    }

    private Map<String, Object> reservationJson(Map<String, Object> r, Req req) {
        Map<String, Object> s = sessionJson(b.sessions().get(Backend.num(r.get("fk_i_session_id"))), req);
        int status = Backend.num(r.get("i_status"));
        Map<String, Object> out = new LinkedHashMap<>(r);
        out.put("s_session_title", s.get("s_title"));
        out.put("s_teacher_name", s.get("s_teacher_name"));
        out.put("s_teacher_image", s.get("s_teacher_image"));
        out.put("is_session_paused", s.get("is_paused"));
        out.put("s_status", statusName(status, req));
        out.put("s_status_color", null);
        out.put("b_unlimited", s.get("b_unlimited"));
        out.put("i_reservation_count", s.get("i_reservation_count"));
        out.put("i_students_count", s.get("i_students_count"));
        out.put("i_duration", 0);
        out.put("b_enabled", true);
        out.put("dt_start_date", s.get("dt_start_date"));
        out.put("dt_end_date", null);
        out.put("dt_exp_start_date", null);
        out.put("dt_exp_end_date", null);
        out.put("dt_modified_date", r.get("dt_created_date"));
        out.put("dt_deleted_date", null);
        out.put("student", b.userJson(b.user(Backend.num(r.get("fk_i_student_id"))), req));
        return out;
    }
}
