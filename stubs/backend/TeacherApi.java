// Stand-in for the app's backend, which cannot be had: a teacher's profile, its four edit screens
// and reports on teachers (GET /teachers/byID, POST /teachers/update_profile, POST /teachers/notice).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Teacher profiles: read one, save one of the four edit screens, report a teacher. */
final class TeacherApi {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern DAY = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
    private static final Pattern TIME = Pattern.compile("\\d{2}:\\d{2}");

    private final Backend b;
    /** Reports received: i_teacher_id, i_user_id (who reported), s_text, dt_created_date. */
    private final List<Map<String, Object>> notices = new ArrayList<>();
    /** Uploaded pictures by the name given in their address. */

    TeacherApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("GET", "/teachers/byID", true, this::byId);
        b.route("POST", "/teachers/update_profile", true, this::updateProfile);
        b.route("POST", "/teachers/notice", true, this::notice);
    }

    private Reply byId(Req req) {
        Map<String, Object> u = b.user(req.intParam("i_teacher_id", -1));
        if (u == null) return Reply.fail(req.say("This teacher was not found", "لم يتم العثور على هذا المعلم"));
        return Reply.list("user", List.of(b.userJson(u, req)), req.say("Done", "تم"));
    }

    /** One edit screen of the logged-in teacher (i_screen_number 1..4); answers with the whole updated user. */
    private Reply updateProfile(Req req) {
        Map<String, Object> u = req.user();
        Map<String, String> errors = new LinkedHashMap<>();
        switch (req.intParam("i_screen_number", 0)) {
            case 1 -> screen1(req, u, errors);
            case 2 -> {
                u.put("s_bio", req.text("s_bio"));
                u.put("s_achievements", texts(req.param("s_achievements")));
                u.put("s_teaching_methods", Backend.idList(req.param("s_method")));
            }
            case 3 -> u.put("times", rows(req, "time", u.get("times")));
            case 4 -> screen4(req, u, errors);
            default -> {
                return Reply.fail(req.say("Unknown profile screen", "شاشة ملف غير معروفة"));
            }
        }
        if (!errors.isEmpty()) return Reply.fieldErrors(errors);
        u.put("b_complete", !((List<?>) u.get("s_languages")).isEmpty() && u.get("s_bio") != null
                && !u.get("s_bio").toString().isEmpty() && !((List<?>) u.get("times")).isEmpty());
        u.put("dt_modified_date", Backend.now());
        return Reply.list("user", List.of(b.userJson(u, req)), req.say("Your profile was saved", "تم حفظ ملفك الشخصي"));
    }

    /** Name, picture, gender, birth date, city (its country follows), nationality, languages, teaching methods. */
    private void screen1(Req req, Map<String, Object> u, Map<String, String> errors) {
        if (req.text("s_name").isEmpty()) errors.put("s_name", req.t("general_required_field"));
        if (Backend.idList(req.param("s_languages")).isEmpty())
            errors.put("s_languages", req.t("teacher_edit_profile_language_required"));
        if (!errors.isEmpty()) return;
        u.put("s_name", req.text("s_name"));
        u.put("i_gender", req.intParam("i_gender", Backend.num(u.get("i_gender"))));
        if (DAY.matcher(req.text("dt_bod")).matches()) u.put("dt_dob_date", req.text("dt_bod"));
        int city = req.intParam("i_city_id", 0);
        if (city > 0) {
            u.put("i_city", city);
            for (Map<String, Object> c : b.constants("CITY"))
                if (Backend.num(c.get("pk_i_id")) == city) u.put("i_country", c.get("fk_i_parent_id"));
        }
        int nationality = req.intParam("fk_i_nationality_id", 0);
        if (nationality > 0) u.put("fk_i_nationality_id", nationality);
        u.put("s_languages", Backend.idList(req.param("s_languages")));
        u.put("s_teaching_methods", Backend.idList(req.param("s_method")));
        Req.Upload image = req.files.get("s_image");
        if (image != null) u.put("s_image", b.serveUpload(u.get("pk_i_id"), image));
    }

    /** Email, phone (a new one needs the phone sign-in token), bank and social accounts. */
    private void screen4(Req req, Map<String, Object> u, Map<String, String> errors) {
        String phone = Backend.normalizePhone(req.text("s_phone"));
        String email = req.text("s_email");
        if (!Backend.validPhone(phone)) errors.put("s_phone", req.t("general_add_correct_phone_num"));
        else if (!phone.equals(u.get("s_phone"))) {
            Map<String, Object> owner = b.userByPhone(phone);
            if (owner != null && owner != u)
                errors.put("s_phone", req.say("This mobile number is already registered", "رقم الجوال هذا مسجل مسبقًا"));
            else if (req.text("s_firebase_token").isEmpty()) errors.put("s_phone", req.t("profile_screen_mobile_enable_msg"));
        }
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) errors.put("s_email", req.t("general_correct_email"));
        List<Map<String, Object>> social = rows(req, "social", u.get("social"));
        for (Map<String, Object> s : social)
            if (s.get("s_link").toString().isEmpty() || Backend.num(s.get("i_type")) < 1 || Backend.num(s.get("i_type")) > 5)
                errors.put("social", req.t("general_required_field"));
        if (!errors.isEmpty()) return;
        u.put("s_phone", phone);
        u.put("s_mobile_number", phone);
        u.put("s_email", email.isEmpty() ? null : email);
        u.put("fk_i_bank_id", req.intParam("i_bank_id", 0));
        u.put("s_bank_number", req.text("s_bank_number"));
        u.put("s_bank_iban", req.text("s_bank_iban"));
        u.put("social", social);
    }

    /**
     * The rows sent as name[i][field] (time or social), in their index order: a row keeps its
     * pk_i_id when it is one of the user's stored rows, a new row gets a new id.
     */
    private List<Map<String, Object>> rows(Req req, String name, Object stored) {
        Map<Integer, Map<String, String>> sent = new TreeMap<>();
        Pattern key = Pattern.compile(Pattern.quote(name) + "\\[(\\d+)]\\[(\\w+)]");
        req.params.forEach((k, v) -> {
            Matcher m = key.matcher(k);
            if (m.matches()) sent.computeIfAbsent(Integer.parseInt(m.group(1)), i -> new LinkedHashMap<>()).put(m.group(2), v.trim());
        });
        List<Integer> ids = new ArrayList<>();
        for (Object row : (List<?>) stored) ids.add(Backend.num(((Map<?, ?>) row).get("pk_i_id")));
        int userId = req.userId();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> f : sent.values()) {
            int id = f.containsKey("pk_i_id") && ids.contains(Integer.parseInt(f.get("pk_i_id")))
                    ? Integer.parseInt(f.get("pk_i_id")) : b.nextId(name);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("pk_i_id", id);
            if (name.equals("time")) {
                row.put("fk_i_day_id", Integer.parseInt(f.getOrDefault("i_day", "0")));
                row.put("fk_i_teacher_id", userId);
                row.put("t_from_time", time(f.get("t_from_time")));
                row.put("t_to_time", time(f.get("t_to_time")));
            } else {
                row.put("fk_i_user_id", userId);
                row.put("i_type", Integer.parseInt(f.getOrDefault("i_type", "0")));
                row.put("s_link", f.getOrDefault("s_link", ""));
            }
            row.put("b_enabled", true);
            row.put("dt_created_date", Backend.now());
            row.put("dt_modified_date", Backend.now());
            row.put("dt_deleted_date", null);
            out.add(row);
        }
        return out;
    }

    private static String time(String hhmm) {
        return hhmm != null && TIME.matcher(hhmm).matches() ? hhmm : "00:00";
    }

    /** "a,b,,c" gives [a, b, c]. */
    private static List<String> texts(String commaList) {
        List<String> out = new ArrayList<>();
        if (commaList != null) for (String s : commaList.split(",")) if (!s.isBlank()) out.add(s.trim());
        return out;
    }

    /** A report on a teacher: s_text and i_teacher_id. */
    private Reply notice(Req req) {
        if (req.text("s_text").isEmpty()) return Reply.fieldError("s_text", req.t("general_required_field"));
        Map<String, Object> teacher = b.user(req.intParam("i_teacher_id", -1));
        if (teacher == null || Backend.num(teacher.get("i_type")) != Backend.TEACHER)
            return Reply.fail(req.say("This teacher was not found", "لم يتم العثور على هذا المعلم"));
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("pk_i_id", b.nextId("notice"));
        n.put("i_teacher_id", teacher.get("pk_i_id"));
        n.put("i_user_id", req.userId());
        n.put("s_text", req.text("s_text"));
        n.put("dt_created_date", Backend.now());
        notices.add(n);
        return Reply.ok(req.say("Thank you, your report was sent", "شكرًا لك، تم إرسال بلاغك"));
    }
}
