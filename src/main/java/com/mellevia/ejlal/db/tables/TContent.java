/*
 * Maps one content row between the TContent table and JSON: ORMLite persists the annotated fields,
 * and Jackson reads and writes them under the JSON_ keys, ignoring unknown properties. The class
 * has no DAO or queries of its own; it holds data, and its identity through equals and hashCode
 * rests on pk_i_id alone. The two nested enums supply integer codes read through getValue, and no
 * code here turns a stored int back into an enum constant.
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

@DatabaseTable(tableName = "TContent")
@JsonIgnoreProperties(ignoreUnknown = true)
public class TContent extends BaseTable<TContent, Integer> implements Serializable {
    /**
     * Column names used by the DatabaseField annotations. Each JSON_ constant below currently
     * holds the same text as its COLUMN_ partner, but they are separate strings, so one can change
     * without the other.
     */
    public static final String COLUMN_PK_I_ID = "pk_i_id";
    public static final String COLUMN_d_duration = "d_duration";
    public static final String COLUMN_i_file_type = "i_file_type";
    public static final String COLUMN_s_file = "s_file";
    public static final String COLUMN_s_file_path = "s_file_path";
    public static final String COLUMN_s_description = "s_description";
    public static final String COLUMN_s_image = "s_image";
    public static final String COLUMN_s_image_path = "s_image_path";
    public static final String COLUMN_s_video_image = "s_video_image";
    public static final String COULMN_b_enabled = "b_enabled";
    public static final String COLUMN_s_title = "s_title";
    public static final String COLUMN_s_language_code = "s_language_code";
    public static final String COLUMN_DT_CREATED_DATE = "dt_created_date";
    public static final String COLUMN_DT_MODIFIED_DATE = "dt_modified_date";
    public static final String COLUMN_DT_DELETED_DATE = "dt_deleted_date";

    public static final String JSON_PK_I_ID = "pk_i_id";
    public static final String JSON_d_duration = "d_duration";
    public static final String JSON_i_file_type = "i_file_type";
    public static final String JSON_s_file = "s_file";
    public static final String JSON_s_description = "s_description";
    public static final String JSON_s_title = "s_title";
    public static final String JSON_s_image = "s_image";
    public static final String JSON_s_image_path = "s_image_path";
    public static final String JSON_s_file_path = "s_file_path";
    public static final String JSON_b_enabled = "b_enabled";
    public static final String JSON_s_language_code = "s_language_code";
    public static final String JSON_DT_CREATED_DATE = "dt_created_date";
    public static final String JSON_DT_MODIFIED_DATE = "dt_modified_date";
    public static final String JSON_DT_DELETED_DATE = "dt_deleted_date";
    public static final String JSON_s_video_image = "s_video_image";

    /**
     * Boxed Integer, so an object whose id was never set holds null rather than 0, and equals
     * treats two such objects as equal.
     */
    @DatabaseField(columnName = COLUMN_PK_I_ID, id = true)
    @JsonProperty(JSON_PK_I_ID)
    private Integer pk_i_id;
    @DatabaseField(columnName = COLUMN_d_duration)
    @JsonProperty(JSON_d_duration)
    private int d_duration;
    /**
     * Defaults to 0 when the JSON omits it, the same number that UKNOWN returns from getValue in
     * both enums below. No code here links this field to either enum.
     */
    @DatabaseField(columnName = COLUMN_i_file_type)
    @JsonProperty(JSON_i_file_type)
    private int i_file_type;
    @DatabaseField(columnName = COLUMN_s_file)
    @JsonProperty(JSON_s_file)
    private String s_file;
    @DatabaseField(columnName = COLUMN_s_description)
    @JsonProperty(JSON_s_description)
    private String s_description;
    @DatabaseField(columnName = COLUMN_s_video_image)
    @JsonProperty(JSON_s_video_image)
    private String s_video_image;
    @DatabaseField(columnName = COLUMN_s_language_code)
    @JsonProperty(JSON_s_language_code)
    private String s_language_code;
    @DatabaseField(columnName = COLUMN_s_title)
    @JsonProperty(JSON_s_title)
    private String s_title;


    @DatabaseField(columnName = COLUMN_s_image)
    @JsonProperty(JSON_s_image)
    private String s_image;


    @DatabaseField(columnName = COLUMN_s_image_path)
    @JsonProperty(JSON_s_image_path)
    private String s_image_path;

    @DatabaseField(columnName = COLUMN_s_file_path)
    @JsonProperty(JSON_s_file_path)
    private String s_file_path;


    /**
     * Primitive boolean, so a JSON object without b_enabled produces false.
     */
    @DatabaseField(columnName = COULMN_b_enabled)
    @JsonProperty(JSON_b_enabled)
    private boolean b_enabled;

    /**
     * Kept as a long millisecond column (DATE_LONG) in the table but exchanged in JSON as
     * yyyy-MM-dd HH:mm:ss text with US locale. The two dates below use the same pairing.
     */
    @DatabaseField(columnName = COLUMN_DT_CREATED_DATE, dataType = DataType.DATE_LONG)
    @JsonProperty(JSON_DT_CREATED_DATE)
    @JsonFormat(shape = JsonFormat.Shape.STRING, locale = "US", pattern = "yyyy-MM-dd HH:mm:ss")
    private Date dt_created_date;
    @DatabaseField(columnName = COLUMN_DT_MODIFIED_DATE, dataType = DataType.DATE_LONG)
    @JsonProperty(JSON_DT_MODIFIED_DATE)
    @JsonFormat(shape = JsonFormat.Shape.STRING, locale = "US", pattern = "yyyy-MM-dd HH:mm:ss")
    private Date dt_modified_date;
    @DatabaseField(columnName = COLUMN_DT_DELETED_DATE, dataType = DataType.DATE_LONG)
    @JsonProperty(JSON_DT_DELETED_DATE)
    @JsonFormat(shape = JsonFormat.Shape.STRING, locale = "US", pattern = "yyyy-MM-dd HH:mm:ss")
    private Date dt_deleted_date;


    /**
     * Implements BaseTable's id accessor by returning the boxed key as it is, null included.
     */
    @Override
    public Integer getPk_i_id() {
        return pk_i_id;
    }

    public void setPk_i_id(Integer pk_i_id) {
        this.pk_i_id = pk_i_id;
    }

    public int getI_file_type() {
        return i_file_type;
    }

    public void setI_file_type(int i_file_type) {
        this.i_file_type = i_file_type;
    }

    public int getD_duration() {
        return d_duration;
    }

    public void setD_duration(int d_duration) {
        this.d_duration = d_duration;
    }

    public String getS_language_code() {
        return s_language_code;
    }

    public void setS_language_code(String s_language_code) {
        this.s_language_code = s_language_code;
    }

    public String getS_video_image() {
        return s_video_image;
    }

    public void setS_video_image(String s_video_image) {
        this.s_video_image = s_video_image;
    }

    public String getS_file_path() {
        return s_file_path;
    }

    public void setS_file_path(String s_file_path) {
        this.s_file_path = s_file_path;
    }

    public String getS_file() {
        return s_file;
    }

    public void setS_file(String s_file) {
        this.s_file = s_file;
    }

    public String getS_title() {
        return s_title;
    }

    public void setS_title(String s_title) {
        this.s_title = s_title;
    }

    public String getS_description() {
        return s_description;
    }

    public void setS_description(String s_description) {
        this.s_description = s_description;
    }

    public boolean isB_enabled() {
        return b_enabled;
    }

    public void setB_enabled(boolean b_enabled) {
        this.b_enabled = b_enabled;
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

    public String getS_image() {
        return s_image;
    }

    public void setS_image(String s_image) {
        this.s_image = s_image;
    }

    public String getS_image_path() {
        return s_image_path;
    }

    public void setS_image_path(String s_image_path) {
        this.s_image_path = s_image_path;
    }

    /**
     * Equality rests only on pk_i_id, so two objects with the same id but different titles or
     * files are equal, and two with null ids are equal too. The instanceof test returns false for
     * null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof TContent == false) return false;
        TContent course = (TContent) o;
        return Objects.equals(pk_i_id, course.pk_i_id);
    }

    /**
     * Hashes the one field equals compares, keeping the two consistent for hash-based collections.
     * A null id hashes to 31 through Objects.hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(pk_i_id);
    }

    /**
     * Codes 0 to 3 for content kinds, read through getValue. Each code equals the constant's
     * ordinal today, but the number passed to the constructor is what getValue returns, so
     * reordering constants changes ordinals and not these codes.
     */
    public enum GENDER {
        UKNOWN(0),
        SLIDER(1),
        SOUND(2),
        VIDEO(3);
        private int mValue;

        GENDER(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Codes 0 to 2 for where a file comes from. As in the enum above, getValue returns the
     * constructor's number, not the ordinal.
     */
    public enum FILETYPE {
        UKNOWN(0),
        UPLOADED(1),
        External(2);
        private int mValue;

        FILETYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
