/*
 * Maps one rating record between an ORMLite table named TRate and a Jackson JSON object, with one
 * field per column. Each column has a COLUMN_ constant for the database name and a JSON_ constant
 * for the JSON key, and the two always hold the same string, so a row and its JSON form use the
 * same names. The class only holds and exposes state: setters store what they are given and
 * getters return it unchanged. Identity rests solely on pk_i_id, which equals and hashCode both
 * read.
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
 * Because unknown properties are ignored, JSON carrying extra keys still deserializes and those
 * keys are dropped, not rejected; the table name given to ORMLite is the literal TRate,
 * independent of the class name.
 */
@JsonIgnoreProperties ( ignoreUnknown = true )
@DatabaseTable ( tableName = "TRate")
public class TRate extends BaseTable <TRate, Integer> implements Serializable {
    // The primary key is an Integer marked id = true but not generated, so ORMLite takes its value
    // from whatever was set (via setPk_i_id or the JSON pk_i_id key); it stays null on a fresh
    // instance until then.
    public static final String COLUMN_PK_I_ID = "pk_i_id";
    public static final String JSON_PK_I_ID = "pk_i_id";
    @DatabaseField ( columnName = COLUMN_PK_I_ID, id = true )
    @JsonProperty ( JSON_PK_I_ID )
    private Integer pk_i_id;

    // The foreign keys are primitive ints, so a JSON object without one of these keys leaves the
    // field at 0, not null, and that 0 is what gets written to the column.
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

    // Text and numeric status live in separate columns; nothing in this class keeps them in step,
    // so setting one leaves the other as it was.
    public static final String COLUMN_s_status = "s_status";
    public static final String JSON_s_status = "s_status";
    @DatabaseField ( columnName = COLUMN_s_status )
    @JsonProperty ( JSON_s_status )
    private String s_status;

    public static final String COLUMN_i_status = "i_status";
    public static final String JSON_i_status = "i_status";
    @DatabaseField ( columnName = COLUMN_i_status )
    @JsonProperty ( JSON_i_status )
    private int i_status;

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

    // Each Date column uses DATE_LONG, so ORMLite stores it as a long millisecond count, while
    // JSON carries it as a string in the pattern yyyy-MM-dd HH:mm:ss with a US locale; no time
    // zone is set here, so the mapper's own zone decides how the string lines up with the stored
    // instant.
    public static final String COLUMN_dt_start_date = "dt_start_date";
    public static final String JSON_dt_start_date = "dt_start_date";
    @DatabaseField ( columnName = COLUMN_dt_start_date, dataType = DataType.DATE_LONG )
    @JsonProperty ( JSON_dt_start_date )
    @JsonFormat ( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US" )
    private Date dt_start_date;

    public static final String COLUMN_dt_end_date = "dt_end_date";
    public static final String JSON_dt_end_date   = "dt_end_date";
    @DatabaseField ( columnName = COLUMN_dt_end_date, dataType = DataType.DATE_LONG )
    @JsonProperty ( JSON_dt_end_date )
    @JsonFormat ( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US" )
    private Date        dt_end_date;

    public static final String COLUMN_s_session_category = "s_session_category";
    public static final String JSON_s_session_category = "s_session_category";
    @DatabaseField ( columnName = COLUMN_s_session_category )
    @JsonProperty ( JSON_s_session_category )
    private String      s_session_category;

    public static final String COLUMN_s_comment = "s_comment";
    public static final String JSON_s_comment   = "s_comment";
    @DatabaseField ( columnName = COLUMN_s_comment )
    @JsonProperty ( JSON_s_comment )
    private String      s_comment;

    public static final String COLUMN_i_duration = "i_duration";
    public static final String JSON_i_duration   = "i_duration";
    @DatabaseField ( columnName = COLUMN_i_duration )
    @JsonProperty ( JSON_i_duration )
    private int i_duration;

    // The constant name ends in ratee but its value is i_rate, so queries built from
    // COLUMN_i_ratee reach the same column that JSON_i_rate names.
    public static final String COLUMN_i_ratee = "i_rate";
    public static final String JSON_i_rate    = "i_rate";
    @DatabaseField ( columnName = COLUMN_i_ratee )
    @JsonProperty ( JSON_i_rate )
    private int i_rate;

    // As a primitive, b_enabled reads as false whenever the JSON omits the key.
    public static final String COULMN_b_enabled = "b_enabled";
    public static final String JSON_b_enabled   = "b_enabled";
    @DatabaseField ( columnName = COULMN_b_enabled )
    @JsonProperty ( JSON_b_enabled )
    private boolean b_enabled;

    public static final String COLUMN_DT_CREATED_DATE = "dt_created_date";
    public static final String JSON_DT_CREATED_DATE   = "dt_created_date";
    @DatabaseField ( columnName = COLUMN_DT_CREATED_DATE, dataType = DataType.DATE_LONG )
    @JsonProperty ( JSON_DT_CREATED_DATE )
    @JsonFormat ( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US" )
    private Date        dt_created_date;

    public static final String COLUMN_DT_MODIFIED_DATE = "dt_modified_date";
    public static final String JSON_DT_MODIFIED_DATE   = "dt_modified_date";
    @DatabaseField ( columnName = COLUMN_DT_MODIFIED_DATE, dataType = DataType.DATE_LONG )
    @JsonProperty ( JSON_DT_MODIFIED_DATE )
    @JsonFormat ( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US" )
    private Date        dt_modified_date;

    // The deleted date is only stored and returned; no method in this class reads it to hide or
    // filter the record.
    public static final String COLUMN_DT_DELETED_DATE = "dt_deleted_date";
    public static final String JSON_DT_DELETED_DATE   = "dt_deleted_date";
    @DatabaseField ( columnName = COLUMN_DT_DELETED_DATE, dataType = DataType.DATE_LONG )
    @JsonProperty ( JSON_DT_DELETED_DATE )
    @JsonFormat ( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US" )
    private Date        dt_deleted_date;

    // Marked as an override, so the supertype reaches the key through this getter; the result is
    // null until a key has been assigned.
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

    public int getI_status () {
        return i_status;
    }

    public void setI_status ( int i_status ) {
        this.i_status = i_status;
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

    public String getS_status () {

        return s_status;
    }

    public void setS_status ( String s_status ) {

        this.s_status = s_status;
    }

    public String getS_comment () {
        return s_comment;
    }

    public void setS_comment ( String s_comment ) {
        this.s_comment = s_comment;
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

    public int getI_rate () {
        return i_rate;
    }

    public void setI_rate ( int i_rate ) {
        this.i_rate = i_rate;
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

    public String getS_session_category () {
        return s_session_category;
    }

    public void setS_session_category ( String s_session_category ) {
        this.s_session_category = s_session_category;
    }

    public Date getDt_deleted_date () {
        return dt_deleted_date;
    }

    public void setDt_deleted_date ( Date dt_deleted_date ) {
        this.dt_deleted_date = dt_deleted_date;
    }

    // Equality looks only at pk_i_id and demands the exact same runtime class, so a subclass
    // instance never equals a TRate. Two unsaved instances whose keys are both null count as
    // equal, because Objects.equals(null, null) is true, whatever their other fields hold.
    @Override
    public boolean equals ( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass () != o.getClass () ) return false;
        TRate rate = ( TRate ) o;
        return Objects.equals ( pk_i_id, rate.pk_i_id );
    }

    // The hash comes from the key alone, which keeps it consistent with equals: a null key gives
    // Objects.hash(null) = 31 * 1 + 0 = 31, and a key of 5 gives 31 + 5 = 36. Changing the key of
    // an object already stored in a HashSet or used as a HashMap key moves its bucket, so it can
    // no longer be found there.
    @Override
    public int hashCode () {

        return Objects.hash ( pk_i_id );
    }
}
