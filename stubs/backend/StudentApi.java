// Stand-in for the app's backend, which cannot be had: the student profile, student details and
// contact endpoints (GET /students/byID, /students/teachers, /students/upgrade, /teachers/list;
// POST /students/update_profile, /certificate/generate, /contact_us/save).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/** A student's profile and teachers, the request to become a teacher, certificates and contact messages. */
public final class StudentApi {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern DAY = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");

    private final Backend b;
    private final List<Map<String, Object>> certificates = new ArrayList<>();
    private final List<Map<String, Object>> contactMessages = new ArrayList<>();

    StudentApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("GET", "/students/byID", true, this::byId);
        b.route("GET", "/students/teachers", true, this::myTeachers);
        b.route("GET", "/students/upgrade", true, this::upgrade);
        b.route("GET", "/teachers/list", true, this::teachers);
        b.route("POST", "/students/update_profile", true, this::updateProfile);
        b.route("POST", "/certificate/generate", true, this::certificate);
        b.route("POST", "/contact_us/save", true, this::contactUs);
    }

    /** Certificates generated so far: fk_i_student_id, fk_i_teacher_id, fk_i_grade_id (GRADE constant id), s_text. */
    public synchronized List<Map<String, Object>> certificates() {
        return new ArrayList<>(certificates);
    }

    /** Contact messages received so far: fk_i_user_id, s_title, s_message. */
    public synchronized List<Map<String, Object>> contactMessages() {
        return new ArrayList<>(contactMessages);
    }

    /** i_student_id: the student with the ratings teachers gave (rate[]). */
    private Reply byId(Req req) {
        Map<String, Object> u = b.user(req.intParam("i_student_id", 0));
        if (u == null) return Reply.fail(req.t("no_result_found"));
        return Reply.list("student", List.of(b.userJson(u, req)), req.say("Done", "تم"));
    }

    /** The caller's teachers (s_teachers_ids), a page at a time (i_page_number, i_page_count). */
    private Reply myTeachers(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Integer id : Backend.idList(String.join(",", ids(req.user().get("s_teachers_ids"))))) {
            Map<String, Object> t = b.user(id);
            if (t != null) out.add(b.userJson(t, req));
        }
        return Backend.page("teachers", out, req, req.say("Done", "تم"));
    }

    /** A complete student's request to teach too: is_student_teacher_requested until an admin decides. */
    private Reply upgrade(Req req) {
        Map<String, Object> u = req.user();
        if (Backend.num(u.get("i_type")) != Backend.STUDENT || Boolean.TRUE.equals(u.get("is_student_teacher")))
            return Reply.fail(req.say("Only a student can apply to become a teacher", "يمكن للطالب فقط التقدم ليصبح معلمًا"));
        if (!Boolean.TRUE.equals(u.get("b_complete"))) return Reply.fail(req.t("fragment_home_complete_profile_msg"));
        u.put("is_student_teacher_requested", true);
        u.put("dt_modified_date", Backend.now());
        return Reply.list("user", List.of(b.userJson(u, req)),
                req.say("Your request to become a teacher was sent", "تم إرسال طلبك لتصبح معلمًا"));
    }

    /** The enabled teachers (students who also teach among them) whose name contains s_name, one page. */
    private Reply teachers(Req req) {
        String name = req.text("s_name").toLowerCase();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> u : b.users()) {
            boolean teacher = Backend.num(u.get("i_type")) == Backend.TEACHER || Boolean.TRUE.equals(u.get("is_student_teacher"));
            if (teacher && Boolean.TRUE.equals(u.get("b_enabled")) && String.valueOf(u.get("s_name")).toLowerCase().contains(name))
                all.add(b.userJson(u, req));
        }
        return Backend.page("teachers", all, req, req.say("Done", "تم"));
    }

    /**
     * StudentEditProfileActivity's multipart form: s_email, s_phone (a new number needs s_firebase_token),
     * s_name, i_gender, dt_bod, i_city_id, i_country_id, fk_i_nationality_id, s_languages, s_my_teacher_ids, file s_image.
     */
    private Reply updateProfile(Req req) {
        Map<String, Object> u = req.user();
        String phone = Backend.normalizePhone(req.text("s_phone"));
        String email = req.text("s_email");
        Map<String, String> errors = new LinkedHashMap<>();
        if (!Backend.validPhone(phone)) errors.put("s_phone", req.t("general_add_correct_phone_num"));
        else if (!phone.equals(u.get("s_phone"))) {
            Map<String, Object> owner = b.userByPhone(phone);
            if (owner != null && owner != u) errors.put("s_phone", req.say("This mobile number is already registered", "رقم الجوال هذا مسجل مسبقًا"));
            else if (req.text("s_firebase_token").isEmpty()) errors.put("s_phone", req.t("error_msg_activate_mobile"));
        }
        if (req.text("s_name").isEmpty()) errors.put("s_name", req.t("general_required_field"));
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) errors.put("s_email", req.t("general_correct_email"));
        List<Integer> languages = Backend.idList(req.param("s_languages"));
        if (languages.isEmpty()) errors.put("s_languages", req.t("teacher_edit_profile_language_required"));
        if (!errors.isEmpty()) return Reply.fieldErrors(errors);

        u.put("s_phone", phone);
        u.put("s_mobile_number", phone);
        u.put("s_name", req.text("s_name"));
        u.put("s_email", email.isEmpty() ? null : email);
        int gender = req.intParam("i_gender", 0);
        if (!Boolean.TRUE.equals(u.get("b_gender_update")) && (gender == 1 || gender == 2)) {
            u.put("i_gender", gender);
            u.put("b_gender_update", true);
        }
        if (DAY.matcher(req.text("dt_bod")).matches()) u.put("dt_dob_date", req.text("dt_bod"));
        if (req.param("i_country_id") != null) u.put("i_country", req.intParam("i_country_id", 0));
        if (req.param("i_city_id") != null) u.put("i_city", req.intParam("i_city_id", 0));
        if (req.param("fk_i_nationality_id") != null) u.put("fk_i_nationality_id", req.intParam("fk_i_nationality_id", 0));
        u.put("s_languages", languages);
        List<String> teachers = new ArrayList<>();
        for (Integer id : Backend.idList(req.param("s_my_teacher_ids"))) teachers.add(String.valueOf(id));
        u.put("s_teachers_ids", teachers);
        Req.Upload image = req.files.get("s_image");
        if (image != null) u.put("s_image", b.serveUpload(u.get("pk_i_id"), image));
        u.put("b_complete", Backend.num(u.get("i_gender")) != 0);
        u.put("dt_modified_date", Backend.now());
        return Reply.list("user", List.of(b.userJson(u, req)), req.say("Your profile was saved", "تم حفظ ملفك الشخصي"));
    }

    /** A teacher's certificate for a student: s_text, fk_i_student_id, fk_i_grade_id (the GRADE's i_orginal_id). */
    private Reply certificate(Req req) {
        if (Backend.num(req.user().get("i_type")) != Backend.TEACHER && !Boolean.TRUE.equals(req.user().get("is_student_teacher")))
            return Reply.fail(req.say("Only a teacher can generate a certificate", "يمكن للمعلم فقط إصدار شهادة"));
        if (req.text("s_text").isEmpty()) return Reply.fieldError("s_text", req.t("general_required_field"));
        Map<String, Object> student = b.user(req.intParam("fk_i_student_id", 0));
        if (student == null) return Reply.fail(req.t("no_result_found"));
        Map<String, Object> grade = null;
        for (Map<String, Object> g : b.constants("GRADE"))
            if (Backend.num(g.get("i_orginal_id")) == req.intParam("fk_i_grade_id", -1)) grade = g;
        if (grade == null) return Reply.fail(req.t("choose_student_grade_please"));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("pk_i_id", b.nextId("certificate"));
        c.put("fk_i_student_id", student.get("pk_i_id"));
        c.put("fk_i_teacher_id", req.userId());
        c.put("fk_i_grade_id", grade.get("pk_i_id"));
        c.put("s_text", req.text("s_text"));
        c.put("dt_created_date", Backend.now());
        synchronized (this) {
            certificates.add(c);
        }
        return Reply.ok(req.say("The certificate was generated", "تم إصدار الشهادة"));
    }

    /** ContactUsActivity's form: s_title, s_message. */
    private Reply contactUs(Req req) {
        Map<String, String> errors = new LinkedHashMap<>();
        if (req.text("s_title").isEmpty()) errors.put("s_title", req.t("general_required_field"));
        if (req.text("s_message").isEmpty()) errors.put("s_message", req.t("general_required_field"));
        if (!errors.isEmpty()) return Reply.fieldErrors(errors);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pk_i_id", b.nextId("contact_us"));
        m.put("fk_i_user_id", req.userId());
        m.put("s_title", req.text("s_title"));
        m.put("s_message", req.text("s_message"));
        m.put("dt_created_date", Backend.now());
        synchronized (this) {
            contactMessages.add(m);
        }
        return Reply.ok(req.say("Thank you, your message was sent", "شكرًا لك، تم إرسال رسالتك"));
    }

    private static List<String> ids(Object list) {
        List<String> out = new ArrayList<>();
        if (list instanceof List<?> l) for (Object o : l) out.add(String.valueOf(o));
        return out;
    }
}
