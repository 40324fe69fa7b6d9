/*
 * Uploads local files (images, recordings and videos) to one object-storage bucket with the
 * Alibaba Cloud OSS Android SDK, and reports the result through caller-supplied callbacks. The
 * public image, recording and signed-image methods first POST to an STS endpoint for temporary
 * credentials. They rebuild the shared static OSS client through ossInit, then hand off to the
 * matching private do* method, which starts an asynchronous put and turns the stored object into a
 * URL. The static client and ossCreateDate are shared by every instance, so each credential fetch
 * replaces the client for all callers. upMoreImage and upVideo use whatever client is already
 * stored, so one of the credential-fetching methods or ossInit must have run before them.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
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
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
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
 * Instances come from getInstance or the public constructor. The date formatter and the orderId
 * timing map belong to each instance, while the OSS client is static and shared.
 */
public class VmsOSSUtils {

    // 运营管理bucket名称
    public static final String P_BUCKETNAME = "vpshz";
    // 静态资源访问服务-APP ID
    public static final String APP_CODE = "YOUR_APP_CODE";

    /**
     * Produces an eight-digit day stamp that upVideo uses as a folder prefix in object keys. The
     * other upload methods only recreate it when it is null and never read it.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Lazily created on the first getInstance call and returned to every later caller.
     */
    private static VmsOSSUtils instance;

    // 实现加速域名
    private static final String SPEED_UP_ENDPOINT = "https://oss-accelerate.aliyuncs.com";

    /**
     * Null until the first ossInit. Each ossInit replaces it, and the success callbacks read it
     * again when they presign, so they use whichever client is current at that moment.
     */
    public static OSS oss;

    /**
     * Maps an orderId to the upload start time in milliseconds. doUpImage writes it just before
     * the put and reads it in the success callback to fill the log's begin time. Entries are not
     * removed here, and a repeated orderId overwrites the earlier start time.
     */
    private Map<String,Long> map = new HashMap<>();

    /**
     * Not synchronized. After the first call it returns the same object every time.
     */
    public static VmsOSSUtils getInstance() {
        if (null == instance && instance == null) {
            instance = new VmsOSSUtils();
        }
        return instance;
    }

    public VmsOSSUtils() {
    }

    /**
     * Builds a client that signs each request with the temporary key pair plus session token
     * returned by the STS call. It must run before any do* method, upMoreImage or upVideo can
     * reach the network.
     */
    public static void ossInit(Context context,String p_endpoint,String p_access_key_id,String p_access_key_secret,String p_security_token) {

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(p_access_key_id, p_access_key_secret, p_security_token);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次

        // The client always targets SPEED_UP_ENDPOINT; the endpoint argument passed in does not
        // reach this constructor.
        oss = new OSSClient(context, SPEED_UP_ENDPOINT, credentialProvider, conf);

        //记录oss建立时间
        ossCreateDate = new Date();
    }

    //oss建立date
    public static Date ossCreateDate;

    // 始终视为需要重新获取STS凭证
    private boolean isCreateOss() {
        return true;
    }

    /**
     * 上传图片
     */
    public void upImage(Context context, final OssUpdateCallback ossUpCallback, final String img_name, final String imgPath, final String orderId) {
        // Because isCreateOss returns true, this check falls through, so every call makes a fresh
        // credential request before uploading.
        if (oss != null) {
            if (!isCreateOss()) {
                doUpImage(context, ossUpCallback, img_name, imgPath, orderId);
                return;
            }
        }
        // The request body is a JSON object with bucketName and appCode. This local map hides the
        // timing map field of the same name.
        Map<String, String> map = new HashMap<>();
        map.put("bucketName", P_BUCKETNAME);
        map.put("appCode",APP_CODE);
        // The request runs asynchronously, so upImage returns at once. The upload starts later
        // from onResponse, and the caller hears back only through ossUpCallback.
        OkHttpUtils.postString().url("https://open-api.example/api/v1/buckets/sts")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(context, "Authorization"))
                .content(JsonUtils.class2Json(map))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network or HTTP error is reported through successImg with the "上传失败"
                        // marker in place of a URL, not through failureImg, so callers must check
                        // the url argument.
                        ToastUtils.showToasts("获取OSS初始化信息失败,请稍后再试");
                        ossUpCallback.successImg(imgPath, "上传失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // If the body is empty, fails to parse to a bean, or has no sts block, the
                        // caller gets the "上传失败" marker through successImg.
                        if (!TextUtils.isEmpty(s)) {
                            OssResponseBean ossResponseBean = new Gson().fromJson(s, OssResponseBean.class);
                            if (ossResponseBean != null){
                                OssResponseBean.StsBean sts = ossResponseBean.getSts();
                                if (sts != null) {
                                    // The client has to be rebuilt before doUpImage runs, because
                                    // doUpImage returns early with a failure when the static
                                    // client is null.
                                    ossInit(context, sts.getEndpoint(), sts.getSts_AccessId(), sts.getSts_AccessKeySecret(), sts.getSecurityToken());
                                    doUpImage(context, ossUpCallback, img_name, imgPath, orderId);
                                    return;
                                }
                            }
                        }
                        ossUpCallback.successImg(imgPath, "上传失败");
                    }
                });
    }

    /**
     * Puts the file at imgPath under object key img_name and reports progress. On success it
     * reports an https URL, then posts an upload log carrying timing, size, network and device
     * details for orderId.
     */
    private void doUpImage(Context context, final OssUpdateCallback ossUpCallback, final String img_name, final String imgPath, final String orderId) {
        // Reachable when ossInit has never run. The caller still gets the failure marker so its UI
        // can finish.
        if (oss == null) {
            ToastUtils.showToasts("OSS初始化失败,请稍后再试");
            ossUpCallback.successImg(imgPath, "上传失败");
            return;
        }
        if (simpleDateFormat == null) simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        Date data = new Date();
        data.setTime(System.currentTimeMillis());

        L.d("文件路径==" + imgPath);
        // The start time is stored before the put begins, so the logged duration includes the
        // whole transfer. HashMap accepts a null orderId as a key.
        map.put(orderId,System.currentTimeMillis());
        // With a null path nothing is uploaded and no callback fires, so the caller would wait
        // forever.
        if (imgPath != null) {
            PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, img_name, imgPath);
            // Asks the SDK to compare a CRC64 of the local file with the checksum the server
            // returns, so a corrupted transfer ends as a failure.
            put.setCRC64(OSSRequest.CRC64Config.YES);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Passes the SDK's byte counts straight through; totalSize is the full file
                    // length.
                    ossUpCallback.inProgress(currentSize, totalSize);
                }
            });

            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    String serverCallbackReturnBody = result.getServerCallbackReturnBody();
                    // Builds the object's public URL from the client's endpoint, the bucket and
                    // the key, without signing it.
                    String http = oss.presignPublicObjectURL(P_BUCKETNAME, img_name);
                    if (http == null) http = "";
                    LogUtil.i("VMS图片上传成功："+http);
                    http = http.replace("http://", "https://");
                    // The caller is told of success before the log is built, so a problem in the
                    // logging step below cannot turn a finished upload into a failure.
                    ossUpCallback.successImg(imgPath, http);
                    L.d("ETag=" + result.getETag());
                    L.d("RequestId=" + result.getRequestId());
                    L.d("Bucket: " + P_BUCKETNAME);

                    // Any exception while building or sending the log, such as a missing start
                    // time or a package lookup error, is printed and swallowed.
                    try {
                        // When orderId has no stored time, time is null and format throws, which
                        // the catch below absorbs.
                        Long time = map.get(orderId);
                        long endtime = System.currentTimeMillis();
                        // This local pattern gives full timestamps for the log and hides the
                        // day-only field formatter.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String beginTime = simpleDateFormat.format(time);
                        String endTime = simpleDateFormat.format(endtime);
                        File file = new File(imgPath);
                        long length = file.length();
                        // Integer division truncates to whole KB: 1500 bytes gives 1, and any file
                        // under 1024 bytes gives 0.
                        int fileSize = (int) (length / 1024);
                        PackageManager manager = context.getPackageManager();
                        // Only versionName is read from the returned PackageInfo.
                        PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                                PackageManager.GET_CONFIGURATIONS);
                        String versionName = info.versionName;
                        ImageLogBeanReq imageLogBean = new ImageLogBeanReq();
                        imageLogBean.setWorkOrderId(orderId);
                        imageLogBean.setFileUrl(http);
                        imageLogBean.setFileSize(fileSize);
                        imageLogBean.setUploadBeginTime(beginTime);
                        imageLogBean.setUploadEndTime(endTime);
                        imageLogBean.setWifiType(NetUtil.getNetworkState());
                        imageLogBean.setPhoneVersion(Build.MODEL);
                        imageLogBean.setSystemVersion("Android-"+Build.VERSION.RELEASE);
                        imageLogBean.setAppVersion(versionName);
                        HttpDao httpDao = new HttpDao(new NetCallBack() {
                            @Override
                            public void onSuccess(String json, int requestCode) {
                                LogUtil.i("log上送成功");
                            }

                            @Override
                            public void onErr(String json, int requestCode) {
                                LogUtil.i("log上送失败:"+json);
                            }
                        });
                        // The log is sent to the "Common/SaveUploadLog" path with request code
                        // 2001. Its outcome is only logged and never reaches ossUpCallback.
                        httpDao.post("Common/SaveUploadLog",imageLogBean,2001);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // The SDK may pass a client exception, a service exception or both. Each
                    // non-null one triggers a successImg failure marker, and failureImg always
                    // follows. A client-only failure therefore gives one successImg call and one
                    // failureImg call.
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                        L.d("失败=" + clientExcepion.toString());
                        ossUpCallback.successImg(imgPath, "上传失败");
                    }
                    // Service exception
                    if (serviceException != null) {
                        ossUpCallback.successImg(imgPath, "上传失败");
                        // 服务异常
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
     * 上传图片
     */
    public void upRecord(Context context, final OssUpdateCallback ossUpCallback, final String img_name, final String imgPath) {
        // Follows the same credential-then-upload sequence as upImage, but has no orderId, so no
        // timing is recorded and no upload log is sent.
        if (oss != null) {
            if (!isCreateOss()) {
                doUpRecord(context, ossUpCallback, img_name, imgPath);
                return;
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("bucketName", P_BUCKETNAME);
        map.put("appCode",APP_CODE);
        // The token is read from shared preferences before the request is built. Whatever value is
        // stored is sent in the Authorization header.
        String authorization = SharePreferenceUtils.getString(context, "Authorization");
        OkHttpUtils.postString().url("https://open-api.example/api/v1/buckets/sts")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", authorization)
                .content(JsonUtils.class2Json(map))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showToasts("获取OSS初始化信息失败,请稍后再试");
                        // Credential failures use the same failure-marker convention as upImage.
                        ossUpCallback.successImg(imgPath, "上传失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if (!TextUtils.isEmpty(s)) {
                            OssResponseBean ossResponseBean = new Gson().fromJson(s, OssResponseBean.class);
                            if (ossResponseBean != null){
                                OssResponseBean.StsBean sts = ossResponseBean.getSts();
                                if (sts != null) {
                                    // The client is rebuilt with the fresh credentials before
                                    // doUpRecord checks it for null.
                                    ossInit(context, sts.getEndpoint(), sts.getSts_AccessId(), sts.getSts_AccessKeySecret(), sts.getSecurityToken());
                                    doUpRecord(context, ossUpCallback, img_name, imgPath);
                                    return;
                                }
                            }
                        }
                        ossUpCallback.successImg(imgPath, "上传失败");
                    }
                });
    }

    /**
     * Uploads the file and reports a URL whose bucket host prefix is rewritten. Unlike doUpImage,
     * it does not convert the scheme to https, record a start time or post a log.
     */
    private void doUpRecord(Context context,final OssUpdateCallback ossUpCallback, final String img_name, final String imgPath) {
        if (oss == null) {
            ToastUtils.showToasts("OSS初始化失败,请稍后再试");
            ossUpCallback.successImg(imgPath, "上传失败");
            return;
        }
        if (simpleDateFormat == null) simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date data = new Date();
        data.setTime(System.currentTimeMillis());

        L.d("文件路径==" + imgPath);
        // A null path skips the upload, and no callback fires.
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
                    String serverCallbackReturnBody = result.getServerCallbackReturnBody();
                    String http = oss.presignPublicObjectURL(P_BUCKETNAME, img_name);
                    if (http == null) http = "";
                    String oldUrl = "http://vpshz.oss-cn-hangzhou.aliyuncs.com/";
                    String newUrl = "http://files.example/";
                    // Only an exact match of the oldUrl prefix is replaced. A URL with another
                    // host or an https scheme is passed to the caller unchanged.
                    http = http.replace(oldUrl, newUrl);

                    ossUpCallback.successImg(imgPath, http);
                    L.d("ETag=" + result.getETag());
                    L.d("RequestId=" + result.getRequestId());
                    L.d("Bucket: " + P_BUCKETNAME);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // Failure reporting works as in doUpImage: one failure marker for each
                    // non-null exception, then failureImg.
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                        L.d("失败=" + clientExcepion.toString());
                        ossUpCallback.successImg(imgPath, "上传失败");
                    }
                    // Service exception
                    if (serviceException != null) {
                        ossUpCallback.successImg(imgPath, "上传失败");
                        // 服务异常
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
     * successImg carries either a URL or the "上传失败" marker, so implementations must inspect url to
     * tell success from failure. successVideo receives null when a video upload fails.
     */
    public interface OssUpdateCallback {
        void inProgress(long currentSize, long totalSize);

        void failureImg(String msg);

        void successImg(String filePath, String url);

        void successVideo(String url);
    }

    /**
     * 上传图片
     */
    public void upImageForSign(Context context, final OssSignUpdateCallback ossUpCallback, final String img_name, final String imgPath) {
        // Same credential flow as upImage, but it reports through OssSignUpdateCallback, which
        // also receives the object's size, name and content type.
        if (oss != null) {
            if (!isCreateOss()) {
                doUpImageForSign(context, ossUpCallback, img_name, imgPath);
                return;
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("bucketName", P_BUCKETNAME);
        map.put("appCode",APP_CODE);
        OkHttpUtils.postString().url("https://open-api.example/api/v1/buckets/sts")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(context, "Authorization"))
                .content(JsonUtils.class2Json(map))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showToasts("获取OSS初始化信息失败,请稍后再试");
                        // Credential failures echo img_name back to the caller, while failures
                        // inside doUpImageForSign pass an empty name.
                        ossUpCallback.successImg(imgPath, "上传失败","", img_name,"");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if (!TextUtils.isEmpty(s)) {
                            OssResponseBean ossResponseBean = new Gson().fromJson(s, OssResponseBean.class);
                            if (ossResponseBean != null){
                                OssResponseBean.StsBean sts = ossResponseBean.getSts();
                                if (sts != null){
                                    ossInit(context, sts.getEndpoint(), sts.getSts_AccessId(), sts.getSts_AccessKeySecret(), sts.getSecurityToken());
                                    doUpImageForSign(context, ossUpCallback, img_name, imgPath);
                                    return;
                                }
                            }
                        }
                        ossUpCallback.successImg(imgPath, "上传失败","", img_name,"");
                    }
                });
    }

    /**
     * Uploads the file, rewrites the host prefix of its public URL, then asks the server for the
     * stored object's metadata. Only after that second request succeeds is the URL reported with
     * size and type.
     */
    private void doUpImageForSign(Context context,final OssSignUpdateCallback ossUpCallback, final String img_name, final String imgPath) {
        if (oss == null) {
            ToastUtils.showToasts("OSS初始化失败,请稍后再试");
            ossUpCallback.successImg(imgPath, "上传失败","", "","");
            return;
        }
        if (simpleDateFormat == null) simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date data = new Date();
        data.setTime(System.currentTimeMillis());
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
                    String serverCallbackReturnBody = result.getServerCallbackReturnBody();
                    String http = oss.presignPublicObjectURL(P_BUCKETNAME, img_name);
                    if (http == null) http = "";
                    String oldUrl = "http://vpshz.oss-cn-hangzhou.aliyuncs.com/";
                    String newUrl = "http://files.example/";
                    // The rewritten URL is kept here and reported only from the metadata callback
                    // below.
                    String replaceStr = http.replace(oldUrl, newUrl);
                    L.d("ETag=" + result.getETag());
                    L.d("RequestId=" + result.getRequestId());
                    L.d("Bucket: " + P_BUCKETNAME);

                    // A HEAD request reads the uploaded object's metadata without downloading it;
                    // this adds one more round trip after the put.
                    HeadObjectRequest head = new HeadObjectRequest(P_BUCKETNAME,img_name);
                    oss.asyncHeadObject(head, new OSSCompletedCallback<HeadObjectRequest, HeadObjectResult>() {
                        @Override
                        public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {
                            Log.d("headObject", "object Size: " + result.getMetadata().getContentLength());
                            Log.d("headObject", "object Content Type: " + result.getMetadata().getContentType());
                            Log.d("headObject", "object Image Name: " + img_name);

                            // The content length is sent as a decimal string: a 2048-byte object
                            // gives "2048".
                            ossUpCallback.successImg(imgPath, replaceStr,"" + result.getMetadata().getContentLength(), img_name,result.getMetadata().getContentType());

                        }

                        @Override
                        public void onFailure(HeadObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // Request exception
                            if (clientExcepion != null) {
                                // Client exception
                                clientExcepion.printStackTrace();
                            }
                            if (serviceException != null) {
                                // Service exception
                                Log.d("ErrorCode", serviceException.getErrorCode());
                                Log.d("RequestId", serviceException.getRequestId());
                                Log.d("HostId", serviceException.getHostId());
                                Log.d("RawMessage", serviceException.getRawMessage());
                            }
                            // If the metadata request fails, the caller sees a failure even though
                            // the put itself succeeded.
                            ossUpCallback.successImg(imgPath, "上传失败","", "","");
                        }
                    });
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // Put failures follow the same pattern as doUpImage: one marker for each
                    // non-null exception, then failureImg.
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                        L.d("失败=" + clientExcepion.toString());
                        ossUpCallback.successImg(imgPath, "上传失败","", "","");
                    }
                    // Service exception
                    if (serviceException != null) {
                        ossUpCallback.successImg(imgPath, "上传失败","", "","");
                        // 服务异常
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
     * Same shape as OssUpdateCallback, except that successImg also receives the size string,
     * object name and content type. All three are empty strings on failure.
     */
    public interface OssSignUpdateCallback {
        void inProgress(long currentSize, long totalSize);

        void failureImg(String msg);

        void successImg(String filePath, String url,String img_dataL, String img_name,String img_type);

        void successVideo(String url);
    }

    /**
     * 上传多张图片
     */
    public void upMoreImage(final OssUpdateCallback ossUpCallback, final String img_name, final String imgPath) {
        // The stored client is used directly, with no credential request, so ossInit must already
        // have set oss.
        if (simpleDateFormat == null) simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date data = new Date();
        data.setTime(System.currentTimeMillis());
        // A null path skips the upload, and no callback fires.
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
                    String serverCallbackReturnBody = result.getServerCallbackReturnBody();
                    String http = oss.presignPublicObjectURL(P_BUCKETNAME, img_name);
                    // The URL is passed on without the https conversion or host rewrite used by
                    // the other image paths.
                    ossUpCallback.successImg(imgPath, http);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // This failure path reports only through successImg markers; failureImg is not
                    // called here.
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                        L.d("失败=" + clientExcepion.toString());
                        ossUpCallback.successImg(imgPath, "上传失败");

                    }
                    // Service exception
                    if (serviceException != null) {
                        ossUpCallback.successImg(imgPath, "上传失败");
                        // 服务异常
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
     * 上传视频
     */
    public void upVideo(Context context, final OssUpdateCallback ossUpCallback, final String video_name, String filePath) {
        // This timestamp is captured once and reused in the success callback, so the presigned key
        // matches the uploaded key even if the upload spans midnight.
        final Date data = new Date();
        data.setTime(System.currentTimeMillis());

        // The object key is the day folder, a slash, then the name, for example
        // "<yyyyMMdd>/clip.mp4". It relies on the formatter field set at construction, and oss
        // must already be set.
        PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, simpleDateFormat.format(data) + "/" + video_name, filePath);
        // The raw callback type means the progress arguments arrive untyped. l is bytes sent so
        // far and l1 is the total.
        put.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object o, long l, long l1) {
                ossUpCallback.inProgress(l, l1);
            }
        });

        // Unlike the image uploads, no CRC64 check is requested for videos.
        oss.asyncPutObject(put, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest ossRequest, OSSResult ossResult) {
                String http = oss.presignPublicObjectURL(P_BUCKETNAME, simpleDateFormat.format(data) + "/" + video_name);
                ossUpCallback.successVideo(http);
            }

            @Override
            public void onFailure(OSSRequest ossRequest, ClientException e, ServiceException e1) {
                // Any failure is reported as a null URL, and successVideo is the only callback
                // this method uses.
                ossUpCallback.successVideo(null);
            }
        });
    }

    private void initOss(Context context) {
    }
}
