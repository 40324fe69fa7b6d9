/*
 * Holds a position name, a visit-address distance, the located longitude and latitude, and an int
 * type, all set and read through plain accessors.
 */
package com.altetro.onecar.bean;

public class SignFirstResponseBean {

    private String positionName;
    /**
     * The distance and coordinates are strings, so callers must parse them before doing any
     * arithmetic.
     */
    private String visitAddressDistance;
    private String locatLng;
    private String locatLat;
    /**
     * A primitive int that is 0 when never set.
     */
    private int type;

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getVisitAddressDistance() {
        return visitAddressDistance;
    }

    public void setVisitAddressDistance(String visitAddressDistance) {
        this.visitAddressDistance = visitAddressDistance;
    }

    public String getLocatLng() {
        return locatLng;
    }

    public void setLocatLng(String locatLng) {
        this.locatLng = locatLng;
    }

    public String getLocatLat() {
        return locatLat;
    }

    public void setLocatLat(String locatLat) {
        this.locatLat = locatLat;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
