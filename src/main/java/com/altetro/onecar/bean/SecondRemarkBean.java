/*
 * Pairs an id with an initiateRemark string; both start null and change only through their
 * setters.
 */
package com.altetro.onecar.bean;

public class SecondRemarkBean {

    private String id;
    private String initiateRemark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInitiateRemark() {
        return initiateRemark;
    }

    public void setInitiateRemark(String initiateRemark) {
        this.initiateRemark = initiateRemark;
    }
}
