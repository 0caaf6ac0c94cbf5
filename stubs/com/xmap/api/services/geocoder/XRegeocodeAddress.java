/*
 * Stand-in for the maps vendor's reverse-geocoded address, over an Android Address.
 */
package com.xmap.api.services.geocoder;

import android.location.Address;

public class XRegeocodeAddress {
    private final Address address;

    XRegeocodeAddress(Address address) {
        this.address = address;
    }

    public String getName() {
        return address.getFeatureName();
    }

    public String getFormatAddress() {
        return address.getAddressLine(0);
    }
}
