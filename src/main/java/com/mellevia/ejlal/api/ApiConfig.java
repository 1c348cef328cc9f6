package com.mellevia.ejlal.api;

/**
 * This class contains the domain, path of the service and any additional configuration of the web service
 */
public class ApiConfig {
    /**
     * Base URL of the service, ending in the version segment without a trailing slash.
     */
    public static final String API_URL = url("http://backend.example/app/api/api/v1");

    /**
     * The setting that points the app at another server, e.g. a stand-in on this machine: the
     * system property's value ("http://127.0.0.1:8080") replaces the scheme and host of the
     * app's server URLs. Unset, they stay as written.
     */
    public static final String SERVER_PROPERTY = "ejlal.server";

    public static String url(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }
}
