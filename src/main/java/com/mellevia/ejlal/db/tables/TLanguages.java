/*
 * Maps language rows between JSON and an ORMLite table and carries the language's detail strings,
 * which arrive nested in the same JSON object. Jackson builds instances through factory, which
 * reuses the DAO object cache per id, and getDaoInstance creates the shared DAO once.
 * getInnerTables exposes the nested detail list keyed by its class. The static helpers upsert a
 * batch, fetch a row by id, list every language, or filter by language code.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "TLanguages")
public class TLanguages extends BaseTable<TLanguages, Integer> implements
		Serializable {

	/**
	 * Each JSON name equals its COLUMN_ counterpart below.
	 */
	public static final String JSON_PK_I_ID = "pk_i_id";
	public static final String JSON_s_name = "s_name";
	public static final String JSON_b_enabled = "b_enabled";
	public static final String JSON_DT_CREATED_DATE = "dt_created_date";
	public static final String JSON_DT_MODIFIED_DATE = "dt_modified_date";
	public static final String JSON_s_code = "s_code";
	public static final String JSON_DT_DELETED_DATE = "dt_deleted_date";

	public static final String COLUMN_PK_I_ID = "pk_i_id";
	public static final String COLUMN_s_name = "s_name";
	public static final String COLUMN_b_enabled = "b_enabled";
	public static final String COLUMN_DT_CREATED_DATE = "dt_created_date";
	public static final String COLUMN_DT_MODIFIED_DATE = "dt_modified_date";
	public static final String COLUMN_s_code = "s_code";
	public static final String COLUMN_DT_DELETED_DATE = "dt_deleted_date";

	@JsonProperty(JSON_PK_I_ID)
	@DatabaseField(columnName = COLUMN_PK_I_ID, id = true)
	private java.lang.Integer pk_i_id;

	@JsonProperty(JSON_s_name)
	@DatabaseField(columnName = COLUMN_s_name)
	private java.lang.String s_name;

	@JsonProperty(JSON_b_enabled)
	@DatabaseField(columnName = COLUMN_b_enabled)
	private boolean b_enabled;

	@JsonProperty(JSON_DT_CREATED_DATE)
	@DatabaseField(columnName = COLUMN_DT_CREATED_DATE, dataType = DataType.DATE_LONG)
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US")
	private java.util.Date dt_created_date;

	@JsonProperty(JSON_DT_MODIFIED_DATE)
	@DatabaseField(columnName = COLUMN_DT_MODIFIED_DATE, dataType = DataType.DATE_LONG)
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US")
	private java.util.Date dt_modified_date;

	/**
	 * Language code that getAllByKey matches against.
	 */
	@JsonProperty(JSON_s_code)
	@DatabaseField(columnName = COLUMN_s_code)
	private java.lang.String s_code;

	@JsonProperty(JSON_DT_DELETED_DATE)
	@DatabaseField(columnName = COLUMN_DT_DELETED_DATE, dataType = DataType.DATE_LONG)
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US")
	private java.util.Date dt_deleted_date;

	/**
	 * Filled from the JSON array "language_detials". It has no DatabaseField, so it is not stored
	 * in the language row and starts empty on rows that ORMLite loads.
	 */
	@JsonProperty("language_detials")
	public List<TLanguage_detials> tLanguage_detials = new ArrayList<TLanguage_detials>();

	/**
	 * Builds a new map with a single entry, TLanguage_detials.class mapped to a copy of the nested
	 * list typed as BaseTable. Changing the returned list leaves the field unchanged.
	 */
	@Override
	@JsonIgnore(true)
	public Map<Class, List<BaseTable>> getInnerTables() {
		Map<Class, List<BaseTable>> mapModels = new HashMap<Class, List<BaseTable>>();

		List<BaseTable> ClassObjects;

		ClassObjects = new ArrayList<BaseTable>();
		ClassObjects.addAll(tLanguage_detials);
		mapModels.put(TLanguage_detials.class, ClassObjects);

		return mapModels;
	}

	/**
	 * Volatile, so a thread that sees it non-null also sees the fully built DAO.
	 */
	@JsonIgnore
	private static volatile Dao<TLanguages, Integer> sDao;

	/**
	 * Needed by ORMLite
	 */
	public TLanguages() {
	}

	public TLanguages(java.lang.Integer pk_i_id) {
		this.pk_i_id = pk_i_id;
	}

	public TLanguages(int pk_i_id, String s_name) {
		this.pk_i_id = pk_i_id;
		this.s_name = s_name;
	}

	/**
	 * The code comes first, then the name, and the id stays null.
	 */
	public TLanguages(String s_code, String s_name) {
		this.s_name = s_name;
		this.s_code = s_code;
	}

	/**
	 * Jackson passes only the id and sets the other properties afterwards. An id of -1 becomes a
	 * random value from 1 to 1000, and if the DAO or its cache fails, the result is a fresh
	 * instance that is not cached.
	 */
	@JsonCreator
	public static TLanguages factory(
			@JsonProperty(JSON_PK_I_ID) java.lang.Integer _id) {

		if (_id != null) {
			if (_id == -1) {
				_id = (new Random()).nextInt(1000) + 1;
			}
		}
		// reuse the cached instance for this id so Jackson and ORMLite share it
		try {
			Dao<TLanguages, Integer> dao = getDaoInstance();
			TLanguages tempTracker = dao.getObjectCache().get(
					TLanguages.class, _id);
			if (tempTracker == null) {
				tempTracker = new TLanguages(_id);
				getDaoInstance()
						.getObjectCache()
						.put(TLanguages.class, _id, tempTracker);
			}
			return tempTracker;
		} catch (Exception e) {
			return new TLanguages(_id);
		}
	}

	/**
	 * Uses double-checked creation under a class lock. If getDao throws, sDao stays null, the
	 * exception reaches the caller, and the next call retries.
	 */
	@JsonIgnore
	public static Dao<TLanguages, Integer> getDaoInstance() throws Exception {

		if (sDao == null) {
			synchronized (TLanguages.class) {
				if (sDao == null) {

					sDao = DatabaseHelper.getInstance()
							.getDao(TLanguages.class);
				}
			}
		}
		return sDao;
	}

	@Override
	public java.lang.Integer getPk_i_id() {
		return this.pk_i_id;
	}

	/**
	 * Remaps -1 the same way factory does.
	 */
	public void setPk_i_id(java.lang.Integer pk_i_id) {
		if (pk_i_id != null) {
			if (pk_i_id == -1) {
				pk_i_id = (new Random()).nextInt(1000) + 1;
			}
		}
		this.pk_i_id = pk_i_id;
	}

	public java.lang.String getS_name() {
		return this.s_name;
	}

	public void setS_name(java.lang.String s_name) {
		this.s_name = s_name;
	}

	public boolean isB_enabled() {
		return this.b_enabled;
	}

	public void setB_enabled(boolean b_enabled) {
		this.b_enabled = b_enabled;
	}

	public java.util.Date getDt_created_date() {
		return this.dt_created_date;
	}

	public void setDt_created_date(java.util.Date dt_created_date) {
		this.dt_created_date = dt_created_date;
	}

	public java.util.Date getDt_modified_date() {
		return this.dt_modified_date;
	}

	public void setDt_modified_date(java.util.Date dt_modified_date) {
		this.dt_modified_date = dt_modified_date;
	}

	public java.lang.String getS_code() {
		return this.s_code;
	}

	public void setS_code(java.lang.String s_code) {
		this.s_code = s_code;
	}

	public java.util.Date getDt_deleted_date() {
		return this.dt_deleted_date;
	}

	public void setDt_deleted_date(java.util.Date dt_deleted_date) {
		this.dt_deleted_date = dt_deleted_date;
	}

	/**
	 * Returns null both when no row has this id and when the query fails.
	 */
	public static TLanguages GetContentByID(int id) {
		TLanguages obj = null;
		try {
			obj = getDaoInstance().queryForId(id);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Rows with equal primary keys are equal even when their other fields differ.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		TLanguages obj = (TLanguages) o;

		if (!pk_i_id.equals(obj.pk_i_id))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = pk_i_id.hashCode();

		return result;
	}

	/**
	 * Each row is inserted, or overwritten if its primary key exists. The result is true when all
	 * rows are written. An exception stops the loop, keeps the rows already written, is printed,
	 * and makes the result false.
	 */
	public static boolean Addconstants(
			List<TLanguages> tLanguages) {
		try {
			for (TLanguages obj : tLanguages) {
				getDaoInstance().createOrUpdate(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public static TLanguages GetByID(int id) {
		TLanguages obj = null;
		try {
			obj = getDaoInstance().queryForId(id);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Selects every language without a filter and logs the SQL. On failure it returns an empty
	 * list, not null.
	 */
	public static List<TLanguages> getAll() {

        try {
            QueryBuilder<TLanguages, Integer> qb = getDaoInstance()
                    .queryBuilder();
            Log.i("queryForTopics", qb.prepareStatementString());
            return qb.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<TLanguages>();
    }

    /**
     * Exact match on s_code. Unlike getAll, it returns null when the query fails, so callers must
     * check the result.
     */
    public static List<TLanguages> getAllByKey(String lang) {
        try {
            QueryBuilder<TLanguages, Integer> qb = getDaoInstance()
                    .queryBuilder();
            qb.where().eq(COLUMN_s_code, lang);
            Log.i("queryForTopics", qb.prepareStatementString());
            return qb.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
