/*
 * Read-only holder for one address. The pro, city and area levels each carry a code and a name,
 * and address holds the remaining text. There are no setters and no constructor with arguments, so
 * every field stays null unless something fills it by reflection.
 */
package com.altetro.onecar.bean;

/**
 * 地址信息
 */
public class AddressRespondBean {

    private String id;
    private String proCode;
    private String proName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    private String address;

    public String getId() {
        return id;
    }

    public String getProCode() {
        return proCode;
    }

    public String getProName() {
        return proName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAddress() {
        return address;
    }
}
