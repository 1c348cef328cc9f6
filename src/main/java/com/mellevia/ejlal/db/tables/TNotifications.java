/*
 * Maps one row of the TNotifications table to a Java object that ORMLite reads and writes and that
 * Jackson converts to and from JSON. Each field carries both a column name and a JSON key, and the
 * two constant sets hold the same strings, so a JSON payload can be stored without any renaming
 * step. Dates travel as formatted text in JSON but are kept as numbers in the database. Equality
 * and hashing depend on the primary key alone, so two instances with different text but the same
 * id compare equal.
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
 * Jackson skips unknown JSON keys instead of throwing, so a payload with extra fields still maps
 * onto this class. The generic arguments pass the row type and the Integer key type to the base
 * class.
 */
@DatabaseTable(tableName = "TNotifications")
@JsonIgnoreProperties(ignoreUnknown = true)
public class TNotifications extends BaseTable<TNotifications, Integer> implements Serializable
{

    /************************************************************************************************
     * Table Columns
     ************************************************************************************************/
    public static final String COLUMN_PK_I_ID = "pk_i_id";
    /**
     * Column and JSON constants come in pairs with identical values; changing only one side would
     * make the stored column name and the JSON key differ.
     */
    public static final String COLUMN_i_status = "i_status";
    public static final String COLUMN_s_title = "s_title";
    public static final String COLUMN_s_message = "s_message";
    public static final String COLUMN_s_received_name = "s_received_name";
    public static final String COLUMN_s_sender_name = "s_sender_name";
    public static final String COLUMN_s_sender_image = "s_sender_image";
    public static final String COLUMN_s_session_title = "s_session_title";
    public static final String COLUMN_fk_i_session_id = "fk_i_session_id";
    public static final String COLUMN_fk_i_sender_id = "fk_i_sender_id";
    public static final String COLUMN_fk_i_received_id = "fk_i_received_id";
    public static final String COLUMN_dt_seen_date = "dt_seen_date";
    public static final String COLUMN_DT_CREATED_DATE = "dt_created_date";
    public static final String COLUMN_DT_MODIFIED_DATE = "dt_modified_date";
    public static final String COLUMN_DT_DELETED_DATE = "dt_deleted_date";
    /************************************************************************************************
     * Json Node Constants
     ************************************************************************************************/
    public static final String JSON_PK_I_ID = "pk_i_id";
    public static final String JSON_i_status = "i_status";
    public static final String JSON_s_title = "s_title";
    public static final String JSON_s_message = "s_message";
    public static final String JSON_s_received_name = "s_received_name";
    public static final String JSON_s_sender_name = "s_sender_name";
    public static final String JSON_s_sender_image = "s_sender_image";
    public static final String JSON_s_session_title = "s_session_title";
    public static final String JSON_fk_i_session_id = "fk_i_session_id";
    public static final String JSON_fk_i_sender_id = "fk_i_sender_id";
    public static final String JSON_fk_i_received_id = "fk_i_received_id";
    public static final String JSON_dt_seen_date = "dt_seen_date";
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
     * This is a primitive int, so a JSON payload without i_status leaves it at 0 rather than null.
     */
    @DatabaseField(columnName = COLUMN_i_status)
    @JsonProperty(JSON_i_status)
    private int i_status;

    @DatabaseField(columnName = COLUMN_s_title)
    @JsonProperty(JSON_s_title)
    private String s_title;

    @DatabaseField(columnName = COLUMN_s_message)
    @JsonProperty(JSON_s_message)
    private String s_message;

    @DatabaseField(columnName = COLUMN_s_received_name)
    @JsonProperty(JSON_s_received_name)
    private String s_received_name;

    @DatabaseField(columnName = COLUMN_s_sender_name)
    @JsonProperty(JSON_s_sender_name)
    private String s_sender_name;

    @DatabaseField(columnName = COLUMN_s_sender_image)
    @JsonProperty(JSON_s_sender_image)
    private String s_sender_image;

    @DatabaseField(columnName = COLUMN_s_session_title)
    @JsonProperty(JSON_s_session_title)
    private String s_session_title;

    /**
     * The fk_ ids are plain int columns, not ORMLite foreign fields, so reading a notification
     * loads no related rows. The sender and receiver names and image are stored as copies on this
     * row beside those ids.
     */
    @DatabaseField(columnName = COLUMN_fk_i_session_id)
    @JsonProperty(JSON_fk_i_session_id)
    private int fk_i_session_id;

    @DatabaseField(columnName = COLUMN_fk_i_sender_id)
    @JsonProperty(JSON_fk_i_sender_id)
    private int fk_i_sender_id;

    @DatabaseField(columnName = COLUMN_fk_i_received_id)
    @JsonProperty(JSON_fk_i_received_id)
    private int fk_i_received_id;

    /**
     * DATE_LONG stores the Date as its millisecond count in a numeric column, while JSON reads and
     * writes it as text in the given pattern with the US locale. No time zone is named, so Jackson
     * uses the mapper's own zone when it parses and formats. The three dates below follow the same
     * rule.
     */
    @DatabaseField(columnName = COLUMN_dt_seen_date, dataType = DataType.DATE_LONG)
    @JsonProperty(JSON_dt_seen_date)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US")
    private Date dt_seen_date;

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
        // The key is declared with id rather than generatedId, so ORMLite does not assign it. The
        // value must already be set, for instance from JSON, before the row is created. ORMLite
        // lookups by id, equals and hashCode all depend on it.
        return pk_i_id;
    }

    public void setPk_i_id(Integer pk_i_id)
    {
        // If you change the id of an instance already held in a hash-based collection, its
        // hashCode changes and the collection can no longer find it.
        this.pk_i_id = pk_i_id;
    }

    public int getI_status()
    {
        return i_status;
    }

    public void setI_status(int i_status)
    {
        this.i_status = i_status;
    }

    public String getS_title()
    {
        return s_title;
    }

    public void setS_title(String s_title)
    {
        this.s_title = s_title;
    }

    public String getS_message()
    {
        return s_message;
    }

    public void setS_message(String s_message)
    {
        this.s_message = s_message;
    }

    public String getS_received_name()
    {
        return s_received_name;
    }

    public void setS_received_name(String s_received_name)
    {
        this.s_received_name = s_received_name;
    }

    public String getS_sender_image()
    {
        return s_sender_image;
    }

    public void setS_sender_image(String s_sender_image)
    {
        this.s_sender_image = s_sender_image;
    }

    public String getS_sender_name()
    {
        return s_sender_name;
    }

    public void setS_sender_name(String s_sender_name)
    {
        this.s_sender_name = s_sender_name;
    }

    public String getS_session_title()
    {
        return s_session_title;
    }

    public void setS_session_title(String s_session_title)
    {
        this.s_session_title = s_session_title;
    }

    public int getFk_i_session_id()
    {
        return fk_i_session_id;
    }

    public void setFk_i_session_id(int fk_i_session_id)
    {
        this.fk_i_session_id = fk_i_session_id;
    }

    public int getFk_i_sender_id()
    {
        return fk_i_sender_id;
    }

    public void setFk_i_sender_id(int fk_i_sender_id)
    {
        this.fk_i_sender_id = fk_i_sender_id;
    }

    public int getFk_i_received_id()
    {
        return fk_i_received_id;
    }

    public void setFk_i_received_id(int fk_i_received_id)
    {
        this.fk_i_received_id = fk_i_received_id;
    }

    public Date getDt_seen_date()
    {
        // This returns the stored Date object itself, so a caller that mutates it also changes
        // this row's value.
        return dt_seen_date;
    }

    public void setDt_seen_date(Date dt_seen_date)
    {
        this.dt_seen_date = dt_seen_date;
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
        return dt_deleted_date;
    }

    public void setDt_deleted_date(Date dt_deleted_date)
    {
        this.dt_deleted_date = dt_deleted_date;
    }

    @Override
    public boolean equals(Object o)
    {
        // If the argument is the same reference, the method returns true before comparing any
        // field.
        if (this == o)
        {
            return true;
        }
        // Because the check compares getClass, a subclass instance never equals a TNotifications
        // even with the same id, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        TNotifications that = (TNotifications) o;
        // Only the id is compared. Two unsaved instances that both have a null id are equal,
        // because Objects.equals(null, null) is true.
        return Objects.equals(pk_i_id, that.pk_i_id);
    }

    @Override
    public int hashCode()
    {
        // Objects.hash wraps the id in a one-element array, giving 31 + id.hashCode(). For id 5
        // that is 36, and for a null id it is 31, which is consistent with equals treating null
        // ids as equal.
        return Objects.hash(pk_i_id);
    }


}
