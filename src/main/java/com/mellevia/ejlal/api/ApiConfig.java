package com.mellevia.ejlal.api;

/**
 * This class contains the domain, path of the service and any additional configuration of the web service
 */
public class ApiConfig {
    /**
     * Base URL of the service, ending in the version segment without a trailing slash.
     */
    public static final String API_URL = "http://backend.example/app/api/api/v1";
}
