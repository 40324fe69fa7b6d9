/*
 * Read-only sign-in address data: an int address type, a signTimes count, and a location split
 * into proName, cityName and areaName plus a street address. There are no setters, so every value
 * comes from outside the class.
 */
package com.altetro.onecar.bean;

/**
 * 签到地址信息
 */
public class SignResponseBean {

    private int addressType;
    private int signTimes;
    private String proName;
    private String cityName;
    private String areaName;
    private String address;

    public int getAddressType() {
        return addressType;
    }

    public int getSignTimes() {
        return signTimes;
    }

    public String getProName() {
        return proName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAddress() {
        return address;
    }
}
