/*
 * Holds one session record that serves both as a Jackson JSON model and as an ORMLite table row,
 * so the same object can be parsed from JSON and saved or loaded with ORMLite. Each stored field
 * has a column-name constant and a JSON-key constant, and each pair holds the same string, so a
 * JSON key and its column always line up. Dates travel as "yyyy-MM-dd HH:mm:ss" strings in JSON
 * but are stored as long millisecond values in the table. The reservations, reservation_status and
 * pauses fields exist only on the JSON side, because they carry no DatabaseField annotation.
 * Equality and hashing rest on the primary key alone, and nested enums translate integer status
 * and type codes.
 */
package com.mellevia.ejlal.db.tables;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * With ignoreUnknown set, any JSON key that has no matching property is skipped instead of making
 * deserialization throw, so extra keys in a payload do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "TSession")
public class TSession extends BaseTable<TSession, Integer> implements Serializable {

    /**
     * ORMLite column names are used in the field annotations below and can be reused in query
     * builders, so a rename here renames the column the class maps to.
     */
    public static final String COLUMN_PK_I_ID = "pk_i_id";
    public static final String COLUMN_s_title = "s_title";
    public static final String COLUMN_s_details = "s_details";
    public static final String COLUMN_s_category = "s_category";
    public static final String COLUMN_s_gender = "s_gender";
    public static final String COLUMN_fk_i_category_id = "fk_i_category_id";
    public static final String COLUMN_s_language = "s_language";
    public static final String COLUMN_fk_i_user_id = "fk_i_user_id";
    public static final String COLUMN_i_type = "i_type";
    public static final String COLUMN_i_status = "i_status";
    public static final String COLUMN_i_students_count = "i_students_count";
    public static final String COLUMN_i_reservation_count = "i_reservation_count";
    public static final String COLUMN_i_remaining_count = "i_remaining_count";
    public static final String COULMN_b_unlimited = "b_unlimited";
    public static final String COLUMN_s_type = "s_type";
    public static final String COLUMN_s_status = "s_status";
    public static final String COLUMN_s_color = "s_color";
    public static final String COLUMN_s_galvolia_group_id = "s_galvolia_group_id";
    public static final String COLUMN_i_user_reservation_status = "i_user_reservation_status";
    public static final String COLUMN_s_user_reservation_status_name = "s_user_reservation_status_name";
    public static final String COLUMN_s_teacher_image = "s_teacher_image";
    public static final String COLUMN_s_teacher_name = "s_teacher_name";
    public static final String COULMN_b_chat_and_share = "b_chat_and_share";
    public static final String COULMN_b_current = "b_current";
    public static final String COULMN_b_reservation = "b_reservation";
    public static final String COLUMN_fk_i_gender_id = "fk_i_gender_id";
    public static final String COLUMN_dt_start_date = "dt_start_date";
    public static final String COLUMN_dt_end_date = "dt_end_date";
    public static final String COLUMN_dt_actual_start_date = "dt_actual_start_date";
    public static final String COLUMN_dt_actual_end_date = "dt_actual_end_date";
    public static final String COLUMN_DT_CREATED_DATE = "dt_created_date";
    public static final String COLUMN_DT_MODIFIED_DATE = "dt_modified_date";
    public static final String COLUMN_DT_DELETED_DATE = "dt_deleted_date";
    /**
     * This constant maps b_paused to a column named "is_paused", not "b_paused", so a query
     * written with the field name would not find the column.
     */
    public static final String COULMN_b_paused = "is_paused";

    /**
     * The JSON key constants hold the same strings as the column constants but are separate, so
     * editing one side does not change the other.
     */
    public static final String JSON_PK_I_ID = "pk_i_id";

    public static final String JSON_s_title = "s_title";
    public static final String JSON_s_details = "s_details";
    public static final String JSON_s_category = "s_category";
    public static final String JSON_s_gender = "s_gender";
    public static final String JSON_fk_i_category_id = "fk_i_category_id";
    public static final String JSON_s_language = "s_language";
    public static final String JSON_fk_i_user_id = "fk_i_user_id";
    public static final String JSON_i_type = "i_type";
    public static final String JSON_i_status = "i_status";
    public static final String JSON_i_students_count = "i_students_count";
    public static final String JSON_i_reservation_count = "i_reservation_count";
    public static final String JSON_i_remaining_count = "i_remaining_count";
    public static final String JSON_b_unlimited = "b_unlimited";
    public static final String JSON_s_type = "s_type";
    public static final String JSON_s_status = "s_status";
    public static final String JSON_s_color = "s_color";
    public static final String JSON_s_galvolia_group_id = "s_galvolia_group_id";
    public static final String JSON_i_user_reservation_status = "i_user_reservation_status";
    public static final String JSON_s_user_reservation_status_name = "s_user_reservation_status_name";
    public static final String JSON_s_teacher_image = "s_teacher_image";
    public static final String JSON_s_teacher_name = "s_teacher_name";
    public static final String JSON_b_chat_and_share = "b_chat_and_share";
    public static final String JSON_b_current = "b_current";
    public static final String JSON_b_reservation = "b_reservation";
    public static final String JSON_fk_i_gender_id = "fk_i_gender_id";
    public static final String JSON_dt_start_date = "dt_start_date";
    public static final String JSON_dt_end_date = "dt_end_date";
    public static final String JSON_dt_actual_start_date = "dt_actual_start_date";
    public static final String JSON_dt_actual_end_date = "dt_actual_end_date";
    public static final String JSON_DT_CREATED_DATE = "dt_created_date";
    public static final String JSON_DT_MODIFIED_DATE = "dt_modified_date";
    public static final String JSON_DT_DELETED_DATE = "dt_deleted_date";
    public static final String JSON_b_paused = "is_paused";


    /**
     * Marked id = true rather than generatedId, so ORMLite does not assign the key; it has to
     * arrive in the JSON or through setPk_i_id before the row is created. Being an Integer, it
     * stays null until then.
     */
    @JsonProperty(JSON_PK_I_ID)
    @DatabaseField(columnName = COLUMN_PK_I_ID, id = true)
    private Integer pk_i_id;
    @JsonProperty(JSON_s_title)
    @DatabaseField(columnName = COLUMN_s_title)
    private String s_title;
    @JsonProperty(JSON_s_details)
    @DatabaseField(columnName = COLUMN_s_details)
    private String s_details;
    @JsonProperty(JSON_s_category)
    @DatabaseField(columnName = COLUMN_s_category)
    private String s_category;
    @JsonProperty(JSON_s_gender)
    @DatabaseField(columnName = COLUMN_s_gender)
    private String s_gender;
    /**
     * This int field, like the other primitive fields, is left at 0 (or false for booleans) when
     * its key is absent from the JSON, so 0 cannot be told apart from "not sent".
     */
    @JsonProperty(JSON_fk_i_category_id)
    @DatabaseField(columnName = COLUMN_fk_i_category_id)
    private int fk_i_category_id;
    @JsonProperty(JSON_s_language)
    @DatabaseField(columnName = COLUMN_s_language)
    private String s_language;
    @JsonProperty(JSON_fk_i_user_id)
    @DatabaseField(columnName = COLUMN_fk_i_user_id)
    private int fk_i_user_id;
    @JsonProperty(JSON_i_type)
    @DatabaseField(columnName = COLUMN_i_type)
    private int i_type;
    @JsonProperty(JSON_i_status)
    @DatabaseField(columnName = COLUMN_i_status)
    private int i_status;
    @JsonProperty(JSON_i_students_count)
    @DatabaseField(columnName = COLUMN_i_students_count)
    private int i_students_count;
    @JsonProperty(JSON_i_reservation_count)
    @DatabaseField(columnName = COLUMN_i_reservation_count)
    private int i_reservation_count;
    @JsonProperty(JSON_i_remaining_count)
    @DatabaseField(columnName = COLUMN_i_remaining_count)
    private int i_remaining_count;
    @JsonProperty(JSON_b_unlimited)
    @DatabaseField(columnName = COULMN_b_unlimited)
    private boolean b_unlimited;
    @JsonProperty(JSON_s_type)
    @DatabaseField(columnName = COLUMN_s_type)
    private String s_type;
    @JsonProperty(JSON_s_status)
    @DatabaseField(columnName = COLUMN_s_status)
    private String s_status;
    @JsonProperty(JSON_s_color)
    @DatabaseField(columnName = COLUMN_s_color)
    private String s_color;
    /**
     * Declared int despite its s_ prefix, so Jackson must be able to read the incoming value as an
     * integer and the column holds a number.
     */
    @JsonProperty(JSON_s_galvolia_group_id)
    @DatabaseField(columnName = COLUMN_s_galvolia_group_id)
    private int s_galvolia_group_id;
    @JsonProperty(JSON_i_user_reservation_status)
    @DatabaseField(columnName = COLUMN_i_user_reservation_status)
    private int i_user_reservation_status;
    @JsonProperty(JSON_s_user_reservation_status_name)
    @DatabaseField(columnName = COLUMN_s_user_reservation_status_name)
    private String s_user_reservation_status_name;
    @JsonProperty(JSON_s_teacher_image)
    @DatabaseField(columnName = COLUMN_s_teacher_image)
    private String s_teacher_image;
    @JsonProperty(JSON_s_teacher_name)
    @DatabaseField(columnName = COLUMN_s_teacher_name)
    private String s_teacher_name;
    @JsonProperty(JSON_b_chat_and_share)
    @DatabaseField(columnName = COULMN_b_chat_and_share)
    private boolean b_chat_and_share;
    @JsonProperty(JSON_b_current)
    @DatabaseField(columnName = COULMN_b_current)
    private boolean b_current;
    /**
     * No DatabaseField annotation, so the list is filled only by Jackson and is not written to or
     * read back from the table. It is package-private rather than private.
     */
    @JsonProperty("reservations")
    List<TReservation> reservations;
    /**
     * Like reservations, this value exists only on the JSON side under the "reservation_status"
     * key.
     */
    @JsonProperty("reservation_status")
    TConstants reservation_status;
    @JsonProperty(JSON_b_reservation)
    @DatabaseField(columnName = COULMN_b_reservation)
    private boolean b_reservation;
    @JsonProperty(JSON_fk_i_gender_id)
    @DatabaseField(columnName = COLUMN_fk_i_gender_id)
    private int fk_i_gender_id;

    /**
     * Jackson writes this field directly through the annotation, since there is no setter. It is
     * not a table column, so it stays null on an object loaded from the database.
     */
    @JsonProperty("pauses")
    private List<PausesItem> pauses;

    /**
     * Returns the held list itself, so changes a caller makes to it change this object's state;
     * the result is null when the JSON had no "pauses" key.
     */
    public List<PausesItem> getPauses() {
        return pauses;
    }

    /**
     * The JsonFormat pattern fixes the JSON text to year-month-day hour:minute:second with no
     * zone, and no timezone is given, so Jackson uses the ObjectMapper's zone (UTC by default).
     * DATE_LONG stores the same instant as epoch milliseconds, so the column value does not depend
     * on the text format.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd HH:mm:ss", locale="US")
    @JsonProperty(JSON_dt_start_date)
    @DatabaseField(columnName = COLUMN_dt_start_date, dataType = DataType.DATE_LONG)
    private Date dt_start_date;

    /**
     * The JSON key is "is_paused" while the field and getter use b_paused.
     */
    @JsonProperty(JSON_b_paused)
    @DatabaseField(columnName = COULMN_b_paused)
    private boolean b_paused;

    /**
     * Same string format and long storage as dt_start_date; each of the date fields below follows
     * this rule.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd HH:mm:ss", locale="US")
    @JsonProperty(JSON_dt_end_date)
    @DatabaseField(columnName = COLUMN_dt_end_date, dataType = DataType.DATE_LONG)
    private Date dt_end_date;
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd HH:mm:ss", locale="US")
    @JsonProperty(JSON_dt_actual_start_date)
    @DatabaseField(columnName = COLUMN_dt_actual_start_date, dataType = DataType.DATE_LONG)
    private Date dt_actual_start_date;
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd HH:mm:ss", locale="US")
    @JsonProperty(JSON_dt_actual_end_date)
    @DatabaseField(columnName = COLUMN_dt_actual_end_date, dataType = DataType.DATE_LONG)
    private Date dt_actual_end_date;
    @JsonProperty(JSON_DT_CREATED_DATE)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd HH:mm:ss", locale="US")
    @DatabaseField(columnName = COLUMN_DT_CREATED_DATE, dataType = DataType.DATE_LONG)
    private Date dt_created_date;
    @JsonProperty(JSON_DT_MODIFIED_DATE)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd HH:mm:ss", locale="US")
    @DatabaseField(columnName = COLUMN_DT_MODIFIED_DATE, dataType = DataType.DATE_LONG)
    private Date dt_modified_date;
    @JsonProperty(JSON_DT_DELETED_DATE)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd HH:mm:ss", locale="US")
    @DatabaseField(columnName = COLUMN_DT_DELETED_DATE, dataType = DataType.DATE_LONG)
    private Date dt_deleted_date;


    /**
     * Overrides the BaseTable accessor, and equals and hashCode read the key only through this
     * method.
     */
    @Override
    public Integer getPk_i_id() {
        return pk_i_id;
    }

    /**
     * Changing the key of an instance already held in a hash-based collection moves its hash
     * bucket, and later lookups then miss it.
     */
    public void setPk_i_id(Integer pk_i_id) {
        this.pk_i_id = pk_i_id;
    }

    public String getS_title() {
        return s_title;
    }

    public void setS_title(String s_title) {
        this.s_title = s_title;
    }

    public String getS_details() {
        return s_details;
    }

    public void setS_details(String s_details) {
        this.s_details = s_details;
    }

    public String getS_category() {
        return s_category;
    }

    public void setS_category(String s_category) {
        this.s_category = s_category;
    }

    public String getS_gender() {
        return s_gender;
    }

    public void setS_gender(String s_gender) {
        this.s_gender = s_gender;
    }

    public int getFk_i_category_id() {
        return fk_i_category_id;
    }

    public void setFk_i_category_id(int fk_i_category_id) {
        this.fk_i_category_id = fk_i_category_id;
    }

    public String getS_language() {
        return s_language;
    }

    public void setS_language(String s_language) {
        this.s_language = s_language;
    }

    public int getI_user_reservation_status() {
        return i_user_reservation_status;
    }

    public void setI_user_reservation_status(int i_user_reservation_status) {
        this.i_user_reservation_status = i_user_reservation_status;
    }

    public String getS_user_reservation_status_name() {
        return s_user_reservation_status_name;
    }

    public void setS_user_reservation_status_name(String s_user_reservation_status_name) {
        this.s_user_reservation_status_name = s_user_reservation_status_name;
    }

    public boolean isB_unlimited() {
        return b_unlimited;
    }

    public void setB_unlimited(boolean b_unlimited) {
        this.b_unlimited = b_unlimited;
    }

    public int getFk_i_gender_id() {
        return fk_i_gender_id;
    }

    public void setFk_i_gender_id(int fk_i_gender_id) {
        this.fk_i_gender_id = fk_i_gender_id;
    }

    public int getFk_i_user_id() {
        return fk_i_user_id;
    }

    public void setFk_i_user_id(int fk_i_user_id) {
        this.fk_i_user_id = fk_i_user_id;
    }

    public int getI_type() {
        return i_type;
    }

    public void setI_type(int i_type) {
        this.i_type = i_type;
    }

    public int getI_status() {
        return i_status;
    }

    public void setI_status(int i_status) {
        this.i_status = i_status;
    }

    public int getI_students_count() {
        return i_students_count;
    }

    public void setI_students_count(int i_students_count) {
        this.i_students_count = i_students_count;
    }

    public int getI_reservation_count() {
        return i_reservation_count;
    }

    public void setI_reservation_count(int i_reservation_count) {
        this.i_reservation_count = i_reservation_count;
    }

    public int getI_remaining_count() {
        return i_remaining_count;
    }

    public void setI_remaining_count(int i_remaining_count) {
        this.i_remaining_count = i_remaining_count;
    }

    public String getS_type() {
        return s_type;
    }

    public void setS_type(String s_type) {
        this.s_type = s_type;
    }

    public String getS_status() {
        return s_status;
    }

    public void setS_status(String s_status) {
        this.s_status = s_status;
    }

    public String getS_color() {
        return s_color;
    }

    public void setS_color(String s_color) {
        this.s_color = s_color;
    }

    public int getS_galvolia_group_id() {
        return s_galvolia_group_id;
    }

    public void setS_galvolia_group_id(int s_galvolia_group_id) {
        this.s_galvolia_group_id = s_galvolia_group_id;
    }

    public String getS_teacher_name() {
        return s_teacher_name;
    }

    public void setS_teacher_name(String s_teacher_name) {
        this.s_teacher_name = s_teacher_name;
    }

    public String getS_teacher_image() {
        return s_teacher_image;
    }

    public void setS_teacher_image(String s_teacher_image) {
        this.s_teacher_image = s_teacher_image;
    }

    public boolean isB_chat_and_share() {
        return b_chat_and_share;
    }

    public void setB_chat_and_share(boolean b_chat_and_share) {
        this.b_chat_and_share = b_chat_and_share;
    }

    public boolean isB_current() {
        return b_current;
    }

    public void setB_current(boolean b_current) {
        this.b_current = b_current;
    }

    public boolean isB_reservation() {
        return b_reservation;
    }

    public void setB_reservation(boolean b_reservation) {
        this.b_reservation = b_reservation;
    }

    public Date getDt_start_date() {
        return dt_start_date;
    }

    public boolean isB_paused() {
        return b_paused;
    }

    public void setB_paused(boolean b_paused) {
        this.b_paused = b_paused;
    }

    public void setDt_start_date(Date dt_start_date) {
        this.dt_start_date = dt_start_date;
    }

    public Date getDt_end_date() {
        return dt_end_date;
    }

    public void setDt_end_date(Date dt_end_date) {
        this.dt_end_date = dt_end_date;
    }

    public Date getDt_actual_start_date() {
        return dt_actual_start_date;
    }

    public void setDt_actual_start_date(Date dt_actual_start_date) {
        this.dt_actual_start_date = dt_actual_start_date;
    }

    public Date getDt_actual_end_date() {
        return dt_actual_end_date;
    }

    public void setDt_actual_end_date(Date dt_actual_end_date) {
        this.dt_actual_end_date = dt_actual_end_date;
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

    public Date getDt_deleted_date() {
        return dt_deleted_date;
    }

    public void setDt_deleted_date(Date dt_deleted_date) {
        this.dt_deleted_date = dt_deleted_date;
    }



    /**
     * Codes are not in declaration order: CANCEL is 3 but declared last, so ordinal() differs from
     * getValue() for ACCEPTED, RESUME, PAUSE and CANCEL. Only getValue() gives the integer stored
     * in i_status.
     */
    public enum STATUS {
        UNKOWN(0),
        PINDING(1),
        REJECT(2),
        ACCEPTED(4),
        RESUME(5),
        PAUSE(6),
        CANCEL(3);

        private int mValue;

        STATUS(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Compares the input with each constant's code in turn and returns the first match, so
         * getItem(3) returns CANCEL and getItem(4) returns ACCEPTED. A code with no constant, such
         * as 7 or -1, falls back to UNKOWN rather than throwing, so UNKOWN covers both 0 and every
         * unknown value.
         */
        public static STATUS getItem(int value) {
            if (value == UNKOWN.getValue()) {
                return UNKOWN;
            }
            if (value == PINDING.getValue()) {
                return PINDING;
            }
            if (value == REJECT.getValue()) {
                return REJECT;
            }
            if (value == ACCEPTED.getValue()) {
                return ACCEPTED;
            }
            if (value == RESUME.getValue()) {
                return RESUME;
            }
            if (value == PAUSE.getValue()) {
                return PAUSE;
            }
            if (value == CANCEL.getValue()) {
                return CANCEL;
            }
            return UNKOWN;
        }
    }

    /**
     * The codes 0 to 3 run in declaration order, so ordinal() and getValue() agree here. The enum
     * has no getItem, so looking up a constant by i_type means scanning values().
     */
    public enum TYPE {
        UNKOWN(0),
        SINGLE(1),
        GROUP(2),
        VOICE_ROOM(3);

        private int mValue;

        TYPE(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * The numbering differs from STATUS: ACCEPTED is 3 and CANCEL is 4 here, while STATUS uses 4
     * and 3. A code must therefore be decoded with the enum it came from.
     */
    public enum RESERVATIONSTATUS {
        UNKOWN(0),
        PINDING(1),
        REJECT(2),
        ACCEPTED(3),
        CANCEL(4);

        private int mValue;

        RESERVATIONSTATUS(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Same fall-through lookup as STATUS.getItem: getItem(3) returns ACCEPTED, getItem(4)
         * returns CANCEL, and anything else, for example 5, returns UNKOWN.
         */
        public static RESERVATIONSTATUS getItem(int value) {
            if (value == UNKOWN.getValue()) {
                return UNKOWN;
            }
            if (value == PINDING.getValue()) {
                return PINDING;
            }
            if (value == REJECT.getValue()) {
                return REJECT;
            }
            if (value == ACCEPTED.getValue()) {
                return ACCEPTED;
            }
            if (value == CANCEL.getValue()) {
                return CANCEL;
            }
            return UNKOWN;
        }
    }


    /**
     * Two sessions are equal when their primary keys are equal, whatever their other fields hold.
     * Two instances whose keys are both null also compare equal, because Objects.equals(null,
     * null) is true. The instanceof test accepts subclasses of TSession as well.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TSession)) return false;
        TSession session = (TSession) o;
        return Objects.equals(getPk_i_id(), session.getPk_i_id());
    }

    /**
     * Hashes only the key, which keeps it consistent with equals. A null key passes an array
     * holding one null to Objects.hash, giving 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getPk_i_id());
    }

    /**
     * Returns the object Jackson read from "reservation_status". It is not loaded from the table,
     * so it is null on rows read from the database.
     */
    public TConstants getReservation_status() {
        return reservation_status;
    }

    public void setReservation_status(TConstants reservation_status) {
        this.reservation_status = reservation_status;
    }

    /**
     * Returns the held list, not a copy. It is null unless it was set from JSON or through
     * setReservations.
     */
    public List<TReservation> getReservations() {
        return reservations;
    }

    public void setReservations(List<TReservation> reservations) {
        this.reservations = reservations;
    }


    /**
     * Returns only the title, so the text form is null when s_title is unset, and two different
     * sessions with the same title print the same.
     */
    @Override
    public String toString() {
        return s_title;
    }
}
