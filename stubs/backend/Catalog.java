// Stand-in for the app's backend, which cannot be had: the reference data (UI texts, app
// languages, constants) and the endpoints that serve it, GET /languages and GET /constants.
package backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reference data, fixed for the backend's life. */
final class Catalog {

    /** The two app languages: TLanguages pk_i_id, s_code, s_name. */
    static final Object[][] LANGUAGES = {
            {1, "ar", "العربية"},
            {2, "en", "English"},
    };

    /** Constants: s_key, English, Arabic[, parent's English name]. Ids and i_orginal_id follow this order. */
    private static final String[][] CONSTANTS = {
            {"COUNTRY", "Saudi Arabia", "المملكة العربية السعودية"},
            {"COUNTRY", "Egypt", "مصر"},
            {"COUNTRY", "Jordan", "الأردن"},
            {"COUNTRY", "United Arab Emirates", "الإمارات العربية المتحدة"},
            {"CITY", "Riyadh", "الرياض", "Saudi Arabia"},
            {"CITY", "Jeddah", "جدة", "Saudi Arabia"},
            {"CITY", "Makkah", "مكة المكرمة", "Saudi Arabia"},
            {"CITY", "Madinah", "المدينة المنورة", "Saudi Arabia"},
            {"CITY", "Cairo", "القاهرة", "Egypt"},
            {"CITY", "Alexandria", "الإسكندرية", "Egypt"},
            {"CITY", "Giza", "الجيزة", "Egypt"},
            {"CITY", "Amman", "عمّان", "Jordan"},
            {"CITY", "Irbid", "إربد", "Jordan"},
            {"CITY", "Zarqa", "الزرقاء", "Jordan"},
            {"CITY", "Dubai", "دبي", "United Arab Emirates"},
            {"CITY", "Abu Dhabi", "أبوظبي", "United Arab Emirates"},
            {"CITY", "Sharjah", "الشارقة", "United Arab Emirates"},
            {"LANGUAGE", "Arabic", "العربية"},
            {"LANGUAGE", "English", "الإنجليزية"},
            {"LANGUAGE", "French", "الفرنسية"},
            {"LANGUAGE", "Urdu", "الأردية"},
            {"LANGUAGE", "Indonesian", "الإندونيسية"},
            {"LANGUAGE", "Turkish", "التركية"},
            {"SESSION_CATEGORY", "Recitation", "التلاوة"},
            {"SESSION_CATEGORY", "Memorisation", "التحفيظ"},
            {"SESSION_CATEGORY", "Tajweed", "التجويد"},
            {"SESSION_CATEGORY", "Revision", "المراجعة"},
            {"DAY", "Saturday", "السبت"},
            {"DAY", "Sunday", "الأحد"},
            {"DAY", "Monday", "الاثنين"},
            {"DAY", "Tuesday", "الثلاثاء"},
            {"DAY", "Wednesday", "الأربعاء"},
            {"DAY", "Thursday", "الخميس"},
            {"DAY", "Friday", "الجمعة"},
            {"BANK", "Al Rajhi Bank", "مصرف الراجحي"},
            {"BANK", "The Saudi National Bank", "البنك الأهلي السعودي"},
            {"BANK", "Riyad Bank", "بنك الرياض"},
            {"GRADE", "Excellent", "ممتاز"},
            {"GRADE", "Very good", "جيد جدًا"},
            {"GRADE", "Good", "جيد"},
            {"GRADE", "Acceptable", "مقبول"},
            {"EMAIL", "info@ejlal.example", "info@ejlal.example"},
            {"MOBILE", "+966110000000", "+966110000000"},
            {"TWITTER", "https://twitter.com/ejlal_app", "https://twitter.com/ejlal_app"},
            {"INSTAGRAM", "https://instagram.com/ejlal_app", "https://instagram.com/ejlal_app"},
            {"FACEBOOK", "https://facebook.com/ejlal.app", "https://facebook.com/ejlal.app"},
            {"STUDENT_CATEGORY", "Beginner", "مبتدئ"},          // a student's level
            {"STUDENT_CATEGORY", "Intermediate", "متوسط"},
            {"STUDENT_CATEGORY", "Advanced", "متقدم"},
    };

    /** One constant: ids resolved. */
    private record Constant(int id, String key, String english, String arabic, int parentId, int originalId) {
    }

    private final Map<String, String[]> texts = new LinkedHashMap<>(); // key -> {English, Arabic}
    private final List<Constant> constants = new ArrayList<>();
    private final String created = Backend.now();

    Catalog(Path dir) {
        loadTexts(dir.resolve("translations.tsv"));
        Map<String, Integer> perKey = new LinkedHashMap<>();
        for (String[] c : CONSTANTS) {
            int parent = c.length > 3 ? idOf("COUNTRY", c[3]) : 0;
            constants.add(new Constant(constants.size() + 1, c[0], c[1], c[2], parent, perKey.merge(c[0], 1, Integer::sum)));
        }
    }

    /** translations.tsv: key TAB English TAB Arabic; # comments and blank lines skipped; texts kept verbatim. */
    private void loadTexts(Path file) {
        if (!Files.isRegularFile(file))
            throw new IllegalStateException("backend stand-in: " + file.toAbsolutePath()
                    + " not found; run from the project root or set -Dbackend.dir=<dir of translations.tsv>");
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                line = line.replace("\r", "");
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] f = line.split("\t", -1);
                if (f.length != 3) throw new IllegalStateException("translations.tsv: expected 3 tab-separated fields: " + line);
                texts.put(f[0], new String[]{f[1], f[2]});
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Backend b) {
        b.route("GET", "/languages", false, req -> Reply.list("languages", languages(), req.say("Done", "تم")));
        b.route("GET", "/constants", false, req -> {
            String include = req.text("include");
            List<String> keys = include.isEmpty() ? null : Arrays.stream(include.split(",")).map(String::trim).toList();
            return Reply.list("constants", constants(keys, req.lang()), req.say("Done", "تم"));
        });
    }

    String text(String key, String lang) {
        String[] t = texts.get(key);
        return t == null ? key : "ar".equals(lang) ? t[1] : t[0];
    }

    /** TLanguages objects, each with one TLanguage_detials per UI text key. */
    List<Map<String, Object>> languages() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] l : LANGUAGES) {
            int langId = (Integer) l[0];
            List<Map<String, Object>> details = new ArrayList<>();
            int n = 0;
            for (String key : texts.keySet()) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("pk_i_id", langId * 10000 + ++n); // unique across both languages
                d.put("fk_i_language_id", langId);
                d.put("s_key", key);
                d.put("s_value", text(key, (String) l[1]));
                d.put("b_enabled", true);
                putDates(d);
                details.add(d);
            }
            Map<String, Object> lang = new LinkedHashMap<>();
            lang.put("pk_i_id", langId);
            lang.put("s_name", l[2]);
            lang.put("s_code", l[1]);
            lang.put("b_enabled", true);
            putDates(lang);
            lang.put("language_detials", details);
            out.add(lang);
        }
        return out;
    }

    /** TConstants objects of the given keys (all when null), display text in lang. */
    List<Map<String, Object>> constants(List<String> keys, String lang) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Constant c : constants) {
            if (keys != null && !keys.contains(c.key())) continue;
            String value = "ar".equals(lang) ? c.arabic() : c.english();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pk_i_id", c.id());
            m.put("s_key", c.key());
            m.put("s_value", value);
            m.put("s_name", c.english());
            m.put("fk_i_parent_id", c.parentId());
            m.put("i_orginal_id", c.originalId());
            m.put("s_extra_1", String.format("%03d", c.originalId())); // sort text (compared as text)
            m.put("s_extra_2", null);
            m.put("s_extra_3", null);
            m.put("s_extra_4", null);
            m.put("s_image", null);
            m.put("s_sequence_name", null);
            m.put("s_language_code", lang);
            m.put("b_enabled", true);
            putDates(m);
            out.add(m);
        }
        return out;
    }

    /** The display text of the constant with this id in lang, or null (id 0 or unknown). */
    String name(int id, String lang) {
        for (Constant c : constants) if (c.id() == id) return "ar".equals(lang) ? c.arabic() : c.english();
        return null;
    }

    int idOf(String key, String english) {
        for (Constant c : constants) if (c.key().equals(key) && c.english().equals(english)) return c.id();
        return -1;
    }

    private void putDates(Map<String, Object> m) {
        m.put("dt_created_date", created);
        m.put("dt_modified_date", created);
        m.put("dt_deleted_date", null);
    }
}
