/*
 * Stand-in for the maps vendor's location SDK: it hands on to Android's LocationManager.
 */
package com.xmap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class XLocationClient implements LocationListener {
    private final LocationManager manager;
    private XLocationClientOption option = new XLocationClientOption();
    private XLocationListener listener;

    public XLocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(XLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(XLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this, Looper.getMainLooper());
    }

    public void onDestroy() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (option.onceLocation) {
            manager.removeUpdates(this);
        }
        if (listener != null) {
            listener.onLocationChanged(new XLocation(location));
        }
    }
}
