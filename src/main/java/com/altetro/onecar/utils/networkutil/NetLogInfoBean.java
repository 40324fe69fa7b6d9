/*
 * Carries one log record: who sent it, from which device, network and app build, plus a free-form
 * map of details. The class has only setters. Nothing here reads the fields back or checks them,
 * so callers fill in what they know and unset fields stay null.
 */
package com.altetro.onecar.utils.networkutil;

import java.util.Map;

/**
 * One app log entry posted to the log api as JSON (one object, or an array of them for stored
 * offline entries).
 */
public class NetLogInfoBean {

    /**
     * 日志类型: phoneInfo / apiInfo / pingInfo / networkDetection
     */
    private String type;

    /**
     * 上报时间
     */
    private String uploadReportTime;

    /**
     * 手机唯一的deviceId
     */
    private String deviceId;

    /**
     * 手机型号 (manufacturer + model)
     */
    private String phoneModel;

    /**
     * 网络类型, e.g. WIFI
     */
    private String network;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 用户的员工编号
     */
    private String jobNum;

    /**
     * 用户的电话号码
     */
    private String phoneNumber;

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 应用版本
     */
    private String appVersion;

    /**
     * Details of the entry (api name, params, error, ping result ...)
     */
    private Map<String, String> extendFields;

    /**
     * type is stored as given; the values listed on the field are not enforced, and nothing here
     * rejects others.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUploadReportTime(String uploadReportTime) {
        this.uploadReportTime = uploadReportTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setJobNum(String jobNum) {
        this.jobNum = jobNum;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setExtendFields(Map<String, String> extendFields) {
        // The map is stored by reference, not copied, so later changes the caller makes to it show
        // up in this entry.
        this.extendFields = extendFields;
    }
}
