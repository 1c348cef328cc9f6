/*
 * Configures a RoboSpice background service with four request threads, no default notification, a
 * custom listener notifier and a cache manager. The cache manager's single persister covers the
 * classes in the shared static list sClassCollection. The constructor and createCacheManager both
 * go through getClasses, so the list they see is never null. createCacheManager runs the
 * checkCopyDataBase hook first, then registers the persister and builds all its tables before
 * returning the manager.
 */
package com.mellevia.ejlal.robospice;

import android.app.Application;
import android.app.Notification;
import android.util.Log;

import com.mellevia.ejlal.robospice.db.CInDatabaseObjectPersisterFactory;
import com.mellevia.ejlal.robospice.db.DatabaseHelper;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListenerNotifier;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.request.notifier.RequestListenerNotifier;

import java.util.ArrayList;
import java.util.List;

public class AppSpiceService extends SpiceService {

	/**
	 * @descriptor Timeout Webservices in ms
	 * 
	 */
	private final static int WEBSERVICES_TIMEOUT = 10000;

	/**
	 * @descriptor List of Action CInDatabaseObject that should be saved in local Cache
	 * 
	 */
	public static List<Class<?>> sClassCollection;

	public AppSpiceService() {
		getClasses();
	}

	@Override
    public Notification createDefaultNotification() {
		return null;
    }

	@Override
	public int getThreadCount() {
		return 4;
	}

	/**
	 * Creates a new MyRequestListenerNotifier for the application
	 */
	@Override
	protected RequestListenerNotifier createRequestRequestListenerNotifier() {
		return new MyRequestListenerNotifier(getApplication());
	}

	/* (non-Javadoc)
	 * @see com.octo.android.robospice.SpiceService#createCacheManager(android.app.Application)
	 */
	@Override
	public final CacheManager createCacheManager(Application application) {

		// This hook is empty here, and a subclass can override it to prepare the database file
		// before any persister or table is set up.
		checkCopyDataBase(application);
		CacheManager cacheManager = new CacheManager();

		CInDatabaseObjectPersisterFactory lCInDatabaseObjectPersisterFactoryCache = 
				new CInDatabaseObjectPersisterFactory(application, DatabaseHelper.getInstance(), getClasses());

		cacheManager.addPersister(lCInDatabaseObjectPersisterFactoryCache);
		Log.i("createCacheManager", "before createAllTables");

		/**
		 * Build any table we need from this step	;)
		 */
		lCInDatabaseObjectPersisterFactoryCache.createAllTables();

		return cacheManager;
	}

	protected void checkCopyDataBase( Application application){

	}

	public List<Class<?>> getClasses() {

		// A null or empty list is replaced by a new empty ArrayList, so this never returns null.
		// Classes added to the returned list stay shared through the static field.
		if(sClassCollection==null || sClassCollection.isEmpty())
			sClassCollection = new ArrayList<Class<?>>();

		return sClassCollection;
	}

}
