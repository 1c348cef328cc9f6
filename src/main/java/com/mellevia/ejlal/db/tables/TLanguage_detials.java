/*
 * Maps rows of per-language key/value strings between JSON and an ORMLite table. Jackson builds
 * each instance through factory, which looks up the DAO object cache by primary key so that
 * repeated ids resolve to one object. getDaoInstance creates the DAO once per process, and every
 * static helper shares it. Addconstants writes a batch by upsert, and getByKey finds one string by
 * its key under the language id held in the app preferences. Dates arrive in JSON as text and are
 * stored as epoch milliseconds.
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
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.robospice.db.DatabaseHelper;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "TLanguage_detials")
public class TLanguage_detials extends BaseTable<TLanguage_detials, Integer>
		implements Serializable {

	/**
	 * Each JSON name equals its COLUMN_ counterpart below, so a field has the same name in the
	 * payload and in the table.
	 */
	public static final String JSON_PK_I_ID = "pk_i_id";
	public static final String JSON_fk_i_language_id = "fk_i_language_id";
	public static final String JSON_s_key = "s_key";
	public static final String JSON_s_value = "s_value";
	public static final String JSON_b_enabled = "b_enabled";
	public static final String JSON_DT_CREATED_DATE = "dt_created_date";
	public static final String JSON_DT_MODIFIED_DATE = "dt_modified_date";
	public static final String JSON_DT_DELETED_DATE = "dt_deleted_date";

	public static final String COLUMN_PK_I_ID = "pk_i_id";
	public static final String COLUMN_fk_i_language_id = "fk_i_language_id";
	public static final String COLUMN_s_key = "s_key";
	public static final String COLUMN_s_value = "s_value";
	public static final String COLUMN_b_enabled = "b_enabled";
	public static final String COLUMN_DT_CREATED_DATE = "dt_created_date";
	public static final String COLUMN_DT_MODIFIED_DATE = "dt_modified_date";
	public static final String COLUMN_DT_DELETED_DATE = "dt_deleted_date";

	/**
	 * Primary key used by queryForId, createOrUpdate and the object cache; equals and hashCode
	 * also rest on it alone.
	 */
	@JsonProperty(JSON_PK_I_ID)
	@DatabaseField(columnName = COLUMN_PK_I_ID, id = true)
	private java.lang.Integer pk_i_id;

	@JsonProperty(JSON_fk_i_language_id)
	@DatabaseField(columnName = COLUMN_fk_i_language_id)
	private int fk_i_language_id;

	@JsonProperty(JSON_s_key)
	@DatabaseField(columnName = COLUMN_s_key)
	private java.lang.String s_key;

	@JsonProperty(JSON_s_value)
	@DatabaseField(columnName = COLUMN_s_value)
	private java.lang.String s_value;

	@JsonProperty(JSON_b_enabled)
	@DatabaseField(columnName = COLUMN_b_enabled)
	private boolean b_enabled;

	/**
	 * Read from and written to JSON as text in the pattern below with US locale; DATE_LONG stores
	 * it in the table as a long.
	 */
	@JsonProperty(JSON_DT_CREATED_DATE)
	@DatabaseField(columnName = COLUMN_DT_CREATED_DATE, dataType = DataType.DATE_LONG)
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US")
	private java.util.Date dt_created_date;

	@JsonProperty(JSON_DT_MODIFIED_DATE)
	@DatabaseField(columnName = COLUMN_DT_MODIFIED_DATE, dataType = DataType.DATE_LONG)
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US")
	private java.util.Date dt_modified_date;

	@JsonProperty(JSON_DT_DELETED_DATE)
	@DatabaseField(columnName = COLUMN_DT_DELETED_DATE, dataType = DataType.DATE_LONG)
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "US")
	private java.util.Date dt_deleted_date;

	/**
	 * Volatile, so a thread that sees it non-null also sees the fully built DAO.
	 */
	@JsonIgnore
	private static volatile Dao<TLanguage_detials, Integer> sDao;

	/**
	 * Needed by ORMLite
	 */
	public TLanguage_detials() {
	}

	public TLanguage_detials(java.lang.Integer pk_i_id) {
		this.pk_i_id = pk_i_id;
	}

	/**
	 * Jackson passes only the id here and sets the other properties on the returned object.
	 */
	@JsonCreator
	public static TLanguage_detials factory(
			@JsonProperty(JSON_PK_I_ID) java.lang.Integer _id) {

		if (_id != null) {
			// Example: nextInt(1000) yields 0 to 999, so -1 becomes an id from 1 to 1000.
			if (_id == -1) {
				_id = (new Random()).nextInt(1000) + 1;
			}
		}
		// reuse the cached instance for this id so Jackson and ORMLite share it
		try {
			Dao<TLanguage_detials, Integer> dao = getDaoInstance();
			TLanguage_detials tempTracker = dao.getObjectCache().get(
					TLanguage_detials.class, _id);
			if (tempTracker == null) {
				tempTracker = new TLanguage_detials(_id);
				getDaoInstance()
						.getObjectCache()
						.put(TLanguage_detials.class, _id, tempTracker);
			}
			return tempTracker;
		} catch (Exception e) {
			// Any failure while reaching the DAO or its cache gives a fresh instance that is not
			// in the cache.
			return new TLanguage_detials(_id);
		}
	}

	/**
	 * The first caller locks the class and asks DatabaseHelper for the DAO. The second null check
	 * keeps two threads that both passed the first check from creating it twice. If getDao throws,
	 * sDao stays null, the exception reaches the caller, and the next call tries again.
	 */
	@JsonIgnore
	public static Dao<TLanguage_detials, Integer> getDaoInstance()
			throws Exception {

		if (sDao == null) {
			synchronized (TLanguage_detials.class) {
				if (sDao == null) {

					sDao = DatabaseHelper.getInstance()
							.getDao(TLanguage_detials.class);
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

	public int getFk_i_language_id() {
		return this.fk_i_language_id;
	}

	public void setFk_i_language_id(int fk_i_language_id) {
		this.fk_i_language_id = fk_i_language_id;
	}

	public java.lang.String getS_key() {
		return this.s_key;
	}

	public void setS_key(java.lang.String s_key) {
		this.s_key = s_key;
	}

	public java.lang.String getS_value() {
		return this.s_value;
	}

	public void setS_value(java.lang.String s_value) {
		this.s_value = s_value;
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

	public java.util.Date getDt_deleted_date() {
		return this.dt_deleted_date;
	}

	public void setDt_deleted_date(java.util.Date dt_deleted_date) {
		this.dt_deleted_date = dt_deleted_date;
	}

	/**
	 * Returns null when no row has this id, and also when the query fails after printing the
	 * error, so a caller cannot tell the two cases apart.
	 */
	public static TLanguage_detials GetContentByID(int id) {
		TLanguage_detials obj = null;
		try {
			obj = getDaoInstance().queryForId(id);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Rows with equal primary keys are equal even when their key, value or dates differ.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		TLanguage_detials obj = (TLanguage_detials) o;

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
			List<TLanguage_detials> tLanguage_detials) {
		try {
			for (TLanguage_detials obj : tLanguage_detials) {
				getDaoInstance().createOrUpdate(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Same lookup as GetContentByID.
	 */
	public static TLanguage_detials GetByID(int id) {
		TLanguage_detials obj = null;
		try {
			obj = getDaoInstance().queryForId(id);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Matches both s_key and the language id read from preferences at call time, logs the SQL and
	 * returns the first matching row. If nothing matches or the query fails, the result is null.
	 */
	public static TLanguage_detials getByKey(String mkey) {
		try {
			QueryBuilder<TLanguage_detials, Integer> qb = getDaoInstance()
					.queryBuilder();
			qb.where().eq(COLUMN_s_key, mkey).and()
					.eq(COLUMN_fk_i_language_id, MainApplication.sMyPrefs.UserLangID().get());
			Log.i("queryForTopics", qb.prepareStatementString());
			return qb.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
