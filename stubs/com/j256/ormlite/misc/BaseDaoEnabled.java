/*
 * Stand-in for BaseDaoEnabled of the OrmLite fork that the app was built with (the fork is not
 * served by any registry; this class takes the place of ormlite-core 5.1's own). Besides the
 * stock members it keeps the row's original values and its TableInfo, and finds a field of the
 * table by column or field name: the members that the app's BaseTable overrides.
 */
package com.j256.ormlite.misc;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.table.TableInfo;

import java.sql.SQLException;
import java.util.HashMap;

public abstract class BaseDaoEnabled<T, ID> {

    protected transient Dao<T, ID> dao;
    private transient HashMap<FieldType, Object> orginalValues;
    private transient TableInfo<T, ID> tableInfo;

    public int create() throws SQLException {
        return checkedDao().create(self());
    }

    public int refresh() throws SQLException {
        return checkedDao().refresh(self());
    }

    public int update() throws SQLException {
        return checkedDao().update(self());
    }

    public int updateId(ID newId) throws SQLException {
        return checkedDao().updateId(self(), newId);
    }

    public int delete() throws SQLException {
        return checkedDao().delete(self());
    }

    public String objectToString() {
        return dao == null ? getClass().getSimpleName() : dao.objectToString(self());
    }

    public ID extractId() throws SQLException {
        return checkedDao().extractId(self());
    }

    public boolean objectsEqual(T other) throws SQLException {
        return checkedDao().objectsEqual(self(), other);
    }

    public void setDao(Dao<T, ID> dao) {
        this.dao = dao;
    }

    public Dao<T, ID> getDao() {
        return dao;
    }

    public void setOrginalValues(HashMap<FieldType, Object> orginalValues) {
        this.orginalValues = orginalValues;
    }

    public HashMap<FieldType, Object> getOrginalValues() {
        return orginalValues;
    }

    public void setTableInfo(TableInfo<T, ID> tableInfo) {
        this.tableInfo = tableInfo;
    }

    public FieldType getFieldByColumnName(String columnName) {
        return tableInfo == null ? null : tableInfo.getFieldTypeByColumnName(columnName);
    }

    public FieldType getFieldByFieldName(String fieldName) {
        if (tableInfo != null) {
            for (FieldType fieldType : tableInfo.getFieldTypes()) {
                if (fieldType.getFieldName().equals(fieldName)) {
                    return fieldType;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    private Dao<T, ID> checkedDao() throws SQLException {
        if (dao == null) {
            throw new SQLException("Dao has not been set on " + getClass() + " object: " + this);
        }
        return dao;
    }
}
