/*
 * Stand-in for the maps vendor's geocoder: it hands on to Android's Geocoder and answers on the
 * main thread, 666 being the success code.
 */
package com.xmap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class XGeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(XRegeocodeAddress result, int rCode);
    }

    public static class XRegeocodeQuery {
        final double lat;
        final double lng;

        public XRegeocodeQuery(double lat, double lng, float radius) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    private final Geocoder geocoder;
    private OnGeocodeSearchListener listener;

    public XGeocodeSearch(Context context) {
        geocoder = new Geocoder(context);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(XRegeocodeQuery query) {
        new Thread(() -> {
            XRegeocodeAddress result = null;
            try {
                List<Address> addresses = geocoder.getFromLocation(query.lat, query.lng, 1);
                result = addresses.isEmpty() ? null : new XRegeocodeAddress(addresses.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            XRegeocodeAddress found = result;
            new Handler(Looper.getMainLooper()).post(() -> listener.onRegeocodeSearched(found, found == null ? 1000 : 666));
        }).start();
    }
}
