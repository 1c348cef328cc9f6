/*
 * Provides one process-wide ORMLite/RoboSpice SQLite helper for the database named by
 * DATABASE_NAME at DATABASE_VERSION. init builds the instance with double-checked locking on the
 * volatile INSTANCE. getInstance falls back to init with BaseApplication.sContext and throws when
 * that context is null. createTables builds the tables for the classes from
 * AppSpiceService.getAllClasses. An upgrade to a higher version clears MainApplication.sMyPrefs,
 * then drops the cache-entry table and the table of each class in
 * AppSpiceService.sClassCollection.
 */
package com.mellevia.ejlal.robospice.db;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mellevia.ejlal.app.AppSpiceService;
import com.mellevia.ejlal.app.BaseApplication;
import com.mellevia.ejlal.app.MainApplication;
import com.octo.android.robospice.persistence.ormlite.CacheEntry;
import com.octo.android.robospice.persistence.ormlite.RoboSpiceDatabaseHelper;

import java.io.File;
import java.io.InputStream;

public class DatabaseHelper extends  RoboSpiceDatabaseHelper{

	public static final String DATABASE_NAME = "Ejlal.db";

	public static final int DATABASE_VERSION = 1;

	/**
	 * Every constructor sets this, so it holds the context of the most recently built helper.
	 */
	protected static Context mContext;

	protected static volatile  DatabaseHelper INSTANCE;

	public DatabaseHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion, int configFileId) {
		super(context, databaseName, factory, databaseVersion,
				configFileId);
		mContext = context;
	}

	public DatabaseHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion,
			InputStream configurationStream) {
		super(context, databaseName, factory, databaseVersion,
				configurationStream);
		mContext = context;
	}

	public DatabaseHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion,	File configurationFile) {
		super(context, databaseName, factory, databaseVersion,configurationFile);
		mContext = context;
	} 


	public DatabaseHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
		mContext = context;
	} 

	public DatabaseHelper(Context context, String databaseName, int databaseVersion) {
		super(context, databaseName, databaseVersion);
		mContext = context;
	} 

	public static DatabaseHelper init(Context context) {
		// The unlocked check skips synchronization once the instance exists, and the second check
		// under the lock stops two threads that both saw null from building two helpers. Later
		// calls ignore their context argument.
		if (INSTANCE == null) {
			synchronized (DatabaseHelper.class) {
				if (INSTANCE == null) {
					INSTANCE = new DatabaseHelper(context,DATABASE_NAME,DATABASE_VERSION);
				}
			}
		}
		return INSTANCE;
	}

	public static void createTables(Application application) {
		CInDatabaseObjectPersisterFactory lCInDatabaseObjectPersisterFactoryCache = 
				new CInDatabaseObjectPersisterFactory(application, DatabaseHelper.getInstance(), AppSpiceService.getAllClasses());
		lCInDatabaseObjectPersisterFactoryCache.createAllTables();
	}

	public static DatabaseHelper getInstance() {
		if (INSTANCE == null) {

			if(BaseApplication.sContext != null){
				init(BaseApplication.sContext);
			}else{
				throw new RuntimeException("DatabaseHelper INSTANCE is null ");
			}

		}
		return INSTANCE;
	}


	/* (non-Javadoc)
	 * @see com.octo.android.robospice.persistence.ormlite.RoboSpiceDatabaseHelper#onCreate(android.database.sqlite.SQLiteDatabase, com.j256.ormlite.support.ConnectionSource)
	 */
	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		super.onCreate(database, connectionSource);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		super.onUpgrade(database, connectionSource, oldVersion, newVersion);
		Log.e("onUpgrade", "oldVersion:"+oldVersion+",newVersion:"+newVersion);
		// This runs only when the version rises, for example from 1 to 2, so an equal or lower
		// version keeps preferences and tables.
		if(newVersion >oldVersion){
			MainApplication.sMyPrefs.clear();
			dropTables();
		}
	}

	private void dropTables(){
		try {
			dropTable(CacheEntry.class);

			// With a null list, only the cache-entry table is dropped.
			if(AppSpiceService.sClassCollection!=null){
				for (Class<?> classData : AppSpiceService.sClassCollection) {
					dropTable(classData);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	public void dropTable(Class<?> classData) {
		try {
			// Passing true asks ORMLite to ignore errors such as a missing table, and any other
			// exception is printed so the caller's loop goes on to the next class.
			TableUtils.dropTable(connectionSource,classData, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
