/*
 * Uploads local files and camera bitmaps to one Alibaba Cloud OSS bucket using temporary STS
 * credentials fetched from a backend endpoint. Both multi-file entry points first POST for
 * credentials in getSreInfo and rebuild the shared static oss client through ossInitForSre. They
 * then hand the caller's list either to a walker that queues every request at once or to one that
 * starts each upload from the previous one's completion callback. upOneFile and
 * doUploadOneFileForCamera use whatever static oss already exists, which initOss can create ahead
 * of time. The multi-file and camera paths turn each success into a presigned public URL with the
 * bucket host swapped and send timings through OssLogUploadUtil, and results go back through the
 * nested callback interfaces.
 */
package com.altetro.onecar.utils.ossutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.example.fileselector.bean.OssResponseBean;
import com.example.fileselector.bean.UploadFileInfoBean;
import com.altetro.onecar.fragment.CameraCommonBean;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Apart from final constants the class holds no per-instance state; the client lives in the static
 * oss field, so every instance uploads through the same client and credentials.
 */
public class OssUploadUtils {
    private final String TAG = "OSSUtils";

    private final boolean isSre = false;

    /**
     * Bucket named in every put request and in every presigned URL this class builds.
     */
    private final String P_BUCKETNAME = "vpshz";
    public static OSSClient ossClient;
    /**
     * Replaced by each successful STS exchange; uploads started afterwards, and presigning in
     * callbacks that complete afterwards, use the newest client.
     */
    public static OSS oss;

    private static OssUploadUtils instance;


    /**
     * Returns instance when it is set; while it is null each call builds a new object, and every
     * such object reaches the same static oss.
     */
    public static OssUploadUtils getInstance() {
        if (instance == null) {
            return new OssUploadUtils();
        }
        return instance;
    }


    /**
     * Builds a client from the STS access key id, secret and security token, connecting through
     * SPEED_UP_ENDPOINT with the timeouts and limits below, stores it in the static oss and
     * returns that same reference.
     */
    private OSS ossInitForSre(Context ct, String endpoint, String AccessKeyId, String AccessKeySecret, String token) {
        //根据STS的AK, SK, Token初始化
        OSSStsTokenCredentialProvider credentialProvider;
        credentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId, AccessKeySecret, token);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(10); // 最大并发请求数
        conf.setMaxErrorRetry(3); // 失败后最大重试次数
        oss = new OSSClient(ct, SPEED_UP_ENDPOINT, credentialProvider, conf);
        return oss;
    }

    private static final String SPEED_UP_ENDPOINT = "https://oss-accelerate.aliyuncs.com";//OSS阿里云地址


    /**
     * Fetches STS credentials for P_BUCKETNAME, then dispatches on type to the async or sync
     * walker. Every failure path ends in callBack.ossCreateFail and no upload starts. The request
     * carries the stored Authorization value and the device id as headers, and its body is the
     * two-entry map serialised by JsonUtils.class2Json.
     */
    private void getSreInfo(Context ct, String workOrderId, OssUpManyFileCallBack callBack, List<UploadFileInfoBean> fileList, int type) {

        // 请求开始时间
        final long lBegin = System.currentTimeMillis();
        Map<String, String> stringStringTreeMap = new HashMap<>();
        stringStringTreeMap.put("bucketName", P_BUCKETNAME);
        stringStringTreeMap.put("appCode", "YOUR_APP_CODE");
        JsonUtils.class2Json(stringStringTreeMap);


        OkHttpUtils
                .postString()
                .url("https://sre-open-api.example/api/v1/buckets/sts")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(ct, "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(stringStringTreeMap))
                .build()
                .execute(new StringCallback() {
                    // A network or HTTP error ends the batch before any upload, reported through
                    // ossCreateFail.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        callBack.ossCreateFail();

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // If the body is empty, is not JSON, or parses without an sts block,
                        // ossCreateFail is reported.
                        if (!TextUtils.isEmpty(response)) {
                            OssResponseBean ossResponseBean;
                            try {
                                ossResponseBean = new Gson().fromJson(response, OssResponseBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBack.ossCreateFail();
                                return;
                            }
                            if (ossResponseBean != null) {
                                OssResponseBean.StsBean sts = ossResponseBean.getSts();
                                if (sts != null) {
                                    // 请求结束时间
                                    final long lEnd = System.currentTimeMillis();
                                    // Records the credential round trip from lBegin to lEnd as
                                    // type 1, tagged with the first file's path, or null for a
                                    // null or empty list.
                                    OssLogUploadUtil.create(ct)
                                            .setType(1)
                                            .setWorkOrderId(workOrderId)
                                            .setStartTime(lBegin)
                                            .setEndTime(lEnd)
                                            .setFilePath(fileList != null && fileList.size() > 0 ? fileList.get(0).getFilePath() : null)
                                            .uploadLog();
                                    // The shared client is rebuilt before any put request is
                                    // created, because both walkers read oss as they queue each
                                    // request.
                                    OSS ossInitForSre = ossInitForSre(ct, sts.getEndpoint(), sts.getSts_AccessId(), sts.getSts_AccessKeySecret(), sts.getSecurityToken());
                                    if (ossInitForSre == null) {
                                        callBack.ossCreateFail();
                                    } else {
                                        // A type other than the two constants falls through with
                                        // no callback at all, and the return below also skips the
                                        // trailing ossCreateFail.
                                        switch (type) {
                                            case UPLOAD_MANY_ASYN:
                                                doUpManyFileAsyn(ct, workOrderId, callBack, fileList);

                                                break;
                                            case UPLOAD_MANY_SYNC:
                                                doUpManyFileSync(ct, workOrderId, callBack, fileList);
                                                break;
                                        }

                                    }
                                    return;

                                }


                            }
                        }
                        callBack.ossCreateFail();


                    }
                });

    }


    /**
     * Selector values carried from the public entry points through getSreInfo to choose the
     * walker.
     */
    private static final int UPLOAD_MANY_ASYN = 1;
    private static final int UPLOAD_MANY_SYNC = 2;

    /**
     * 异步上传多个
     */
    public void upManyFileAsyn(Context ct, String workOrderId, OssUpManyFileCallBack callBack, List<UploadFileInfoBean> fileList) {
        getSreInfo(ct, workOrderId, callBack, fileList, UPLOAD_MANY_ASYN);
    }

    /**
     * A null or empty list returns without finishUpload or any other callback. The three new lists
     * are shared by every request of this batch: one progress entry per queued file, plus the
     * success and failure lists filled by the completion callbacks.
     */
    private void doUpManyFileAsyn(Context ct, String workOrderId, OssUpManyFileCallBack callBack, List<UploadFileInfoBean> fileList) {
        if (fileList == null || fileList.size() == 0) {
            return;
        }

        List<ImageProgessBean> imageProgessBeanList = new ArrayList<>();
        List<PassBackOldBean> successFileList = new ArrayList<>();
        List<PassBackOldBean> failFileList = new ArrayList<>();
        // The completion callbacks lock this same list, so one delivered on another thread waits
        // until the recursive walk below has queued every file and emptied fileList; the
        // finishUpload check then compares against the final count of queued files.
        synchronized (successFileList) {
            doAsynchronizationOssUploadManyFile(ct, workOrderId, fileList, callBack, imageProgessBeanList, successFileList, failFileList, fileList.size());
        }
    }


    /**
     * Takes the head of fileList, queues its upload without waiting, removes it and recurses, so
     * requests run side by side up to the client's concurrency limit and the caller's list is
     * emptied by the walk.
     */
    private void doAsynchronizationOssUploadManyFile(Context ct, String workOrderId, List<UploadFileInfoBean> fileList, OssUpManyFileCallBack upManyFileCallBack, List<ImageProgessBean> imageProgessBeanList, List<PassBackOldBean> successFileList, List<PassBackOldBean> failFileList, int fileSize) {
        if (fileList.size() <= 0) {
            // When every entry was skipped no upload reports back, so finishUpload is called here.
            if (imageProgessBeanList.isEmpty()) {
                upManyFileCallBack.finishUpload(successFileList, failFileList);
            }
            return;
        }
        UploadFileInfoBean uploadFileInfoBean = fileList.get(0);
        String filePath = uploadFileInfoBean.getFilePath();

        if (TextUtils.isEmpty(filePath)) {
            // 没有文件路径，不传
            fileList.remove(0);
            doAsynchronizationOssUploadManyFile(ct, workOrderId, fileList, upManyFileCallBack, imageProgessBeanList, successFileList, failFileList, fileSize);
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            // 文件不存在，不传
            fileList.remove(0);
            doAsynchronizationOssUploadManyFile(ct, workOrderId, fileList, upManyFileCallBack, imageProgessBeanList, successFileList, failFileList, fileSize);
            return;
        }
        // Size in bytes is read now and reported on success. Name, suffix and local path stay
        // empty when the path exists but is a directory.
        long length = file.length();
        String fileName = "";
        String filePathLocal = "";
        String sufFix = "";
        if (file.isFile()) {
            fileName = file.getName();
            sufFix = getFileType(fileName);
            filePathLocal = file.getPath();
        }
        // The caller chooses the object key; it names the request, the presigned URL and both
        // kinds of result bean.
        String fileOssObjectKey = uploadFileInfoBean.getFileOssObjectKey();
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, fileOssObjectKey, filePath);
        Map<String, String> stringStringTreeMap = new HashMap<>();

        ImageProgessBean imageProgessBean = new ImageProgessBean();

        stringStringTreeMap.put("fileName", fileName);
        stringStringTreeMap.put("fileLocalPath", filePathLocal);
        imageProgessBean.setFilePath(filePathLocal);
        stringStringTreeMap.put("Suffix", sufFix);
        // One entry per queued file; the size of this list is the count the completion callbacks
        // compare the success and failure totals against.
        imageProgessBeanList.add(imageProgessBean);

        put.setProgressCallback((request, currentSize, totalSize) -> {
            stringStringTreeMap.put("objectKey", fileOssObjectKey);
            stringStringTreeMap.put("progress", "");
            stringStringTreeMap.put("totalSize", totalSize + "");
            stringStringTreeMap.put("currentSize", currentSize + "");
            // Whole-number division: 512 of 2048 bytes gives 51200 / 2048 = 25. The full list is
            // reported on each tick, so the receiver sees every file's latest percent.
            int percent = (int) (currentSize * 100 / totalSize);
            stringStringTreeMap.put(fileOssObjectKey, fileOssObjectKey + "    " + percent);

            imageProgessBean.setProgress(percent);
            upManyFileCallBack.fileProgressList(imageProgessBeanList);
        });

        // Counts the entries still queued, captured before the remove below: with three files and
        // none skipped the first gets 3, the second 2, the third 1; for [A, missing B, C], A gets
        // 3 and C gets 1.
        int fileIndex = fileList.size();
        long startTime = System.currentTimeMillis();
        LogUtil.i("显示下图片上传信息 开始:----> 开始时间:" + startTime + " 上传编号 :" + fileIndex + "  objectKey: " + fileOssObjectKey);

        // Copied into a final local so the anonymous callback can capture it, because sufFix is
        // reassigned above.
        String finalFileSuffix = sufFix;
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.i("显示下图片上传信息 结束:----> 开始时间:" + startTime + " 上传编号 :" + fileIndex + "  objectKey: " + fileOssObjectKey);

                // 生成访问地址，并替换为自有域名
                String url = oss.presignPublicObjectURL(P_BUCKETNAME, fileOssObjectKey);
                // String.replace swaps the bucket host prefix for the own domain; a URL that does
                // not contain the prefix comes back unchanged.
                String replaceStr = url.replace("https://vpshz.oss-accelerate.aliyuncs.com/", "https://cdn.example/");


                // Double-brace initialisation: an anonymous subclass of PassBackOldBean whose
                // initializer calls the setters with the effectively final locals captured above.
                PassBackOldBean passBackOldBean = new PassBackOldBean() {{
                    setFileUrl(replaceStr);
                    setFileName(fileOssObjectKey);
                    setFileIndex(fileIndex);
                    setFileSize(length);
                    setFileType(finalFileSuffix);
                }};

                // 上传结束时间
                final long lEnd = System.currentTimeMillis();
                // Logs each finished upload as type 2 with the local path, the rewritten URL and
                // the request id from the OSS result.
                OssLogUploadUtil.create(ct)
                        .setType(2)
                        .setFileUrl(replaceStr)
                        .setFilePath(filePath)
                        .setStartTime(startTime)
                        .setEndTime(lEnd)
                        .setWorkOrderId(workOrderId)
                        .setRequestId(result.getRequestId())
                        .uploadLog();
                // Either callback may be the last to arrive, so both run this check. finishUpload
                // fires only when every queued file has reported and the queue is already
                // drained. Files skipped for a missing path or file are removed but never added to
                // either result list.
                synchronized (successFileList) {
                    successFileList.add(passBackOldBean);
                    if ((successFileList.size() + failFileList.size()) == imageProgessBeanList.size() && fileList.size() <= 0) {
                        upManyFileCallBack.finishUpload(successFileList, failFileList);
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.d("ErrorCode", serviceException.getErrorCode());
                    Log.d("RequestId", serviceException.getRequestId());
                    Log.d("HostId", serviceException.getHostId());
                    Log.d("RawMessage", serviceException.getRawMessage());
                }
                // A failed entry carries only the object key; URL, index, size and type stay
                // unset.
                PassBackOldBean passBackOldBean = new PassBackOldBean() {{
                    setFileName(fileOssObjectKey);
                }};
                synchronized (successFileList) {
                    failFileList.add(passBackOldBean);
                    if ((successFileList.size() + failFileList.size()) == imageProgessBeanList.size() && fileList.size() <= 0) {
                        upManyFileCallBack.finishUpload(successFileList, failFileList);
                    }
                }
            }
        });
        // The head is removed only after its request is queued, so its data is read first; the
        // completion checks wait for this list to reach zero.
        fileList.remove(0);
        doAsynchronizationOssUploadManyFile(ct, workOrderId, fileList, upManyFileCallBack, imageProgessBeanList, successFileList, failFileList, fileSize);
    }


    /**
     * 单个图片 地址的上传
     */
    public void upOneFile(Context ct, OssUpOneImgCallBack callBack, String objectKey, String localFilePath) {
        Date todayDate = new Date(System.currentTimeMillis());
        Log.d(TAG, "文件上传路径==: " + localFilePath);
        // A null path returns without any callback. The request goes through the existing static
        // oss, so an earlier STS exchange, from initOss or a multi-file call, has to have created
        // it.
        if (localFilePath != null) {

            PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, objectKey, localFilePath);

            // Asks the SDK to verify the uploaded object with a CRC-64 checksum.
            put.setCRC64(OSSRequest.CRC64Config.YES);
            // 设置上传过程中的回调进度，可以用来实现上传进度条
            put.setProgressCallback((request, currentSize, totalSize) -> {
                callBack.inProgress(currentSize, totalSize);
            });

            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                    // 生成访问地址
                    String url = oss.presignPublicObjectURL(P_BUCKETNAME, objectKey);
                    // The presigned URL is passed on as is, without the host swap the other paths
                    // apply.
                    callBack.successImg(url);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                    // Failure arrives through successImg with a failure text instead of a URL, so
                    // the receiver tells the two apart by content.
                    callBack.successImg("上传失败");
                }
            });
        }

    }


    /**
     * 同步上传多个
     */

    public void upManyFileSync(Context ct, String workOrderId, OssUpManyFileCallBack callBack, List<UploadFileInfoBean> fileList) {

        getSreInfo(ct, workOrderId, callBack, fileList, UPLOAD_MANY_SYNC);

    }

    /**
     * A null or empty list returns with no callback. Same three result lists as the async walker,
     * but only one request is in flight at a time.
     */
    private void doUpManyFileSync(Context ct, String workOrderId, OssUpManyFileCallBack callBack, List<UploadFileInfoBean> fileList) {
        if (fileList == null || fileList.size() == 0) {
            return;
        }

        List<ImageProgessBean> imageProgessBeanList = new ArrayList<>();
        List<PassBackOldBean> successFileList = new ArrayList<>();
        List<PassBackOldBean> failFileList = new ArrayList<>();
        doSynchronizationOssUploadManyFile(ct, workOrderId, fileList, callBack, imageProgessBeanList, successFileList, failFileList, fileList.size());
    }


    /**
     * Uploads the head of fileList and recurses from its completion callback, so files go one at a
     * time in list order and each next request starts on the SDK callback thread. Success and
     * failure both remove the head before recursing, so the walk ends in the empty-queue branch,
     * which calls finishUpload once.
     */
    private void doSynchronizationOssUploadManyFile(Context ct, String workOrderId, List<UploadFileInfoBean> fileList, OssUpManyFileCallBack upManyFileCallBack, List<ImageProgessBean> imageProgessBeanList, List<PassBackOldBean> successFileList, List<PassBackOldBean> failFileList, int fileSize) {
        // On an empty queue this path reports finishUpload, including when every entry was
        // skipped.
        if (fileList.size() <= 0) {
            upManyFileCallBack.finishUpload(successFileList, failFileList);
            return;
        }
        UploadFileInfoBean uploadFileInfoBean = fileList.get(0);
        String filePath = uploadFileInfoBean.getFilePath();

        if (TextUtils.isEmpty(filePath)) {
            // 没有文件路径，不传
            fileList.remove(0);
            doSynchronizationOssUploadManyFile(ct, workOrderId, fileList, upManyFileCallBack, imageProgessBeanList, successFileList, failFileList, fileSize);
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            // 文件不存在，不传
            fileList.remove(0);
            doSynchronizationOssUploadManyFile(ct, workOrderId, fileList, upManyFileCallBack, imageProgessBeanList, successFileList, failFileList, fileSize);
            return;
        }
        long length = file.length();


        String fileName = "";
        String filePathLocal = "";
        String sufFix = "";
        if (file.isFile()) {
            fileName = file.getName();
            sufFix = getFileType(fileName);
            filePathLocal = file.getPath();
        }

        String fileOssObjectKey = uploadFileInfoBean.getFileOssObjectKey();
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, fileOssObjectKey, filePath);
        Map<String, String> stringStringTreeMap = new HashMap<>();
        ImageProgessBean imageProgessBean = new ImageProgessBean();

        stringStringTreeMap.put("fileName", fileName);
        stringStringTreeMap.put("fileLocalPath", filePathLocal);
        imageProgessBean.setFilePath(filePathLocal);
        stringStringTreeMap.put("Suffix", sufFix);
        imageProgessBeanList.add(imageProgessBean);


        // 设置上传过程中的回调进度，可以用来实现上传进度条
        put.setProgressCallback((request, currentSize, totalSize) -> {
            stringStringTreeMap.put("objectKey", fileOssObjectKey);
            stringStringTreeMap.put("progress", "");
            stringStringTreeMap.put("totalSize", totalSize + "");
            stringStringTreeMap.put("currentSize", currentSize + "");
            int percent = (int) (currentSize * 100 / totalSize);
            stringStringTreeMap.put(fileOssObjectKey, fileOssObjectKey + "    " + percent);

            imageProgessBean.setProgress(percent);
            upManyFileCallBack.fileProgressList(imageProgessBeanList);
        });

        // Counts the entries still queued including this one: with two files the first gets 2 and
        // the second 1. Here the head is removed only in the completion callback, not right after
        // queueing.
        int fileIndex = fileList.size();
        long startTime = System.currentTimeMillis();
        LogUtil.i("显示下图片上传信息 开始:----> 开始时间:" + startTime + " 上传编号 :" + fileIndex + "  objectKey: " + fileOssObjectKey);
        String finalFileSuffix = sufFix;
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.i("显示下图片上传信息 结束:----> 开始时间:" + startTime + " 上传编号 :" + fileIndex + "  objectKey: " + fileOssObjectKey);


                // 生成访问地址，并替换为自有域名
                String url = oss.presignPublicObjectURL(P_BUCKETNAME, fileOssObjectKey);
                String replaceStr = url.replace("https://vpshz.oss-accelerate.aliyuncs.com/", "https://cdn.example/");


                PassBackOldBean passBackOldBean = new PassBackOldBean() {{
                    setFileUrl(replaceStr);
                    setFileName(fileOssObjectKey);
                    setFileIndex(fileIndex);
                    setFileSize(length);
                    setFileType(finalFileSuffix);
                }};
                successFileList.add(passBackOldBean);

                // 上传结束时间
                final long lEnd = System.currentTimeMillis();


                OssLogUploadUtil.create(ct)
                        .setType(2)
                        .setFileUrl(replaceStr)
                        .setFilePath(filePath)
                        .setStartTime(startTime)
                        .setEndTime(lEnd)
                        .setWorkOrderId(workOrderId)
                        .setRequestId(result.getRequestId())
                        .uploadLog();

                int size = successFileList.size();

                // Removing the head here lets the recursion start the next file only after this
                // one has finished.
                fileList.remove(0);
                doSynchronizationOssUploadManyFile(ct, workOrderId, fileList, upManyFileCallBack, imageProgessBeanList, successFileList, failFileList, fileSize);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.d("ErrorCode", serviceException.getErrorCode());
                    Log.d("RequestId", serviceException.getRequestId());
                    Log.d("HostId", serviceException.getHostId());
                    Log.d("RawMessage", serviceException.getRawMessage());
                }

                PassBackOldBean passBackOldBean = new PassBackOldBean() {{

                    setFileName(fileOssObjectKey);

                }};
                // A failure does not stop the batch; the walk goes on with the next file.
                failFileList.add(passBackOldBean);
                fileList.remove(0);
                doSynchronizationOssUploadManyFile(ct, workOrderId, fileList, upManyFileCallBack, imageProgessBeanList, successFileList, failFileList, fileSize);
            }
        });


    }


    /**
     * 初始化 OSS:获取STS信息并创建 oss,结果通过 callBack 返回
     */
    public void initOss(Context ct, OssInitCallBack callBack) {
        // Performs the same STS exchange with no upload and reports whether the shared client was
        // rebuilt, so later single and camera uploads can use oss. A parse exception is swallowed
        // and ends in the sts == null branch.
        Map<String, String> stringStringTreeMap = new HashMap<>();
        // Same STS request as getSreInfo.
        stringStringTreeMap.put("bucketName", P_BUCKETNAME);
        stringStringTreeMap.put("appCode", "YOUR_APP_CODE");
        OkHttpUtils
                .postString()
                .url("https://sre-open-api.example/api/v1/buckets/sts")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(ct, "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(stringStringTreeMap))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.initResult(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        OssResponseBean.StsBean sts = null;
                        try {
                            OssResponseBean ossResponseBean = new Gson().fromJson(response, OssResponseBean.class);
                            if (ossResponseBean != null) {
                                sts = ossResponseBean.getSts();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Unlike getSreInfo, an empty body or a missing sts block is reported as
                        // a failure.
                        if (sts == null) {
                            callBack.initResult(false);
                            return;
                        }
                        // Reports true whenever ossInitForSre hands back a client.
                        callBack.initResult(ossInitForSre(ct, sts.getEndpoint(), sts.getSts_AccessId(), sts.getSts_AccessKeySecret(), sts.getSecurityToken()) != null);
                    }
                });
    }

    /**
     * 相机拍摄的单张图片上传,上传状态和进度写入 cameraInfo 后通过 callBack 返回
     * oss 需要已通过 initOss 初始化
     *
     * @param workOrderId 工单号,用于上传日志
     * @param position    图片在列表中的位置,-1 表示没有加入列表,不上传
     */
    public void doUploadOneFileForCamera(Context ct, String workOrderId, CameraCommonBean cameraInfo, int position, OssUpCameraCallBack callBack) {
        // No callback fires for a negative position, a null bean or a bean without a bitmap.
        if (position < 0 || cameraInfo == null || cameraInfo.getImage() == null) {
            return;
        }
        // Position is stored before any state is reported, so every uploadState call carries it.
        cameraInfo.setPosition(position);
        // Without a client the bean is marked failed with an error text and reported once.
        if (oss == null) {
            cameraInfo.setUploadState(CameraCommonBean.UPLOAD_STATE_FAILED);
            cameraInfo.setErrorInfo("oss未初始化");
            callBack.uploadState(cameraInfo);
            return;
        }
        // The key already ends in .png, so the bitmap is sent as PNG bytes.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output; the whole image
        // is encoded in memory before the request is built.
        cameraInfo.getImage().compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] data = outputStream.toByteArray();
        String objectKey = cameraInfo.getOssObjectKey();
        // Uploads from the byte array, so the stored size is that of the encoded data rather than
        // of a file.
        PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, objectKey, data);
        // Each tick marks the bean as uploading again and sets the percent, for example 300 of
        // 1200 bytes gives 25.
        put.setProgressCallback((request, currentSize, totalSize) -> {
            cameraInfo.setUploadState(CameraCommonBean.UPLOAD_STATE_UPLOADING);
            cameraInfo.setProgress((int) (currentSize * 100 / totalSize));
            callBack.uploadState(cameraInfo);
        });
        long startTime = System.currentTimeMillis();
        // Reported once before the request is queued, so the receiver sees the uploading state
        // before the first progress tick.
        cameraInfo.setUploadState(CameraCommonBean.UPLOAD_STATE_UPLOADING);
        callBack.uploadState(cameraInfo);
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 生成访问地址，并替换为自有域名
                String url = oss.presignPublicObjectURL(P_BUCKETNAME, objectKey);
                String replaceStr = url.replace("https://vpshz.oss-accelerate.aliyuncs.com/", "https://cdn.example/");
                // URL, progress 100 and success state are all set before the single final report.
                cameraInfo.setImageUrl(replaceStr);
                cameraInfo.setProgress(100);
                cameraInfo.setUploadState(CameraCommonBean.UPLOAD_STATE_SUCCESS);
                // The log has no file path because the data came from a bitmap.
                OssLogUploadUtil.create(ct)
                        .setType(2)
                        .setFileUrl(replaceStr)
                        .setStartTime(startTime)
                        .setEndTime(System.currentTimeMillis())
                        .setWorkOrderId(workOrderId)
                        .setRequestId(result.getRequestId())
                        .uploadLog();
                callBack.uploadState(cameraInfo);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    // When both exceptions are present, the service message written below replaces
                    // this one.
                    cameraInfo.setErrorInfo(clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.d("ErrorCode", serviceException.getErrorCode());
                    cameraInfo.setErrorInfo(serviceException.getRawMessage());
                }
                cameraInfo.setUploadState(CameraCommonBean.UPLOAD_STATE_FAILED);
                callBack.uploadState(cameraInfo);
            }
        });
        // The task handle is stored on the bean so the caller can reach the in-flight request.
        cameraInfo.setTask(task);
    }


    /**
     * Receives results from both multi-file walkers: ossCreateFail only from the credential step,
     * fileProgressList on each progress tick, and finishUpload when the batch ends.
     */
    public interface OssUpManyFileCallBack {

        void ossCreateFail();

        void finishUpload(List<PassBackOldBean> successFileList, List<PassBackOldBean> failFileList);

        void fileProgressList(List<ImageProgessBean> imageProgessBeans);

    }

    /**
     * Results of upOneFile; successImg gets either the presigned URL or the failure text.
     */
    public interface OssUpOneImgCallBack {
        void inProgress(long currentSize, long totalSize);

        void successImg(String url);
    }

    /**
     * True when initOss rebuilt the shared client, false for a network error or a response without
     * usable credentials.
     */
    public interface OssInitCallBack {
        void initResult(boolean isSuccess);
    }

    /**
     * Called with the same bean for every state change: uploading, each progress tick, then
     * success or failure.
     */
    public interface OssUpCameraCallBack {
        void uploadState(CameraCommonBean cameraInfo);
    }


    /**
     * Returns a lower-cased extension with a leading dot. The pattern is not anchored at the end
     * and .+ is greedy, so it takes the last dot followed by a listed extension: "a.tar.gz" gives
     * ".gz", "scan.pdf.bak" gives ".pdf", "photo.JPG" gives ".jpg".
     */
    protected String getFileType(String url) {
        String lowerCase = url.toLowerCase();
        Pattern IMAGE = Pattern.compile("(?i).+\\.(jpg|jpeg|png|gif|bmp|ico|tiff|svg|webp|pdf|docx|doc|xlsx|xls|pptx|ppt|txt|csv|rtf|html|htm|xml|json|zip|rar|7z|tar|gz|mp3|wav|ogg|flac|aac|wma|avi|mp4|mkv|mov|wmv|flv|rmvb|swf)");
        Matcher matcher = IMAGE.matcher(lowerCase);
        if (matcher.find()) {
            return "." + matcher.group(1);
        } else {
            // Names without a listed extension fall back to the text from the last dot, so
            // "notes.md" gives ".md".
            return getSubInfo(lowerCase);
        }
    }

    /**
     * Returns everything from the last dot to the end, or an empty string when there is no dot or
     * the input is null.
     */
    private String getSubInfo(String url) {
        if (url != null) {
            int pos = url.lastIndexOf(".");
            if (pos != -1) {
                return url.substring(pos);
            }
        }
        return "";

    }

}
