/*
 * Maps a user's social-link rows between JSON and the local TSocial table through ORMLite, with a
 * DAO cached per class and created on first use. Jackson constructs instances through the id-only
 * factory and then fills the annotated fields. The stored i_type integer converts to the nested
 * TYPE enum through getItem. Two static helpers filter on fk_i_user_id: one deletes the matching
 * rows and the other returns them. Both print any error instead of throwing it.
 */
package com.mellevia.ejlal.db.tables;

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
import java.util.Date;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true) @DatabaseTable(tableName = "TSocial")
public class TSocial extends BaseTable<TSocial, Integer> implements Serializable
{

    /**
     * cached DAO instance
     */
    @JsonIgnore
    private static volatile Dao<TSocial, Integer> sDao;

    public static final String COLUMN_PK_I_ID = "pk_i_id";

    public static final String COLUMN_fk_i_user_id = "fk_i_user_id";

    public static final String COLUMN_i_type = "i_type";

    public static final String COLUMN_s_link = "s_link";

    public static final String COULMN_b_enabled = "b_enabled";

    public static final String COLUMN_DT_MODIFIED_DATE = "dt_modified_date";

    public static final String COLUMN_DT_DELETED_DATE = "dt_deleted_date";

    public static final String COLUMN_DT_CREATED_DATE = "dt_created_date";

    public static final String JSON_PK_I_ID = "pk_i_id";

    public static final String JSON_fk_i_user_id = "fk_i_user_id";

    public static final String JSON_i_type = "i_type";

    public static final String JSON_s_link = "s_link";

    public static final String JSON_b_enabled = "b_enabled";

    public static final String JSON_DT_MODIFIED_DATE = "dt_modified_date";

    public static final String JSON_DT_DELETED_DATE = "dt_deleted_date";

    public static final String JSON_DT_CREATED_DATE = "dt_created_date";

    /**
     * Each constant carries the number stored in i_type through its constructor argument, not its
     * ordinal(), so reordering the constants leaves stored values and getItem results unchanged.
     */
    public enum TYPE {
        UNKOWN(0),
        Twitter(1),
        Facebook(2),
        Instagram(3),
        Snapchat(4),
        Other(5);
        private int mValue;

        private TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Checks each constant in turn and returns UNKOWN for any number that matches none. For
         * example, getItem(3) gives Instagram, while getItem(9) and getItem(-1) give UNKOWN, the
         * same result as getItem(0).
         */
        public static TYPE getItem(int index) {
            if (index == TYPE.UNKOWN.getValue())
                return TYPE.UNKOWN;
            if (index == TYPE.Twitter.getValue())
                return TYPE.Twitter;
            if (index == TYPE.Facebook.getValue())
                return TYPE.Facebook;
            if (index == TYPE.Instagram.getValue())
                return TYPE.Instagram;
            if (index == TYPE.Snapchat.getValue())
                return TYPE.Snapchat;
            if (index == TYPE.Other.getValue())
                return TYPE.Other;
            return TYPE.UNKOWN;
        }
    }

    @JsonProperty("pk_i_id") @DatabaseField(columnName = COLUMN_PK_I_ID,
            id = true)
    private Integer pk_i_id;

    /**
     * Primitive int, so a JSON object without this key leaves 0. DeleteAllByUser and getByUserId
     * match rows on this column.
     */
    @JsonProperty("fk_i_user_id") @DatabaseField(columnName = COLUMN_fk_i_user_id)
    private int fk_i_user_id;

    /**
     * Holds the raw number for TYPE; convert it with TYPE.getItem, which maps unknown numbers to
     * UNKOWN.
     */
    @JsonProperty("i_type") @DatabaseField(columnName = COLUMN_i_type)
    private int i_type;

    @JsonProperty("s_link") @DatabaseField(columnName = COLUMN_s_link)
    private String s_link;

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

    @JsonProperty("type")
    TConstants type;

    /**
     * Same id-only creator as TSliders: the DAO lookup only warms the cache, and a failed lookup
     * still returns the new instance.
     */
    @JsonCreator
    public static TSocial factory(@JsonProperty("pk_i_id")
    Integer pk_i_id) {
        try {
            getDaoInstance();
            return new TSocial(pk_i_id);
        } catch (Exception e) {
            return new TSocial(pk_i_id);
        }
    }

    public TSocial(Integer pk_i_id) {
        super();
        this.pk_i_id = pk_i_id;
    }

    /**
     * ORMLite needs this no-argument constructor to build instances from rows.
     */
    public TSocial() {

    }

    /**
     * Double-checked locking on the class object. A failed lookup throws to the caller and leaves
     * sDao null, so the next call tries again.
     */
    @JsonIgnore
    public static Dao<TSocial, Integer> getDaoInstance() throws Exception {
        if (null == sDao) {
            synchronized (TSocial.class) {
                if (null == sDao) {
                    sDao = DatabaseHelper.getInstance().getDao(TSocial.class);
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

    public String getS_link() {
        return s_link;
    }

    public void setS_link(String s_link) {
        this.s_link = s_link;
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

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof TSocial))
            return false;
        TSocial social = (TSocial) o;
        // Compares only the primary key, so two unsaved objects whose ids are both null count as
        // equal.
        return Objects.equals(pk_i_id, social.pk_i_id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pk_i_id);
    }

    /**
     * Deletes every row whose fk_i_user_id equals userId, logging the SQL first. A failure is
     * printed and not rethrown, so the caller gets no sign that rows may remain.
     */
    public static void DeleteAllByUser(Integer userId) {
        try {
            DeleteBuilder<TSocial, Integer> deleteBuilder = getDaoInstance().deleteBuilder();
            deleteBuilder.where().eq(TSocial.COLUMN_fk_i_user_id, userId);
            Log.i("queryForTopics", deleteBuilder.prepareStatementString());
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the rows whose fk_i_user_id equals userId, cast to ArrayList. On any exception the
     * stack trace is printed and null is returned, not an empty list as in TSliders.getAll, so
     * callers must check for null.
     */
    public static ArrayList<TSocial> getByUserId(Integer userId) {

        try {
            QueryBuilder<TSocial, Integer> queryBuilder = getDaoInstance().queryBuilder();
            queryBuilder.where().eq(TSocial.COLUMN_fk_i_user_id, userId);
            Log.i("queryForTopics", queryBuilder.prepareStatementString());

            return (ArrayList<TSocial>) queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
