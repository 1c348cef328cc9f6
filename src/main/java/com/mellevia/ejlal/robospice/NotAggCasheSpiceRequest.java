/*
 * A cached RoboSpice request whose equality check sets the other request's aggregatable flag to
 * the opposite of this one's, then compares through the parent class.
 */
package com.mellevia.ejlal.robospice;

import com.octo.android.robospice.request.CachedSpiceRequest;
import com.octo.android.robospice.request.SpiceRequest;

public class NotAggCasheSpiceRequest extends CachedSpiceRequest {

	public NotAggCasheSpiceRequest(SpiceRequest spiceRequest,
			Object requestedResultType, long duration) {
		super(spiceRequest, requestedResultType, duration);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object object) {

		// The argument must be a CachedSpiceRequest, because a null or any other type fails at the
		// cast.
		if(this.isAggregatable()){
			((CachedSpiceRequest) object).setAggregatable(false);
		}else{
			((CachedSpiceRequest) object).setAggregatable(true);
		}

		return super.equals(object);
	}


}
