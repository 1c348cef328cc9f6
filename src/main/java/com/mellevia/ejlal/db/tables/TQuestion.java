/*
 * Maps one row of the TQuestion table for ORMLite and Jackson. A row holds a question, its answer,
 * the student, teacher and session ids, copied display names, three boolean flags and dates stored
 * as numbers. Every persisted field pairs a column constant with a JSON constant of the same
 * value, so payload keys and column names match. Equality and hashing use only the primary key,
 * and equals accepts subclasses through instanceof. Getters and setters read and write the fields
 * directly with no checks.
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
 * Jackson ignores extra keys in incoming JSON rather than rejecting them, so the payload may carry
 * more fields than the ones declared below.
 */
@DatabaseTable(tableName = "TQuestion")
@JsonIgnoreProperties(ignoreUnknown = true)
public class TQuestion extends BaseTable<TQuestion, Integer> implements Serializable
{

    /************************************************************************************************
     * Table Columns
     ************************************************************************************************/
    public static final String COLUMN_PK_I_ID = "pk_i_id";
    /**
     * The b_ columns hold the boolean flags declared further down. No dataType is given for them,
     * so ORMLite uses its default boolean mapping.
     */
    public static final String COLUMN_s_question = "s_question";
    public static final String COLUMN_s_answer = "s_answer";
    public static final String COLUMN_fk_i_student_id = "fk_i_student_id";
    public static final String COLUMN_fk_i_teacher_id = "fk_i_teacher_id";
    public static final String COLUMN_s_student_name = "s_student_name";
    public static final String COLUMN_s_student_image = "s_student_image";
    public static final String COLUMN_s_session_title = "s_session_title";
    public static final String COLUMN_s_teacher_name = "s_teacher_name";
    public static final String COLUMN_fk_i_session_id = "fk_i_session_id";
    public static final String COLUMN_b_answered = "b_answered";
    public static final String COLUMN_b_automatic_answered = "b_automatic_answered";
    public static final String COLUMN_b_enabled = "b_enabled";
    public static final String COLUMN_DT_CREATED_DATE = "dt_created_date";
    public static final String COLUMN_DT_MODIFIED_DATE = "dt_modified_date";
    public static final String COLUMN_DT_DELETED_DATE = "dt_deleted_date";
    /************************************************************************************************
     * Json Node Constants
     ************************************************************************************************/
    public static final String JSON_PK_I_ID = "pk_i_id";
    /**
     * The JSON constant values are the same strings as the column constants above, so one key
     * names both the column and the payload entry.
     */
    public static final String JSON_s_question = "s_question";
    public static final String JSON_s_answer = "s_answer";
    public static final String JSON_fk_i_student_id = "fk_i_student_id";
    public static final String JSON_fk_i_teacher_id = "fk_i_teacher_id";
    public static final String JSON_s_student_name = "s_student_name";
    public static final String JSON_s_student_image = "s_student_image";
    public static final String JSON_s_session_title = "s_session_title";
    public static final String JSON_s_teacher_name = "s_teacher_name";
    public static final String JSON_fk_i_session_id = "fk_i_session_id";
    public static final String JSON_b_answered = "b_answered";
    public static final String JSON_b_automatic_answered = "b_automatic_answered";
    public static final String JSON_b_enabled = "b_enabled";
    public static final String JSON_DT_CREATED_DATE = "dt_created_date";
    public static final String JSON_DT_MODIFIED_DATE = "dt_modified_date";
    public static final String JSON_DT_DELETED_DATE = "dt_deleted_date";
    /************************************************************************************************
     * Properties
     ************************************************************************************************/

    @DatabaseField(columnName = COLUMN_PK_I_ID, id = true)
    @JsonProperty(JSON_PK_I_ID)
    private Integer pk_i_id;

    /**
     * The field and its accessors are spelled s_questione, but both the column and the JSON key
     * are s_question because the annotations take their names from the constants. Renaming the
     * field leaves storage and JSON unchanged, while changing the constants changes both.
     */
    @DatabaseField(columnName = COLUMN_s_question)
    @JsonProperty(JSON_s_question)
    private String s_questione;

    /**
     * The answer is a separate nullable string, and nothing here ties it to b_answered, so a row
     * can hold answer text while the flag is false, or the reverse.
     */
    @DatabaseField(columnName =  COLUMN_s_answer)
    @JsonProperty(JSON_s_answer)
    private String s_answer;

    /**
     * Student, teacher and session references are plain int columns rather than ORMLite foreign
     * fields, so reading a question loads no related rows. An id missing from the JSON becomes 0.
     */
    @DatabaseField(columnName = COLUMN_fk_i_student_id)
    @JsonProperty(JSON_fk_i_student_id)
    private int fk_i_student_id;

    @DatabaseField(columnName =  COLUMN_fk_i_teacher_id)
    @JsonProperty(JSON_fk_i_teacher_id)
    private int fk_i_teacher_id;

    /**
     * The student and teacher names, the student image and the session title are stored on the
     * question row itself as strings, beside the ids they relate to.
     */
    @DatabaseField(columnName = COLUMN_s_student_name)
    @JsonProperty(JSON_s_student_name)
    private String s_student_name;

    @DatabaseField(columnName = COLUMN_s_student_image)
    @JsonProperty(JSON_s_student_image)
    private String s_student_image;

    @DatabaseField(columnName = COLUMN_s_session_title)
    @JsonProperty(JSON_s_session_title)
    private String s_session_title;

    @DatabaseField(columnName = COLUMN_s_teacher_name)
    @JsonProperty(JSON_s_teacher_name)
    private String s_teacher_name;

    @DatabaseField(columnName = COLUMN_fk_i_session_id)
    @JsonProperty(JSON_fk_i_session_id)
    private int fk_i_session_id;

    /**
     * These primitive boolean flags default to false when their JSON key is missing. An incomplete
     * payload therefore reads as unanswered, not automatically answered and not enabled.
     */
    @DatabaseField(columnName = COLUMN_b_answered)
    @JsonProperty(JSON_b_answered)
    private boolean b_answered;

    @DatabaseField(columnName = COLUMN_b_automatic_answered)
    @JsonProperty(JSON_b_automatic_answered)
    private boolean b_automatic_answered;

    @DatabaseField(columnName = COLUMN_b_enabled)
    @JsonProperty(JSON_b_enabled)
    private boolean b_enabled;

    /**
     * Dates are stored as millisecond longs and exchanged in JSON as "yyyy-MM-dd HH:mm:ss" strings
     * in the US locale. No zone is set, so Jackson uses the mapper's time zone, and a value parsed
     * under one zone and formatted under another shifts by their offset.
     */
    @DatabaseField(columnName = COLUMN_DT_CREATED_DATE, dataType = DataType.DATE_LONG)
    @JsonProperty(JSON_DT_CREATED_DATE)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US")
    private Date dt_created_date;

    @DatabaseField(columnName = COLUMN_DT_MODIFIED_DATE, dataType = DataType.DATE_LONG)
    @JsonProperty(JSON_DT_MODIFIED_DATE)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US")
    private Date dt_modified_date;

    @DatabaseField(columnName = COLUMN_DT_DELETED_DATE, dataType = DataType.DATE_LONG)
    @JsonProperty(JSON_DT_DELETED_DATE)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US")
    private Date dt_deleted_date;


    /************************************************************************************************
     * Getters and Setters
     ************************************************************************************************/

    @Override
    public Integer getPk_i_id()
    {
        // Because the key uses id=true without generatedId, ORMLite expects the caller to supply
        // it before creating the row. It is also the only input to equals and hashCode.
        return pk_i_id;
    }

    public void setPk_i_id(Integer pk_i_id)
    {
        this.pk_i_id = pk_i_id;
    }

    public String getS_questione()
    {
        return s_questione;
    }

    public void setS_questione(String s_questione)
    {
        // Despite its spelling, this setter fills the value stored in the s_question column and
        // written under the s_question JSON key.
        this.s_questione = s_questione;
    }

    public String getS_answer()
    {
        return s_answer;
    }

    public void setS_answer(String s_answer)
    {
        this.s_answer = s_answer;
    }

    public int getFk_i_student_id()
    {
        return fk_i_student_id;
    }

    public void setFk_i_student_id(int fk_i_student_id)
    {
        this.fk_i_student_id = fk_i_student_id;
    }

    public int getFk_i_teacher_id()
    {
        return fk_i_teacher_id;
    }

    public void setFk_i_teacher_id(int fk_i_teacher_id)
    {
        this.fk_i_teacher_id = fk_i_teacher_id;
    }

    public String getS_student_name()
    {
        return s_student_name;
    }

    public void setS_student_name(String s_student_name)
    {
        this.s_student_name = s_student_name;
    }

    public String getS_student_image()
    {
        return s_student_image;
    }

    public void setS_student_image(String s_student_image)
    {
        this.s_student_image = s_student_image;
    }

    public String getS_session_title()
    {
        return s_session_title;
    }

    public void setS_session_title(String s_session_title)
    {
        this.s_session_title = s_session_title;
    }

    public String getS_teacher_name()
    {
        return s_teacher_name;
    }

    public void setS_teacher_name(String s_teacher_name)
    {
        this.s_teacher_name = s_teacher_name;
    }

    public int getFk_i_session_id()
    {
        return fk_i_session_id;
    }

    public void setFk_i_session_id(int fk_i_session_id)
    {
        this.fk_i_session_id = fk_i_session_id;
    }

    public boolean isB_answered()
    {
        // By default Jackson derives the property name b_answered from isB_answered, which matches
        // the field's explicit key, so the field and its accessors describe one property.
        return b_answered;
    }

    public void setB_answered(boolean b_answered)
    {
        this.b_answered = b_answered;
    }

    public boolean isB_automatic_answered()
    {
        return b_automatic_answered;
    }

    public void setB_automatic_answered(boolean b_automatic_answered)
    {
        this.b_automatic_answered = b_automatic_answered;
    }

    public boolean isB_enabled()
    {
        return b_enabled;
    }

    public void setB_enabled(boolean b_enabled)
    {
        this.b_enabled = b_enabled;
    }

    public Date getDt_created_date()
    {
        return dt_created_date;
    }

    public void setDt_created_date(Date dt_created_date)
    {
        this.dt_created_date = dt_created_date;
    }

    public Date getDt_modified_date()
    {
        return dt_modified_date;
    }

    public void setDt_modified_date(Date dt_modified_date)
    {
        this.dt_modified_date = dt_modified_date;
    }

    public Date getDt_deleted_date()
    {
        // This returns the stored Date itself, not a copy, so changes made through the returned
        // object alter this row.
        return dt_deleted_date;
    }

    public void setDt_deleted_date(Date dt_deleted_date)
    {
        this.dt_deleted_date = dt_deleted_date;
    }

    @Override
    public boolean equals(Object o)
    {
        // If the argument is the same reference, the method returns true before any cast or field
        // comparison.
        if (this == o)
        {
            return true;
        }
        // The instanceof check lets a subclass of TQuestion with the same id compare equal. It
        // also returns false for null, so no separate null check is needed.
        if (!(o instanceof TQuestion))
        {
            return false;
        }
        TQuestion question = (TQuestion) o;
        // Two new questions without ids both have a null pk_i_id and therefore compare equal.
        return Objects.equals(pk_i_id, question.pk_i_id);
    }

    @Override
    public int hashCode()
    {
        // The hash is 31 + the id's hashCode. Id 12 gives 43, and a null id gives 31, which
        // matches equals treating null ids alike.
        return Objects.hash(pk_i_id);
    }


}
