/*
 * Builds the version-check URL from the API base and the app key.
 */
package com.garvoza.client.base.util;

import com.garvoza.client.lib.APPCfg;

public class EUpdateUtil {
    public static String checkUrl() {
        return APPCfg.API + "passenger/api/v1/version?app_key=" + APPCfg.APP_KEY;
    }
}
