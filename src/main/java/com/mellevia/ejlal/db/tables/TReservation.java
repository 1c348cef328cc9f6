/*
 * Maps one reservation record between an ORMLite table named TReservation and a Jackson JSON
 * object, keeping the same COLUMN_/JSON_ naming pairs as its sibling table class. Most fields are
 * persisted columns, but student is JSON-only and is never written to the table. Dates are stored
 * as longs and exchanged in JSON as formatted strings. Equality and hashing depend on pk_i_id
 * alone. A nested TYPE enum pairs four named constants with fixed int codes, though no code in
 * this file uses it.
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
import java.util.Objects;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, and the ORMLite table
 * name is the literal TReservation.
 */
@JsonIgnoreProperties ( ignoreUnknown = true )
@DatabaseTable ( tableName = "TReservation")
public class TReservation extends BaseTable <TReservation, Integer> implements Serializable {
    // The public no-argument constructor lets ORMLite and Jackson create instances by reflection
    // before filling fields; every field starts at its default (null, 0 or false).
    public TReservation () {
    }

    // The Integer key is marked id = true without being generated, so its value comes from the
    // setter or the JSON pk_i_id key and is null before either runs.
    public static final String COLUMN_PK_I_ID = "pk_i_id";
    public static final String JSON_PK_I_ID = "pk_i_id";
    @DatabaseField ( columnName = COLUMN_PK_I_ID, id = true )
    @JsonProperty ( JSON_PK_I_ID )
    private Integer pk_i_id;

    public static final String COLUMN_fk_i_session_id = "fk_i_session_id";
    public static final String JSON_fk_i_session_id = "fk_i_session_id";
    @DatabaseField ( columnName = COLUMN_fk_i_session_id )
    @JsonProperty ( JSON_fk_i_session_id )
    private int fk_i_session_id;

    public static final String COLUMN_fk_i_student_id = "fk_i_student_id";
    public static final String JSON_fk_i_student_id = "fk_i_student_id";
    @DatabaseField ( columnName = COLUMN_fk_i_student_id )
    @JsonProperty ( JSON_fk_i_student_id )
    private int fk_i_student_id;

    public static final String COLUMN_fk_i_teacher_id = "fk_i_teacher_id";
    public static final String JSON_fk_i_teacher_id = "fk_i_teacher_id";
    @DatabaseField ( columnName = COLUMN_fk_i_teacher_id )
    @JsonProperty ( JSON_fk_i_teacher_id )
    private int fk_i_teacher_id;

    public static final String COLUMN_s_session_title = "s_session_title";
    public static final String JSON_s_session_title = "s_session_title";
    @DatabaseField ( columnName = COLUMN_s_session_title )
    @JsonProperty ( JSON_s_session_title )
    private String s_session_title;

    public static final String COLUMN_s_teacher_name = "s_teacher_name";
    public static final String JSON_s_teacher_name = "s_teacher_name";
    @DatabaseField ( columnName = COLUMN_s_teacher_name )
    @JsonProperty ( JSON_s_teacher_name )
    private String s_teacher_name;

    // The Java field is b_session_paused, but both the column and the JSON key are
    // is_session_paused, so code that reads the raw row or the payload must use that name rather
    // than the field name.
    public static final String COULMN_b_session_paused = "is_session_paused";
    public static final String JSON_b_session_paused = "is_session_paused";
    @DatabaseField ( columnName = COULMN_b_session_paused )
    @JsonProperty ( JSON_b_session_paused )
    private boolean b_session_paused;

    public static final String COLUMN_s_status = "s_status";
    public static final String JSON_s_status = "s_status";
    @DatabaseField ( columnName = COLUMN_s_status )
    @JsonProperty ( JSON_s_status )
    private String s_status;

    // The color is stored as a plain string; this class neither checks nor derives it from
    // s_status or i_status.
    public static final String COLUMN_s_status_color = "s_status_color";
    public static final String JSON_s_status_color = "s_status_color";
    @DatabaseField ( columnName = COLUMN_s_status_color )
    @JsonProperty ( JSON_s_status_color )
    private String s_status_color;

    public static final String COLUMN_s_teacher_image = "s_teacher_image";
    public static final String JSON_s_teacher_image = "s_teacher_image";
    @DatabaseField ( columnName = COLUMN_s_teacher_image )
    @JsonProperty ( JSON_s_teacher_image )
    private String s_teacher_image;

    // b_unlimited and the two counts are separate primitives, so a missing JSON key leaves false
    // or 0, and nothing here links the flag to the counts.
    public static final String COULMN_b_unlimited = "b_unlimited";
    public static final String JSON_b_unlimited = "b_unlimited";
    @DatabaseField ( columnName = COULMN_b_unlimited )
    @JsonProperty ( JSON_b_unlimited )
    private boolean b_unlimited;

    public static final String COLUMN_i_reservation_count = "i_reservation_count";
    public static final String JSON_i_reservation_count = "i_reservation_count";
    @DatabaseField ( columnName = COLUMN_i_reservation_count )
    @JsonProperty ( JSON_i_reservation_count )
    private int i_reservation_count;

    // A student count absent from the JSON stays 0 and is persisted as 0.
    public static final String COLUMN_i_students_count = "i_students_count";
    public static final String JSON_i_students_count = "i_students_count";
    @DatabaseField ( columnName = COLUMN_i_students_count )
    @JsonProperty ( JSON_i_students_count )
    private int i_students_count;

    public static final String COLUMN_i_status = "i_status";
    public static final String JSON_i_status = "i_status";
    @DatabaseField ( columnName = COLUMN_i_status )
    @JsonProperty ( JSON_i_status )
    private int i_status;

    // Like every Date column in this class, start and end dates are stored as DATE_LONG
    // milliseconds and exchanged in JSON as yyyy-MM-dd HH:mm:ss strings with a US locale; with no
    // time zone set here, the mapper's zone decides the conversion.
    public static final String COLUMN_dt_start_date  = "dt_start_date";
    public static final String JSON_dt_start_date = "dt_start_date";
    @DatabaseField ( columnName = COLUMN_dt_start_date, dataType = DataType.DATE_LONG )
    @JsonProperty ( JSON_dt_start_date )
    @JsonFormat ( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US" )
    private Date        dt_start_date;

    public static final String COLUMN_dt_end_date = "dt_end_date";
    public static final String JSON_dt_end_date = "dt_end_date";
    @DatabaseField ( columnName = COLUMN_dt_end_date, dataType = DataType.DATE_LONG )
    @JsonProperty ( JSON_dt_end_date )
    @JsonFormat ( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US" )
    private Date        dt_end_date;

    public static final String COLUMN_i_duration = "i_duration";
    public static final String JSON_i_duration = "i_duration";
    @DatabaseField ( columnName = COLUMN_i_duration )
    @JsonProperty ( JSON_i_duration )
    private int i_duration;

    public static final String COULMN_b_enabled = "b_enabled";
    public static final String JSON_b_enabled = "b_enabled";
    @DatabaseField ( columnName = COULMN_b_enabled )
    @JsonProperty ( JSON_b_enabled )
    private boolean b_enabled;

    public static final String COLUMN_DT_CREATED_DATE = "dt_created_date";
    public static final String JSON_DT_CREATED_DATE = "dt_created_date";
    @DatabaseField ( columnName = COLUMN_DT_CREATED_DATE, dataType = DataType.DATE_LONG )
    @JsonProperty ( JSON_DT_CREATED_DATE )
    @JsonFormat ( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US" )
    private Date        dt_created_date;

    public static final String COLUMN_DT_MODIFIED_DATE = "dt_modified_date";
    public static final String JSON_DT_MODIFIED_DATE = "dt_modified_date";
    @DatabaseField ( columnName = COLUMN_DT_MODIFIED_DATE, dataType = DataType.DATE_LONG )
    @JsonProperty ( JSON_DT_MODIFIED_DATE )
    @JsonFormat ( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US" )
    private Date        dt_modified_date;

    public static final String COLUMN_DT_DELETED_DATE = "dt_deleted_date";
    public static final String JSON_DT_DELETED_DATE = "dt_deleted_date";
    @DatabaseField ( columnName = COLUMN_DT_DELETED_DATE, dataType = DataType.DATE_LONG )
    @JsonProperty ( JSON_DT_DELETED_DATE )
    @JsonFormat ( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US" )
    private Date        dt_deleted_date;

    // The exp start and end dates follow the same storage and JSON format as the other dates;
    // nothing here checks them against dt_start_date or dt_end_date.
    public static final String COLUMN_dt_exp_start_date = "dt_exp_start_date";
    public static final String JSON_dt_exp_start_date = "dt_exp_start_date";
    @DatabaseField ( columnName = COLUMN_dt_exp_start_date, dataType = DataType.DATE_LONG )
    @JsonProperty ( JSON_dt_exp_start_date )
    @JsonFormat ( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US" )
    private Date        dt_exp_start_date;


    // This field names its column and JSON key with inline literals instead of a COLUMN_/JSON_
    // constant pair, so any rename must change both strings here.
    @JsonFormat ( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US" )
    @JsonProperty ( "dt_exp_end_date" )
    @DatabaseField ( columnName = "dt_exp_end_date", dataType = DataType.DATE_LONG )
    private Date        dt_exp_end_date;

    // student carries a @JsonProperty but no @DatabaseField, so ORMLite neither stores nor loads
    // it: it is filled only from JSON or the setter and is null on a row read from the table. Its
    // access is package-private.
    @JsonProperty ( "student" )
    TUser student;

    // Overrides the supertype's key accessor; the result is null until a key is assigned.
    @Override
    public Integer getPk_i_id () {
        return pk_i_id;
    }

    public void setPk_i_id ( Integer pk_i_id ) {
        this.pk_i_id = pk_i_id;
    }

    public int getFk_i_session_id () {
        return fk_i_session_id;
    }

    public void setFk_i_session_id ( int fk_i_session_id ) {
        this.fk_i_session_id = fk_i_session_id;
    }

    public int getFk_i_student_id () {
        return fk_i_student_id;
    }

    public void setFk_i_student_id ( int fk_i_student_id ) {
        this.fk_i_student_id = fk_i_student_id;
    }

    public int getFk_i_teacher_id () {
        return fk_i_teacher_id;
    }

    public void setFk_i_teacher_id ( int fk_i_teacher_id ) {
        this.fk_i_teacher_id = fk_i_teacher_id;
    }


    public String getS_session_title () {
        return s_session_title;
    }

    public void setS_session_title ( String s_session_title ) {
        this.s_session_title = s_session_title;
    }

    public String getS_teacher_name () {
        return s_teacher_name;
    }

    public void setS_teacher_name ( String s_teacher_name ) {
        this.s_teacher_name = s_teacher_name;
    }

    public boolean isB_session_paused () {
        return b_session_paused;
    }

    public void setB_session_paused ( boolean b_session_paused ) {
        this.b_session_paused = b_session_paused;
    }

    public String getS_status () {
        return s_status;
    }

    public void setS_status ( String s_status ) {
        this.s_status = s_status;
    }

    public String getS_status_color () {
        return s_status_color;
    }

    public String getS_teacher_image () {
        return s_teacher_image;
    }

    public void setS_teacher_image ( String s_teacher_image ) {
        this.s_teacher_image = s_teacher_image;
    }

    public boolean isB_unlimited () {
        return b_unlimited;
    }

    public void setB_unlimited ( boolean b_unlimited ) {
        this.b_unlimited = b_unlimited;
    }

    public int getI_reservation_count () {
        return i_reservation_count;
    }

    public void setI_reservation_count ( int i_reservation_count ) {
        this.i_reservation_count = i_reservation_count;
    }

    public int getI_students_count () {
        return i_students_count;
    }

    public void setI_students_count ( int i_students_count ) {
        this.i_students_count = i_students_count;
    }

    public void setS_status_color ( String s_status_color ) {

        this.s_status_color = s_status_color;
    }

    public int getI_status () {
        return i_status;
    }

    public void setI_status ( int i_status ) {
        this.i_status = i_status;
    }

    public Date getDt_start_date () {
        return dt_start_date;
    }

    public void setDt_start_date ( Date dt_start_date ) {
        this.dt_start_date = dt_start_date;
    }

    public Date getDt_end_date () {
        return dt_end_date;
    }

    public void setDt_end_date ( Date dt_end_date ) {
        this.dt_end_date = dt_end_date;
    }

    public int getI_duration () {
        return i_duration;
    }

    public void setI_duration ( int i_duration ) {
        this.i_duration = i_duration;
    }

    public boolean isB_enabled () {
        return b_enabled;
    }

    public void setB_enabled ( boolean b_enabled ) {

        this.b_enabled = b_enabled;
    }

    public Date getDt_created_date () {
        return dt_created_date;
    }

    public void setDt_created_date ( Date dt_created_date ) {
        this.dt_created_date = dt_created_date;
    }

    public Date getDt_modified_date () {
        return dt_modified_date;
    }

    public void setDt_modified_date ( Date dt_modified_date ) {
        this.dt_modified_date = dt_modified_date;
    }

    public Date getDt_deleted_date () {
        return dt_deleted_date;
    }

    public void setDt_deleted_date ( Date dt_deleted_date ) {
        this.dt_deleted_date = dt_deleted_date;
    }

    public TUser getStudent () {
        return student;
    }

    public void setStudent ( TUser student ) {
        this.student = student;
    }

    // Equality compares only pk_i_id and requires the identical runtime class, so two unsaved
    // reservations with null keys are equal even when every other field differs.
    @Override
    public boolean equals ( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass () != o.getClass () ) return false;
        TReservation that = ( TReservation ) o;
        return Objects.equals ( pk_i_id, that.pk_i_id );
    }

    // Consistent with equals, the hash uses only the key: a null key hashes to 31 and a key of 7
    // to 31 + 7 = 38, so changing the key of an element held in a hashed collection strands it in
    // its old bucket.
    @Override
    public int hashCode () {

        return Objects.hash ( pk_i_id );
    }

    public Date getDt_exp_start_date () {
        return dt_exp_start_date;
    }

    public void setDt_exp_start_date ( Date dt_exp_start_date ) {
        this.dt_exp_start_date = dt_exp_start_date;
    }

    public Date getDt_exp_end_date () {
        return dt_exp_end_date;
    }

    public void setDt_exp_end_date ( Date dt_exp_end_date ) {
        this.dt_exp_end_date = dt_exp_end_date;
    }

    // Static access to the created-date column name, returning the same string as
    // COLUMN_DT_CREATED_DATE.
    public static String getColumnDtCreatedDate () {
        return COLUMN_DT_CREATED_DATE;
    }

    // Four constants with fixed int codes: UNKOWN 0, PENDING 1, REJECTED 2, ACCEPTED 3. Nothing
    // here maps an int back to a constant, so a caller holding a code must compare it with
    // getValue() itself, and a code outside 0 to 3 matches none of them.
    public enum TYPE {
        UNKOWN ( 0 ),
        PENDING ( 1 ),
        REJECTED ( 2 ),
        ACCEPTED ( 3 );
        private int mValue;

        /**
         * Each constant stores its code once at creation; mValue has no setter, so the codes are
         * fixed.
         */
        TYPE ( int value ) {
            mValue = value;
        }


        /**
         * Returns the stored code, for example ACCEPTED.getValue() is 3; callers use this code in
         * place of ordinal(), so the codes stay put even if the constants are reordered.
         */
        public int getValue () {
            return mValue;
        }

    }
}
