/*
 * Fixed app settings: the app key, and an API base read once at class load.
 */
package com.garvoza.client.lib;

public class APPCfg {
    public static final String APP_KEY = "garvoza_passenger";
    /**
     * The passenger API server's base URL, set with the system property garvoza.api.
     */
    public static final String API = System.getProperty("garvoza.api", "http://127.0.0.1:8080/");
}
