/*
 * Holds a flat catalogue of text lookup keys, in which each public String field stores a literal
 * equal to its own name, so code holding a Constants object can hand a key such as general_ok to
 * MyStringsUtils.getStringFromDBByKey, or use it as a map value for setHashMap, instead of typing
 * the literal. The class has no methods or logic. Its fields are instance fields rather than
 * static ones and none is final, so they are read through a Constants object. The comment headings
 * and blank lines group keys by screen but change nothing at runtime.
 */
package com.mellevia.ejlal.myStringViews;

/**
 * Creating several instances costs one field slot per key in each object, but the values are
 * string literals, which Java interns, so the fields of every instance refer to the same String
 * objects and compare equal by reference as well as by equals.
 */
public class Constants {
    /**
     * Traced through getStringFromDBByKey, this key first goes to
     * TLanguage_detials.getByKey("app_name"). A non-null row with a non-empty s_value wins.
     * Otherwise the string resource named app_name in the app package is read, and if no such
     * resource exists the result is an empty string.
     */
    public String app_name = "app_name";
    public String general_ok = "general_ok";
    public String general_cancel = "general_cancel";
    public String general_download = "general_download";
    /**
     * Lookup uses the literal, not the field name. Renaming the field only changes Java
     * references, while changing the literal also needs the database key and the string resource
     * renamed to match, or the lookup comes back empty.
     */
    public String general_required_field = "general_required_field";
    public String general_correct_email = "general_correct_email";
    public String general_similar_pass = "general_similar_pass";
    public String general_too_small = "general_too_small";
    public String general_add_correct_phone_num = "general_add_correct_phone_num";
    public String general_end = "general_end";
    public String general_teacher = "general_teacher";
    /**
     * error_download_failed here and general_error_download further down are separate keys, each
     * with its own database row and resource, so translating one leaves the other unchanged.
     */
    public String error_download_failed = "error_download_failed";
    public String general_failed = "general_failed";
    public String general_no_data = "general_no_data";
    public String general_join_app_as = "general_join_app_as";
    public String general_empty_view_active_session = "general_empty_view_active_session";
    public String general_next = "general_next";
    public String general_add = "general_add";
    public String general_username = "general_username";
    public String general_email = "general_email";
    public String general_edit = "general_edit";
    public String general_save = "general_save";
    public String general_back = "general_back";
    public String general_to = "general_to";
    public String general_search = "general_search";
    public String general_register = "general_register";
    public String general_ratings = "general_ratings";
    public String general_read_more = "general_read_more";
    public String general_mobile_number = "general_mobile_number";
    public String general_waiting = "general_waiting";
    /**
     * general_logout_msg, general_logout and general_logout_1 are three unrelated keys to the
     * lookup code. The trailing _1 is part of the key, not an index, and nothing derives one key
     * from another.
     */
    public String general_logout_msg = "general_logout_msg";
    public String general_logout = "general_logout";
    public String general_send = "general_send";
    public String general_search_result = "general_search_result";
    public String general_verify_number = "general_verify_number";
    /**
     * Lookup matches this literal character for character, so the database key and the resource
     * name must carry exactly this spelling; the same holds for every other key in the class.
     */
    public String general_worng_code = "general_worng_code";
    public String general_signin = "general_signin";

    /**
     * Every value in the class consists of lowercase letters, digits and underscores. This keeps
     * each one a legal Android resource name, so getIdentifier can find a string resource with the
     * same name.
     */
    public String general_male = "general_male";
    public String general_female = "general_female";
    public String general_from = "general_from";
    public String general_not_registered_number_on_firebase = "general_not_registered_number_on_firebase";
    public String general_city = "general_city";
    public String general_gender = "general_gender";
    public String general_date_of_birth = "general_date_of_birth";
    public String general_activate = "general_activate";
    public String general_country = "general_country";
    public String general_not_selected = "general_not_selected";
    public String general_more = "general_more";
    public String general_app_admin = "general_app_admin";
    public String general_student = "general_student";
    public String general_not_available = "general_not_available";

    public String general_service_not_available = "general_service_not_available";
    /**
     * The seven day keys are declared Saturday through Friday, but field order means nothing at
     * runtime and no array or list ties them together. Code that needs the week in order has to
     * list the fields itself.
     */
    public String general_day_saturday = "general_day_saturday";
    public String general_day_sunday = "general_day_sunday";
    public String general_day_monday = "general_day_monday";
    public String general_day_tuesday = "general_day_tuesday";
    public String general_day_wednesday = "general_day_wednesday";
    public String general_day_thuresday = "general_day_thuresday";
    public String general_day_friday = "general_day_friday";
    public String general_text_here = "general_text_here";

    public String general_link = "general_link";
    /**
     * general_server_error, server_error and no_response_from_server resolve independently, so a
     * view shows whichever wording its chosen key maps to. Pick one deliberately when adding an
     * error message.
     */
    public String general_server_error = "general_server_error";
    public String general_phone_required = "general_phone_required";
    public String error_msg_activate_mobile = "error_msg_activate_mobile";
    public String general_logout_1 = "general_logout_1";
    public String general_choose_login_mode = "general_choose_login_mode";
    public String general_chat_error = "general_chat_error";
    public String general_error_download = "general_error_download";

    public String general_total_hours = "general_total_hours";
    public String general_level = "general_level";
    public String general_teacher_start_your_session = "general_teacher_start_your_session";
    public String general_search_title = "general_search_title";
    public String general_question_answer = "general_question_answer";
    public String general_please_choose_type_session = "general_please_choose_type_session";
    public String general_student_type = "general_student_type";
    public String general_fill_one_field_at_least = "general_fill_one_field_at_least";
    public String general_add_donation = "general_add_donation";
    public String general_activate_notification = "general_activate_notification";

    /**
     * general_langauages, general_choose_language and general_choose_language_spn, together with
     * the later choose_language and change_lang, are five separate keys. A translation stored
     * under one of them is not used for the others.
     */
    public String general_langauages = "general_langauages";
    public String general_choose_language = "general_choose_language";
    public String general_choose_language_spn = "general_choose_language_spn";
    public String general_choose_date_session = "general_choose_date_session";

    /**
     * general_skip stands alone after a blank line. Placement inside the class has no effect, so
     * new keys can go into whichever group reads best without changing behavior.
     */
    public String general_skip = "general_skip";

    //general keys
    public String no_result_found = "no_result_found";

    //more keys
    public String more_screen_item_profile = "more_screen_item_profile";
    /**
     * The more_screen keys near the end of the class, such as more_screen_item_quran_search_hint,
     * share this prefix even though they are declared far away. Prefixes are only naming, and the
     * lookup never splits a key.
     */
    public String more_screen_item_contact_us = "more_screen_item_contact_us";
    public String more_screen_item_quran = "more_screen_item_quran";
    public String more_screen_quran_title = "more_screen_quran_title";
    public String more_screen_item_tajwed = "more_screen_item_tajwed";
    public String more_screen_item_tajwed_visual = "more_screen_item_tajwed_visual";
    public String more_screen_item_tajwed_voice = "more_screen_item_tajwed_voice";
    public String more_screen_item_tajwed_toolbar_title = "more_screen_item_tajwed_toolbar_title";
    public String more_screen_item_tajwed_voice_lessons = "more_screen_item_tajwed_voice_lessons";
    public String more_screen_item_tajwed_visual_lessons = "more_screen_item_tajwed_visual_lessons";


    //teacher home tabs
    public String home_teacher_tab_home = "home_teacher_tab_home";
    /**
     * For a map entry pairing a TextView with home_teacher_tab_home, MyStringsUtils.create calls
     * setTextToView, which resolves the key and sets the text. If both the database and the
     * resources give nothing, the tab keeps whatever text it already had.
     */
    public String home_teacher_tab_my_reservations = "home_teacher_tab_my_reservations";
    public String home_teacher_tab_reservations = "home_teacher_tab_reservations";
    public String home_teacher_tab_students = "home_teacher_tab_students";
    public String home_teacher_tab_my_rate = "home_teacher_tab_my_rate";
    public String home_teacher_tab_chat = "home_teacher_tab_chat";
    public String home_teacher_tab_orders = "home_teacher_tab_orders";
    public String home_teacher_tab_more = "home_teacher_tab_more";

    //teacher home fragment
    public String fragment_teacher_home_active_sesion = "fragment_teacher_home_active_sesion";
    /**
     * fragment_teacher_home_course_name is declared much later in the class, apart from this
     * group, which makes no difference to its lookup.
     */
    public String fragment_teacher_home_active_schedule = "fragment_teacher_home_active_schedule";
    public String fragment_teacher_home_next_sesion = "fragment_teacher_home_next_sesion";
    public String fragment_teacher_home_single_session = "fragment_teacher_home_single_session";
    public String fragment_teacher_home_session_details = "fragment_teacher_home_session_details";
    public String fragment_teacher_home_group_session = "fragment_teacher_home_group_session";
    public String fragment_teacher_home_type_session = "fragment_teacher_home_type_session";
    public String fragment_teacher_home_add_group_session = "fragment_teacher_home_add_group_session";
    public String fragment_teacher_home_session_name = "fragment_teacher_home_session_name";
    public String fragment_teacher_home_number_student = "fragment_teacher_home_number_student";
    public String fragment_teacher_home_text_message = "fragment_teacher_home_text_message";
    public String fragment_teacher_home_add_session_time = "fragment_teacher_home_add_session_time";
    public String fragment_teacher_home_edit_session_time = "fragment_teacher_home_edit_session_time";
    public String fragment_teacher_home_session_time = "fragment_teacher_home_session_time";
    public String fragment_teacher_home_subject_content = "fragment_teacher_home_subject_content";
    public String fragment_teacher_home_select_number = "fragment_teacher_home_select_number";

    //teacher_reservation_fragment string view key...
    public String fragment_teacher_reservation_pending_status = "fragment_teacher_reservation_pending_status";
    /**
     * The reservation status keys are plain text keys. The class holds no mapping from a
     * reservation state or code to any of them.
     */
    public String fragment_teacher_reservation_status = "fragment_teacher_reservation_status";
    public String fragment_teacher_reservation_pendeing_reservation = "fragment_teacher_reservation_pendeing_reservation";
    public String fragment_teacher_reservation_accepted_reservation = "fragment_teacher_reservation_accepted_reservation";
    public String fragment_teacher_reservation_rejected_reservation = "fragment_teacher_reservation_rejected_reservation";
    public String fragment_teacher_reservation_accept = "fragment_teacher_reservation_accept";
    public String fragment_teacher_reservation_reject = "fragment_teacher_reservation_reject";

    //    teacher_home_filter_fragment string view key...
    public String fragment_home_filter_rate = "fragment_home_filter_rate";
    /**
     * fragment_home_filter_sort_teacher_by and fragment_home_sort_teacher_by below are different
     * keys with different resources, so each can carry its own wording.
     */
    public String fragment_home_filter_session_name = "fragment_home_filter_session_name";
    public String fragment_home_filter_session_date = "fragment_home_filter_session_date";
    public String fragment_home_filter_choose_date = "fragment_home_filter_choose_date";
    public String fragment_home_filter_choose_time = "fragment_home_filter_choose_time";
    public String fragment_home_filter_session_time = "fragment_home_filter_session_time";
    public String fragment_home_filter_student_name = "fragment_home_filter_student_name";
    public String fragment_home_filter_teaacher_name = "fragment_home_filter_teaacher_name";
    public String fragment_home_filter_sort_by_seats = "fragment_home_filter_sort_by_seats";
    public String fragment_home_filter_session_type = "fragment_home_filter_session_type";
    public String fragment_home_filter_choose_session_type = "fragment_home_filter_choose_session_type";
    public String fragment_home_filter_sort_by_rate = "fragment_home_filter_sort_by_rate";
    public String fragment_home_filter_sort_most_rate = "fragment_home_filter_sort_most_rate";
    public String fragment_home_filter_sort_less_rate = "fragment_home_filter_sort_less_rate";
    public String fragment_home_filter_sort_teacher_by = "fragment_home_filter_sort_teacher_by";
    public String fragment_home_filter_chooses_session_status = "fragment_home_filter_chooses_session_status";

    public String fragment_home_complete_profile = "fragment_home_complete_profile";
    public String fragment_home_complete_profile_msg = "fragment_home_complete_profile_msg";
    public String fragment_home_student_count = "fragment_home_student_count";
    public String fragment_home_sort_teacher_by = "fragment_home_sort_teacher_by";
    public String fragment_home_student_join = "fragment_home_student_join";

    //Login screens strings...
    public String login_screen_new_account = "login_screen_new_account";
    /**
     * login_screen_new_account and register_screen_new_account are separate keys, so their wording
     * can differ even where the texts look alike.
     */
    public String login_screen_mobile_number = "login_screen_mobile_number";
    public String login_screen_hint_msg = "login_screen_hint_msg";
    public String login_screen_tv_mobile = "login_screen_tv_mobile";
    public String login_screen_register_with = "login_screen_register_with";
    public String login_screen_permission_msg = "login_screen_permission_msg";

    //register screen string view key
    public String register_screen_new_account = "register_screen_new_account";

    //Varification screens
    public String verification_screen_verify_code = "verification_screen_verify_code";
    /**
     * verification_screen_code_text and verification_screen_code_verify_text are separate keys.
     * Keys are never built by concatenation here, so each text needs its own field.
     */
    public String verification_screen_code_verify_text = "verification_screen_code_verify_text";
    public String verification_screen_send_to_mobile = "verification_screen_send_to_mobile";
    public String verification_screen_resend_code = "verification_screen_resend_code";
    public String verification_screen_code_text = "verification_screen_code_text";

    //    TeacherProfileScreenStringViews
    public String teacher_profile_screen_gender = "teacher_profile_screen_gender";
    /**
     * teacher_profile_report and profile_screen_mobile_enable_msg lack the teacher_profile_screen_
     * prefix used by their neighbors. The prefix has no role in lookup, so they resolve the same
     * way as any other key.
     */
    public String teacher_profile_screen_bod = "teacher_profile_screen_bod";
    public String teacher_profile_screen_title = "teacher_profile_screen_title";
    public String teacher_profile_screen_contact_tab = "teacher_profile_screen_contact_tab";
    public String teacher_profile_screen_general_data_tab = "teacher_profile_screen_general_data_tab";
    public String teacher_profile_screen_teaching_method = "teacher_profile_screen_teaching_method";
    public String teacher_profile_screen_teaching_method_required = "teacher_profile_screen_teaching_method_required";
    public String teacher_profile_screen_more = "teacher_profile_screen_more";
    public String teacher_profile_screen_less = "teacher_profile_screen_less";
    public String teacher_profile_report = "teacher_profile_report";
    public String profile_screen_mobile_enable_msg = "profile_screen_mobile_enable_msg";
    public String teacher_profile_screen_toolbar_title = "teacher_profile_screen_toolbar_title";

//    EditTeacherProfileScreenStrings
    public String teacher_edit_profile_screen_add_language = "teacher_edit_profile_screen_add_language";
    /**
     * When one of these keys is applied to an EditText through setTextToView, the resolved string
     * becomes the hint, not the text, because the EditText test runs before the TextView test. On
     * a plain TextView the same key sets the text.
     */
    public String teacher_edit_profile_screen_add_certificate = "teacher_edit_profile_screen_add_certificate";
    public String teacher_edit_profile_screen_add_teacher = "teacher_edit_profile_screen_add_teacher";
    public String teacher_edit_profile_screen_teacher_exist = "teacher_edit_profile_screen_teacher_exist";
    public String teacher_edit_profile_language_required = "teacher_edit_profile_language_required";
    public String teacher_edit_profile_screen_languages = "teacher_edit_profile_screen_languages";
    public String teacher_edit_profile_screen_lang_exist = "teacher_edit_profile_screen_lang_exist";
    public String teacher_edit_profile_screen_full_name = "teacher_edit_profile_screen_full_name";
    public String teacher_edit_profile_screen_gender = "teacher_edit_profile_screen_gender";
    public String teacher_edit_profile_screen_city = "teacher_edit_profile_screen_city";
    public String teacher_edit_profile_screen_bod = "teacher_edit_profile_screen_bod";
    public String teacher_edit_profile_screen_teacher_methods = "teacher_edit_profile_screen_teacher_methods";
    public String teacher_edit_profile_screen_achievements = "teacher_edit_profile_screen_achievements";
    public String teacher_edit_profile_screen_bio = "teacher_edit_profile_screen_bio";
    public String teacher_edit_profile_screen_bio_hints = "teacher_edit_profile_screen_bio_hints";
    public String teacher_edit_profile_screen_dates = "teacher_edit_profile_screen_dates";
    public String teacher_edit_profile_screen_phone_number = "teacher_edit_profile_screen_phone_number";
    public String teacher_edit_profile_screen_email = "teacher_edit_profile_screen_email";
    public String teacher_edit_profile_screen_social_accounts = "teacher_edit_profile_screen_social_accounts";
    public String teacher_edit_profile_screen_bank_account = "teacher_edit_profile_screen_bank_account";
    public String teacher_edit_profile_screen_back_number = "teacher_edit_profile_screen_back_number";
    public String teacher_edit_profile_screen_eban = "teacher_edit_profile_screen_eban";
    public String teacher_edit_profile_screen_conflict_date = "teacher_edit_profile_screen_conflict_date";
    public String teacher_edit_profile_screen_sellect_day = "teacher_edit_profile_screen_sellect_day";
    public String teacher_edit_profile_screen_date_not_correct = "teacher_edit_profile_screen_date_not_correct";
    public String teacher_edit_profile_screen_add_date = "teacher_edit_profile_screen_add_date";

    //    Student_Profile_Screen ststings Strings
    public String student_profile_screen_title = "student_profile_screen_title";
    /**
     * student_profile_screen_title and teacher_profile_screen_title are separate keys, so the two
     * headings can be translated independently.
     */
    public String student_profile_screen_teachers = "student_profile_screen_teachers";
    public String student_profile_screen_achievements_certificates = "student_profile_screen_achievements_certificates";

    //    alartialog string views for currentsession...

    public String current_session_alart_title_close = "current_session_alart_title_close";
    /**
     * These keys have the same form as all the others. Nothing here marks a key as a dialog title
     * or a message; that distinction exists only in the names.
     */
    public String current_session_alart_title_end_session = "current_session_alart_title_end_session";

    /**
     * The session_details keys continue after the contact-us group. session_details_add_time and
     * the session_details_report_student series below belong to the same prefix despite the break.
     */
    public String session_details_end_session = "session_details_end_session";
    public String session_details_start_session = "session_details_start_session";
    public String session_details_session_content = "session_details_session_content";
    public String session_details_recite_end = "session_details_recite_end";
    public String session_details_end_session_msg = "session_details_end_session_msg";
    public String session_details_teacher_add_answer = "session_details_teacher_add_answer";
    public String session_details_session_language = "session_details_session_language";

    /*
* CONTACT US STRINGS VIEWS
* */
    public String contact_us_contact_title = "contact_us_contact_title";
    /**
     * These literals can never be empty, but the text they resolve to can be. getStringFromDBByKey
     * returns an empty string when neither a database row nor a string resource has the key, and
     * setTextToView then leaves the view untouched.
     */
    public String contact_us_contact = "contact_us_contact";
    public String contact_us_msg_tilte = "contact_us_msg_tilte";
    public String contact_us_msg_details = "contact_us_msg_details";
    public String contact_us_contact_number = "contact_us_contact_number";

    public String session_details_add_time = "session_details_add_time";

    /**
     * session_details_report_student and session_details_report_student_msg are two keys, so the
     * shorter text and the _msg text are stored and translated as separate entries.
     */
    public String session_details_report_student = "session_details_report_student";
    public String session_details_report_student_msg = "session_details_report_student_msg";
    public String session_details_expel_student = "session_details_expel_student";
    public String session_details_add_time_msg = "session_details_add_time_msg";
    public String session_details_rate_student = "session_details_rate_student";
    public String session_details_student_question = "session_details_student_question";
    public String session_details_teacher_answer = "session_details_teacher_answer";
    public String session_details_questions = "session_details_questions";
    public String session_questions_add_answer = "session_questions_add_answer";
    public String session_questions_add_question = "session_questions_add_question";
    public String session_questions_question_hint = "session_questions_question_hint";
    public String session_details_students = "session_details_students";
    public String session_details_send_notification = "session_details_send_notification";
    /**
     * home_chosse_account_type and chosse_account_type further down are distinct keys. Using one
     * where the other is expected shows that key's own text, or nothing if it has none.
     */
    public String home_chosse_account_type = "home_chosse_account_type";
    public String no_contacts = "no_contacts";
    public String filter_screen_validation = "filter_screen_validation";
    /**
     * rating_should_greater_than_zero only names a text; the class itself checks no rating value.
     */
    public String rating_should_greater_than_zero = "rating_should_greater_than_zero";
    public String more_screen_item_quran_search_hint = "more_screen_item_quran_search_hint";
    public String more_screen_item_quran_download_quran = "more_screen_item_quran_download_quran";
    public String more_screen_item_quran_download_quran_msg = "more_screen_item_quran_download_quran_msg";
    public String more_item_visuals = "more_item_visuals";
    public String more_item_voices = "more_item_voices";
    public String quran_screen_msg = "quran_screen_msg";
    public String add_teaching_methods = "add_teaching_methods";
    public String session_details_book_status = "session_details_book_status";
    public String add_languages_hint = "add_languages_hint";
    public String general_optional = "general_optional";
    public String account_disable = "account_disable";
    public String quran_screen_alart_title = "quran_screen_alart_title";
    public String quran_screen_download_title = "quran_screen_download_title";
    public String quran_screen_download_done = "quran_screen_download_done";
    public String quran_screen_unrar_file = "quran_screen_unrar_file";
    public String quran_search_row = "quran_search_row";
    public String quran_screen_makki = "quran_screen_makki";
    public String quran_screen_madania = "quran_screen_madania";
    public String quran_screen_ayat = "quran_screen_ayat";
    public String quran_page_description = "quran_page_description";
    public String quran_sura_title = "quran_sura_title";
    public String quran_juz2_description = "quran_juz2_description";
    public String quran_sura_ayah_notification_str = "quran_sura_ayah_notification_str";

    /**
     * contact_us_welcom and general_welcom_msg are separate keys, so the two greetings can differ.
     */
    public String contact_us_welcom = "contact_us_welcom";
    public String general_welcom_msg = "general_welcom_msg";
    /**
     * From here on the declarations omit the spaces around the equals sign. This is formatting
     * only and does not change the values.
     */
    public String nation_not_in_system="nation_not_in_system";
    public String city_not_in_system="city_not_in_system";
    public String country_not_in_system="country_not_in_system";
    public String nationality="nationality";
    public String apply_teacher_st="apply_teacher_st";
    public String apply_pending_teacher_st="apply_pending_teacher_st";
    public String student_details_student_generate="student_details_student_generate";
    public String student_details_genrate_certifiate="student_details_genrate_certifiate";
    public String student_details_student_grade="student_details_student_grade";
    public String fragment_teacher_home_course_name="fragment_teacher_home_course_name";
    public String choose_student_grade_please="choose_student_grade_please";
    public String teacher_session_female="teacher_session_female";
    public String teacher_session="teacher_session";
    public String choose_language="choose_language";
    public String chosse_account_type="chosse_account_type";
    public String no_teacher_methods="no_teacher_methods";
    public String no_response_from_server="no_response_from_server";
    public String no_statuse_found="no_statuse_found";

    public String missed_call="missed_call";
    public String msg_miss_call="msg_miss_call";
    public String location="location";
    public String attachment="attachment";
    public String video="video";
    public String call_from="call_from";
    public String new_msg="new_msg";
    public String no_internet="no_internet";
    /**
     * error_server_wrong_json and server_error_bad_json are two distinct keys with similar names.
     * Each resolves through its own database row and resource, so they can drift apart if only one
     * is translated.
     */
    public String error_server_wrong_json="error_server_wrong_json";
    public String server_error_bad_json="server_error_bad_json";
    public String no_connection_to_server="no_connection_to_server";
    /**
     * no_internet, error_in_network, no_connection_to_server and plaease_connected_internet are
     * four more separate keys. The class gives no rule for which one a given failure should use.
     */
    public String error_in_network="error_in_network";
    public String plaease_connected_internet="plaease_connected_internet";
    public String no_data_match="no_data_match";
    public String verifiaction_error="verifiaction_error";
    public String change_lang="change_lang";

    /**
     * file_error and file_not_found are independent keys; nothing here links either of them to an
     * exception type.
     */
    public String file_error="file_error";
    public String file_not_found="file_not_found";
    public String general_activated="general_activated";
    public String server_error="server_error";
    public String group_name="group_name";
    public String session_status="session_status";
    public String confirm_close_sessions="confirm_close_sessions";
    /**
     * name_not_found is the last key. Adding a key means adding a field whose literal equals the
     * new database key, plus a string resource of the same name, so both lookup sources can find
     * it.
     */
    public String name_not_found="name_not_found";




}
