package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK (not served here: the served SDK needs its own positioning
 * servers): receives the result of AMapLocationClient.startLocation on the main thread.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
