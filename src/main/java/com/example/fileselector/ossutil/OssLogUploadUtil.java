/*
 * Collects details about a file upload or work-order step through chained setters, each returning
 * this, then turns them into an ImageLogBeanReq. Get an instance from create, call the setters in
 * any order, and call uploadLog last. uploadLog reads every field as it stands at that moment.
 */
package com.example.fileselector.ossutil;

import android.content.Context;
import android.os.Build;

import com.altetro.onecar.bean.ImageLogBeanReq;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * 日志信息组装
 */
public final class OssLogUploadUtil {
    private Context mContext;
    private String workOrderId;
    private Long startTime;
    private Long endTime;
    private String filePath;
    private String fileUrl;

    /**
     * 创建工单
     */
    public static final int CREATE_TYPE = 1;
    /**
     * 上传图片
     */
    public static final int UPLOAD_TYPE = 2;

    private int type;
    /**
     * 阿里云请求id
     */
    private String ossRequestId;


    /**
     * The constructor is private, so this is the only entry point; a null context only makes
     * uploadLog skip the app version.
     */
    public static OssLogUploadUtil create(Context mContext) {
        return new OssLogUploadUtil(mContext);
    }

    private OssLogUploadUtil(Context mContext) {
        this.mContext = mContext;
    }

    public OssLogUploadUtil setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
        return this;
    }

    public OssLogUploadUtil setStartTime(Long startTime) {
        this.startTime = startTime;
        return this;
    }

    public OssLogUploadUtil setEndTime(Long endTime) {
        this.endTime = endTime;
        return this;
    }

    public OssLogUploadUtil setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }


    public OssLogUploadUtil setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }

    /**
     * Meant for CREATE_TYPE or UPLOAD_TYPE but not checked; if never set it stays 0. uploadLog
     * stores it as text, e.g. 2 becomes "2".
     */
    public OssLogUploadUtil setType(int type) {
        this.type = type;
        return this;
    }

    public OssLogUploadUtil setRequestId(String ossRequestId) {
        this.ossRequestId = ossRequestId;
        return this;
    }

    /**
     * 组装日志请求信息（未发送）
     */
    public void uploadLog() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            ImageLogBeanReq req = new ImageLogBeanReq();
            // Formatting a Long treats it as epoch milliseconds. If startTime or endTime was never
            // set, the format call throws and the catch below ends assembly.
            String startTimeStr = sdf.format(startTime);
            String endTimeStr = sdf.format(endTime);
            if (filePath != null) {
                File file = new File(filePath);
                // 文件大小，单位KB
                req.setFileSize((int) (file.length() / 1024));
            }
            if (mContext != null) {
                req.setAppVersion(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 16384).versionName);
            }
            if (workOrderId != null) {
                req.setWorkOrderId(workOrderId);
            }
            req.setUploadBeginTime(startTimeStr);
            req.setUploadEndTime(endTimeStr);
            req.setPhoneVersion(android.os.Build.MODEL);
            req.setOssRequestId(ossRequestId);
            // Unboxes both times, e.g. a start of 1000 and an end of 1250 give "250", the elapsed
            // milliseconds.
            req.setTimeDiff(endTime - startTime + "");
            req.setSystemVersion("Android-" + android.os.Build.VERSION.RELEASE);
            req.setType(type + "");
            if (fileUrl != null) {
                req.setFileUrl(fileUrl);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
