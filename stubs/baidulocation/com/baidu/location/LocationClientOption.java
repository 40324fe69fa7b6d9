// Stand-in for the Baidu location SDK (com.baidu.location), not the SDK itself. There is no
// Baidu location engine here: each request answers with the device's last known fix from the
// platform LocationManager (GPS, then network) and the platform Geocoder's address for it;
// with no fix it answers locType 62 (no location), coordinates Double.MIN_VALUE, no address.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors, Fuzzy_Locating
    }

    /**
     * LocationClient reads only scanSpan, onceLocation and needAddress. The mode, GPS, coordinate
     * type and other settings here change nothing, unlike in the SDK.
     */
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean onceLocation;
    boolean openGps;
    boolean locationNotify;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    long wifiCacheTimeOut;
    boolean enableSimulateGps;
    boolean needAddress;
    boolean needNewVersionRgc;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public void setCoorType(String type) { coorType = type; }
    /** Interval between requests in ms; under 1000 means one request. */
    public void setScanSpan(int span) { scanSpan = span; }
    public void setOnceLocation(boolean once) { onceLocation = once; }
    public void setOpenGps(boolean open) { openGps = open; }
    public void setLocationNotify(boolean notify) { locationNotify = notify; }
    public void setIgnoreKillProcess(boolean ignore) { ignoreKillProcess = ignore; }
    public void SetIgnoreCacheException(boolean ignore) { ignoreCacheException = ignore; }
    public void setWifiCacheTimeOut(int timeOut) { wifiCacheTimeOut = timeOut; }
    public void setEnableSimulateGps(boolean enable) { enableSimulateGps = enable; }
    public void setIsNeedAddress(boolean need) { needAddress = need; }
    public void setNeedNewVersionRgc(boolean need) { needNewVersionRgc = need; }
}
