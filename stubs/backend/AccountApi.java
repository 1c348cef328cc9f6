// Stand-in for the app's backend, which cannot be had: sign-up and sign-in endpoints
// (POST /users/new, /login, /logout, /check_number).
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/** Accounts: register by phone, log in with the phone sign-in token, log out, check a phone. */
final class AccountApi {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern DAY = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");

    private final Backend b;

    AccountApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("POST", "/users/new", false, this::signUp);
        b.route("POST", "/login", false, this::login);
        b.route("POST", "/logout", true, this::logout);
        b.route("POST", "/check_number", false, this::checkNumber);
    }

    /** RegisterActivity's form (a registered number logs in instead): s_phone, s_name, s_email, i_gender, dt_bod, i_city_id, i_country_id, s_languages, s_method. */
    private Reply signUp(Req req) {
        String phone = Backend.normalizePhone(req.text("s_phone"));
        String name = req.text("s_name");
        String email = req.text("s_email");
        Map<String, Object> registered = b.userByPhone(phone);
        if (registered != null) {
            // The register screen is the only way in: a registered number gets its user as it is
            // stored, and the app goes on to verify the phone and log in.
            return Reply.list("user", List.of(b.userJson(registered, req)),
                    req.say("Please verify your mobile number to log in", "يرجى تأكيد رقم جوالك لتسجيل الدخول"));
        }
        Map<String, String> errors = new LinkedHashMap<>();
        if (!Backend.validPhone(phone)) errors.put("s_phone", req.t("general_add_correct_phone_num"));
        if (name.isEmpty()) errors.put("s_name", req.t("general_required_field"));
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) errors.put("s_email", req.t("general_correct_email"));
        if (!errors.isEmpty()) return Reply.fieldErrors(errors);

        // The form carries no user type; the X-Client-Required-Type header may (2 = teacher), else a student.
        int type = "2".equals(String.valueOf(req.header("X-Client-Required-Type")).trim()) ? Backend.TEACHER : Backend.STUDENT;
        Map<String, Object> u = b.newUser(name, phone, type);
        u.put("s_email", email.isEmpty() ? null : email);
        u.put("i_gender", req.intParam("i_gender", 0));
        if (DAY.matcher(req.text("dt_bod")).matches()) u.put("dt_dob_date", req.text("dt_bod"));
        u.put("i_country", req.intParam("i_country_id", 0));
        u.put("i_city", req.intParam("i_city_id", 0));
        u.put("s_languages", Backend.idList(req.param("s_languages")));
        u.put("s_teaching_methods", Backend.idList(req.param("s_method")));
        return Reply.list("user", List.of(b.userJson(u, req)),
                req.say("Your account was created. Please verify your mobile number", "تم إنشاء حسابك، يرجى تأكيد رقم جوالك"));
    }

    /** VerificationActivity sends s_firebase_token (any non-empty sign-in token) and s_phone. */
    private Reply login(Req req) {
        if (req.text("s_firebase_token").isEmpty()) return Reply.fail(req.t("verifiaction_error"));
        Map<String, Object> u = b.userByPhone(req.text("s_phone"));
        if (u == null) return Reply.fail(req.t("general_not_registered_number_on_firebase"));
        if (!Boolean.TRUE.equals(u.get("b_enabled"))) return Reply.fail(Reply.USER_DEACTIVATED, req.t("account_disable"));

        if (u.get("dt_verified_date") == null) u.put("dt_verified_date", Backend.now());
        Map<String, Object> view = b.userJson(u, req);
        view.put("s_access_token", b.issueToken(Backend.num(u.get("pk_i_id"))));
        return Reply.list("user", List.of(view), req.say("Welcome", "أهلًا بك"));
    }

    private Reply logout(Req req) {
        b.revokeToken(req.token());
        return Reply.ok(req.say("You have been logged out", "تم تسجيل الخروج"));
    }

    /** Whether s_phone is free (the caller's own number counts as free). */
    private Reply checkNumber(Req req) {
        String phone = Backend.normalizePhone(req.text("s_phone"));
        if (!Backend.validPhone(phone)) return Reply.fieldError("s_phone", req.t("general_add_correct_phone_num"));
        Map<String, Object> owner = b.userByPhone(phone);
        if (owner != null && owner != req.user()) return Reply.fieldError("s_phone", alreadyRegistered(req));
        return Reply.ok(req.say("This mobile number is available", "رقم الجوال هذا متاح"));
    }

    private static String alreadyRegistered(Req req) {
        return req.say("This mobile number is already registered", "رقم الجوال هذا مسجل مسبقًا");
    }
}
