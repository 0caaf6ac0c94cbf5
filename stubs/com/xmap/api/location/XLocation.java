/*
 * Stand-in for the maps vendor's fix: an Android Location with "cityCode" and "adCode" extras.
 */
package com.xmap.api.location;

import android.location.Location;

public class XLocation extends Location {

    public XLocation(Location location) {
        super(location);
    }

    public String getCityCode() {
        return getExtras() == null ? null : getExtras().getString("cityCode");
    }

    public String getAdCode() {
        return getExtras() == null ? null : getExtras().getString("adCode");
    }
}
