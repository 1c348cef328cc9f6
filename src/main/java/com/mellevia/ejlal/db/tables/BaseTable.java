/*
 * Base for ORMLite entities that Jackson also maps. It overrides the ORMLite bookkeeping accessors
 * only to mark them @JsonIgnore, so JSON carries just the subclass's data, and unknown JSON
 * properties are skipped. getPk_i_id, getId and getInnerTables return null unless a subclass
 * overrides them. getIdsFor turns a list of entities into a comma-separated key list.
 */
package com.mellevia.ejlal.db.tables;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.TableInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseTable<T,ID> extends BaseDaoEnabled<T,ID> implements Serializable {

	@JsonIgnore
	@Override
	public void setDao(Dao<T, ID> dao) {
		super.setDao(dao);
	}

	@JsonIgnore
	@Override
	public Dao<T, ID> getDao() {
		return super.getDao();
	}

	@JsonIgnore
	@Override
	public void setOrginalValues(HashMap<FieldType, Object> orginalValues) {
		super.setOrginalValues(orginalValues);
	}

	@JsonIgnore
	@Override
	public HashMap<FieldType, Object> getOrginalValues() {
		return super.getOrginalValues();
	}

	@JsonIgnore
	@Override
	public void setTableInfo(TableInfo<T, ID> tableInfo) {
		super.setTableInfo(tableInfo);
	}

	@JsonIgnore
	@Override
	public FieldType getFieldByColumnName(String columnName) {
		return super.getFieldByColumnName(columnName);
	}

	@JsonIgnore
	@Override
	public FieldType getFieldByFieldName(String fieldName) {
		return super.getFieldByFieldName(fieldName);
	}

	@JsonIgnore
	public Map<Class, List<BaseTable>> getInnerTables() {
		return null;
	}

	public Integer getPk_i_id() {
		return null;
	}

	@JsonIgnore
	public ID getId() {
		return null;
	}

	/**
	 * Appends each key and a comma, then trims the last comma. Keys 3, 7 and 9 give "3,7,9". A
	 * null or empty list gives "". A subclass that does not override getPk_i_id adds the text
	 * "null".
	 */
	public static String getIdsFor(List<BaseTable> baseTables) {
		String ids = "";
		if(baseTables != null && !baseTables.isEmpty()) {
			for (BaseTable objBaseTable : baseTables) {
				ids += objBaseTable.getPk_i_id() + ",";
			}
		}
		if(!TextUtils.isEmpty(ids)) {
			ids = cleanUpCommas(ids);
		}
		return ids;
	}

	/**
	 * Removes only one trailing comma, so "1,2,," becomes "1,2,".
	 */
	public static String cleanUpCommas(String ids) {
		if(ids.endsWith(",")) {
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}
}
