/*
 * Records one file upload on the server. Callers get an instance from create, chain the setters
 * for work order, start and end times, file path, file URL, type and request id, then call
 * uploadLog. uploadLog gathers the timing, file size, app version, network state and device
 * details into an ImageLogBeanReq and posts it to "Common/SaveUploadLog". The outcome is only
 * written to the log.
 */
package com.altetro.onecar.utils.ossutil;

import android.content.Context;
import android.os.Build;

import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.bean.ImageLogBeanReq;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NetUtil;

import java.io.File;
import java.text.SimpleDateFormat;

public final class OssLogUploadUtil {
    private Context mContext;
    private String workOrderId;
    private Long startTime;
    private Long endTime;
    private String filePath;
    private String fileUrl;
    private int type;
    /**
     * These are the values offered for setType. The type is sent as a decimal string, so 1 becomes
     * "1".
     */
    public static final int CREATE_TYPE = 1;
    public static final int UPLOAD_TYPE = 2;
    private String ossRequestId;

    private OssLogUploadUtil(Context context) {
        this.mContext = context;
    }

    public static OssLogUploadUtil create(Context context){
      return new OssLogUploadUtil(context);
   }
    public OssLogUploadUtil setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
        return this;
    }
    public OssLogUploadUtil setStartTime(Long startTime) {
        this.startTime=startTime;
        return this;
    }
    public OssLogUploadUtil setEndTime(Long endTime) {
        this.endTime=endTime;return this;
    }
    public OssLogUploadUtil setFilePath(String filePath) {
        this.filePath=filePath;return this;
    }
    public OssLogUploadUtil setFileUrl(String fileUrl) {
        this.fileUrl=fileUrl;return this;
    }
    public OssLogUploadUtil setType(int type) {
        this.type=type;return this;
    }
    public OssLogUploadUtil setRequestId(String ossRequestId) {
        this.ossRequestId=ossRequestId;return this;
    }

    /**
     * startTime and endTime must both be set first. Formatting or subtracting a null Long throws,
     * and the catch below then stops anything from being sent.
     */
    public void uploadLog()  {
        try {
            ImageLogBeanReq req = new ImageLogBeanReq();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");//设置日期格式
            String startDate = df.format(startTime);
            String endDate = df.format(endTime);
            int fileSize = 0;
            if (filePath != null) {
                // Integer division truncates, so 2047 bytes becomes 1 KB. A path with no file
                // gives length 0, so the size is 0.
                fileSize = (int) (new File(filePath).length() / 1024);
                req.setFileSize(fileSize);
            }

            if (mContext != null) {
                // If the package lookup throws, the catch block skips the post entirely.
                req.setAppVersion(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 16384).versionName);
            }
            if (workOrderId != null) {
                req.setWorkOrderId(workOrderId);
            }
            req.setUploadBeginTime(startDate);
            req.setUploadEndTime(endDate);
            req.setWifiType(NetUtil.getNetworkState());
            req.setPhoneVersion(Build.MODEL);
            req.setOssRequestId(ossRequestId);
            // This is the elapsed time in milliseconds as a string. For example, a start of 1000
            // and an end of 3500 give "2500".
            req.setTimeDiff(endTime - startTime + "");
            req.setSystemVersion("Android-" + Build.VERSION.RELEASE);
            req.setType(type + "");
            if (fileUrl != null) {
                req.setFileUrl(fileUrl);
            }
            // Both callbacks only log the result. Failures are not retried or reported to the
            // caller.
            new HttpDao(new NetCallBack() {
                @Override
                public void onSuccess(String result, int type) {
                    LogUtil.i("log上送成功");
                }

                @Override
                public void onErr(String ex, int type) {
                    LogUtil.i("log上送失败:" + (ex));
                }
            }).post("Common/SaveUploadLog", req, 2001);
        }catch (Exception e){
            // Any exception stops the request, is printed, and is never returned to the caller.
            e.printStackTrace();
        }
    }

}
