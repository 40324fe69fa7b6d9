/*
 * Carries the data for one sign-in: an imei, the work order, a sign type, the address and
 * coordinates, a distance, a cause for an exceptional sign-in and a resource list. workOrderId,
 * distance and exSignCause are typed Object, so any value can be set, and nothing here checks the
 * fields against each other.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 签到的上传实体类
 */
public class SignCdRequestBean {

    private String imei;
    private Object workOrderId;
    /**
     * A primitive int that is 0 until setSignType is called.
     */
    private int signType;
    private String signAddr;
    /**
     * Longitude and latitude are kept as text, so no numeric range is checked here.
     */
    private String signLng;
    private String signLat;
    private Object distance;
    private Object exSignCause;
    /**
     * With a wildcard element type, entries can be read back only as Object.
     */
    private List<?> resourceList;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public Object getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(Object workOrderId) {
        this.workOrderId = workOrderId;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public String getSignAddr() {
        return signAddr;
    }

    public void setSignAddr(String signAddr) {
        this.signAddr = signAddr;
    }

    public String getSignLng() {
        return signLng;
    }

    public void setSignLng(String signLng) {
        this.signLng = signLng;
    }

    public String getSignLat() {
        return signLat;
    }

    public void setSignLat(String signLat) {
        this.signLat = signLat;
    }

    public Object getDistance() {
        return distance;
    }

    public void setDistance(Object distance) {
        this.distance = distance;
    }

    public Object getExSignCause() {
        return exSignCause;
    }

    public void setExSignCause(Object exSignCause) {
        this.exSignCause = exSignCause;
    }

    public List<?> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<?> resourceList) {
        this.resourceList = resourceList;
    }
}
