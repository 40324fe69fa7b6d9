/*
 * Uploads images, recordings and videos from local file paths to one fixed Alibaba Cloud OSS
 * bucket and reports each outcome through a caller-supplied callback interface. upImage, upRecord,
 * upVideo, upImageForSign and upResumableVideo first post to an STS endpoint for temporary
 * credentials, rebuild the shared static client through ossInit, and then hand off to a matching
 * do-method that starts an asynchronous put. Successful puts turn the object key into a public
 * URL; image and recording paths also rewrite the acceleration host before reporting, and upImage
 * posts timing logs. Failures reach the caller as a "上传失败" marker string or a null URL, not as
 * exceptions. The resumable video path keeps its running task and a pause-or-cancel flag on the
 * instance, so cancelUploadVideo and tsVideo act on the most recently started task.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.utils.L;
import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.bean.ImageLogBeanReq;
import com.example.fileselector.bean.OssResponseBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The client and its creation time are static, while per-upload state (start times per work order,
 * the resumable task and its pause flag) lives on the instance; getInstance hands out one shared
 * instance, so callers going through it share that state too.
 */
public class OSSUtils {

    // 初始化OSS 开始------------------------------

    public static final String APP_CODE = "YOUR_APP_CODE";

    /**
     * OSS单例
     */
    private static OSSUtils instance;
    /**
     * Shared by every instance and replaced on each ossInit call; the do-methods read it when they
     * start and again inside success callbacks to build the public URL.
     */
    public static OSS oss;
    /**
     * ossInit builds the client on this acceleration host, so presigned URLs carry the
     * oss-accelerate host that the success handlers look for when rewriting.
     */
    private static final String SPEED_UP_ENDPOINT = "https://oss-accelerate.aliyuncs.com";
    private static final String P_ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    /**
     * Every put, HEAD and resumable upload targets this bucket, and it is also sent as bucketName
     * in the credential request body.
     */
    public static final String P_BUCKETNAME = "vpshz";
    //获取sts的url
    public static final String P_STSSERVER = "https://vps-sts.example/";
    /**
     * Holds the time of the latest ossInit call.
     */
    public static Date ossCreateDate;

    /**
     * 视频上传目录的日期格式
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * 获取OSS单例实例
     */
    public static OSSUtils getInstance() {
        // Creates the instance lazily on the first call; later calls return the same object, so
        // the map, resumableTask and isTs fields are shared by everyone who obtains the instance
        // here.
        if (instance == null && instance == null) {
            instance = new OSSUtils();
        }
        return instance;
    }


    /**
     * 初始化OSS
     */
    public static void ossInit(Context context, String endpoint, String stsAccessid,
                               String stsAccessKeySecret, String stsSecurityToken) {
        // Wraps the three temporary STS values from the credential response; the client signs its
        // requests with them until the next ossInit call replaces it.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsAccessid,
                stsAccessKeySecret, stsSecurityToken);


        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(10); // 最大并发请求数
        conf.setMaxErrorRetry(3); // 失败后最大重试次数

        oss = new OSSClient(context, SPEED_UP_ENDPOINT, credentialProvider, conf);

        ossCreateDate = new Date();
    }

    // OSS 中断文件上传
    OSSAsyncTask resumableTask;

    // 初始化OSS 结束------------------------------

    /**
     * 图片上传需要写入log文件的订单号和当前时间毫秒的Map
     */
    private Map<String, Long> map = new HashMap<>();

    /**
     * 上传图片
     */
    public void upImage(Context context,
                        OssUpdateCallback ossUpCallback,
                        String img_name,
                        String imgPath, String workOrderId) {
        //判断oss是否过期
        if (oss == null || isCreateOss()) {
            // Taken before the credential request, so the type 1 log below measures the STS round
            // trip plus client setup and the start of the put.
            long lBegin = System.currentTimeMillis();
            // Body of the credential request: the bucket name and app code, serialized by
            // JsonUtils.class2Json.
            Map<String, String> map1 = new HashMap<>();
            map1.put("bucketName", P_BUCKETNAME);
            map1.put("appCode", APP_CODE);
            String jsonString = JsonUtils.class2Json(map1);
            //获取Oss信息后，上传图片文件
            OkHttpUtils.postString()
                    .url("https://sre-open-api.example/api/v1/buckets/sts")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader("Authorization", SharePreferenceUtils.getString(context, "Authorization"))
                    .addHeader("EHCFOriginTag", "3")
                    .addHeader("AppOpenId", CommonUtil.getDeviceId()).
                    content(JsonUtils.class2Json(map1)).build().execute(new StringCallback() {
                // A transport failure on the credential request means no upload is attempted; the
                // caller gets successImg with the "上传失败" marker in place of a URL.
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToasts("获取OSS初始化信息失败,请稍后再试");
                    ossUpCallback.successImg(imgPath, "上传失败");

                }

                @Override
                public void onResponse(String response, int id) {
                    // An empty body, a body that maps to null, or one without sts gives the caller
                    // the "上传失败" marker through successImg.
                    if (TextUtils.isEmpty(response)) {
                        ossUpCallback.successImg(imgPath, "上传失败");
                        return;
                    }
                    com.example.fileselector.bean.OssResponseBean ossResponseBean;
                    try {
                        ossResponseBean = new Gson().fromJson(response, com.example.fileselector.bean.OssResponseBean.class);
                    } catch (JsonParseException e) {
                        ToastUtils.showToasts("获取OSS初始化信息失败,请稍后再试");
                        ossUpCallback.successImg(imgPath, "上传失败");
                        return;
                    }
                    // Gson returns null for a body such as the literal null, so this check is
                    // separate from the empty-string check above.
                    if (ossResponseBean == null) {
                        ossUpCallback.successImg(imgPath, "上传失败");
                        return;
                    }
                    // sts carries the endpoint, access id, secret and security token that ossInit
                    // consumes.
                    com.example.fileselector.bean.OssResponseBean.StsBean sts = ossResponseBean.getSts();
                    if (sts == null) {
                        ossUpCallback.successImg(imgPath, "上传失败");
                        return;
                    }
                    //初始化OSS
                    ossInit(context, sts.getEndpoint(), sts.getSts_AccessId(), sts.getSts_AccessKeySecret(), sts.getSecurityToken());
                    // Runs only after ossInit has replaced the shared client, so the put uses the
                    // credentials just received; the put is asynchronous, so the log that follows
                    // records when it was started, not when it finished.
                    doUpImage(context, ossUpCallback, img_name, imgPath, workOrderId);
                    // Any failure while building or posting the log, such as a missing package, is
                    // caught here so it cannot disturb the upload already started.
                    try {
                        long lEnd = System.currentTimeMillis();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        String beginTime = simpleDateFormat.format(lBegin);
                        String endTime = simpleDateFormat.format(lEnd);

                        File file = new File(imgPath);
                        long fileSize = file.length();
                        // Integer division truncates: a 2,500,000 byte file logs as 2441 KB, and
                        // anything under 1024 bytes logs as 0.
                        int fileSizeKB = (int) (fileSize / 1024);

                        PackageManager manager = context.getPackageManager();
                        PackageInfo info = manager.getPackageInfo(context.getPackageName(), 16384);
                        String appVersion = info.versionName;

                        ImageLogBeanReq imageLogBeanReq = new ImageLogBeanReq();
                        imageLogBeanReq.setWorkOrderId(workOrderId);
                        imageLogBeanReq.setFileSize(fileSizeKB);
                        imageLogBeanReq.setUploadBeginTime(beginTime);
                        imageLogBeanReq.setUploadEndTime(endTime);
                        // Network state and device model are taken at log time, which may differ
                        // from when the put started.
                        imageLogBeanReq.setWifiType(NetUtil.getNetworkState());
                        imageLogBeanReq.setPhoneVersion(android.os.Build.MODEL);
                        // Type 1 marks this credential-phase log; doUpImage sends type 2 once the
                        // put itself succeeds.
                        imageLogBeanReq.setType("1");
                        // Elapsed milliseconds between lBegin and lEnd, for example 1700 when the
                        // phase took 1.7 seconds.
                        imageLogBeanReq.setTimeDiff(String.valueOf(lEnd - lBegin));
                        imageLogBeanReq.setSystemVersion("Android-" + Build.VERSION.RELEASE);
                        imageLogBeanReq.setAppVersion(appVersion);
                        // The outcome of the log post only reaches the debug log; the upload
                        // result has already gone or will go to the caller independently.
                        new HttpDao(new NetCallBack() {
                            @Override
                            public void onSuccess(String result, int requestId) {
                                LogUtil.i("log上送成功");
                            }

                            @Override
                            public void onErr(String msg, int requestId) {
                                LogUtil.i("log上送失败:" + msg);
                            }
                        }).post("Common/SaveUploadLog", imageLogBeanReq, 2001);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            // Reached only when a client exists and isCreateOss returns false; the put then uses
            // the current client and no type 1 log is sent.
            doUpImage(context, ossUpCallback, img_name, imgPath, workOrderId);
        }
    }

    /**
     * 具体上传图片
     */
    private void doUpImage(Context context, OssUpdateCallback
            ossUpCallback, String img_name, final String imgPath, final String workOrderId) {
        // Guards against a missing client; reported to the caller the same way as a credential
        // failure.
        if (oss == null) {
            ToastUtils.showToasts("OSS初始化失败,请稍后再试");
            ossUpCallback.successImg(imgPath, "上传失败");
            return;
        }
        // The field is set at construction; this only re-creates it if it has been set to null.
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        }
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        L.d("文件路径==" + imgPath);
        // Records the put start for this work order so onSuccess can compute timeDiff; a second
        // upload with the same workOrderId overwrites the entry, and the earlier upload's log then
        // measures from the later start.
        map.put(workOrderId, System.currentTimeMillis());
        // With a null path no put is made and the callback is never invoked.
        if (imgPath != null) {
            // img_name is used as the full object key with no date prefix, unlike doUpVideo.
            PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, img_name, imgPath);
            // Has the SDK check the uploaded data with a CRC64 checksum, so corruption surfaces as
            // a failure.
            put.setCRC64(OSSRequest.CRC64Config.YES);

            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Passes through the byte counts as the SDK reports them.
                    ossUpCallback.inProgress(currentSize, totalSize);
                }
            });
            // Returns at once; the result arrives later in exactly one of the two callbacks below.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    result.getServerCallbackReturnBody();
                    // Builds the unsigned public URL from bucket and key; because the client uses
                    // the acceleration endpoint, its host is the oss-accelerate one.
                    String s = oss.presignPublicObjectURL(P_BUCKETNAME, img_name);
                    // A null URL becomes an empty string, so replace cannot throw and the caller
                    // receives an empty URL instead.
                    if (s == null) {
                        s = "";
                    }
                    String imageUrl = s.replace("https://" + P_BUCKETNAME + ".oss-accelerate.aliyuncs.com/", "https://" + P_BUCKETNAME + ".example/");

                    // The caller is told before the timing log is built, so a logging failure
                    // cannot delay or suppress the result.
                    ossUpCallback.successImg(imgPath, imageUrl);
                    L.d("ETag=" + result.getETag());
                    L.d("RequestId=" + result.getRequestId());
                    L.d("Bucket: " + P_BUCKETNAME);

                    try {
                        // Start time stored by doUpImage; if the entry were missing, unboxing
                        // would throw and the catch below would only skip the log.
                        long lBegin = Long.valueOf(map.get(workOrderId));
                        long lEnd = System.currentTimeMillis();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        String beginTime = simpleDateFormat.format(lBegin);
                        String endTime = simpleDateFormat.format(lEnd);
                        File file = new File(imgPath);
                        long fileSize = file.length();
                        int fileSizeKB = (int) (fileSize / 1024);
                        PackageManager manager = context.getPackageManager();
                        PackageInfo info = manager.getPackageInfo(context.getPackageName(), 16384);
                        String appVersion = info.versionName;

                        ImageLogBeanReq imageLogBeanReq = new ImageLogBeanReq();
                        imageLogBeanReq.setWorkOrderId(workOrderId);
                        imageLogBeanReq.setFileUrl(imageUrl);
                        imageLogBeanReq.setFileSize(fileSizeKB);
                        imageLogBeanReq.setUploadBeginTime(beginTime);
                        imageLogBeanReq.setUploadEndTime(endTime);
                        imageLogBeanReq.setWifiType(NetUtil.getNetworkState());
                        imageLogBeanReq.setPhoneVersion(android.os.Build.MODEL);
                        // Carries the request id of the put, which the type 1 log does not have.
                        imageLogBeanReq.setOssRequestId(result.getRequestId());
                        imageLogBeanReq.setType("2");
                        imageLogBeanReq.setTimeDiff(String.valueOf(lEnd - lBegin));
                        imageLogBeanReq.setSystemVersion("Android-" + Build.VERSION.RELEASE);
                        imageLogBeanReq.setAppVersion(appVersion);
                        new HttpDao(new NetCallBack() {
                            @Override
                            public void onSuccess(String result, int requestId) {
                                LogUtil.i("log上送成功");
                            }

                            @Override
                            public void onErr(String msg, int requestId) {
                                LogUtil.i("log上送失败:" + msg);
                            }
                        }).post("Common/SaveUploadLog", imageLogBeanReq, 2001);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The SDK may pass either or both exceptions: each non-null one yields a
                // successImg call with the marker, and failureImg then runs in every case, so the
                // caller can see zero, one or two marker calls before failureImg.
                @Override
                public void onFailure(PutObjectRequest request,
                                      ClientException clientExcepion,
                                      ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                        L.d("失败=" + clientExcepion.toString());
                        ossUpCallback.successImg(imgPath, "上传失败");

                    }
                    if (serviceException != null) {
                        // 服务异常
                        ossUpCallback.successImg(imgPath, "上传失败");
                        L.d("ErrorCode：" + serviceException.getErrorCode());
                        L.d("StatusCode：" + serviceException.getStatusCode());
                        L.d("RequestId：" + serviceException.getRequestId());
                        L.d("HostId：" + serviceException.getHostId());
                        L.d("RawMessage：" + serviceException.getRawMessage());
                    }
                    ossUpCallback.failureImg("上传失败");

                }
            });
        }
    }

    /**
     * 上传录音
     */

    public void upRecord(Context context, OssUpdateCallback ossUpCallback, String img_name,
                         String imgPath) {
        // Same credential flow as upImage, without the timing logs.
        if (oss == null || isCreateOss()) {
            //获取Oss信息后，上传录音文件
            Map<String, String> map = new HashMap<>();
            map.put("bucketName", P_BUCKETNAME);
            map.put("appCode", APP_CODE);
            // Read from shared preferences on each call and sent unchanged as the Authorization
            // header.
            String Authorization = SharePreferenceUtils.getString(context, "Authorization");
            OkHttpUtils.postString()
                    .url("https://sre-open-api.example/api/v1/buckets/sts")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader("Authorization", Authorization)
                    .addHeader("EHCFOriginTag", "3")
                    .addHeader("AppOpenId", CommonUtil.getDeviceId())
                    .content(JsonUtils.class2Json(map)).build().execute(new StringCallback() {
                // A credential request failure reports the marker through successImg, as in
                // upImage, and no put is started.
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToasts("获取OSS初始化信息失败,请稍后再试");
                    ossUpCallback.successImg(imgPath, "上传失败");


                }

                @Override
                public void onResponse(String response, int id) {
                    // Same as upImage: the caller gets the "上传失败" marker when the credential
                    // response is empty or lacks sts.
                    if (TextUtils.isEmpty(response)) {
                        ossUpCallback.successImg(imgPath, "上传失败");
                        return;
                    }
                    com.example.fileselector.bean.OssResponseBean ossResponseBean;
                    try {
                        ossResponseBean = new Gson().fromJson(response, com.example.fileselector.bean.OssResponseBean.class);
                    } catch (JsonParseException e) {
                        ToastUtils.showToasts("获取OSS初始化信息失败,请稍后再试");
                        ossUpCallback.successImg(imgPath, "上传失败");
                        return;
                    }
                    if (ossResponseBean == null) {
                        ossUpCallback.successImg(imgPath, "上传失败");
                        return;
                    }
                    com.example.fileselector.bean.OssResponseBean.StsBean sts = ossResponseBean.getSts();
                    if (sts == null) {
                        ossUpCallback.successImg(imgPath, "上传失败");
                        return;
                    }
                    //初始化OSS
                    ossInit(context, sts.getEndpoint(), sts.getSts_AccessId(), sts.getSts_AccessKeySecret(), sts.getSecurityToken());
                    // Starts the put only after ossInit has rebuilt the client with the new
                    // credentials.
                    doUpRecord(context, ossUpCallback, img_name, imgPath);

                }
            });
        } else {
            doUpRecord(context, ossUpCallback, img_name, imgPath);
        }
    }

    /**
     * 具体上传录音
     */
    private void doUpRecord(Context context, OssUpdateCallback
            ossUpCallback, String img_name, final String imgPath) {
        // Same put and reporting as doUpImage, but it stores no start time and posts no log after
        // success.
        if (oss == null) {
            ToastUtils.showToasts("OSS初始化失败,请稍后再试");
            ossUpCallback.successImg(imgPath, "上传失败");
            return;
        }
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        }
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        L.d("文件路径==" + imgPath);


        if (imgPath != null) {
            // The object key is img_name as given, with no date directory.
            PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, img_name, imgPath);
            put.setCRC64(OSSRequest.CRC64Config.YES);

            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    ossUpCallback.inProgress(currentSize, totalSize);
                }
            });
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    result.getServerCallbackReturnBody();
                    String s = oss.presignPublicObjectURL(P_BUCKETNAME, img_name);
                    if (s == null) {
                        s = "";
                    }
                    String recordUrl = s.replace("https://" + P_BUCKETNAME + ".oss-accelerate.aliyuncs.com/", "https://" + P_BUCKETNAME + ".example/");
                    ossUpCallback.successImg(imgPath, recordUrl);
                    L.d("ETag=" + result.getETag());
                    L.d("RequestId=" + result.getRequestId());
                    L.d("Bucket: " + P_BUCKETNAME);
                }

                // Same reporting as doUpImage: one marker successImg per non-null exception, then
                // failureImg.
                @Override
                public void onFailure(PutObjectRequest request,
                                      ClientException clientExcepion,
                                      ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                        L.d("失败=" + clientExcepion.toString());
                        ossUpCallback.successImg(imgPath, "上传失败");

                    }
                    if (serviceException != null) {
                        // 服务异常
                        ossUpCallback.successImg(imgPath, "上传失败");
                        L.d("ErrorCode：" + serviceException.getErrorCode());
                        L.d("StatusCode：" + serviceException.getStatusCode());
                        L.d("RequestId：" + serviceException.getRequestId());
                        L.d("HostId：" + serviceException.getHostId());
                        L.d("RawMessage：" + serviceException.getRawMessage());
                    }
                    ossUpCallback.failureImg("上传失败");

                }
            });
        }
    }


    /**
     * Video variant of the credential flow; every failure before the put is reported as
     * successVideo(null), since OssUpdateVideoCallback has no failure method.
     */
    public void upVideo(Context context, OssUpdateVideoCallback ossUpCallback, String video_name,
                        String video_path) {
        if (oss == null || isCreateOss()) {
            //获取Oss信息后，上传视频文件
            Map<String, String> map = new HashMap<>();
            map.put("bucketName", P_BUCKETNAME);
            map.put("appCode", APP_CODE);
            String Authorization = SharePreferenceUtils.getString(context, "Authorization");
            OkHttpUtils.postString()
                    .url("https://sre-open-api.example/api/v1/buckets/sts")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader("Authorization", Authorization)
                    .addHeader("EHCFOriginTag", "3")
                    .addHeader("AppOpenId", CommonUtil.getDeviceId()).
                    content(JsonUtils.class2Json(map)).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToasts("获取OSS初始化信息失败,请稍后再试");
                    ossUpCallback.successVideo(null);

                }

                @Override
                public void onResponse(String response, int id) {
                    // Same as upImage: on these paths the caller gets successVideo(null).
                    if (TextUtils.isEmpty(response)) {
                        ossUpCallback.successVideo(null);
                        return;
                    }
                    com.example.fileselector.bean.OssResponseBean ossResponseBean;
                    try {
                        ossResponseBean = new Gson().fromJson(response, com.example.fileselector.bean.OssResponseBean.class);
                    } catch (JsonParseException e) {
                        ToastUtils.showToasts("获取OSS初始化信息失败,请稍后再试");
                        ossUpCallback.successVideo(null);
                        return;
                    }
                    if (ossResponseBean == null) {
                        ossUpCallback.successVideo(null);
                        return;
                    }
                    com.example.fileselector.bean.OssResponseBean.StsBean sts = ossResponseBean.getSts();
                    if (sts == null) {
                        ossUpCallback.successVideo(null);
                        return;
                    }
                    //初始化OSS
                    ossInit(context, sts.getEndpoint(), sts.getSts_AccessId(), sts.getSts_AccessKeySecret(), sts.getSecurityToken());
                    // Plain put rather than a resumable one; doUpVideo adds a date directory to
                    // the key.
                    doUpVideo(context, ossUpCallback, video_name, video_path);

                }
            });
        } else {
            doUpVideo(context, ossUpCallback, video_name, video_path);
        }
    }

    /**
     * 上传签名图片
     */
    public void upImageForSign(Context context, final OssSignUpdateCallback
            ossUpCallback, final String img_name, final String imgPath) {
        // Inverse of the check in the other upload methods: with a usable client it uploads
        // directly and returns, otherwise it fetches credentials first.
        if (oss != null && !isCreateOss()) {
            doUpImageForSign(context, ossUpCallback, img_name, imgPath);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("bucketName", P_BUCKETNAME);
        map.put("appCode", APP_CODE);
        // The Authorization header is read from shared preferences at the moment the request is
        // built.
        OkHttpUtils.postString()
                .url("https://sre-open-api.example/api/v1/buckets/sts")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(context, "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(map))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToasts("获取OSS初始化信息失败,请稍后再试");
                // Failures before the put pass img_name back as the fourth argument, while
                // failures inside doUpImageForSign pass an empty string there.
                ossUpCallback.successImg(imgPath, "上传失败", "", img_name, "");
            }

            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    ossUpCallback.successImg(imgPath, "上传失败", "", img_name, "");
                    return;
                }
                com.example.fileselector.bean.OssResponseBean ossResponseBean = new Gson().fromJson(response,
                        com.example.fileselector.bean.OssResponseBean.class);
                // A null bean or missing sts reports the marker with empty size and content type.
                if (ossResponseBean == null) {
                    ossUpCallback.successImg(imgPath, "上传失败", "", img_name, "");
                    return;
                }
                com.example.fileselector.bean.OssResponseBean.StsBean sts = ossResponseBean.getSts();
                if (sts == null) {
                    ossUpCallback.successImg(imgPath, "上传失败", "", img_name, "");
                    return;
                }
                //初始化OSS
                ossInit(context, sts.getEndpoint(), sts.getSts_AccessId(), sts.getSts_AccessKeySecret(), sts.getSecurityToken());
                // Starts the put only after ossInit has replaced the client.
                doUpImageForSign(context, ossUpCallback, img_name, imgPath);

            }
        });

    }

    /**
     * Same put as doUpImage, but success is reported only after a HEAD request returns the stored
     * object's size and content type, so the caller gets server-side metadata along with the URL.
     */
    private void doUpImageForSign(Context context, final OssSignUpdateCallback ossUpCallback, final String img_name, final String imgPath) {
        if (oss == null) {
            ToastUtils.showToasts("OSS初始化失败,请稍后再试");
            ossUpCallback.successImg(imgPath, "上传失败", "", "", "");
            return;
        }
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        }
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        L.d("文件路径==" + imgPath);

        if (imgPath != null) {
            PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, img_name, imgPath);
            put.setCRC64(OSSRequest.CRC64Config.YES);

            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    ossUpCallback.inProgress(currentSize, totalSize);
                }
            });
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    result.getServerCallbackReturnBody();
                    String s = oss.presignPublicObjectURL(P_BUCKETNAME, img_name);
                    if (s == null) {
                        s = "";
                    }
                    // Same host rewrite; imageUrl is captured by the HEAD callback below and
                    // reaches the caller only if HEAD succeeds.
                    String imageUrl = s.replace("https://" + P_BUCKETNAME + ".oss-accelerate.aliyuncs.com/", "https://" + P_BUCKETNAME + ".example/");


                    L.d("ETag=" + result.getETag());
                    L.d("RequestId=" + result.getRequestId());
                    L.d("Bucket: " + P_BUCKETNAME);


                    // Issued only after the put succeeded, so the object is expected to exist
                    // under img_name.
                    HeadObjectRequest headObjectRequest = new HeadObjectRequest(P_BUCKETNAME, img_name);

                    oss.asyncHeadObject(headObjectRequest,
                            new OSSCompletedCallback<HeadObjectRequest, HeadObjectResult>() {
                                @Override
                                public void onSuccess(HeadObjectRequest request, HeadObjectResult headObjectResult) {
                                    Log.d("headObject", "object Size: " + headObjectResult.getMetadata().getContentLength());
                                    Log.d("headObject", "object Content Type: " + headObjectResult.getMetadata().getContentType());
                                    Log.d("headObject", "object Image Name: " + img_name);
                                    // The content length becomes a decimal string, for example
                                    // 204800 bytes is passed as "204800".
                                    ossUpCallback.successImg(imgPath, imageUrl,
                                            headObjectResult.getMetadata().getContentLength() + "",
                                            img_name, headObjectResult.getMetadata().getContentType());
                                }

                                // When HEAD fails, the caller gets the "上传失败" marker.
                                @Override
                                public void onFailure(HeadObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    if (clientException != null) {
                                        clientException.printStackTrace();
                                    }
                                    if (serviceException != null) {
                                        Log.d("ErrorCode", serviceException.getErrorCode());
                                        Log.d("RequestId", serviceException.getRequestId());
                                        Log.d("HostId", serviceException.getHostId());
                                        Log.d("RawMessage", serviceException.getRawMessage());
                                    }
                                    // The put itself succeeded, yet the caller receives the marker
                                    // with empty metadata, and failureImg is not called on this
                                    // path.
                                    ossUpCallback.successImg(imgPath, "上传失败", "", "", "");
                                }
                            });
                }

                // Same pattern as doUpImage: one marker successImg per non-null exception, then
                // failureImg.
                @Override
                public void onFailure(PutObjectRequest request,
                                      ClientException clientExcepion,
                                      ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                        L.d("失败=" + clientExcepion.toString());
                        ossUpCallback.successImg(imgPath, "上传失败", "", "", "");

                    }
                    if (serviceException != null) {
                        // 服务异常
                        ossUpCallback.successImg(imgPath, "上传失败", "", "", "");
                        L.d("ErrorCode：" + serviceException.getErrorCode());
                        L.d("StatusCode：" + serviceException.getStatusCode());
                        L.d("RequestId：" + serviceException.getRequestId());
                        L.d("HostId：" + serviceException.getHostId());
                        L.d("RawMessage：" + serviceException.getRawMessage());
                    }
                    ossUpCallback.failureImg("上传失败");

                }
            });
        }
    }

    /**
     * 图片批量上传
     */
    public void upMoreImage(final OssUpdateCallback ossUpCallback, final String img_name, final String imgPath) {
        // Needs a client already built by an earlier ossInit, since it requests no credentials and
        // reads oss directly.
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        }
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        if (imgPath != null) {
            // The key is img_name as given, so uploading two files under one name leaves only the
            // later one stored.
            PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, img_name,
                    imgPath);
            put.setCRC64(OSSRequest.CRC64Config.YES);

            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    ossUpCallback.inProgress(currentSize, totalSize);
                }
            });
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    result.getServerCallbackReturnBody();
                    // The URL is passed on exactly as presigned, with no host rewrite and no
                    // null-to-empty conversion, unlike doUpImage.
                    String s = oss.presignPublicObjectURL(P_BUCKETNAME, img_name);
                    ossUpCallback.successImg(imgPath, s);

                }

                // Reports one marker successImg per non-null exception and does not call
                // failureImg afterwards.
                @Override
                public void onFailure(PutObjectRequest request,
                                      ClientException clientExcepion,
                                      ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                        L.d("失败=" + clientExcepion.toString());
                        ossUpCallback.successImg(imgPath, "上传失败");

                    }
                    if (serviceException != null) {
                        // 服务异常
                        ossUpCallback.successImg(imgPath, "上传失败");
                        L.d("ErrorCode：" + serviceException.getErrorCode());
                        L.d("StatusCode：" + serviceException.getStatusCode());
                        L.d("RequestId：" + serviceException.getRequestId());
                        L.d("HostId：" + serviceException.getHostId());
                        L.d("RawMessage：" + serviceException.getRawMessage());
                    }
                }
            });
        }
    }

    /**
     * Public, so it can be called without a credential request; it relies on the shared client
     * already being built and on simpleDateFormat being set.
     */
    public void doUpVideo(Context context, OssUpdateVideoCallback ossUpCallback, String video_name,
                          String videoPath) {

        // The key is this date as yyyyMMdd, a slash, then video_name; the same Date is captured by
        // the success callback, so the put key and the URL key name the same day even if the
        // upload ends after midnight.
        Date date = new Date();
        date.setTime(System.currentTimeMillis());

        // 提供一个文件上传请求
        PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, simpleDateFormat.format(date)
                + "/" + video_name, videoPath);
        // Raw callback type: the request arrives as Object, and only the byte counts are used.
        put.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                ossUpCallback.inProgress(currentSize, totalSize);
            }
        });
        // 异步上传文件
        oss.asyncPutObject(put, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                // Delivered as presigned, without the host rewrite applied to images and
                // recordings.
                String s = oss.presignPublicObjectURL(P_BUCKETNAME, simpleDateFormat.format(date) + "/" + video_name);
                ossUpCallback.successVideo(s);
            }

            @Override
            public void onFailure(OSSRequest request,
                                  ClientException clientExcepion,
                                  ServiceException serviceException) {
                // Any put failure, client or service side, becomes successVideo(null) with no
                // further detail.
                ossUpCallback.successVideo(null);

            }
        });
    }

    /**
     * 中断文件上传
     */
    public void upResumableVideo(Context context, OssUpdateVideoCallback ossUpCallback,
                                 String video_name, String video_path) {
        //判断oss是否过期
        if (oss == null || isCreateOss()) {
            //获取Oss信息后，上传视频文件
            Map<String, String> map = new HashMap<>();
            map.put("bucketName", P_BUCKETNAME);
            map.put("appCode", APP_CODE);
            String Authorization = SharePreferenceUtils.getString(context, "Authorization");
            OkHttpUtils.postString()
                    .url("https://sre-open-api.example/api/v1/buckets/sts")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader("Authorization", Authorization)
                    .addHeader("EHCFOriginTag", "3")
                    .addHeader("AppOpenId", CommonUtil.getDeviceId()).
                    content(JsonUtils.class2Json(map)).build().execute(new StringCallback() {
                // A credential request failure reports successVideo(null) and starts no upload.
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToasts("获取OSS初始化信息失败,请稍后再试");
                    ossUpCallback.successVideo(null);

                }

                @Override
                public void onResponse(String response, int id) {
                    // Same as upImage: the caller gets successVideo(null) when the credential
                    // response is empty or lacks sts.
                    if (TextUtils.isEmpty(response)) {
                        ossUpCallback.successVideo(null);
                        return;
                    }
                    com.example.fileselector.bean.OssResponseBean ossResponseBean;
                    try {
                        ossResponseBean = new Gson().fromJson(response, com.example.fileselector.bean.OssResponseBean.class);
                    } catch (JsonParseException e) {
                        ToastUtils.showToasts("获取OSS初始化信息失败,请稍后再试");
                        ossUpCallback.successVideo(null);
                        return;
                    }
                    if (ossResponseBean == null) {
                        ossUpCallback.successVideo(null);
                        return;
                    }
                    com.example.fileselector.bean.OssResponseBean.StsBean sts = ossResponseBean.getSts();
                    if (sts == null) {
                        ossUpCallback.successVideo(null);
                        return;
                    }
                    //初始化OSS
                    ossInit(context, sts.getEndpoint(), sts.getSts_AccessId(), sts.getSts_AccessKeySecret(), sts.getSecurityToken());
                    // Starts the resumable upload with the freshly built client.
                    doUpResumableVideo(context, ossUpCallback, video_name, video_path);

                }
            });
        } else {
            doUpVideo(context, ossUpCallback, video_name, video_path);
        }
    }

    /**
     * Uploads videoPath under the key video_name in parts the SDK can resume, keeping progress
     * records under oss_record on external storage; the task it starts is stored in resumableTask
     * so tsVideo and cancelUploadVideo can stop it.
     */
    public void doUpResumableVideo(Context context, final OssUpdateVideoCallback ossUpCallback, String video_name, String videoPath) {
        // 断点上传
        // 在上传之前，需要构造一个断点上传请求，与简单上传不同的是，这里需要提供上传过程的记录文件路径
        String recordDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/oss_record/";
        // The SDK writes its progress record here, so the directory must exist before the request
        // is built.
        File recordDir = new File(recordDirectory);
        // 要保证目录存在，如果不存在则主动创建
        if (!recordDir.exists()) {
            // If the directory cannot be created, no upload starts and the caller gets
            // successVideo(null).
            if (!recordDir.mkdirs()) {
                ossUpCallback.successVideo(null);
                return;
            }
        }

        // 实现上述的断点上传
        ResumableUploadRequest resumableUpload = new ResumableUploadRequest(P_BUCKETNAME, video_name,
                videoPath, recordDirectory);
        // 取消上传时不删除对应的断点记录
        resumableUpload.setDeleteUploadOnCancelling(false);

        // 设置上传过程回调
        resumableUpload.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                // Each progress step is logged as well as passed on to the caller.
                Log.d("resumableUpload", "currentSize: " + currentSize + " totalSize: " + totalSize);
                ossUpCallback.inProgress(currentSize, totalSize);
            }
        });
        // Overwrites any earlier task reference, so the cancel methods only reach the most
        // recently started resumable upload.
        resumableTask = oss.asyncResumableUpload(resumableUpload, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                Log.d("resumableUpload", "success!");
                // The key is video_name without a date prefix, and the URL is delivered without
                // host rewrite.
                String instotoUrl = oss.presignPublicObjectURL(P_BUCKETNAME, video_name);
                ossUpCallback.successVideo(instotoUrl);
            }

            // A cancellation is split by isTs as read when this callback runs: after tsVideo the
            // caller gets "暂存上传", after cancelUploadVideo "取消上传"; every other failure gives
            // successVideo(null).
            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null && clientException.isCanceledException()) {
                    // 上传被取消：区分暂存和取消
                    if (isTs) {
                        ossUpCallback.successVideo("暂存上传");
                    } else {
                        ossUpCallback.successVideo("取消上传");
                    }
                } else {
                    ossUpCallback.successVideo(null);
                }
            }
        });
    }

    /**
     * 当前取消上传状态
     */
    private boolean isTs = false;

    /**
     * 取消中断断点上传
     */
    public boolean cancelUploadVideo() {
        // Cleared before cancelling so that the cancellation failure reports "取消上传"; it must be
        // set before cancel() for the callback to see it.
        isTs = false;
        boolean b = false;
        // Returns true only when a task exists and was not already cancelled; a second call, or a
        // call before any resumable upload, returns false.
        if (resumableTask != null && !resumableTask.isCanceled()) {
            resumableTask.cancel();
            b = true;
        }
        return b;
    }

    /**
     * 暂存断点上传
     */
    public boolean tsVideo() {
        // Set before cancel() so the cancellation failure reports "暂存上传";
        // setDeleteUploadOnCancelling(false) keeps the progress record, so a later resumable
        // upload of the same file and key can continue from it.
        isTs = true;
        boolean b = false;
        // Same return rule as cancelUploadVideo: true only when a live task was cancelled by this
        // call.
        if (resumableTask != null && !resumableTask.isCanceled()) {
            resumableTask.cancel();
            b = true;
        }
        return b;
    }

    private void initOss(Context context) {

    }

    /**
     * Returns true unconditionally, so each upload method guarded by it requests new STS
     * credentials and rebuilds the client before every upload.
     */
    private boolean isCreateOss() {
        return true;
    }

    /**
     * 上传图片结果回调
     */
    public interface OssUpdateCallback {
        /**
         * Receives the local path first and, second, either the uploaded URL or the "上传失败" marker;
         * callers must compare against the marker to tell success from failure.
         */
        void successImg(String imgUrl, String path);

        /**
         * Byte counts from the SDK progress callback, currentSize out of totalSize.
         */
        void inProgress(long currentSize, long totalSize);

        /**
         * Called after a failed put in doUpImage and doUpRecord, following any marker successImg
         * calls.
         */
        void failureImg(String imgUrl);

        void successVideo(String videoUrl);
    }

    /**
     * 上传视频回调
     */
    public interface OssUpdateVideoCallback {
        /**
         * Byte counts from the SDK progress callback, for both plain and resumable video uploads.
         */
        void inProgress(long currentSize, long totalSize);

        /**
         * Gets the public URL on success and null on any failure; for resumable uploads it also
         * gets "暂存上传" or "取消上传" when the task was cancelled.
         */
        void successVideo(String videoUrl);

    }

    /**
     * 上传签名图片结果回调
     */
    public interface OssSignUpdateCallback {
        /**
         * Arguments are the local path, the URL or the "上传失败" marker, the stored size in bytes as
         * a string, the object name and its content type; on failures size and type are empty
         * strings.
         */
        void successImg(String imgUrl, String path, String imageSize, String imageName, String contentType);


        void inProgress(long currentSize, long totalSize);

        /**
         * Called after a failed put in doUpImageForSign, following the marker successImg calls.
         */
        void failureImg(String imgUrl);

        void successVideo(String videoUrl);
    }
}
