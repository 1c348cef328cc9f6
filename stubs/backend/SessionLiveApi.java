// Stand-in for the app's backend, which cannot be had: the live-session endpoints (GET /sessions/byID;
// POST /sessions/start, /sessions/pause, /sessions/proceed, /sessions/end, /sessions/recite/start,
// /sessions/recite/add_time, /sessions/recite/end, /sessions/recite/expel, /students/notice,
// /sessions/student/rate, /notifications/send; GET /questions/list, POST /questions/send, /questions/reply).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A live session: the teacher starts, pauses, resumes and ends it; a recitation is one student's
 * started reservation, which the teacher can lengthen, end, rate or cut short by expelling; notes,
 * ratings, reminders, questions and answers are stored and listed.
 *
 * <p>Sessions are the rows of {@link Backend#sessions()} (TSession properties), shared with the
 * session list and creation endpoints. Each row keeps its reservations under "reservations" (TReservation
 * rows holding fk_i_student_id; the student object is added when served) and its pauses under "pauses"
 * (PausesItem rows).
 */
final class SessionLiveApi {

    // TSession.STATUS as the app reads it: 1 waiting for approval, 4 approved; 4, 5 or 6 with b_current
    // running (6 paused); 3 ended, the status for which the session screen offers nothing
    static final int ENDED = 3;
    static final int ACCEPTED = 4;
    static final int RESUME = 5;
    static final int PAUSE = 6;
    // TSession.RESERVATIONSTATUS / TReservation.TYPE
    static final int RES_ACCEPTED = 3;
    static final int RES_CANCEL = 4;
    /** Minutes of a recitation when the reservation names none. */
    static final int DEFAULT_RECITE_MINUTES = 10;

    private final Backend b;
    private final List<Map<String, Object>> questions = new ArrayList<>();
    private final List<Map<String, Object>> notices = new ArrayList<>();

    SessionLiveApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("GET", "/sessions/byID", true, this::byId);
        b.route("POST", "/sessions/start", true, req -> teacherAction(req, this::start));
        b.route("POST", "/sessions/pause", true, req -> teacherAction(req, this::pause));
        b.route("POST", "/sessions/proceed", true, req -> teacherAction(req, this::proceed));
        b.route("POST", "/sessions/end", true, req -> teacherAction(req, this::end));
        b.route("POST", "/notifications/send", true, req -> teacherAction(req, this::remind));
        b.route("POST", "/sessions/recite/start", true, req -> teacherAction(req, this::reciteStart));
        b.route("POST", "/sessions/recite/add_time", true, req -> teacherAction(req, this::addTime));
        b.route("POST", "/sessions/recite/expel", true, req -> teacherAction(req, this::expel));
        b.route("POST", "/sessions/student/rate", true, req -> teacherAction(req, this::rate));
        b.route("POST", "/sessions/recite/end", true, this::reciteEnd);
        b.route("POST", "/students/notice", true, this::notice);
        b.route("GET", "/questions/list", true, this::questionList);
        b.route("POST", "/questions/send", true, this::ask);
        b.route("POST", "/questions/reply", true, this::reply);
    }

    private interface SessionAction {
        Reply run(Req req, Map<String, Object> session) throws Exception;
    }

    /** Finds i_session_id and lets only its teacher act on it. */
    private Reply teacherAction(Req req, SessionAction action) throws Exception {
        Map<String, Object> s = b.sessions().get(req.intParam("i_session_id", -1));
        if (s == null) return Reply.fail(req.say("This session was not found", "لم يتم العثور على هذه الجلسة"));
        if (Backend.num(s.get("fk_i_user_id")) != req.userId())
            return Reply.fail(req.say("Only the session's teacher can do this", "هذا الإجراء لمعلم الجلسة فقط"));
        if (s.get("dt_actual_end_date") != null)
            return Reply.fail(req.say("This session has ended", "انتهت هذه الجلسة"));
        return action.run(req, s);
    }

    // ---------------------------------------------------------------- the session

    private Reply byId(Req req) {
        Map<String, Object> s = b.sessions().get(req.intParam("i_session_id", -1));
        if (s == null) return Reply.fail(req.say("This session was not found", "لم يتم العثور على هذه الجلسة"));
        return Reply.list("session", List.of(sessionJson(s, req)), "");
    }

    private Reply start(Req req, Map<String, Object> s) {
        if (Boolean.TRUE.equals(s.get("b_current")))
            return Reply.fail(req.say("The session has already started", "بدأت الجلسة بالفعل"));
        s.put("b_current", true);
        s.put("is_paused", false);
        s.put("i_status", ACCEPTED);
        s.put("dt_actual_start_date", Backend.now());
        return Reply.list("session", List.of(sessionJson(s, req)), req.say("The session has started", "بدأت الجلسة"));
    }

    private Reply pause(Req req, Map<String, Object> s) {
        if (!Boolean.TRUE.equals(s.get("b_current")))
            return Reply.fail(req.say("The session has not started", "لم تبدأ الجلسة بعد"));
        if (Boolean.TRUE.equals(s.get("is_paused")))
            return Reply.fail(req.say("The session is already paused", "الجلسة متوقفة مؤقتًا بالفعل"));
        setPaused(s, true);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("pk_i_id", b.nextId("pause"));
        p.put("fk_i_session_id", s.get("pk_i_id"));
        p.put("dt_pause_time", Backend.now());
        p.put("dt_proceed_time", null);
        pauses(s).add(p);
        return Reply.list("session", List.of(sessionJson(s, req)), req.say("The session is paused", "تم إيقاف الجلسة مؤقتًا"));
    }

    private Reply proceed(Req req, Map<String, Object> s) {
        if (!Boolean.TRUE.equals(s.get("is_paused")))
            return Reply.fail(req.say("The session is not paused", "الجلسة غير متوقفة"));
        setPaused(s, false);
        closePause(s);
        return Reply.list("session", List.of(sessionJson(s, req)), req.say("The session goes on", "استؤنفت الجلسة"));
    }

    private Reply end(Req req, Map<String, Object> s) {
        String now = Backend.now();
        closePause(s);
        for (Map<String, Object> r : reservations(s)) {
            if (r.get("dt_start_date") != null && r.get("dt_end_date") == null) r.put("dt_end_date", now);
            r.put("is_session_paused", false);
        }
        s.put("is_paused", false);
        s.put("b_current", false);
        s.put("i_status", ENDED);
        s.put("dt_actual_end_date", now);
        return Reply.ok(req.say("The session has ended", "انتهت الجلسة"));
    }

    private Reply remind(Req req, Map<String, Object> s) {
        int sent = 0;
        for (Map<String, Object> r : reservations(s)) {
            if (Backend.num(r.get("i_status")) != RES_ACCEPTED) continue;
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("pk_i_id", b.nextId("notification"));
            n.put("i_status", 0);
            n.put("s_title", s.get("s_title"));
            n.put("s_message", req.say("Your session is about to start", "جلستك على وشك البدء"));
            n.put("s_session_title", s.get("s_title"));
            n.put("fk_i_session_id", s.get("pk_i_id"));
            n.put("fk_i_sender_id", req.userId());
            n.put("fk_i_received_id", r.get("fk_i_student_id"));
            n.put("dt_created_date", Backend.now());
            b.notifications().add(n);
            sent++;
        }
        if (sent == 0) return Reply.fail(req.say("The session has no students yet", "لا يوجد طلاب في الجلسة بعد"));
        return Reply.ok(req.say("A reminder was sent to " + sent + " students", "تم إرسال تذكير إلى " + sent + " من الطلاب"));
    }

    private static void setPaused(Map<String, Object> s, boolean paused) {
        s.put("is_paused", paused);
        s.put("i_status", paused ? PAUSE : RESUME);
        for (Map<String, Object> r : reservations(s)) r.put("is_session_paused", paused);
    }

    private static void closePause(Map<String, Object> s) {
        for (Map<String, Object> p : pauses(s)) if (p.get("dt_proceed_time") == null) p.put("dt_proceed_time", Backend.now());
    }

    // ---------------------------------------------------------------- recitations

    private Reply reciteStart(Req req, Map<String, Object> s) {
        if (!Boolean.TRUE.equals(s.get("b_current")))
            return Reply.fail(req.say("Start the session first", "ابدأ الجلسة أولًا"));
        if (Boolean.TRUE.equals(s.get("is_paused")))
            return Reply.fail(req.say("The session is paused", "الجلسة متوقفة مؤقتًا"));
        Map<String, Object> r = reservationOf(s, req.intParam("i_student_id", -1));
        if (r == null) return notInSession(req);
        if (r.get("dt_start_date") == null || r.get("dt_end_date") != null) {
            r.put("dt_start_date", Backend.now());
            r.put("dt_end_date", null);
        }
        if (Backend.num(r.get("i_duration")) <= 0) r.put("i_duration", DEFAULT_RECITE_MINUTES);
        return Reply.list("reservations", List.of(reservationJson(r, req)), req.say("The recitation has started", "بدأت التلاوة"));
    }

    private Reply addTime(Req req, Map<String, Object> s) {
        Map<String, Object> r = reservationOf(s, req.intParam("i_student_id", -1));
        if (r == null) return notInSession(req);
        if (r.get("dt_start_date") == null || r.get("dt_end_date") != null)
            return Reply.fail(req.say("This student is not reciting", "هذا الطالب لا يتلو الآن"));
        int minutes = req.intParam("i_minutes", 0);
        if (minutes <= 0) return Reply.fieldError("i_minutes", req.t("general_required_field"));
        r.put("i_duration", Backend.num(r.get("i_duration")) + minutes);
        return Reply.list("reservations", List.of(reservationJson(r, req)),
                req.say(minutes + " minutes were added", "تمت إضافة " + minutes + " دقائق"));
    }

    /** The teacher names the student; a student ends their own recitation. */
    private Reply reciteEnd(Req req) {
        Map<String, Object> s = b.sessions().get(req.intParam("i_session_id", -1));
        if (s == null) return Reply.fail(req.say("This session was not found", "لم يتم العثور على هذه الجلسة"));
        boolean teacher = Backend.num(s.get("fk_i_user_id")) == req.userId();
        Map<String, Object> r = reservationOf(s, teacher ? req.intParam("i_student_id", -1) : req.userId());
        if (r == null) return notInSession(req);
        if (r.get("dt_start_date") == null || r.get("dt_end_date") != null)
            return Reply.fail(req.say("This recitation is not running", "هذه التلاوة ليست جارية"));
        r.put("dt_end_date", Backend.now());
        return Reply.ok(req.say("The recitation has ended", "انتهت التلاوة"));
    }

    private Reply expel(Req req, Map<String, Object> s) {
        Map<String, Object> r = reservationOf(s, req.intParam("i_student_id", -1));
        if (r == null) return notInSession(req);
        if (r.get("dt_start_date") != null && r.get("dt_end_date") == null) r.put("dt_end_date", Backend.now());
        r.put("i_status", RES_CANCEL);
        return Reply.ok(req.say("The student was expelled from the session", "تم طرد الطالب من الجلسة"));
    }

    private Reply rate(Req req, Map<String, Object> s) {
        Map<String, Object> r = reservationOf(s, req.intParam("i_student_id", -1));
        Map<String, Object> student = b.user(req.intParam("i_student_id", -1));
        if (r == null || student == null) return notInSession(req);
        int stars = req.intParam("i_rate", 0);
        if (stars < 1 || stars > 5) return Reply.fieldError("i_rate", req.say("Choose a rating from 1 to 5", "اختر تقييمًا من 1 إلى 5"));
        Map<String, Object> rate = new LinkedHashMap<>();
        rate.put("pk_i_id", b.nextId("rate"));
        rate.put("fk_i_session_id", s.get("pk_i_id"));
        rate.put("fk_i_student_id", student.get("pk_i_id"));
        rate.put("fk_i_teacher_id", req.userId());
        rate.put("s_session_title", s.get("s_title"));
        Map<String, Object> session = ReservationApi.of(b).sessionJson(s, req);
        rate.put("s_teacher_name", session.get("s_teacher_name"));
        rate.put("s_session_category", session.get("s_category"));
        rate.put("s_comment", req.text("s_comment"));
        rate.put("i_duration", r.get("i_duration"));
        rate.put("i_rate", stars);
        rate.put("b_enabled", true);
        rate.put("dt_start_date", r.get("dt_start_date"));
        rate.put("dt_end_date", r.get("dt_end_date"));
        rate.put("dt_created_date", Backend.now());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> rates = (List<Map<String, Object>>) student.get("rate");
        rates.add(rate);
        return Reply.list("data", List.of(rate), req.say("Your rating was saved", "تم حفظ تقييمك"));
    }

    /** A teacher's note to a student of one of their sessions. */
    private Reply notice(Req req) {
        int studentId = req.intParam("i_student_id", -1);
        boolean ownStudent = false;
        for (Map<String, Object> s : b.sessions().values())
            if (Backend.num(s.get("fk_i_user_id")) == req.userId() && reservationOf(s, studentId) != null) ownStudent = true;
        if (!ownStudent) return notInSession(req);
        if (req.text("s_text").isEmpty()) return Reply.fieldError("s_text", req.t("general_required_field"));
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("pk_i_id", b.nextId("notice"));
        n.put("fk_i_student_id", studentId);
        n.put("fk_i_teacher_id", req.userId());
        n.put("s_text", req.text("s_text"));
        n.put("dt_created_date", Backend.now());
        notices.add(n);
        return Reply.ok(req.say("Your note was sent to the student", "تم إرسال ملاحظتك إلى الطالب"));
    }

    private static Reply notInSession(Req req) {
        return Reply.fail(req.say("This student is not in the session", "هذا الطالب ليس في الجلسة"));
    }

    // ---------------------------------------------------------------- questions

    /** A session's questions (i_session_id), else the teacher's received or the student's own. */
    private Reply questionList(Req req) {
        int sessionId = req.intParam("i_session_id", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : questions) {
            boolean mine = Backend.num(q.get("fk_i_teacher_id")) == req.userId() || Backend.num(q.get("fk_i_student_id")) == req.userId();
            if (sessionId > 0 ? Backend.num(q.get("fk_i_session_id")) == sessionId : mine) out.add(new LinkedHashMap<>(q));
        }
        return Reply.list("questions", out, "");
    }

    private Reply ask(Req req) {
        Map<String, Object> s = b.sessions().get(req.intParam("i_session_id", -1));
        if (s == null) return Reply.fail(req.say("This session was not found", "لم يتم العثور على هذه الجلسة"));
        if (req.text("s_question").isEmpty()) return Reply.fieldError("s_question", req.t("general_required_field"));
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("pk_i_id", b.nextId("question"));
        q.put("s_question", req.text("s_question"));
        q.put("s_answer", null);
        q.put("fk_i_student_id", req.userId());
        q.put("fk_i_teacher_id", s.get("fk_i_user_id"));
        q.put("s_student_name", req.user().get("s_name"));
        q.put("s_student_image", req.user().get("s_image"));
        q.put("s_session_title", s.get("s_title"));
        q.put("s_teacher_name", s.get("s_teacher_name"));
        q.put("fk_i_session_id", s.get("pk_i_id"));
        q.put("b_answered", false);
        q.put("b_automatic_answered", false);
        q.put("b_enabled", true);
        q.put("dt_created_date", Backend.now());
        questions.add(q);
        return Reply.list("questions", List.of(new LinkedHashMap<>(q)), req.say("Your question was sent", "تم إرسال سؤالك"));
    }

    private Reply reply(Req req) {
        int id = req.intParam("i_question_id", -1);
        Map<String, Object> q = null;
        for (Map<String, Object> each : questions) if (Backend.num(each.get("pk_i_id")) == id) q = each;
        if (q == null) return Reply.fail(req.say("This question was not found", "لم يتم العثور على هذا السؤال"));
        if (Backend.num(q.get("fk_i_teacher_id")) != req.userId())
            return Reply.fail(req.say("Only the session's teacher can answer", "الإجابة لمعلم الجلسة فقط"));
        if (req.text("s_answer").isEmpty()) return Reply.fieldError("s_answer", req.t("general_required_field"));
        q.put("s_answer", req.text("s_answer"));
        q.put("b_answered", true);
        q.put("dt_modified_date", Backend.now());
        return Reply.list("questions", List.of(new LinkedHashMap<>(q)), req.say("Your answer was sent", "تم إرسال إجابتك"));
    }

    // ---------------------------------------------------------------- rows as served

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> reservations(Map<String, Object> s) {
        return (List<Map<String, Object>>) s.computeIfAbsent("reservations", k -> new ArrayList<Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> pauses(Map<String, Object> s) {
        return (List<Map<String, Object>>) s.computeIfAbsent("pauses", k -> new ArrayList<Map<String, Object>>());
    }

    /** The accepted reservation of this student in the session, or null. */
    static Map<String, Object> reservationOf(Map<String, Object> s, int studentId) {
        for (Map<String, Object> r : reservations(s))
            if (Backend.num(r.get("fk_i_student_id")) == studentId && Backend.num(r.get("i_status")) == RES_ACCEPTED) return r;
        return null;
    }

    private Map<String, Object> reservationJson(Map<String, Object> r, Req req) {
        Map<String, Object> out = new LinkedHashMap<>(r);
        Map<String, Object> student = b.user(Backend.num(r.get("fk_i_student_id")));
        out.put("student", student == null ? null : b.userJson(student, req));
        Map<String, Object> teacher = b.user(Backend.num(b.sessions().get(Backend.num(r.get("fk_i_session_id"))).get("fk_i_user_id")));
        out.put("s_teacher_name", teacher.get("s_name"));
        out.put("s_teacher_image", teacher.get("s_image"));
        return out;
    }

    /** The session row as every endpoint sends it, with its accepted reservations (each with its student) and its pauses. */
    Map<String, Object> sessionJson(Map<String, Object> s, Req req) {
        Map<String, Object> out = ReservationApi.of(b).sessionJson(s, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : reservations(s))
            if (Backend.num(r.get("i_status")) == RES_ACCEPTED) list.add(reservationJson(r, req));
        out.put("reservations", list);
        out.put("pauses", new ArrayList<>(pauses(s)));
        return out;
    }
}
