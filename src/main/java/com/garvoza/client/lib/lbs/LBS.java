/*
 * Shares one location client per application context and makes geocode searches.
 */
package com.garvoza.client.lib.lbs;

import android.content.Context;

import com.xmap.api.location.XLocationClient;
import com.xmap.api.services.geocoder.XGeocodeSearch;

public class LBS {
    private static Context appContext;
    private static XLocationClient locationClient;

    public static synchronized XLocationClient getLocationClient(Context context) {
        // A different application context replaces the cached client; the same one reuses it.
        if (locationClient == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            locationClient = new XLocationClient(appContext);
        }
        return locationClient;
    }

    /**
     * Returns a fresh LBS each call; it holds no state.
     */
    public static LBS getWSFactory() {
        return new LBS();
    }

    public XGeocodeSearch createGeocodeSearch(Context context) {
        return new XGeocodeSearch(context);
    }
}
