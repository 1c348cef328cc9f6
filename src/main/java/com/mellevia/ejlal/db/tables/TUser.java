/*
 * Maps one user record to both a JSON payload (Jackson annotations) and a local SQLite row
 * (ORMLite annotations), so the same object is parsed from the network and persisted without
 * conversion. Each persisted field pairs a JSON key constant with a column constant, and these
 * usually but not always match. A lazily created, process-wide DAO backs the static helpers that
 * read a user by id, read the logged-in user, upsert a user and build a paged query. The logged-in
 * user's id and type come from MainApplication.sMyPrefs rather than from any instance. Nested
 * lists (times, social links, rates) arrive only through JSON and are handed to BaseTable through
 * getInnerTables.
 */
package com.mellevia.ejlal.db.tables;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.robospice.db.DatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "TUser")
public class TUser extends BaseTable<TUser, Integer> implements Serializable {


    /**
     * Primary key in both JSON and the table. Equality, hashing, the Jackson factory and every DAO
     * lookup by id all rely on it.
     */
    @JsonProperty(JSON_PK_I_ID)
    @DatabaseField(columnName = COLUMN_PK_I_ID, id = true)
    private Integer pk_i_id;

    public static final String JSON_PK_I_ID = "pk_i_id";
    public static final String COLUMN_PK_I_ID = "pk_i_id";

    @JsonProperty(JSON_i_total_hour)
    @DatabaseField(columnName = COLUMN_i_total_hour)
    private int i_total_hour;
    public static final String JSON_i_total_hour = "i_total_hour";
    public static final String COLUMN_i_total_hour = "i_total_hour";

    @JsonProperty(JSON_i_student_category_name)
    @DatabaseField(columnName = COLUMN_i_student_category_name)
    private String i_student_category_name;
    public static final String JSON_i_student_category_name = "i_student_category_name";
    public static final String COLUMN_i_student_category_name = "i_student_category_name";

    @JsonProperty(JSON_i_student_category_id)
    @DatabaseField(columnName = COLUMN_i_student_category_id)
    private int i_student_category_id;
    public static final String JSON_i_student_category_id = "i_student_category_id";
    public static final String COLUMN_i_student_category_id = "i_student_category_id";

    /**
     * The JSON key and column are "is_student_teacher", without the b_ prefix the field name has.
     */
    @JsonProperty(JSON_b_is_student_teacher)
    @DatabaseField(columnName = COULMN_b_is_student_teacher)
    private boolean b_is_student_teacher;
    public static final String JSON_b_is_student_teacher = "is_student_teacher";
    public static final String COULMN_b_is_student_teacher = "is_student_teacher";

    @JsonProperty(JSON_is_student_teacher_requested)
    @DatabaseField(columnName = COULMN_is_student_teacher_requested)
    private boolean is_student_teacher_requested;
    public static final String JSON_is_student_teacher_requested = "is_student_teacher_requested";
    public static final String COULMN_is_student_teacher_requested = "is_student_teacher_requested";

    @JsonProperty(JSON_s_name)
    @DatabaseField(columnName = COLUMN_s_name)
    private String s_name;
    public static final String JSON_s_name = "s_name";
    public static final String COLUMN_s_name = "s_name";

    @JsonProperty(JSON_s_email)
    @DatabaseField(columnName = COLUMN_s_email)
    private String s_email;
    public static final String JSON_s_email = "s_email";
    public static final String COLUMN_s_email = "s_email";

    @JsonProperty(JSON_s_galvolia_token)
    @DatabaseField(columnName = COLUMN_s_galvolia_token)
    private String s_galvolia_token;
    public static final String JSON_s_galvolia_token = "s_galvolia_token";
    public static final String COLUMN_s_galvolia_token = "s_galvolia_token";


    @JsonProperty("s_galvolia_image")
    @DatabaseField(columnName = "s_galvolia_image")
    private String s_galvolia_image;

    @JsonProperty(JSON_s_firebase_custom_token)
    @DatabaseField(columnName = COLUMN_s_firebase_custom_token)
    private String s_firebase_custom_token;
    public static final String JSON_s_firebase_custom_token = "s_firebase_custom_token";
    public static final String COLUMN_s_firebase_custom_token = "s_firebase_custom_token";

    @JsonProperty(JSON_b_notification_enabled)
    @DatabaseField(columnName = COULMN_b_notification_enabled)
    private boolean b_notification_enabled;
    public static final String JSON_b_notification_enabled = "b_notification_enabled";
    public static final String COULMN_b_notification_enabled = "b_notification_enabled";

    @JsonProperty(JSON_s_phone)
    @DatabaseField(columnName = COLUMN_s_phone)
    private String s_phone;
    public static final String JSON_s_phone = "s_phone";
    public static final String COLUMN_s_phone = "s_phone";

    /**
     * Defaults to an empty string rather than null, so a user parsed without s_bio still holds "".
     */
    @JsonProperty(JSON_s_bio)
    @DatabaseField(columnName = COLUMN_s_bio)
    private String s_bio = "";
    public static final String JSON_s_bio = "s_bio";
    public static final String COLUMN_s_bio = "s_bio";

    @JsonProperty(JSON_s_type)
    @DatabaseField(columnName = COLUMN_s_type)
    private String s_type;
    public static final String JSON_s_type = "s_type";
    public static final String COLUMN_s_type = "s_type";

    @JsonProperty(JSON_i_type)
    @DatabaseField(columnName = COLUMN_i_type)
    private int i_type;
    public static final String JSON_i_type = "i_type";
    public static final String COLUMN_i_type = "i_type";

    @JsonProperty(JSON_b_gender_update)
    @DatabaseField(columnName = COULMN_b_gender_update)
    private boolean b_gender_update;
    public static final String JSON_b_gender_update = "b_gender_update";
    public static final String COULMN_b_gender_update = "b_gender_update";

    @JsonProperty(JSON_i_gender)
    @DatabaseField(columnName = COLUMN_i_gender)
    private int i_gender;
    public static final String JSON_i_gender = "i_gender";
    public static final String COLUMN_i_gender = "i_gender";

    @JsonProperty(JSON_s_gender)
    @DatabaseField(columnName = COLUMN_s_gender)
    private String s_gender;
    public static final String JSON_s_gender = "s_gender";
    public static final String COLUMN_s_gender = "s_gender";


    /**
     * Starts as "", which getS_country treats as empty and replaces with its placeholder text.
     */
    @JsonProperty(JSON_s_country)
    @DatabaseField(columnName = COLUMN_s_country)
    private String s_country = "";
    public static final String JSON_s_country = "s_country";
    public static final String COLUMN_s_country = "s_country";

    /**
     * Read from the JSON key "i_city" and stored in the "i_city" column. The constants are
     * declared further down.
     */
    @JsonProperty(JSON_i_city_id)
    @DatabaseField(columnName = COLUMN_i_city_id)
    private int i_city_id;

    /**
     * The column constant is spelled COLUMN_i_ratee, but its value is "i_rate", the same as the
     * JSON key.
     */
    @JsonProperty(JSON_i_rate)
    @DatabaseField(columnName = COLUMN_i_ratee)
    private int i_rate;

    public static final String JSON_i_rate = "i_rate";
    public static final String COLUMN_i_ratee = "i_rate";

    public static final String JSON_i_city_id = "i_city";
    public static final String COLUMN_i_city_id = "i_city";


    @JsonProperty(JSON_s_city)
    @DatabaseField(columnName = COLUMN_s_city)
    private String s_city;
    public static final String JSON_s_city = "s_city";
    public static final String COLUMN_s_city = "s_city";

    @JsonProperty(JSON_i_country)
    @DatabaseField(columnName = COLUMN_i_country)
    private int i_country;
    public static final String JSON_i_country = "i_country";
    public static final String COLUMN_i_country = "i_country";

    @JsonProperty(JSON_fk_i_bank_id)
    @DatabaseField(columnName = COLUMN_fk_i_bank_id)
    private int fk_i_bank_id;
    public static final String JSON_fk_i_bank_id = "fk_i_bank_id";
    public static final String COLUMN_fk_i_bank_id = "fk_i_bank_id";

    @JsonProperty(JSON_s_bank_name)
    @DatabaseField(columnName = COLUMN_s_bank_name)
    private String s_bank_name;
    public static final String JSON_s_bank_name = "s_bank_name";
    public static final String COLUMN_s_bank_name = "s_bank_name";

    @JsonProperty(JSON_s_bank_number)
    @DatabaseField(columnName = COLUMN_s_bank_number)
    private String s_bank_number;
    public static final String JSON_s_bank_number = "s_bank_number";
    public static final String COLUMN_s_bank_number = "s_bank_number";

    @JsonProperty(JSON_s_bank_iban)
    @DatabaseField(columnName = COLUMN_s_bank_iban)
    private String s_bank_iban;
    public static final String JSON_s_bank_iban = "s_bank_iban";
    public static final String COLUMN_s_bank_iban = "s_bank_iban";

    @JsonProperty(JSON_b_complete)
    @DatabaseField(columnName = COULMN_b_complete)
    private boolean b_complete;

    public static final String JSON_b_complete = "b_complete";
    public static final String COULMN_b_complete = "b_complete";

    @JsonProperty(JSON_b_enabled)
    @DatabaseField(columnName = COULMN_b_enabled)
    private boolean b_enabled;

    public static final String JSON_b_enabled = "b_enabled";
    public static final String COULMN_b_enabled = "b_enabled";


    /**
     * The JSON key is "dt_dob_date", parsed as a date-only string such as 1990-04-12. It is stored
     * as epoch milliseconds (DATE_LONG), so the time-of-day part stays at midnight in the parsing
     * time zone.
     */
    @JsonProperty(JSON_dt_birth_day)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd", locale = "US")
    @DatabaseField(columnName = COLUMN_dt_birth_day, dataType = DataType.DATE_LONG)
    private Date dt_birth_day;
    public static final String JSON_dt_birth_day = "dt_dob_date";
    public static final String COLUMN_dt_birth_day = "dt_dob_date";


    /**
     * Date-time fields read "yyyy-MM-dd HH:mm:ss" text with the US locale, so digits and
     * separators don't depend on the device language. In the database they are stored as long
     * epoch milliseconds.
     */
    @JsonProperty(JSON_dt_verified_date)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US")
    @DatabaseField(columnName = COLUMN_dt_verified_date, dataType = DataType.DATE_LONG)
    private Date dt_verified_date;
    public static final String JSON_dt_verified_date = "dt_verified_date";
    public static final String COLUMN_dt_verified_date = "dt_verified_date";

    @JsonProperty(JSON_DT_CREATED_DATE)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US")
    @DatabaseField(columnName = COLUMN_DT_CREATED_DATE, dataType = DataType.DATE_LONG)
    private Date dt_created_date;
    public static final String JSON_DT_CREATED_DATE = "dt_created_date";
    public static final String COLUMN_DT_CREATED_DATE = "dt_created_date";


    @JsonProperty(JSON_DT_MODIFIED_DATE)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US")
    @DatabaseField(columnName = COLUMN_DT_MODIFIED_DATE, dataType = DataType.DATE_LONG)
    private Date dt_modified_date;
    public static final String JSON_DT_MODIFIED_DATE = "dt_modified_date";
    public static final String COLUMN_DT_MODIFIED_DATE = "dt_modified_date";

    @JsonProperty("has_active_session")
    private boolean has_active_session;
    public static final String JSON_has_active_session = "has_active_session";


    @JsonProperty("s_access_token")
    @DatabaseField(columnName = "s_access_token")
    private String s_access_token;
    public static final String JSON_s_access_token = "s_access_token";
    public static final String COLUMN_s_access_token = "s_access_token";

    /**
     * The JSON key "fk_i_nationality_id" differs from the column name "i_nationality_id". A query
     * must use the COLUMN_ constant.
     */
    @JsonProperty(JSON_i_nationality_id)
    @DatabaseField(columnName = COLUMN_i_nationality_id)
    private int i_nationality_id;
    public static final String JSON_i_nationality_id = "fk_i_nationality_id";
    public static final String COLUMN_i_nationality_id = "i_nationality_id";


    /**
     * Stored as one serialized blob in a single column (DataType.SERIALIZABLE), not as separate
     * rows. The declared type must stay a Serializable class such as ArrayList, which is why the
     * setters take ArrayList while the getters return List.
     */
    @JsonProperty("s_languages")
    @DatabaseField(columnName = "s_languages", dataType = DataType.SERIALIZABLE)
    ArrayList<Integer> s_languages = new ArrayList<>();


    @JsonProperty("s_achievements")
    @DatabaseField(columnName = "s_achievements", dataType = DataType.SERIALIZABLE)
    ArrayList<String> s_achievements = new ArrayList<>();


    @JsonProperty("s_teaching_methods")
    @DatabaseField(columnName = "s_teaching_methods", dataType = DataType.SERIALIZABLE)
    ArrayList<Integer> s_teaching_methods = new ArrayList<>();

    @JsonProperty("s_teachers_ids")
    @DatabaseField(columnName = "s_teachers_ids", dataType = DataType.SERIALIZABLE)
    ArrayList<String> s_teachers_ids = new ArrayList<>();

    @JsonProperty("times")
    List<TTime> times=new ArrayList<>();

    /**
     * Gives BaseTable the nested JSON-only lists keyed by their row class. Each list is copied
     * into a new List<BaseTable> so the typed lists fit the shared value type. All three lists
     * must be non-null, or addAll throws.
     */
    @Override
    @JsonIgnore
    public Map<Class, List<BaseTable>> getInnerTables() {
        Map<Class, List<BaseTable>> aoTables = new HashMap<>();
        List<BaseTable> temp1 = new ArrayList<>();
        List<BaseTable> temp2 = new ArrayList<>();
        List<BaseTable> temp3 = new ArrayList<>();

        temp1.addAll(getTimes());
        temp2.addAll(getSocial());
        temp3.addAll(getRate());

        aoTables.put(TTime.class, temp1);
        aoTables.put(TSocial.class, temp2);
        aoTables.put(TRate.class, temp3);
        return aoTables;
    }

    /**
     * Like times, social and rate exist only in JSON and reach other tables only through
     * getInnerTables.
     */
    @JsonProperty("social")
    List<TSocial> social =new ArrayList<>();

    @JsonProperty("rate")
    List<TRate> rate=new ArrayList<>();

    /**
     * The Java name is s_avatar, but both the JSON key and the column are "s_image".
     */
    @JsonProperty("s_image")
    @DatabaseField(columnName = "s_image")
    private String s_avatar;
    public static final String JSON_s_avatar = "s_image";
    public static final String COLUMN_s_avatar = "s_image";


    @JsonProperty("dt_deleted_date")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US")
    @DatabaseField(columnName = "dt_deleted_date", dataType = DataType.DATE_LONG)
    private Date dt_deleted_date;
    public static final String JSON_DT_DELETED_DATE = "dt_deleted_date";
    public static final String COLUMN_DT_DELETED_DATE = "dt_deleted_date";

    /**
     * Jackson builds each instance through this method, passing the pk_i_id value first, and then
     * sets the remaining properties. It calls getDaoInstance so the DAO is ready before the object
     * is used. If that throws, it still returns an object with the same id, so parsing never fails
     * here.
     */
    @JsonCreator
    public static TUser factory(@JsonProperty(TUser.JSON_PK_I_ID)Integer id) {
        try {
            getDaoInstance();
            return new TUser(id);
        } catch (Exception e) {
            return new TUser(id);
        }
    }

    /**
     * Shared by all instances and static helpers. It is volatile so the double-checked lazy setup
     * in getDaoInstance publishes a fully built DAO to other threads.
     */
    @JsonIgnore
    private static volatile Dao<TUser, Integer> sDao;

    /**
     * Double-checked locking: the unsynchronized null check keeps later calls lock-free, and the
     * second check inside the lock stops two threads from both creating a DAO. If getDao throws,
     * sDao stays null and the next call tries again.
     */
    @JsonIgnore
    public static Dao<TUser, Integer> getDaoInstance() throws Exception {
        if (sDao == null) {
            synchronized (TUser.class) {
                if (sDao == null) {
                    DatabaseHelper DB = DatabaseHelper.getInstance();
                    sDao = DB.getDao(TUser.class);
                }
            }
        }
        return sDao;
    }

    /**
     * ORMLite needs a no-argument constructor to build objects from query results.
     */
    public TUser() {

    }

    public TUser(Integer id) {
        this.pk_i_id = id;
    }


    @Override
    public Integer getPk_i_id() {
        return pk_i_id;
    }

    public void setPk_i_id(Integer pk_i_id) {
        this.pk_i_id = pk_i_id;
    }

    public Boolean getB_enabled() {
        return b_enabled;
    }

    public void setB_enabled(Boolean b_enabled) {
        this.b_enabled = b_enabled;
    }


    public String getS_bank_image() {
        return s_bank_image;
    }

    public void setS_bank_image(String s_bank_image) {
        this.s_bank_image = s_bank_image;
    }

    @JsonProperty(JSON_s_bank_image)
    @DatabaseField(columnName = COLUMN_s_bank_image)
    private String s_bank_image;
    public static final String JSON_s_bank_image = "s_bank_image";
    public static final String COLUMN_s_bank_image = "s_bank_image";

    public String getS_email() {
        return s_email;
    }

    public void setS_email(String s_email) {
        this.s_email = s_email;
    }

    public String getS_mobile_number() {
        return s_mobile_number;
    }

    public void setS_mobile_number(String s_mobile_number) {
        this.s_mobile_number = s_mobile_number;
    }

    @JsonProperty(JSON_s_mobile_number)
    @DatabaseField(columnName = COLUMN_s_mobile_number)
    private String s_mobile_number;
    public static final String JSON_s_mobile_number = "s_mobile_number";
    public static final String COLUMN_s_mobile_number = "s_mobile_number";

    public String getS_galvolia_image() {
        return s_galvolia_image;
    }

    public void setS_galvolia_image(String s_galvolia_image) {
        this.s_galvolia_image = s_galvolia_image;
    }

    public String getS_avatar() {
        return s_avatar;
    }

    public void setS_avatar(String s_avatar) {
        this.s_avatar = s_avatar;
    }




    public String getS_access_token() {
        return s_access_token;
    }

    public boolean isB_notification_enabled() {
        return b_notification_enabled;
    }

    public void setB_notification_enabled(boolean b_notification_enabled) {
        this.b_notification_enabled = b_notification_enabled;
    }

    public void setS_access_token(String s_access_token) {
        this.s_access_token = s_access_token;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getS_firebase_custom_token() {
        return s_firebase_custom_token;
    }

    public void setS_firebase_custom_token(String s_firebase_custom_token) {
        this.s_firebase_custom_token = s_firebase_custom_token;
    }

    public boolean isB_is_student_teacher() {
        return b_is_student_teacher;
    }

    public void setB_is_student_teacher(boolean b_is_student_teacher) {
        this.b_is_student_teacher = b_is_student_teacher;
    }

    public String getS_phone() {
        return s_phone;
    }

    public void setS_phone(String s_phone) {
        this.s_phone = s_phone;
    }

    public String getS_bio() {
        return s_bio;
    }

    public boolean isB_gender_update() {
        return b_gender_update;
    }

    public void setB_gender_update(boolean b_gender_update) {
        this.b_gender_update = b_gender_update;
    }

    public void setS_bio(String s_bio) {
        this.s_bio = s_bio;
    }

    public String getS_type() {
        return s_type;
    }

    public void setS_type(String s_type) {
        this.s_type = s_type;
    }

    public int getI_type() {
        return i_type;
    }

    public void setI_type(int i_type) {
        this.i_type = i_type;
    }

    public int getI_gender() {
        return i_gender;
    }

    public void setI_gender(int i_gender) {
        this.i_gender = i_gender;
    }

    /**
     * An empty or null gender reads as a fixed Arabic placeholder text instead of null, so callers
     * can show the result directly. Code that needs the raw value can't get it through this
     * getter.
     */
    public String getS_gender() {
        return TextUtils.isEmpty(s_gender) ? "غير محدد" : s_gender;
    }

    public void setS_gender(String s_gender) {
        this.s_gender = s_gender;
    }

    /**
     * Returns the same placeholder for null or "", including the "" default a new object has.
     */
    public String getS_country() {
        return TextUtils.isEmpty(s_country) ? "غير محدد" : s_country;
    }

    public void setS_country(String s_country) {
        this.s_country = s_country;
    }


    public int getI_city_id() {
        return i_city_id;
    }

    public void setI_city_id(int i_city_id) {
        this.i_city_id = i_city_id;
    }

    /**
     * Same placeholder rule as gender and country, applied to the city name.
     */
    public String getS_city() {
        return TextUtils.isEmpty(s_city) ? "غير محدد" : s_city;
    }

    public void setS_city(String s_city) {
        this.s_city = s_city;
    }

    public int getI_country() {
        return i_country;
    }

    public void setI_country(int i_country) {
        this.i_country = i_country;
    }

    public int getFk_i_bank_id() {
        return fk_i_bank_id;
    }

    public void setFk_i_bank_id(int fk_i_bank_id) {
        this.fk_i_bank_id = fk_i_bank_id;
    }

    public String getS_bank_name() {
        return s_bank_name;
    }

    public void setS_bank_name(String s_bank_name) {
        this.s_bank_name = s_bank_name;
    }

    public String getS_bank_number() {
        return s_bank_number;
    }

    public void setS_bank_number(String s_bank_number) {
        this.s_bank_number = s_bank_number;
    }

    public String getS_bank_iban() {
        return s_bank_iban;
    }

    public void setS_bank_iban(String s_bank_iban) {
        this.s_bank_iban = s_bank_iban;
    }

    public boolean isB_complete() {
        return b_complete;
    }

    public void setB_complete(boolean b_complete) {
        this.b_complete = b_complete;
    }

    public boolean isB_enabled() {
        return b_enabled;
    }

    public void setB_enabled(boolean b_enabled) {
        this.b_enabled = b_enabled;
    }

    public Date getDt_birth_day() {
        return dt_birth_day;
    }

    public void setDt_birth_day(Date dt_birth_day) {
        this.dt_birth_day = dt_birth_day;
    }


    public Date getDt_verified_date() {
        return dt_verified_date;
    }

    public void setDt_verified_date(Date dt_verified_date) {
        this.dt_verified_date = dt_verified_date;
    }

    public Date getDt_created_date() {
        return dt_created_date;
    }

    public void setDt_created_date(Date dt_created_date) {
        this.dt_created_date = dt_created_date;
    }

    public Date getDt_modified_date() {
        return dt_modified_date;
    }

    public void setDt_modified_date(Date dt_modified_date) {
        this.dt_modified_date = dt_modified_date;
    }

    public int getI_nationality_id() {
        return i_nationality_id;
    }

    public void setI_nationality_id(int i_nationality_id) {
        this.i_nationality_id = i_nationality_id;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter this user's data and what
     * gets serialized next.
     */
    public List<Integer> getS_languages() {
        return s_languages;
    }

    public void setS_languages(ArrayList<Integer> s_languages) {
        this.s_languages = s_languages;
    }

    public List<String> getS_achievements() {
        return s_achievements;
    }

    public void setS_achievements(ArrayList<String>  s_achievements) {
        this.s_achievements = s_achievements;
    }

    public List<Integer>  getS_teaching_methods() {
        return s_teaching_methods;
    }

    public int getI_rate() {
        return i_rate;
    }

    public void setI_rate(int i_rate) {
        this.i_rate = i_rate;
    }

    public List<String> getS_teachers_ids() {
        return s_teachers_ids;
    }

    public void setS_teaching_methods(ArrayList<Integer> s_teaching_methods) {
        this.s_teaching_methods = s_teaching_methods;
    }

    public void setS_teachers_ids(ArrayList<String>  s_teachers_ids) {
        this.s_teachers_ids = s_teachers_ids;
    }

    public Date getDt_deleted_date() {
        return dt_deleted_date;
    }

    public void setDt_deleted_date(Date dt_deleted_date) {
        this.dt_deleted_date = dt_deleted_date;
    }



    public List<TTime> getTimes() {
        return times;
    }

    public void setTimes(List<TTime> times) {
        this.times = times;
    }

    public List<TSocial> getSocial() {
        return social;
    }

    public void setSocial(List<TSocial> social) {
        this.social = social;
    }

    public List<TRate> getRate() {
        return rate;
    }

    public String getS_galvolia_token() {
        return s_galvolia_token;
    }

    public void setS_galvolia_token(String s_galvolia_token) {
        this.s_galvolia_token = s_galvolia_token;
    }

    public void setRate(List<TRate> rate) {
        this.rate = rate;
    }


    public String getI_student_category_name() {
        return i_student_category_name;
    }

    public void setI_student_category_name(String i_student_category_name) {
        this.i_student_category_name = i_student_category_name;
    }


    public boolean isIs_student_teacher_requested() {
        return is_student_teacher_requested;
    }

    public void setIs_student_teacher_requested(boolean is_student_teacher_requested) {
        this.is_student_teacher_requested = is_student_teacher_requested;
    }

    public int getI_total_hour() {
        return i_total_hour;
    }

    public void setI_total_hour(int i_total_hour) {
        this.i_total_hour = i_total_hour;
    }

    public int getI_student_category_id() {
        return i_student_category_id;
    }

    public void setI_student_category_id(int i_student_category_id) {
        this.i_student_category_id = i_student_category_id;
    }


    /**
     * Two users are equal when their primary keys match and nothing else is compared. Two users
     * with a null id are therefore equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TUser tUser = (TUser) o;
        return Objects.equals(pk_i_id, tUser.pk_i_id);
    }

    /**
     * Hashes only pk_i_id, matching equals. For id 5, Objects.hash gives 31 * 1 + 5 = 36, and for
     * a null id it gives 31.
     */
    @Override
    public int hashCode() {
        return Objects.hash(pk_i_id);
    }

    /**
     * Int codes for account type. isTeacher and IsStudent compare the stored login type against
     * getValue, so 1 means student and 2 means teacher.
     */
    public enum TYPE {
        UNKOWN(0),
        STUDENT(1),
        TEACHER(2);
        private int mValue;

        private TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Int codes for gender, read through getValue: 0, 1 and 2.
     */
    public enum GENDER {
        UNKOWN(0),
        MALE(1),
        FEMALE(2);
        private int mValue;

        private GENDER(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Returns null in three cases: when no one is logged in, when the DAO or query throws (the
     * stack trace is only printed), and when no row has the stored login id.
     */
    public static TUser GetLoginUserByID() {
        if (MainApplication.sMyPrefs.ISLogin().get()) {
            TUser object = null;
            try {
                object = getDaoInstance().queryForId(MainApplication.sMyPrefs.UserLoginID().get());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return object;
        } else
            return null;
    }

    /**
     * Looks a user up by primary key in the local table. It returns null both when no row exists
     * and when the lookup throws, so callers can't tell the two apart.
     */
    public static TUser GetUserByID( int id) {

            TUser object = null;
            try {
                object = getDaoInstance().queryForId(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return object;


    }

    /**
     * createOrUpdate inserts the row when no row with this pk_i_id exists and updates it
     * otherwise. Failures are printed and swallowed, so the caller gets no error.
     */
    public static void AddUser(TUser tUser) {
        try {
            getDaoInstance().createOrUpdate(tUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a query for one page of users, newest first, with a 1-based page number. The result
     * is null if the DAO can't be obtained, and is left partly set up if a later step throws.
     */
    public static QueryBuilder queryForAll(int currentPage, int perPage) {
        QueryBuilder<TUser, Integer> queryBuilder = null;
        try {
            queryBuilder = getDaoInstance().queryBuilder();
            // Skips the rows of all earlier pages. For currentPage 3 and perPage 20, the offset is
            // (3 - 1) * 20 = 40, so the page starts at row 41. Page 1 gives offset 0.
            queryBuilder.offset((long)((currentPage-1)*perPage));
            queryBuilder.limit((long)perPage);
            // ascending = false orders by creation time descending, so the most recently created
            // users come first.
            queryBuilder.orderBy(TUser.COLUMN_DT_CREATED_DATE,false);
            Log.i("queryForTopics",queryBuilder.prepareStatementString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  queryBuilder;
    }

    /**
     * Static check of the logged-in account type stored in preferences. It does not look at any
     * TUser object: it is true only when the stored type equals TYPE.TEACHER's value, 2.
     */
    public static boolean isTeacher() {
        return MainApplication.sMyPrefs.UserLoginType().get() == TYPE.TEACHER.getValue() ? true : false;

    }
    /**
     * Same test against TYPE.STUDENT's value, 1. When the stored type is 0 or anything else, both
     * this and isTeacher return false.
     */
    public static boolean IsStudent() {
        return MainApplication.sMyPrefs.UserLoginType().get() == TYPE.STUDENT.getValue() ? true : false;

    }

    public boolean getHas_active_session() {
        return has_active_session;
    }

    public void setHas_active_session(boolean has_active_session) {
        this.has_active_session = has_active_session;
    }

    /**
     * Returns the display name, which is null for a user with no s_name set.
     */
    @Override
    public String toString() {
        return s_name;
    }

    public static String getJsonPkIId() {
        return JSON_PK_I_ID;
    }

    /**
     * Compares the stored login id with the user's boxed primary key using equals, so the types
     * must match exactly for a true result. The user argument must be non-null.
     */
    public static boolean IsMe(TUser user) {
        return (MainApplication.sMyPrefs.UserLoginID().get().equals(user.getPk_i_id()));
    }
}
