/*
 * Stand-in for the maps vendor's location listener.
 */
package com.xmap.api.location;

public interface XLocationListener {
    void onLocationChanged(XLocation location);
}
