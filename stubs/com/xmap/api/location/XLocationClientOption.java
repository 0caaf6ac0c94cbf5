/*
 * Stand-in for the maps vendor's location options; Android's LocationManager follows one.
 */
package com.xmap.api.location;

public class XLocationClientOption {
    boolean onceLocation;

    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setInterval(long interval) {
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setHttpTimeOut(long httpTimeOut) {
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setSensorEnable(boolean sensorEnable) {
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
    }
}
