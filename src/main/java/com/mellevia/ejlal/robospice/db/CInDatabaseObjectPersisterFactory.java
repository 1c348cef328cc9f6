/*
 * Caches each response under its request's key through the inherited ORMLite persister, and also
 * creates or updates the objects from a BaseResponse's getAllData() in their own tables. Every
 * persister this factory returns shares the helper and the handled-class list given to the
 * constructor. createAllTables must have run before any save, so that the cache table and one
 * table per handled class exist. The objects of one response are written in a single transaction
 * after the cache write, so a failure among them rolls all of them back and reaches the caller as
 * a CacheSavingException.
 */
package com.mellevia.ejlal.robospice.db;

import android.app.Application;
import android.util.Log;

import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.table.TableUtils;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.octo.android.robospice.persistence.ObjectPersister;
import com.octo.android.robospice.persistence.exception.CacheSavingException;
import com.octo.android.robospice.persistence.ormlite.CacheEntry;
import com.octo.android.robospice.persistence.ormlite.InDatabaseObjectPersister;
import com.octo.android.robospice.persistence.ormlite.InDatabaseObjectPersisterFactory;
import com.octo.android.robospice.persistence.ormlite.RoboSpiceDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Keeps each response in the cache under its request's key and writes the objects it carries,
 * with their inner tables, into their own tables, so that screens read back what the server
 * sent. Objects of classes without a table are skipped.
 */
public class CInDatabaseObjectPersisterFactory extends InDatabaseObjectPersisterFactory {

    private static final String TAG = "CInDatabasePersister";

    /**
     * Kept here because the persisters built in createObjectPersister and saveTables both need the
     * helper and the class list.
     */
    private final RoboSpiceDatabaseHelper databaseHelper;
    private final List<Class<?>> handledClasses;

    public CInDatabaseObjectPersisterFactory(Application application, RoboSpiceDatabaseHelper databaseHelper,
                                             List<Class<?>> handledClasses) {
        super(application, databaseHelper, handledClasses);
        this.databaseHelper = databaseHelper;
        this.handledClasses = handledClasses;
    }

    /**
     * Creates the cache table and a table for each handled class, where they are missing.
     */
    public void createAllTables() {
        try {
            // createTableIfNotExists leaves existing tables as they are, so calling this again on
            // every start is harmless.
            TableUtils.createTableIfNotExists(databaseHelper.getConnectionSource(), CacheEntry.class);
            for (Class<?> handledClass : handledClasses) {
                TableUtils.createTableIfNotExists(databaseHelper.getConnectionSource(), handledClass);
            }
        } catch (SQLException e) {
            // The failure is rethrown unchecked, and any tables after the failing one are not
            // created.
            throw new RuntimeException("creating the tables failed", e);
        }
    }

    @Override
    public <DATA> ObjectPersister<DATA> createObjectPersister(Class<DATA> clazz) {
        // A fresh anonymous persister per requested class; only the save path is changed, and
        // reads keep the inherited behaviour.
        return new InDatabaseObjectPersister<DATA, Object>(getApplication(), databaseHelper, clazz) {
            @Override
            public DATA saveDataToCacheAndReturnData(DATA data, Object cacheKey) throws CacheSavingException {
                // The cache entry is written first; if this throws, the tables are not touched.
                DATA saved = super.saveDataToCacheAndReturnData(data, cacheKey);
                // Data that is not a BaseResponse is only cached.
                if (data instanceof BaseResponse) {
                    saveTables(((BaseResponse<?>) data).getAllData());
                }
                return saved;
            }
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void saveTables(final List<?> objects) throws CacheSavingException {
        try {
            // callInTransaction rolls back on an SQLException, so the objects of one response are
            // stored all together or not at all.
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), () -> {
                for (Object object : objects) {
                    // The match is on the exact class, so nulls and subclasses of a handled class
                    // are skipped.
                    if (object != null && handledClasses.contains(object.getClass())) {
                        // The raw Class cast lets an Object be passed where the helper expects the
                        // class's own type.
                        databaseHelper.createOrUpdateInDatabase(object, (Class) object.getClass());
                    }
                }
                return null;
            });
        } catch (SQLException e) {
            Log.e(TAG, "saving the response's objects failed", e);
            throw new CacheSavingException(e);
        }
    }
}
