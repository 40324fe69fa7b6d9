/*
 * Location record entity persisted by AddressBeanDao: each field maps to one column of
 * ADDRESS_BEAN. The full constructor takes its arguments in column order, so the DAO can rebuild a
 * row in one call. id is a boxed Long, so a new record can carry null and take its key from the
 * database on insert.
 */
package com.altetro.onecar.bean.dao;

/**
 * 定位上报记录，上报失败时存入本地数据库
 */
public class AddressBean {

    /**
     * Null before insert. AddressBeanDao leaves it unbound so SQLite assigns the row id, then
     * writes that id back through setId.
     */
    private Long id;
    /**
     * Primitive fields (speed, deviceType, lat, lng) cannot be null and map to NOT NULL columns,
     * so an unset value is stored as 0.
     */
    private float speed;
    private String userCenterId;
    private String loginName;
    private String userName;
    /**
     * A Java short. The DAO binds it as a long and reads it back with getShort, so only values
     * within the short range round-trip.
     */
    private short deviceType;
    private String deviceModel;
    private String deviceIMEI;
    /**
     * The time is kept as text; neither this class nor its TEXT column imposes a format.
     */
    private String locationTime;
    private double lat;
    private double lng;
    private String address;

    public AddressBean(Long id, float speed, String userCenterId, String loginName, String userName, short deviceType, String deviceModel, String deviceIMEI, String locationTime, double lat, double lng, String address) {
        this.id = id;
        this.speed = speed;
        this.userCenterId = userCenterId;
        this.loginName = loginName;
        this.userName = userName;
        this.deviceType = deviceType;
        this.deviceModel = deviceModel;
        this.deviceIMEI = deviceIMEI;
        this.locationTime = locationTime;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
    }

    /**
     * Empty entity for setters, or for the in-place readEntity, to fill.
     */
    public AddressBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getUserCenterId() {
        return userCenterId;
    }

    public void setUserCenterId(String userCenterId) {
        this.userCenterId = userCenterId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public short getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(short deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceIMEI() {
        return deviceIMEI;
    }

    public void setDeviceIMEI(String deviceIMEI) {
        this.deviceIMEI = deviceIMEI;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
