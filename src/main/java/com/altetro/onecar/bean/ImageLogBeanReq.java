/*
 * Collects the facts of one image upload through setters only: work order, file size and url,
 * start and end times, device, system and app versions, type, ossRequestId and wifiType. No getter
 * exists, so nothing in this class reads the values back.
 */
package com.altetro.onecar.bean;

/**
 * 图片上传日志
 */
public class ImageLogBeanReq {

    private String workOrderId;
    /**
     * An int, so a size above Integer.MAX_VALUE cannot be held; the caller must convert before
     * setting it.
     */
    private int fileSize;
    private String fileUrl;
    private String uploadBeginTime;
    private String uploadEndTime;
    private String phoneVersion;
    private String type;
    /**
     * Kept as a string and never derived here from the begin and end times, so the caller must set
     * all three in agreement.
     */
    private String timeDiff;
    private String systemVersion;
    private String appVersion;
    private String ossRequestId;
    private String wifiType;

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setUploadBeginTime(String uploadBeginTime) {
        this.uploadBeginTime = uploadBeginTime;
    }

    public void setUploadEndTime(String uploadEndTime) {
        this.uploadEndTime = uploadEndTime;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTimeDiff(String timeDiff) {
        this.timeDiff = timeDiff;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOssRequestId(String ossRequestId) {
        this.ossRequestId = ossRequestId;
    }

    public void setWifiType(String wifiType) {
        this.wifiType = wifiType;
    }
}
