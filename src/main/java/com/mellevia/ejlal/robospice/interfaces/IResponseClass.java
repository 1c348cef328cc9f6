/*
 * Contract for objects that return a typed collection chosen by its element class.
 */
package com.mellevia.ejlal.robospice.interfaces;

import java.util.Collection;

public interface IResponseClass {

	<E> Collection<E> getCollectionByClass(Class<E> collectionClass);
}
