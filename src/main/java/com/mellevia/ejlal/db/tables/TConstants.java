/*
 * Maps rows of the TConstants table, which hold keyed values (s_key, s_value, extras, parent and
 * original ids), to and from JSON, and offers static lookups over that table. ORMLite persists the
 * annotated fields, and Jackson reads and writes the same fields under the JSON_ keys, ignoring
 * unknown properties. Every query helper goes through getDaoInstance, which lazily fills one
 * shared DAO, builds a QueryBuilder, logs its SQL, and runs it. Failures are caught inside each
 * helper and turned into a fallback value, and that value differs from method to method (null, an
 * empty object, an id-0 object or an empty list), so callers must check each method's own
 * contract.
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
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.mellevia.ejlal.robospice.db.DatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@DatabaseTable(tableName = "TConstants")
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConstants extends BaseTable<TConstants, Integer> implements Serializable {
    /**
     * Column names used both by the field annotations and by the query helpers below. Each JSON_
     * constant is a separate string, so a column can be renamed without changing its wire key.
     */
    public static final String COLUMN_PK_I_ID = "pk_i_id";
    public static final String COLUMN_s_key = "s_key";
    public static final String COLUMN_s_value = "s_value";
    public static final String COLUMN_s_extra_1 = "s_extra_1";
    public static final String COLUMN_s_extra_2 = "s_extra_2";
    public static final String COLUMN_s_extra_3 = "s_extra_3";
    public static final String COLUMN_s_extra_4 = "s_extra_4";
    public static final String COULMN_b_enabled = "b_enabled";
    public static final String COLUMN_DT_CREATED_DATE = "dt_created_date";
    public static final String COLUMN_DT_MODIFIED_DATE = "dt_modified_date";
    public static final String COLUMN_DT_DELETED_DATE = "dt_deleted_date";
    public static final String JSON_s_key = "s_key";
    public static final String JSON_s_value = "s_value";

    public static final String JSON_PK_I_ID = "pk_i_id";
    public static final String JSON_b_enabled = "b_enabled";
    public static final String JSON_DT_CREATED_DATE = "dt_created_date";
    public static final String JSON_DT_MODIFIED_DATE = "dt_modified_date";
    public static final String JSON_DT_DELETED_DATE = "dt_deleted_date";
    public static final String COLUMN_s_image = "s_image";
    public static final String JSON_s_image = "s_image";
    public static final String COLUMN_s_name = "s_name";
    public static final String JSON_s_name = "s_name";
    /**
     * Here the database column name ends in 1 while the JSON key at the next line does not, so the
     * two constants are not interchangeable. getAllByKeyAndParent filters on this column name.
     */
    public static final String COLUMN_fk_i_parent_id = "fk_i_parent_id1";
    public static final String JSON_fk_i_parent_id = "fk_i_parent_id";
    public static final String COLUMN_s_sequence_name = "s_sequence_name";
    public static final String JSON_s_sequence_name = "s_sequence_name";
    public static final String COLUMN_i_orginal_id = "i_orginal_id";
    public static final String JSON_i_orginal_id = "i_orginal_id";
    public static final String JSON_s_extra_1 = "s_extra_1";
    public static final String JSON_s_extra_2 = "s_extra_2";
    public static final String JSON_s_extra_3 = "s_extra_3";
    public static final String JSON_s_extra_4 = "s_extra_4";
    public static final String COLUMN_s_language_code = "s_language_code";
    public static final String JSON_s_language_code = "s_language_code";
    /**
     * One DAO shared by every static helper and filled once by getDaoInstance. It is volatile so
     * that the unlocked read there sees a fully assigned reference written by another thread.
     */
    @JsonIgnore
    private static volatile Dao<TConstants, Integer> sDao = null;

    /**
     * Primary key. equals and hashCode depend only on this value, and ORMLite's createOrUpdate in
     * AddConstant uses it to choose between insert and update.
     */
    @DatabaseField(columnName = COLUMN_PK_I_ID, id = true)
    @JsonProperty(JSON_PK_I_ID)
    private Integer pk_i_id;
    @DatabaseField(columnName = COLUMN_s_name)
    @JsonProperty(JSON_s_name)
    private String s_name;
    @DatabaseField(columnName = COLUMN_s_image)
    @JsonProperty(JSON_s_image)
    private String s_image;
    @DatabaseField(columnName = COLUMN_s_key)
    @JsonProperty(JSON_s_key)
    private String s_key;
    /**
     * Primitive int, so an object built without a parent holds 0. getAllByKeyAndParent(key, 0)
     * therefore matches such rows.
     */
    @DatabaseField(columnName = COLUMN_fk_i_parent_id)
    @JsonProperty(JSON_fk_i_parent_id)
    private int fk_i_parent_id;
    @DatabaseField(columnName = COLUMN_s_sequence_name)
    @JsonProperty(JSON_s_sequence_name)
    private String s_sequence_name;
    @DatabaseField(columnName = COLUMN_i_orginal_id)
    @JsonProperty(JSON_i_orginal_id)
    private int i_orginal_id;
    /**
     * Starts as an empty string rather than null, so the no-arg and id constructors leave
     * getS_value non-null until something assigns null.
     */
    @DatabaseField(columnName = COLUMN_s_value)
    @JsonProperty(JSON_s_value)
    private String s_value = "";
    @DatabaseField(columnName = COLUMN_s_extra_1)
    @JsonProperty(JSON_s_extra_1)
    private String s_extra_1;
    @DatabaseField(columnName = COLUMN_s_extra_2)
    @JsonProperty(JSON_s_extra_2)
    private String s_extra_2;
    @DatabaseField(columnName = COLUMN_s_extra_3)
    @JsonProperty(JSON_s_extra_3)
    private String s_extra_3;
    @DatabaseField(columnName = COLUMN_s_extra_4)
    @JsonProperty(JSON_s_extra_4)
    private String s_extra_4;
    @DatabaseField(columnName = COLUMN_s_language_code)
    @JsonProperty(JSON_s_language_code)
    private String s_language_code;
    @DatabaseField(columnName = COULMN_b_enabled)
    @JsonProperty(JSON_b_enabled)
    private boolean b_enabled;
    /**
     * Stored as a long millisecond column (DATE_LONG) but written and read in JSON as text in the
     * pattern yyyy-MM-dd HH:mm:ss with US locale. The two date fields below use the same pairing.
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
     * Has no DatabaseField, so it never reaches the table and exists only on the in-memory object.
     * equals and hashCode ignore it.
     */
    boolean selected;

    public TConstants() {
    }


    public TConstants(Integer pk_i_id, String s_name) {
        this.pk_i_id = pk_i_id;
        this.s_name = s_name;
    }

    public TConstants(Integer pk_i_id) {
        this.pk_i_id = pk_i_id;
    }

    /**
     * Fixes the id at -1, so every instance made this way equals every other one whatever its
     * value. For example, new TConstants("a").equals(new TConstants("b")) is true.
     */
    public TConstants(String s_value) {
        this.pk_i_id = -1;
        this.s_value = s_value;
    }

    /**
     * Jackson creates each instance through this method from pk_i_id alone, then fills the
     * remaining properties itself. Calling getDaoInstance first opens the shared DAO as a side
     * effect. A failure there is swallowed, and the same kind of object is returned either way.
     */
    @JsonCreator
    public static TConstants factory(@JsonProperty(JSON_PK_I_ID) Integer pk_i_id) {
        try {
            getDaoInstance();
            return new TConstants(pk_i_id);
        } catch (Exception e) {
            return new TConstants(pk_i_id);
        }
    }

    /**
     * Double-checked locking. The outer null check skips the class lock once sDao is set, and the
     * inner check stops two threads that both saw null from each fetching a DAO. An exception from
     * DatabaseHelper reaches the caller and leaves sDao null, so the next call tries again.
     */
    @JsonIgnore
    public static Dao<TConstants, Integer> getDaoInstance() throws Exception {
        if (sDao == null) {
            synchronized (TConstants.class) {
                if (sDao == null) {
                    sDao = DatabaseHelper.getInstance().getDao(TConstants.class);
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

    public String getS_image() {
        return s_image;
    }

    public void setS_image(String s_image) {
        this.s_image = s_image;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public int getFk_i_parent_id() {
        return fk_i_parent_id;
    }

    public void setFk_i_parent_id(int fk_i_parent_id) {
        this.fk_i_parent_id = fk_i_parent_id;
    }

    public String getS_sequence_name() {
        return s_sequence_name;
    }

    public void setS_sequence_name(String s_sequence_name) {
        this.s_sequence_name = s_sequence_name;
    }

    public String getS_key() {
        return s_key;
    }

    public void setS_key(String s_key) {
        this.s_key = s_key;
    }

    public int getI_orginal_id() {
        return i_orginal_id;
    }

    public void setI_orginal_id(int i_orginal_id) {
        this.i_orginal_id = i_orginal_id;
    }

    public String getS_value() {
        return s_value;
    }

    public void setS_value(String s_value) {
        this.s_value = s_value;
    }

    public String getS_extra_1() {
        return s_extra_1;
    }

    public void setS_extra_1(String s_extra_1) {
        this.s_extra_1 = s_extra_1;
    }

    public String getS_extra_2() {
        return s_extra_2;
    }

    public void setS_extra_2(String s_extra_2) {
        this.s_extra_2 = s_extra_2;
    }

    public String getS_extra_3() {
        return s_extra_3;
    }

    public void setS_extra_3(String s_extra_3) {
        this.s_extra_3 = s_extra_3;
    }

    public String getS_extra_4() {
        return s_extra_4;
    }

    public void setS_extra_4(String s_extra_4) {
        this.s_extra_4 = s_extra_4;
    }

    public boolean isB_enabled() {
        return b_enabled;
    }

    public void setB_enabled(boolean b_enabled) {
        this.b_enabled = b_enabled;
    }

    public String getS_language_code() {
        return s_language_code;
    }

    public void setS_language_code(String s_language_code) {
        this.s_language_code = s_language_code;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Compares only pk_i_id, so rows with the same id are equal even when every other column
     * differs. Two objects whose id is still null are also equal. The instanceof test returns
     * false for null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof TConstants == false) return false;
        TConstants course = (TConstants) o;
        return Objects.equals(pk_i_id, course.pk_i_id);
    }

    /**
     * Hashes the single field that equals compares, which keeps both consistent for HashMap and
     * HashSet. A null id hashes to 31 through Objects.hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(pk_i_id);
    }

    /**
     * Returns the first row whose s_key equals key, in whatever order the database yields. No
     * match gives null from queryForFirst, while an exception gives a fresh empty instance, so "no
     * row" and "error" look different to the caller.
     */
    public static TConstants getByKey(String key) {
        TConstants constants = new TConstants();
        try {
            QueryBuilder<TConstants, Integer> qb = getDaoInstance().queryBuilder();
            qb.where().eq(COLUMN_s_key, key);
            // Logs the generated SQL under a fixed tag. prepareStatementString can throw, and that
            // lands in the catch just like a failed query.
            Log.i("queryForTopics", qb.prepareStatementString());
            return qb.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return constants;
        }
    }

    /**
     * Narrows the lookup with an AND on i_orginal_id. It has the same null-versus-empty-object
     * outcomes as the single-argument overload.
     */
    public static TConstants getByKey(String key, int i_orginal_id) {
        TConstants constants = new TConstants();
        try {
            QueryBuilder<TConstants, Integer> qb = getDaoInstance().queryBuilder();
            qb.where()
                    .eq(COLUMN_i_orginal_id, i_orginal_id)
                    .and()
                    .eq(COLUMN_s_key, key);
            Log.i("queryForTopics", qb.prepareStatementString());
            return qb.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return constants;
        }
    }

    /**
     * Returns every row with the key: an empty list when none match, and null only when the DAO or
     * query throws.
     */
    public static List<TConstants> getAllByKey(String key) {
        try {
            QueryBuilder<TConstants, Integer> qb = getDaoInstance().queryBuilder();
            qb.where().eq(COLUMN_s_key, key);
            Log.i("queryForTopics", qb.prepareStatementString());
            return qb.query();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same filter as getAllByKey, sorted ascending by s_extra_1. That column is a String, so
     * ordering is textual: "10", "2", "9" come back in that order, not numerically. It returns
     * null on an exception.
     */
    public static List<TConstants> getAllByFlterKey(String key) {
        try {
            QueryBuilder<TConstants, Integer> qb = getDaoInstance().queryBuilder();
            qb.where().eq(COLUMN_s_key, key);
            qb.orderBy(COLUMN_s_extra_1, true);
            Log.i("queryForTopics", qb.prepareStatementString());
            return qb.query();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a paged query over all rows but does not run it; page is 1-based. The offset is (page
     * - 1) * size, computed in int before widening to long. Page 3 with size 20 gives offset 40
     * and limit 20, and page 1 gives offset 0. If getDaoInstance throws, the result is null. If a
     * later step throws, the partly configured builder is returned.
     */
    public static QueryBuilder queryForAll(int page, int size) {
        QueryBuilder<TConstants, Integer> qb = null;
        try {
            qb = getDaoInstance().queryBuilder();
            qb.offset((long) ((page - 1) * size));
            qb.limit((long) size);
            Log.i("queryForTopics", qb.prepareStatementString());
            return qb;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qb;
    }

    /**
     * Upserts each item through createOrUpdate, keyed on pk_i_id; a null or empty list does
     * nothing. The try wraps the whole loop, so the first failing item stops the run: earlier
     * items stay saved and later ones are skipped.
     */
    public static void AddConstant(List<TConstants> constantsList) {
        try {
            if (constantsList != null && !constantsList.isEmpty()) {
                for (int i = 0; i < constantsList.size(); i++) {
                    TConstants constants = constantsList.get(i);
                    getDaoInstance().createOrUpdate(constants);
                    // String.valueOf turns a missing name into the text null for the log line.
                    Log.d("constants", String.valueOf(constants.s_name));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds the row keyed with KEY.DAY's value for this i_orginal_id. It returns null both when
     * nothing matches and when the query throws.
     */
    public static TConstants getDayByOrginalId(int i_orginal_id) {

        try {
            QueryBuilder<TConstants, Integer> queryBuilder = getDaoInstance().queryBuilder();
            queryBuilder.where().eq(COLUMN_i_orginal_id, i_orginal_id)
                    .and()
                    .eq(COLUMN_s_key, KEY.DAY.getValue());
            Log.i("queryForTopics", queryBuilder.prepareStatementString());
            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Looks up by primary key. No match returns null, but an exception returns new TConstants(0),
     * whose id 0 makes it equal to any real row with id 0.
     */
    public static TConstants getById(int id) {

        try {
            QueryBuilder<TConstants, Integer> queryBuilder = getDaoInstance().queryBuilder();
            queryBuilder.where().eq(COLUMN_PK_I_ID, id);
            Log.i("queryForTopics", queryBuilder.prepareStatementString());
            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new TConstants(0);

    }

    /**
     * Matches the parent column and the key, sorted textually by s_extra_1 as in getAllByFlterKey.
     * An exception yields a new empty list rather than null.
     */
    public static ArrayList<TConstants> getAllByKeyAndParent(String key, int parentId) {
        try {
            QueryBuilder<TConstants, Integer> qb = getDaoInstance().queryBuilder();
            qb.where().eq(COLUMN_fk_i_parent_id, parentId).and().eq(COLUMN_s_key, key);
            qb.orderBy(COLUMN_s_extra_1, true);
            Log.i("queryForTopics", qb.prepareStatementString());
            return (ArrayList<TConstants>) qb.query();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Names the strings stored in s_key. Each constant's value matches its constant name,
     * including the lowercase name entry. getDayByOrginalId compares the column with DAY's value.
     */
    public enum KEY {
        UNKOWN("UNKOWN"),
        CITY("CITY"),
        COUNTRY("COUNTRY"),
        USER_TYPE("USER_TYPE"),
        SESSION_STATUS("SESSION_STATUS"),
        RESERVATION_STATUS("RESERVATION_STATUS"),
        LANGUAGE("LANGUAGE"),
        DAY("DAY"),
        GENDER("GENDER"),
        MOBILE("MOBILE"),
        EMAIL("EMAIL"),
        FACEBOOK("FACEBOOK"),
        INSTAGRAM("INSTAGRAM"),
        TWITTER("TWITTER"),
        SESSION_CATEGORY("SESSION_CATEGORY"),
        SESSION_TYPE("SESSION_TYPE"),
        SESSION_TOTAL_TIME("SESSION_TOTAL_TIME"),
        SESSION_STUDENT_COUNT("SESSION_STUDENT_COUNT"),
        name("name"),
        MAX_SIZE("MAX_SIZE"),
        BANK("BANK"),
        SESSION_TIME_STATUS("SESSION_TIME_STATUS"),
        SOCIAL("SOCIAL"),
        BASE_IMAGES_PATH("BASE_IMAGES_PATH"),
        GRADE("GRADE"),
        Chat_API_URL("Chat_API_URL");
        private String mValue;

        KEY(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Renders the key, not the value or name, so string concatenation or String.valueOf on this
     * object shows s_key. It returns null when no key was set.
     */
    @Override
    public String toString() {
        return s_key;
    }
}
