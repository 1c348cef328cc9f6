/*
 * Maps slider rows between JSON and a local ORMLite table named TSliders. Jackson builds each
 * instance through the static factory, which takes only the id, and then fills the other annotated
 * fields. ORMLite reads and writes the same fields through a DAO that is cached per class in a
 * static volatile field. Dates travel as formatted strings in JSON but are stored as long
 * millisecond values. Equality rests on the primary key alone, and getAll reads every row through
 * the cached DAO.
 */
package com.mellevia.ejlal.db.tables;

import android.os.Build;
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
import com.mellevia.ejlal.robospice.db.DatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true) @DatabaseTable(tableName = "TSliders")
public class TSliders extends BaseTable<TSliders, Integer> implements Serializable
{

    /**
     * cached DAO instance
     */
    @JsonIgnore
    private static volatile Dao<TSliders, Integer> sDao;

    public static final String COLUMN_PK_I_ID = "pk_i_id";

    public static final String COLUMN_s_language_code = "s_language_code";

    public static final String COLUMN_s_title = "s_title";

    public static final String COLUMN_s_description = "s_description";

    public static final String COULMN_b_enabled = "b_enabled";

    public static final String COLUMN_DT_MODIFIED_DATE = "dt_modified_date";

    public static final String COLUMN_DT_DELETED_DATE = "dt_deleted_date";

    public static final String COLUMN_DT_CREATED_DATE = "dt_created_date";

    public static final String COLUMN_s_image = "s_image";

    public static final String COLUMN_s_image_path = "s_image_path";

    public static final String JSON_PK_I_ID = "pk_i_id";

    public static final String JSON_s_language_code = "s_language_code";

    public static final String JSON_s_title = "s_title";

    public static final String JSON_s_description = "s_description";

    public static final String JSON_b_enabled = "b_enabled";

    public static final String JSON_DT_MODIFIED_DATE = "dt_modified_date";

    public static final String JSON_DT_DELETED_DATE = "dt_deleted_date";

    public static final String JSON_DT_CREATED_DATE = "dt_created_date";

    public static final String JSON_s_image = "s_image";

    public static final String JSON_s_image_path = "s_image_path";

    /**
     * With id = true, ORMLite uses this field for DAO lookups by id, and equals and hashCode
     * compare only this value.
     */
    @JsonProperty("pk_i_id") @DatabaseField(columnName = COLUMN_PK_I_ID,
            id = true)
    private Integer pk_i_id;

    @JsonProperty("s_language_code") @DatabaseField(columnName = COLUMN_s_language_code)
    private String s_language_code;

    @JsonProperty("s_title") @DatabaseField(columnName = COLUMN_s_title)
    private String s_title;

    @JsonProperty("s_description") @DatabaseField(columnName = COLUMN_s_description)
    private String s_description;

    /**
     * Primitive boolean, so a JSON object without this key leaves it false.
     */
    @JsonProperty("b_enabled") @DatabaseField(columnName = COULMN_b_enabled)
    private boolean b_enabled;

    /**
     * Jackson reads this from text in the pattern yyyy-MM-dd HH:mm:ss with a US locale. ORMLite
     * stores it as a long of epoch milliseconds (DATE_LONG), so the column compares numerically.
     */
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

    @JsonProperty("s_image") @DatabaseField(columnName = COLUMN_s_image)
    private String s_image;

    @JsonProperty("s_image_path") @DatabaseField(columnName = COLUMN_s_image_path)
    private String s_image_path;

    /**
     * Jackson creator that builds the object from pk_i_id alone; Jackson then sets the remaining
     * annotated fields. The getDaoInstance call only warms the static DAO cache. Any failure there
     * is swallowed and the same kind of instance is returned, so deserialization does not depend
     * on database setup.
     */
    @JsonCreator
    public static TSliders factory(@JsonProperty("pk_i_id")
    Integer pk_i_id) {
        try {
            getDaoInstance();
            return new TSliders(pk_i_id);
        } catch (Exception e) {
            return new TSliders(pk_i_id);
        }
    }

    public TSliders(Integer pk_i_id) {
        super();
        this.pk_i_id = pk_i_id;
    }

    /**
     * ORMLite uses this no-argument constructor to create instances reflectively before filling
     * fields from a row.
     */
    public TSliders() {

    }

    /**
     * Lazy double-checked locking. The outer null test keeps later calls lock-free. The inner test
     * stops two threads that both saw null from each fetching a DAO. volatile publishes the
     * assigned reference to other threads. If the lookup throws, sDao stays null and the next call
     * retries.
     */
    @JsonIgnore
    public static Dao<TSliders, Integer> getDaoInstance() throws Exception {
        if (null == sDao) {
            synchronized (TSliders.class) {
                if (null == sDao) {
                    sDao = DatabaseHelper.getInstance().getDao(TSliders.class);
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

    public String getS_language_code() {
        return s_language_code;
    }

    public void setS_language_code(String s_language_code) {
        this.s_language_code = s_language_code;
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

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof TSliders))
            return false;

        TSliders sliders = (TSliders) o;
        // java.util.Objects exists only from API 19 (KitKat), so older platforms call equals on
        // the id directly, and on that path pk_i_id must be non-null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            return Objects.equals(pk_i_id, sliders.pk_i_id);
        return pk_i_id.equals(sliders.pk_i_id);
    }

    @Override
    public int hashCode() {
        // The branches give different numbers for the same id: for id 5, Objects.hash returns 31 *
        // 1 + 5 = 36, while the fallback returns 5. A device only ever takes one branch, so the
        // equals/hashCode contract still holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            return Objects.hash(pk_i_id);
        return pk_i_id.hashCode();
    }

    /**
     * Selects every row with no filter, logging the generated SQL at info level first. Any
     * exception, including a failed DAO lookup, is printed and an empty list is returned, so an
     * error looks the same as an empty table.
     */
    public static List<TSliders> getAll() {
        try {
            QueryBuilder<TSliders, Integer> queryBuilder = getDaoInstance().queryBuilder();
            Log.i("queryForTopics", queryBuilder.prepareStatementString());
            return queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<TSliders>();
    }
}
