/*
 * Carries a work-status response: a socket host and port, plus three integer codes for the current
 * work status, the change type and the automatic flag. Each field has a Gson SerializedName that
 * matches its own name, so JSON keys map one to one onto the fields.
 */
package com.altetro.onecar.bean;

import com.google.gson.annotations.SerializedName;

public class WorkStatusResponseBean {
    /**
     * Socket连接地址
     */
    @SerializedName("socketIP")
    private String socketIP;
    /**
     * Socket连接端口
     */
    @SerializedName("socketPort")
    private String socketPort;

    /**
     * 用户当前上下班状态
     */
    @SerializedName("userWorkStatus")
    private Integer userWorkStatus;

    /**
     * 操作类型
     */
    @SerializedName("changeType")
    private Integer changeType;

    /**
     * 是否自动上下班
     */
    @SerializedName("isAutomatic")
    private Integer isAutomatic;


    /**
     * Plain accessor; the host value is stored exactly as it was received.
     */
    public String getSocketIP() {
        return socketIP;
    }

    public void setSocketIP(String socketIP) {
        this.socketIP = socketIP;
    }

    /**
     * The port arrives as a String, so a caller opening a socket must parse it and handle null or
     * non-numeric text.
     */
    public String getSocketPort() {
        return socketPort;
    }

    public void setSocketPort(String socketPort) {
        this.socketPort = socketPort;
    }

    /**
     * The boxed Integer is null when the key was absent from the JSON, so unboxing it into an int
     * would throw a NullPointerException.
     */
    public Integer getUserWorkStatus() {
        return userWorkStatus;
    }

    public void setUserWorkStatus(Integer userWorkStatus) {
        this.userWorkStatus = userWorkStatus;
    }

    public Integer getChangeType() {
        return changeType;
    }

    public void setChangeType(Integer changeType) {
        this.changeType = changeType;
    }

    /**
     * Boxed as well, so it may return null; compare it with equals or check for null before
     * unboxing.
     */
    public Integer getIsAutomatic() {
        return isAutomatic;
    }

    public void setIsAutomatic(Integer isAutomatic) {
        this.isAutomatic = isAutomatic;
    }
}
