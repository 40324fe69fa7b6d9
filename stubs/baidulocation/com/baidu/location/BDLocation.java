// Stand-in for the Baidu location SDK (com.baidu.location), not the SDK itself. There is no
// Baidu location engine here: each request answers with the device's last known fix from the
// platform LocationManager (GPS, then network) and the platform Geocoder's address for it;
// with no fix it answers locType 62 (no location), coordinates Double.MIN_VALUE, no address.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String addrStr;
    private String city;
    private float speed;
    private int locType;

    public BDLocation() {
    }

    BDLocation(int locType) {
        this.locType = locType;
    }

    BDLocation(int locType, double latitude, double longitude, float speed, String addrStr, String city) {
        this(locType);
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.addrStr = addrStr;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public float getSpeed() {
        return speed;
    }

    public int getLocType() {
        return locType;
    }
}
