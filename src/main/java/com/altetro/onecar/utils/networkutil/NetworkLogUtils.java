/*
 * Reports network trouble to a remote log service. Each report is a NetLogInfoBean filled with
 * device, user and app details by getBaseNetLogBean, plus a type-specific extend-fields map,
 * posted as JSON with the stored Authorization header. A single upload that fails is stored as
 * JSON in a local GreenDao table; doUploadOfflineApiInfo later sends those rows in pages to a
 * batch endpoint and deletes the rows of pages that got a response. A timeout report chains an API
 * upload, a multi-host ping and, when asked, a route trace. Static flags let only one ping run and
 * one trace run at a time, and upload callbacks clear them by request id.
 */
package com.altetro.onecar.utils.networkutil;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.heiko.network.detection.task.TaskCallBack;
import com.heiko.network.detection.task.TraceTask;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.bean.dao.NetworkOfflineBean;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.dao.NetworkOfflineBeanDao;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.DataUtils;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.PageUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.UserInfoUtils;
import com.altetro.onecar.view.PermissionRequestPopup;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Has only static members, so the flags and counters below are shared by every caller in the
 * process.
 */
public class NetworkLogUtils {
    /**
     * 接口信息
     */
    public static final String API_INFO_TYPE = "api";
    /**
     * ping信息
     */
    public static final String PING_INFO_TYPE = "ping";
    /**
     * 手机信息
     */
    public static final String PHONE_INFO_TYPE = "phoneInfo";
    /**
     * 网络探测信息
     */
    public static final String NETWORK_DETECTION_TYPE = "networkDetection";
    /**
     * 接口类型:超时
     */
    public static final String INTERFACE_ERROR_TYPE_TIME_OUT = "timeout";
    /**
     * 接口类型:超过5秒
     */
    public static final String INTERFACE_ERROR_TYPE_LONG_TIME = "longTime";
    /**
     * 接口类型:接口错误
     */
    public static final String INTERFACE_ERROR_TYPE_API_ERROR = "apiError";
    /**
     * 是否正在请求日志接口
     */
    private static boolean isApiRequesting;
    /**
     * 是否正在对接口做ping或请求
     */
    private static boolean isPing;
    /**
     * 是否正在进行网络探测
     */
    private static boolean isNetworkDetection;

    /**
     * Replaced by a new PingManager each time doPingInfo starts a run.
     */
    private static PingManager pingManager;

    /**
     * Request ids are handed to OkHttpUtils and come back in the callbacks, where setDoingReset
     * uses them to pick which busy flag to clear.
     */
    public static final int API_REQUEST = 1;
    public static final int PING_REQUEST = 2;
    public static final int NETWORK_DETECTION_REQUEST = 3;
    public static final int UPLOAD_PHONE_INFO_REQUEST = 4;
    /**
     * 上传超时 超过5秒
     */
    public static void tryToUploadNetLog(long getRountTripTime, Response response, Request request) {
        // The round-trip time is compared with 5000, so 5001 is reported and 5000 is not.
        if (getRountTripTime > 5000) {
            // When isFastDoubleClick returns true the report is dropped, which throttles bursts of
            // slow calls. Otherwise the request body is read again by getParamsInfo to build the
            // params field.
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            Response responseSuccess = response
                    .newBuilder()
                    .build();
            //如果是5秒以上
            uploadLongTimeInfo(request.url() + "", getParamsInfo(request), getRountTripTime);
        }
    }

    /**
     * 上传手机信息
     */
    public static void uploadPhoneInfo() {
        // A phone-info bean carries no extend fields, and its request id clears no flag.
        NetLogInfoBean phoneInfo = getBaseNetLogBean(PHONE_INFO_TYPE);
        doUploadLogInfo(phoneInfo, UPLOAD_PHONE_INFO_REQUEST);
    }


    /**
     * 上传接口请求超时的信息
     */
    public static void uploadTimeoutInfo(String apiName, String params, boolean isTimeOutToReboot, WeakReference<Activity> reference) {

        // Timeouts report the fixed duration "20000", which becomes "20000ms", and reuse the type
        // constant as errorInfo.
        Map<String, String> extendInfo = getInterfaceExtendInfo(apiName
                , params
                , INTERFACE_ERROR_TYPE_TIME_OUT
                , "20000", INTERFACE_ERROR_TYPE_TIME_OUT);
        doUploadApiInfo(extendInfo);
        // The ping always runs after the API upload is started. The trace only runs when the
        // caller sets isTimeOutToReboot.
        doPingInfo(apiName);
        if (isTimeOutToReboot) {
            doNetworkDetectionInfo(apiName, reference);

        }

    }

    /**
     * 上传接口请求超过5秒的信息
     */
    public static void uploadLongTimeInfo(String apiName, String params, long second) {
        // The measured value goes in as the duration, so 6200 is stored as "6200ms". Slow calls
        // get a ping but never a trace.
        Map<String, String> extendInfo = getInterfaceExtendInfo(apiName
                , params
                , INTERFACE_ERROR_TYPE_LONG_TIME
                , second + "", INTERFACE_ERROR_TYPE_LONG_TIME);
        doUploadApiInfo(extendInfo);
        doPingInfo(apiName);
    }

    /**
     * 上传接口请求错误信息
     */
    public static void uploadErrorInfo(String apiName, String params, String errorMessage) {
        // A null duration leaves the timeDuration key out of the map. Error reports start no ping
        // or trace.
        Map<String, String> extendInfo = getInterfaceExtendInfo(apiName
                , params
                , INTERFACE_ERROR_TYPE_API_ERROR
                , null, errorMessage);
        doUploadApiInfo(extendInfo);

    }


    /**
     * 做接口上传的操作
     */
    private static void doUploadApiInfo(Map<String, String> extendInfo) {
        NetLogInfoBean apiInfo = getBaseNetLogBean(API_INFO_TYPE);
        apiInfo.setExtendFields(extendInfo);
        // Nothing checks this flag before uploading, so API reports are never skipped. The
        // API_REQUEST id clears it in either callback.
        isApiRequesting = true;
        doUploadLogInfo(apiInfo, API_REQUEST);

    }

    private static void doPingInfo(String apiName) {
        // Only one ping run at a time. isPing is cleared by onFailure, or by setDoingReset once
        // the ping log upload ends either way.
        if (isPing) {
            return;
        }
        // The bean is built now, so its report time is when the ping starts, not when the result
        // arrives.
        NetLogInfoBean pingInfoBean = getBaseNetLogBean(PING_INFO_TYPE);
        String[] pingHosts = new String[]{
                "platform-api.example",
                "order-api.example",
                "www.baidu.com"
        };
        isPing = true;
        pingManager = new PingManager();
        pingManager.pingMultipleHosts(pingHosts, 64,
                new PingUtils.PingCallback() {
                    @Override
                    public void onSuccess(String message) {
                        // The ping output is Base64-encoded into pingInfo and uploaded with
                        // PING_REQUEST, whose callback clears isPing.
                        Map<String, String> pingExtendInfo = getPingExtendInfo(apiName, message);
                        pingInfoBean.setExtendFields(pingExtendInfo);
                        doUploadLogInfo(pingInfoBean, PING_REQUEST);
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failed ping uploads nothing and only frees the guard, so the next slow
                        // or timed-out call can ping again.
                        isPing = false;
                    }
                });


    }


    /**
     * 做网络探测信息上传的操作
     */
    private static void doNetworkDetectionInfo(String apiName, WeakReference<Activity> reference) {
        // Checks run in this order: busy flag, phone permission, connectivity, live Activity. Any
        // failed check drops this trace, and a later timeout may try again.
        if (isNetworkDetection) {
            return;
        }
        // 首先申请权限,获取电话通知权限
        if (!tryHasPhonePermission(reference)) {
            return;
        }
//        保证有网络
        if (!NetworkUtils.isConnected()) {
            return;
        }


        NetLogInfoBean networkDetectionBean = getBaseNetLogBean(NETWORK_DETECTION_TYPE);

        // The WeakReference can be cleared between the permission check and here. The Activity is
        // needed only to run the task on its UI thread.
        if (reference == null) {
            LogUtil.i("显示下结果: 没有Activity");
            return;
        } else if (reference.get() == null) {
            LogUtil.i("显示下结果: 没有Activity");
            return;
        }
        // The flag is set before posting to the UI thread, so a second call made before the
        // runnable runs is already blocked.
        isNetworkDetection = true;

        reference.get().runOnUiThread(() -> {
            TraceTask task = new TraceTask(AppContext.getInstance(), "order-api.example",
                    new TaskCallBack() {
                        /**
                         * 当task对象，跟踪检测，更新状态时，一般来说，该方法需要被重写
                         * @param content 当次更新的内容，注意，是某次更新，而非结果。
                         */
                        @Override
                        public void onUpdated(String content) {
                            LogUtil.i("显示下结果:" + content);
                        }

                        /**
                         * 当task对象，跟踪检测执行完成，该方法需要被重写
                         * @param result 最终检测的所有结果
                         */
                        @Override
                        public void onFinish(String result) {
                            LogUtil.i("显示下结果最终:" + result);
                            // The full trace result is Base64-encoded into detectionInfo. The
                            // NETWORK_DETECTION_REQUEST id then clears isNetworkDetection when
                            // that upload ends.
                            Map<String, String> networkDetectionInfo = NetworkLogUtils.getNetworkDetectionInfo(apiName, result);
                            networkDetectionBean.setExtendFields(networkDetectionInfo);
                            doUploadLogInfo(networkDetectionBean, NETWORK_DETECTION_REQUEST);
                        }

                        /**
                         * 当task对象，跟踪检测执行中，断开，被取消时，该方法需要被重写
                         */
                        @Override
                        public void onFailed(Exception e) {
                            // A cancelled or broken trace uploads nothing and only frees the
                            // guard.
                            isNetworkDetection = false;
                            LogUtil.i("显示下结果: 失败");
                        }
                    });
            task.setAppName("壹好车服");
            // The task gets its version from CommonUtil, while the bean's appVersion comes from
            // AppUtils.
            task.setAppVersion(CommonUtil.getVersionName(AppContext.getInstance()));
            task.setAppCode(CommonUtil.getVersionCode(AppContext.getInstance()) + "");
            task.setAlwaysPing(false);
            task.doTask();
        });


    }


    /**
     * 做一些重复性的操作
     */
    public static void doUploadLogInfo(NetLogInfoBean netLogInfokeBean, int requestId) {
        // Posts one bean as JSON to the single-log endpoint, and the request id comes back in the
        // callback. On error the busy flag is cleared and the same JSON is stored for offline
        // retry. On response only the flag is cleared. If building the request throws, the
        // exception is printed and no callback runs.
        try {
            String authorization = SharePreferenceUtils.getString(AppContext.getInstance(), "Authorization");
            String requestInfo = GsonUtil.toJson(netLogInfokeBean);
            OkHttpUtils.postString()
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader("Authorization", authorization)
                    .content(requestInfo)
                    .url("https://log-api.example/api/v1/applog")
                    .id(requestId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.i("error");
                            // 存储
                            setDoingReset(id);
                            // The stored string is exactly the JSON that was sent, so
                            // uploadPageInfo can parse it back into a NetLogInfoBean.
                            addInfoToDao(requestInfo);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.i("success");
                            setDoingReset(id);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * API_REQUEST, PING_REQUEST and NETWORK_DETECTION_REQUEST each clear their own flag.
     * UPLOAD_PHONE_INFO_REQUEST and unknown ids change nothing.
     */
    private static void setDoingReset(int requestId) {
        switch (requestId) {
            case API_REQUEST:
                isApiRequesting = false;
                break;
            case PING_REQUEST:
                isPing = false;
                break;
            case NETWORK_DETECTION_REQUEST:
                isNetworkDetection = false;
            default:
                break;


        }
    }

    /**
     * Fills the fields shared by every report type: time, device id, model, network, user, job
     * number, phone and app. Extend fields are set by the caller.
     */
    public static NetLogInfoBean getBaseNetLogBean(String type) {
        NetLogInfoBean netLogInfokeBean = new NetLogInfoBean();
        netLogInfokeBean.setType(type);
        // 上报时间
        String nowTimeForMMSS = DataUtils.getNowTimeForMMSS();
        netLogInfokeBean.setUploadReportTime(nowTimeForMMSS);
        // 手机唯一的deviceId
        netLogInfokeBean.setDeviceId(CommonUtil.getDeviceId());
//      手机型号
        String manufacturer = DeviceUtils.getManufacturer();
        String systemModel = CommonUtil.getDeviceModel();
        // Manufacturer and model are joined with one space.
        String s = manufacturer + " " + systemModel;
        netLogInfokeBean.setPhoneModel(s);
//      网络类型
        String s1 = NetworkUtils.getNetworkType().toString();
        // Strips the enum prefix, so NETWORK_WIFI is reported as WIFI.
        s1 = s1.replace("NETWORK_", "");
        netLogInfokeBean.setNetwork(s1);
//      用户名称
        netLogInfokeBean.setUserName(UserInfoUtils.getUserName());
//      用户的员工编号
        netLogInfokeBean.setJobNum(UserInfoUtils.getUserCode());
//        用户的电话号码
        netLogInfokeBean.setPhoneNumber(UserInfoUtils.getUserPhone());
//      应用名称
        netLogInfokeBean.setAppName(AppUtils.getAppName());
//      应用版本
        netLogInfokeBean.setAppVersion(AppUtils.getAppVersionName());
        return netLogInfokeBean;
    }


    /**
     * Only non-empty values are added, so missing data leaves a key out rather than storing an
     * empty value. The duration gets an "ms" suffix and the params are Base64-encoded.
     */
    private static Map<String, String> getInterfaceExtendInfo(String apiName, String requestParams, String errorType, String timeDuration, String errorInfo) {
        Map<String, String> extendParams = new HashMap<>();
        if (!TextUtils.isEmpty(apiName)) {
            extendParams.put("apiName", apiName);
        }
        if (!TextUtils.isEmpty(errorType)) {
            extendParams.put("errorType", errorType);
        }
        if (!TextUtils.isEmpty(timeDuration)) {
            extendParams.put("timeDuration", timeDuration + "ms");
        }
        if (!TextUtils.isEmpty(errorInfo)) {
            extendParams.put("errorInfo", errorInfo);
        }
        if (!TextUtils.isEmpty(requestParams)) {
            extendParams.put("params", getBase64RequestParams(requestParams));
        }
        return extendParams;
    }

    /**
     * Unlike getInterfaceExtendInfo, apiName is put even when empty, and the detail text is always
     * encoded.
     */
    private static Map<String, String> getPingExtendInfo(String apiName, String detailInfo) {
        Map<String, String> extendParams = new HashMap<>();
        extendParams.put("apiName", apiName);
        // Base64 output is ASCII, so building a String from it with the default charset keeps the
        // text unchanged.
        byte[] bytes = EncodeUtils.base64Encode(detailInfo);
        extendParams.put("pingInfo", new String(bytes));

        return extendParams;
    }

    public static Map<String, String> getNetworkDetectionInfo(String apiName, String detailInfo) {
        Map<String, String> extendParams = new HashMap<>();
        extendParams.put("apiName", apiName);
        byte[] bytes = EncodeUtils.base64Encode(detailInfo);
        extendParams.put("detectionInfo", new String(bytes));

        return extendParams;
    }


    /**
     * Null or empty input returns "" without encoding. getInterfaceExtendInfo already skips empty
     * params, so inside this class only non-empty text reaches the encoder.
     */
    public static String getBase64RequestParams(String requestParams) {
        if (TextUtils.isEmpty(requestParams)) {
            return "";
        }
        byte[] bytes = EncodeUtils.base64Encode(requestParams);
        return new String(bytes);
    }


    /**
     * Saves the raw JSON for a later batch upload. Any exception while storing is swallowed, so
     * that report is then lost.
     */
    private static void addInfoToDao(String requestInfo) {
        if (TextUtils.isEmpty(requestInfo)) {
            return;
        }
        try {
            NetworkOfflineBeanDao networkOfflineBeanDao = GreenDaoManager.getInstance().getmDaoSession().getNetworkOfflineBeanDao();
            if (networkOfflineBeanDao != null) {
                NetworkOfflineBean networkOfflineBean = new NetworkOfflineBean();
                networkOfflineBean.setRequestInfo(requestInfo);
                networkOfflineBeanDao.insert(networkOfflineBean);
            }
        } catch (Exception ignored) {

        }
    }


    /**
     * Maximum number of stored rows sent in one batch request.
     */
    private static final int PAGE_SIZE = 1000;

    /**
     * Collects the rows of pages that got a response, for deletion once every page has reported. A
     * new list is made at the start of each run.
     */
    private static List<NetworkOfflineBean> deleteList = new ArrayList<>();
    /**
     * myCount is the number of pages expected in the current run, and mySize counts the page
     * callbacks received so far.
     */
    public static int myCount;
    public static int mySize;
    /**
     * Stays true while page callbacks are still missing, and is set false once they have all
     * arrived.
     */
    public static boolean isUploading;

    public static void doUploadOfflineApiInfo() {
        try {

            if (!NetworkUtils.isConnected()) {
                return;
            }
            NetworkOfflineBeanDao networkOfflineBeanDao = GreenDaoManager.getInstance().getmDaoSession().getNetworkOfflineBeanDao();
            if (networkOfflineBeanDao == null) {
                return;
            }
            List<NetworkOfflineBean> networkOfflineBeans = networkOfflineBeanDao.loadAll();
            if (networkOfflineBeans == null) {
                return;
            }
            if (networkOfflineBeans.isEmpty()) {
                return;
            }
            // Counters are reset before any page is sent, so callbacks from this run are counted
            // against this run's page total.
            isUploading = true;
            mySize = 0;
            deleteList = new ArrayList<>();
            // Ceiling division: 2500 rows give 2 + 1 = 3 pages, and 2000 rows give 2.
            myCount = networkOfflineBeans.size() / PAGE_SIZE + (networkOfflineBeans.size() % PAGE_SIZE == 0 ? 0 : 1);
            // Pages are numbered from 1 for PageUtil.startPage. All pages are posted without
            // waiting, and their callbacks arrive later in any order.
            for (int i = 1; i <= myCount; i++) {
                List<NetworkOfflineBean> pageInfo = PageUtil.startPage(networkOfflineBeans, i, PAGE_SIZE);
                uploadPageInfo(pageInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Parses each stored JSON back into a bean and posts the page as one JSON array. Each outcome
     * (onError, onResponse or exception) raises mySize exactly once, but only onResponse hands the
     * page over for deletion.
     */
    private static void uploadPageInfo(List<NetworkOfflineBean> pageInfo) {
        try {
            List<NetLogInfoBean> infoBeanList = new ArrayList<>();
            for (NetworkOfflineBean netLogInfo : pageInfo) {
                NetLogInfoBean fromJson = GsonUtil.fromJson(netLogInfo.getRequestInfo(), NetLogInfoBean.class);
                infoBeanList.add(fromJson);
            }
            String requestInfo = GsonUtil.toJson(infoBeanList);
            Log.i("TAG", requestInfo);
            String authorization = SharePreferenceUtils.getString(AppContext.getInstance(), "Authorization");

            OkHttpUtils.postString()
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader("Authorization", authorization)
                    .content(requestInfo)
                    .url("https://log-api.example/api/v1/applog/batch")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("TAG", "离线数据上传失败");
                            mySize++;
                            tryUploadState(null);

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("TAG", "离线数据上传失败");
                            mySize++;
                            tryUploadState(pageInfo);
                        }
                    });
        } catch (Exception e) {
            // A page that fails before sending still counts as done, so mySize can still reach
            // myCount and the run can finish.
            mySize++;
            tryUploadState(null);

        }


    }


    /**
     * Called once per page. Until mySize equals myCount it only records the page. For example,
     * with 3 pages the deletion runs on the third callback, whichever page that is.
     */
    public static void tryUploadState(List<NetworkOfflineBean> pageInfo) {
        try {
            if (pageInfo != null) {
                deleteList.addAll(pageInfo);
            }
            if (mySize != myCount) {
                isUploading = true;
                Log.i("TAG", "正在上传中");
                return;
            }
            try {
                // Only the rows in deleteList are removed. Rows from pages that failed, and rows
                // that addInfoToDao inserted after loadAll ran, stay queued.
                GreenDaoManager.getInstance().getmDaoSession().getNetworkOfflineBeanDao().deleteInTx(deleteList);
            } catch (Exception e) {
                isUploading = false;
                Log.d("TAG", e.toString());
            }
            Log.d("TAG", "离线数据全部上传成功");
            isUploading = false;

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns true only when READ_PHONE_STATE is already granted. Otherwise it queues the popup on
     * the UI thread and returns false without waiting for the user.
     */
    protected static boolean tryHasPhonePermission(WeakReference<Activity> reference) {
        if (reference == null || reference.get() == null) {
            return false;
        }
        if (XXPermissions.isGranted(reference.get(), Permission.READ_PHONE_STATE)) {
            return true;
        }
        reference.get().runOnUiThread(() -> showPhonePermissions(reference));


        return false;
    }

    /**
     * The popup's confirm action requests READ_PHONE_STATE and PROCESS_OUTGOING_CALLS. A permanent
     * denial opens the app's permission settings, and a grant does not restart the trace.
     */
    private static void showPhonePermissions(WeakReference<Activity> reference) {
        PermissionRequestPopup permissionRequestPopup = new PermissionRequestPopup(reference.get(),
                "为了保证能够正常使用壹好车服的通知中自动暂停录音功能,需要获取您的",
                "获取通话状态权限,建议允许",
                () -> {
                    XXPermissions.with(reference.get())
                            .permission(Permission.READ_PHONE_STATE)
                            .permission(Permission.PROCESS_OUTGOING_CALLS)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        ToastUtils.showToasts("获取权限成功，部分权限未正常授予");
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        ToastUtils.showToasts("被永久拒绝授权，请手动授予权限");
                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                        XXPermissions.startPermissionActivity(reference.get());
                                    } else {
                                        ToastUtils.showToasts("获取权限失败");
                                    }
                                }
                            });
                }

        );
        permissionRequestPopup.setPopupGravity(Gravity.CENTER);
        permissionRequestPopup.showPopupWindow();
    }

    //todo 尽量在异步执行
    private static String getParamsInfo(Request request) {
        // Returns the body text only for text-like media types. A missing body, a missing content
        // type or any exception gives "no params", and other types get a placeholder so large
        // binary bodies are not read.
        try {
            RequestBody requestBody = request.body();
            if (requestBody == null) {
                return "no params";
            }
            MediaType mediaType = requestBody.contentType();
            if (mediaType == null) {
                return "no params";
            }
            if (isText(mediaType)) {
                return bodyToString(request);
            } else {
                return "maybe [file part] , too large too print , ignored!";
            }
        } catch (Exception e) {
            //ignore
        }
        return "no params";
    }

    private static String bodyToString(final Request request) {
        try {
            // The body is written into an in-memory Buffer and read back as UTF-8. Any failure
            // falls back to "no params".
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            if (copy.body() == null) {
                return "no params";
            }
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final Exception e) {
            return "no params";
        }
    }

    private static boolean isText(MediaType mediaType) {
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        if (mediaType.subtype() != null) {
            return mediaType.subtype().equals("json") ||
                    mediaType.subtype().equals("xml") ||
                    mediaType.subtype().equals("html") ||
                    mediaType.subtype().equals("webviewhtml");
        }
        return false;
    }
}
