/*
 * Contract for objects that are handed a collection of any element type.
 */
package com.mellevia.ejlal.robospice.interfaces;

import java.util.Collection;

public interface SetCollection {
	void setCollection(Collection<?> collection);
}
