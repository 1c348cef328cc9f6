/*
 * Maps a teacher's time-slot rows between JSON and the local TTime table through ORMLite, with the
 * DAO cached per class on first use. Start and end times are kept as text and become Date values
 * only when read, each anchored to the current day. Jackson builds instances through the id-only
 * factory. The delete and query helpers filter on the teacher column. Equality rests on the
 * primary key, with an exact class check.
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
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.mellevia.ejlal.robospice.db.DatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true) @DatabaseTable(tableName = "TTime")
public class TTime extends BaseTable<TTime, Integer> implements Serializable
{

    /**
     * cached DAO instance
     */
    @JsonIgnore
    private static volatile Dao<TTime, Integer> sDao;

    public static final String COLUMN_PK_I_ID = "pk_i_id";

    public static final String COLUMN_fk_i_day_id = "fk_i_day_id";

    public static final String COLUMN_fk_i_teacher_id = "fk_i_teacher_id";

    public static final String COLUMN_t_from_time = "t_from_time";

    public static final String COLUMN_t_to_time = "t_to_time";

    public static final String COULMN_b_enabled = "b_enabled";

    public static final String COLUMN_DT_MODIFIED_DATE = "dt_modified_date";

    public static final String COLUMN_DT_DELETED_DATE = "dt_deleted_date";

    public static final String COLUMN_DT_CREATED_DATE = "dt_created_date";

    public static final String JSON_PK_I_ID = "pk_i_id";

    public static final String JSON_fk_i_day_id = "fk_i_day_id";

    public static final String JSON_fk_i_teacher_id = "fk_i_teacher_id";

    public static final String JSON_t_from_time = "t_from_time";

    public static final String JSON_t_to_time = "t_to_time";

    public static final String JSON_b_enabled = "b_enabled";

    public static final String JSON_DT_MODIFIED_DATE = "dt_modified_date";

    public static final String JSON_DT_DELETED_DATE = "dt_deleted_date";

    public static final String JSON_DT_CREATED_DATE = "dt_created_date";

    @JsonProperty("pk_i_id") @DatabaseField(columnName = COLUMN_PK_I_ID,
            id = true)
    private Integer pk_i_id;

    @JsonProperty("fk_i_day_id") @DatabaseField(columnName = COLUMN_fk_i_day_id)
    private int fk_i_day_id;

    /**
     * The helpers named DeleteAllByUser and getByUserId match their userId argument against this
     * column.
     */
    @JsonProperty("fk_i_teacher_id") @DatabaseField(columnName = COLUMN_fk_i_teacher_id)
    private int fk_i_teacher_id;

    /**
     * Stored as text; the Date getter expects an hours:minutes form such as 09:30.
     */
    @JsonProperty("t_from_time") @DatabaseField(columnName = COLUMN_t_from_time)
    private String t_from_time;

    @JsonProperty("t_to_time") @DatabaseField(columnName = COLUMN_t_to_time)
    private String t_to_time;

    @JsonProperty("b_enabled") @DatabaseField(columnName = COULMN_b_enabled)
    private boolean b_enabled;

    @JsonProperty("dt_modified_date") @DatabaseField(columnName = COLUMN_DT_MODIFIED_DATE,
            dataType = DataType.DATE_LONG) @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",
            shape = JsonFormat.Shape.STRING, locale = "US")
    private Date dt_modified_date;

    @JsonProperty("dt_deleted_date") @DatabaseField(columnName = COLUMN_DT_DELETED_DATE,
            dataType = DataType.DATE_LONG) @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",
            shape = JsonFormat.Shape.STRING, locale = "US")
    private Date dt_deleted_date;

    @JsonProperty("dt_created_date") @DatabaseField(columnName = COLUMN_DT_CREATED_DATE,
            dataType = DataType.DATE_LONG) @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",
            shape = JsonFormat.Shape.STRING, locale = "US")
    private Date dt_created_date;

    @JsonProperty("day")
    TConstants day;

    /**
     * ORMLite builds instances from rows through this no-argument constructor.
     */
    public TTime() {

    }

    public TTime(Integer pk_i_id) {
        this.pk_i_id = pk_i_id;
    }

    /**
     * Id-only Jackson creator. The DAO lookup just warms the cache, and its failure is ignored.
     */
    @JsonCreator
    public static TTime factory(@JsonProperty("pk_i_id")
    Integer pk_i_id) {
        try {
            getDaoInstance();
            return new TTime(pk_i_id);
        } catch (Exception e) {
            return new TTime(pk_i_id);
        }
    }

    /**
     * Double-checked locking on the class. If the lookup throws, sDao stays null so a later call
     * retries.
     */
    @JsonIgnore
    public static Dao<TTime, Integer> getDaoInstance() throws Exception {
        if (null == sDao) {
            synchronized (TTime.class) {
                if (null == sDao) {
                    sDao = DatabaseHelper.getInstance().getDao(TTime.class);
                }
            }
        }
        return sDao;
    }

    @Override
    public Integer getPk_i_id() {
        return pk_i_id;
    }

    public void setPk_i_id(Integer pk_i_id) {
        this.pk_i_id = pk_i_id;
    }

    public int getFk_i_day_id() {
        return fk_i_day_id;
    }

    public void setFk_i_day_id(int fk_i_day_id) {
        this.fk_i_day_id = fk_i_day_id;
    }

    /**
     * Builds a Date for today at the stored time in the default time zone. For 09:30 it splits on
     * colons, sets hour 9 and minute 30, and zeroes seconds and milliseconds, so a seconds part
     * such as 09:30:15 is dropped. Empty or null text gives null. Text without a colon throws
     * ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException. Calendar is
     * lenient by default, so 25:00 becomes 01:00 on the next day.
     */
    public Date getT_from_time() {
        if (TextUtils.isEmpty(t_from_time))
            return null;
        int hourOfDay = Integer.parseInt(t_from_time.split(":")[0]);
        int minute = Integer.parseInt(t_from_time.split(":")[1]);
        int second = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();

    }

    public void setT_from_time(String t_from_time) {
        this.t_from_time = t_from_time;
    }

    /**
     * Same conversion as getT_from_time. Each call takes the current day at the moment it runs,
     * because each makes its own new Date().
     */
    public Date getT_to_time() {
        if (TextUtils.isEmpty(t_to_time))
            return null;
        int hourOfDay = Integer.parseInt(t_to_time.split(":")[0]);
        int minute = Integer.parseInt(t_to_time.split(":")[1]);
        int second = 0;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    public void setT_to_time(String t_to_time) {
        this.t_to_time = t_to_time;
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

    public int getFk_i_teacher_id() {
        return fk_i_teacher_id;
    }

    public void setFk_i_teacher_id(int fk_i_teacher_id) {
        this.fk_i_teacher_id = fk_i_teacher_id;
    }

    public Date getDt_deleted_date() {
        return dt_deleted_date;
    }

    public void setDt_deleted_date(Date dt_deleted_date) {
        this.dt_deleted_date = dt_deleted_date;
    }

    /**
     * Boxed pair backed by the same primitive field as isB_enabled. The setter unboxes its
     * argument, so passing null throws NullPointerException.
     */
    public Boolean getB_enabled() {
        return b_enabled;
    }

    public void setB_enabled(Boolean b_enabled) {
        this.b_enabled = b_enabled;
    }

    public TConstants getDay() {
        return day;
    }

    public void setDay(TConstants day) {
        this.day = day;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Unlike the instanceof test in TSliders and TSocial, this uses a getClass comparison, so
        // an instance of a subclass never equals a plain TTime.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TTime time = (TTime) o;
        return Objects.equals(pk_i_id, time.pk_i_id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pk_i_id);
    }

    /**
     * Deletes every slot whose fk_i_teacher_id equals userId, logging the SQL first. Errors are
     * printed and swallowed, so the caller cannot tell whether the delete happened.
     */
    public static void DeleteAllByUser(Integer userId) {
        try {
            DeleteBuilder<TTime, Integer> deleteBuilder = getDaoInstance().deleteBuilder();
            deleteBuilder.where().eq(TTime.COLUMN_fk_i_teacher_id, userId);
            Log.i("queryForTopics", deleteBuilder.prepareStatementString());
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the slots whose fk_i_teacher_id equals userId. On any exception it prints the trace
     * and returns null, so callers must check for null before iterating.
     */
    public static ArrayList<TTime> getByUserId(Integer userId) {

        try {
            QueryBuilder<TTime, Integer> queryBuilder = getDaoInstance().queryBuilder();
            queryBuilder.where().eq(TTime.COLUMN_fk_i_teacher_id, userId);
            Log.i("queryForTopics", queryBuilder.prepareStatementString());

            return (ArrayList<TTime>) queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
