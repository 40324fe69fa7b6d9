// Stand-in for the Baidu location SDK (com.baidu.location), not the SDK itself. There is no
// key and no location engine here: each request answers with the SDK's key-check failure
// (locType 505, coordinates Double.MIN_VALUE, no address).
package com.baidu.location;

public class BDLocation {
    public static final int TypeServerCheckKeyError = 505;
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
