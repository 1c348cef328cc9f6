/*
 * Declares an API interface that has no endpoint methods.
 */
package com.mellevia.ejlal.api.controllers;

public interface ContentController {

}
