/*
 * Holds no state and does nothing; its only constructor has an empty body.
 */
package com.mellevia.ejlal.modules.RealTimeDatabase;

public class SessionLiveDatabase {

	public SessionLiveDatabase(){


	}

}
