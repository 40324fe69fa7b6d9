/*
 * Uploads local files to object storage with the OSS Android SDK, using temporary STS credentials.
 * A multi-file upload first posts the bucket name and app code to a token URL through OkHttpUtils.
 * The reply's credentials and endpoint build a client, which is stored in the static oss field.
 * The files then go up either all at once or strictly one after another, depending on the mode.
 * Progress entries and the success and failure lists are shared mutable lists passed down the
 * recursive calls and reported through OssUpManyFileCallBack. Single-file upload reuses the client
 * left in oss by an earlier multi-file call.
 */
package com.example.fileselector.ossutil;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.altetro.onecar.utils.LogUtil;
import com.example.fileselector.bean.ImageProgressBean;
import com.example.fileselector.bean.OssResponseBean;
import com.example.fileselector.bean.PassBackFileInfoBean;
import com.example.fileselector.bean.UploadFileInfoBean;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.FileSelectorFileUtils;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * @Description: 云存储上传文件
 */
public class OssUploadUtils {

    /**
     * Only read by getInstance; nothing in this class assigns it.
     */
    private static OssUploadUtils instance;

    private final String TAG = "OSSUtils";

    private final boolean isSre = false;

    /**
     * Endpoint that getSreInfo posts to for STS credentials; it comes from the constructor and
     * cannot be changed afterwards.
     */
    private String ossTokenUrl;

    /**
     * Sent as "appCode" in the JSON body of the credential request, next to the bucket name.
     */
    private String appCode;

    /**
     * Fixed in the constructor from isCeShi. The same bucket goes into the credential request,
     * every PutObjectRequest and every presigned URL, so all of them agree.
     */
    private String bucketName;

    /**
     * Picks the test or production bucket. In ossInitForSre it also decides between the
     * server-supplied endpoint (test) and the fixed accelerate endpoint (production).
     */
    private boolean isCeShi;

    public static OSSClient ossClient;

    /**
     * Shared by every instance of the class. ossInitForSre overwrites it after each successful
     * credential fetch, and all upload paths read it directly. A later batch therefore replaces
     * the client used by any earlier instance.
     */
    public static OSS oss;

    /**
     * 图片上传bucketName
     */
    public static final String P_BUCKETNAME_CeShi = "lunztesthz";

    public static final String P_BUCKETNAME_ZhengShi = "vpshz";

    private static final String SPEED_UP_ENDPOINT = "https://oss-accelerate.aliyuncs.com";

    /**
     * These values match the switch in getSreInfo: 1 starts every upload at once, 2 uploads files
     * in sequence. Any other value fetches credentials and then uploads nothing.
     */
    public static final int UPLOAD_MANY_ASYN = 1;

    public static final int UPLOAD_MANY_SYNC = 2;

    /**
     * The bucket is derived here once. A true isCeShi gives the test bucket constant, false gives
     * the production one.
     */
    public OssUploadUtils(String ossTokenUrl, String appCode, boolean isCeShi) {
        this.ossTokenUrl = ossTokenUrl;
        this.appCode = appCode;
        this.isCeShi = isCeShi;
        this.bucketName = isCeShi ? P_BUCKETNAME_CeShi : P_BUCKETNAME_ZhengShi;
    }

    /**
     * Returns the static instance when one is set; otherwise it constructs a new object from the
     * arguments.
     */
    public static OssUploadUtils getInstance(String ossTokenUrl, String appCode, boolean isCeShi) {
        if (instance == null) {
            return new OssUploadUtils(ossTokenUrl, appCode, isCeShi);
        }
        return instance;
    }

    /**
     * The endpoint argument is used only in test mode, after conversion to https. In production it
     * is replaced by the accelerate constant, whatever the server sent. Besides returning the new
     * client, the method stores it in the static oss field, which is where the upload methods
     * actually read it.
     */
    private OSS ossInitForSre(Context context, String endpoint, String STS_AccessId, String STS_AccessKeySecret, String securityToken) {
        if (!isCeShi) {
            endpoint = SPEED_UP_ENDPOINT;
        } else {
            endpoint = toHttpsEndpoint(endpoint);
        }
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(STS_AccessId, STS_AccessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(10); // 最大并发请求数
        conf.setMaxErrorRetry(3); // 失败后最大重试次数

        oss = new OSSClient(context, endpoint, credentialProvider, conf);
        return oss;
    }

    private String toHttpsEndpoint(String endpoint) {
        if (TextUtils.isEmpty(endpoint)) {
            return endpoint;
        }
        String trimmed = endpoint.trim();
        if (trimmed.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + trimmed.substring(7);
        }
        if (!trimmed.regionMatches(true, 0, "https://", 0, 8)) {
            return "https://" + trimmed;
        }
        return trimmed;
    }

    /**
     * 获取上传oss信息
     */
    private void getSreInfo(Context context, String procInstId, OssUpManyFileCallBack ossUpManyFileCallBack, List<UploadFileInfoBean> imagesList, int whatUpType) {
        // Taken before the request so the log entry written on success covers the full round trip
        // of the credential call.
        long api_call_bt_timestamp = System.currentTimeMillis();
        HashMap<String, Object> map = new HashMap<>();
        map.put("bucketName", bucketName);
        map.put("appCode", appCode);
        // The stored Authorization value is sent as-is, and the device id goes in the AppOpenId
        // header.
        String token = SharePreferenceUtils.getString(context, "Authorization");
        OkHttpUtils.postString()
                .url(ossTokenUrl)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", token)
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId(context))
                .content(GsonUtil.toJson(map))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport error from OkHttp is reported the same way as an unusable
                        // reply, through ossCreateFail, and no upload starts.
                        ossUpManyFileCallBack.ossCreateFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Uploads start only when the reply is non-empty, parses, and has an sts
                        // block. Every other case falls through to the single ossCreateFail call
                        // at the end.
                        if (!TextUtils.isEmpty(response)) {
                            OssResponseBean ossResponseBean = GsonUtil.fromJson(response, OssResponseBean.class);
                            if (ossResponseBean != null) {
                                OssResponseBean.StsBean stsBean = ossResponseBean.getSts();
                                if (stsBean != null) {
                                    long api_call_ed_timestamp = System.currentTimeMillis();
                                    //调用log 接口
                                    OssLogUploadUtil.create(context)
                                            .setType(1)
                                            .setWorkOrderId(procInstId)
                                            .setStartTime(api_call_bt_timestamp)
                                            .setEndTime(api_call_ed_timestamp)
                                            .setFilePath(imagesList.size() > 0 ? imagesList.get(0).getFilePath(): null)
                                            .uploadLog();

                                    // 获取ossKey和地址 成功后初始化OSS服务
                                    OSS oss = ossInitForSre(context, stsBean.getEndpoint(), stsBean.getSts_AccessId(), stsBean.getSts_AccessKeySecret(), stsBean.getSecurityToken());
                                    // 判断oss服务是否初始化成功 为空失败
                                    if (oss == null) {
                                        ossUpManyFileCallBack.ossCreateFail();
                                        return;
                                    } else {
                                        // Mode 1 calls the parallel path and mode 2 the sequential
                                        // one; both read the client just stored in oss. The return
                                        // after the switch keeps the shared ossCreateFail below
                                        // from firing.
                                        switch (whatUpType) {
                                            case 1:
                                                //  异步
                                                doUpManyFileAsyn(context, procInstId, ossUpManyFileCallBack, imagesList);
                                                break;
                                            case 2:
                                                //  同步
                                                doUpManyFileSync(context, procInstId, ossUpManyFileCallBack, imagesList);
                                                break;
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached for an empty reply, a reply that does not parse, or a reply
                        // without credentials.
                        ossUpManyFileCallBack.ossCreateFail();
                    }
                });
    }


    /**
     * 根据上传什么去 异步同步 调用方法
     */
    public void upManyFile(Context context, String procInstId, OssUpManyFileCallBack ossUpManyFileCallBack, List<UploadFileInfoBean> imagesList, int whatType) {
        // Every multi-file entry point goes through a fresh credential fetch, so each batch
        // rebuilds the shared client before its first upload.
        getSreInfo(context, procInstId, ossUpManyFileCallBack, imagesList, whatType);
    }

    /**
     * 异步上传
     * 无序上传
     * 上传多个文件
     */
    public void upManyFileAsyn(Context context, String procInstId, OssUpManyFileCallBack ossUpManyFileCallBack, List<UploadFileInfoBean> imagesList) {
        getSreInfo(context, procInstId, ossUpManyFileCallBack, imagesList, 1);
    }

    /**
     * 异步上传
     */
    private void doUpManyFileAsyn(Context context, String procInstId, OssUpManyFileCallBack ossUpManyFileCallBack, List<UploadFileInfoBean> imagesList) {
        // A null or empty list returns without any callback, so the caller never receives
        // finishUpload for it. The list passed in is the caller's own object, and the recursion
        // empties it by removing entries.
        if (imagesList != null && imagesList.size() != 0) {
            doAsynchronizationOssUploadManyFile(context, procInstId, imagesList, ossUpManyFileCallBack, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), imagesList.size());
        }
    }

    /**
     * Starts every upload without waiting. Each call sends the head file and removes it, then
     * recurses on the rest, so all requests are in flight at once. finishUpload fires from
     * whichever callback brings success plus failure count to the number of uploads started once
     * the queue is empty, or from the empty-queue step if nothing is still pending.
     */
    private void doAsynchronizationOssUploadManyFile(Context context, String procInstId, List<UploadFileInfoBean> mImages, OssUpManyFileCallBack ossUpManyFileCallBack, List<ImageProgressBean> mImageProgressBeans, List<PassBackFileInfoBean> successUrls, List<PassBackFileInfoBean> mFailFileLits, int all) {
        if (mImages.size() > 0) {
            UploadFileInfoBean image = mImages.get(0);
            String path = image.getFilePath();
            // An entry with an empty path is dropped without a progress entry or a failure record.
            // It does not count toward the finish condition.
            if (TextUtils.isEmpty(path)) {
                mImages.remove(0);
                doAsynchronizationOssUploadManyFile(context, procInstId, mImages, ossUpManyFileCallBack, mImageProgressBeans, successUrls, mFailFileLits, all);
                return;
            }

            File file = new File(path);
            // A path that does not exist is dropped the same way: it is not reported as failed and
            // adds no progress row.
            if (!file.exists()) {
                mImages.remove(0);
                doAsynchronizationOssUploadManyFile(context, procInstId, mImages, ossUpManyFileCallBack, mImageProgressBeans, successUrls, mFailFileLits, all);
                return;
            }
            String fileName = "";
            String fileType = "";
            String filepath = "";
            // For a directory the name, suffix and path stay empty strings. fileType keeps its
            // leading dot, for example ".jpg".
            if (file.isFile()) {
                fileName = file.getName();
                fileType = getFileType(fileName);
                filepath = file.getPath();
            }
            final String objectKey = image.getFileOssObjectKey();

            PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, path);


            ImageProgressBean mImageProgressBean = new ImageProgressBean();
            mImageProgressBean.setFileName(fileName);
            mImageProgressBean.setFilePath(filepath);
            mImageProgressBean.setFileSuffix(fileType);
            mImageProgressBeans.add(mImageProgressBean);
            // The same growing list object is handed to the caller each time, so a new row appears
            // before its upload starts.
            ossUpManyFileCallBack.fileProgressList(mImageProgressBeans);
            put.setProgressCallback((putObjectRequest, currentSize, totalSize) -> {
                // The row shows "formatted current/formatted total↑" until both sizes are equal,
                // then the fixed done text.
                if (totalSize == currentSize) {
                    mImageProgressBean.setFileUploadSize("已上传");
                } else {
                    mImageProgressBean.setFileUploadSize(FileSelectorFileUtils.getFileFormatSize(currentSize) + "/" + FileSelectorFileUtils.getFileFormatSize(totalSize) + "↑");
                }
                // The percentage is computed in long arithmetic before the cast. For example, 512
                // of 2048 bytes gives 51200/2048 = 25.
                mImageProgressBean.setProgress((int) (currentSize * 100 / totalSize));
                ossUpManyFileCallBack.fileProgressList(mImageProgressBeans);
            });
            String finalFileName = fileName;
            // Taken before this entry is removed, so it counts the files still queued. With three
            // valid files the indices are 3, 2 and 1, in send order.
            int fileIndex = mImages.size();
            long startTime = System.currentTimeMillis();
            long fileSize = file.length();
            // Unlike fileType, this keeps no dot. "photo.jpg" gives "jpg", and a name without a
            // dot gives the whole name, because lastIndexOf returns -1 and -1 + 1 = 0.
            String finalFileType = finalFileName.substring(file.getName().lastIndexOf(".") + 1);


            LogUtil.i("显示下图片上传信息 开始:----> 开始时间:" + startTime + " 上传编号 :" + fileIndex + "  objectKey: " + objectKey);

            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LogUtil.i("显示下图片上传信息 结束:----> 开始时间:" + startTime + " 上传编号 :" + fileIndex + "  objectKey: " + objectKey);

                    // The presigned public URL has a fixed host prefix rewritten to another base
                    // before it is stored and logged. URLs without that prefix pass through
                    // unchanged.
                    String replaceToString = oss.presignPublicObjectURL(bucketName, objectKey).replace("https://vpshz.oss-accelerate.aliyuncs.com/", "https://cdn.example/");
                    // Double-brace initialisation. This creates an anonymous subclass of
                    // PassBackFileInfoBean whose instance block fills the fields.
                    PassBackFileInfoBean passBackFileInfoBean = new PassBackFileInfoBean() {
                        {
                            setFileUrl(replaceToString);
                            setFileName(finalFileName);
                            setFileIndex(fileIndex);
                            setFileSize(fileSize);
                            setFileType(finalFileType);
                        }
                    };
                    successUrls.add(passBackFileInfoBean);

                    // Type 2 marks a per-file upload log entry. It carries the server request id,
                    // so the entry can be matched against storage-side records.
                    OssLogUploadUtil.create(context)
                            .setType(2)
                            .setFileUrl(replaceToString)
                            .setFilePath(path)
                            .setStartTime(startTime)
                            .setEndTime(System.currentTimeMillis())
                            .setWorkOrderId(procInstId)
                            .setRequestId(result.getRequestId()).uploadLog();//上传日志

                    // Counting rows in mImageProgressBeans, instead of the original list size,
                    // keeps skipped entries out of the total.
                    if (((successUrls.size() + mFailFileLits.size()) == mImageProgressBeans.size()) && mImages.size() <= 0) {
                        ossUpManyFileCallBack.finishUpload(successUrls, mFailFileLits);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常，如网络异常等
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }
                    // A failed entry records only its name. The URL, index, size and type are left
                    // unset.
                    PassBackFileInfoBean passBackFileInfoBean = new PassBackFileInfoBean() {
                        {
                            setFileName(finalFileName);
                        }
                    };

                    mFailFileLits.add(passBackFileInfoBean);
                    if (((successUrls.size() + mFailFileLits.size()) == mImageProgressBeans.size()) && mImages.size() <= 0) {
                        ossUpManyFileCallBack.finishUpload(successUrls, mFailFileLits);
                    }

                }
            });

            // Removing the entry and recursing right after asyncPutObject returns queues every
            // file without waiting for any result.
            mImages.remove(0);
            doAsynchronizationOssUploadManyFile(context, procInstId, mImages, ossUpManyFileCallBack, mImageProgressBeans, successUrls, mFailFileLits, all);
        } else {
            // This finishes the batch here when the queue is empty and no started upload is
            // pending. It covers, for example, a list where every path was empty or missing: 0 + 0
            // == 0, so both empty lists are delivered at once.
            if ((successUrls.size() + mFailFileLits.size()) == mImageProgressBeans.size()) {
                ossUpManyFileCallBack.finishUpload(successUrls, mFailFileLits);
            }
            return;
        }
    }

    /**
     * 上传一个文件
     */
    public void upOneFile(Context context, OssUpOneImgCallBack ossUpOneImgCallBack, String fileOssName, String path) {
        Date time = new Date(System.currentTimeMillis());
        //上传路径
        Log.d(TAG, "文件上传路径==: " + path);
        // A null path returns without any callback at all.
        if (path != null) {
            //构造上传请求
            PutObjectRequest put = new PutObjectRequest(bucketName, fileOssName, path);
            //设置是否支持CRC64校验
            put.setCRC64(OSSRequest.CRC64Config.YES);
            //设置上传过程回调
            put.setProgressCallback((request, currentSize, totalSize) -> ossUpOneImgCallBack.inProgress(currentSize, totalSize));
            // This method never fetches credentials itself. It depends on oss having been built by
            // an earlier upManyFile, upManyFileAsyn or upManyFileSync call.
            if (oss == null) {
                // Failure goes through successImg with a fixed text, so callers must compare the
                // string to tell it apart from a URL.
                ossUpOneImgCallBack.successImg("上传失败");
                return;
            }
            //异步上传
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The URL is returned as presigned, without the prefix rewrite the multi-file
                    // paths apply.
                    ossUpOneImgCallBack.successImg(oss.presignPublicObjectURL(bucketName, fileOssName));
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    ossUpOneImgCallBack.successImg("上传失败");
                }
            });
        }
    }

    /**
     * 同步上传 依次上传文件 返回顺序无
     */
    public void upManyFileSync(Context context, String procInstId, OssUpManyFileCallBack ossUpManyFileCallBack, List<UploadFileInfoBean> imagesList) {
        getSreInfo(context, procInstId, ossUpManyFileCallBack, imagesList, 2);
    }


    /**
     * 同步下 调用方法
     */
    private void doUpManyFileSync(Context context, String procInstId, OssUpManyFileCallBack ossUpManyFileCallBack, List<UploadFileInfoBean> imagesList) {
        // Same contract as the parallel path: a null or empty list produces no callback, and the
        // caller's list is emptied as files complete.
        if (imagesList != null && imagesList.size() != 0) {
            doSynchronizationOssUploadManyFile(context, procInstId, imagesList, ossUpManyFileCallBack, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), imagesList.size());
        }
    }

    /**
     * 同步开始
     */
    private void doSynchronizationOssUploadManyFile(Context context, String procInstId, List<UploadFileInfoBean> mImages, OssUpManyFileCallBack ossUpManyFileCallBack, List<ImageProgressBean> mImageProgressBeans, List<PassBackFileInfoBean> successUrls, List<PassBackFileInfoBean> mFailFileLits, int all) {
        if (mImages.size() > 0) {
            UploadFileInfoBean image = mImages.get(0);
            String path = image.getFilePath();
            // Skipped entries add no progress row and no failure record. The recursion simply
            // moves on to the next file.
            if (TextUtils.isEmpty(path)) {
                mImages.remove(0);
                doSynchronizationOssUploadManyFile(context, procInstId, mImages, ossUpManyFileCallBack, mImageProgressBeans, successUrls, mFailFileLits, all);
                return;
            }

            File file = new File(path);
            if (!file.exists()) {
                mImages.remove(0);
                doSynchronizationOssUploadManyFile(context, procInstId, mImages, ossUpManyFileCallBack, mImageProgressBeans, successUrls, mFailFileLits, all);
                return;
            }
            String fileName = "";
            String fileType = "";
            String filepath = "";
            if (file.isFile()) {
                fileName = file.getName();
                fileType = getFileType(fileName);
                filepath = file.getPath();
            }
            final String objectKey = image.getFileOssObjectKey();

            PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, path);


            ImageProgressBean mImageProgressBean = new ImageProgressBean();
            mImageProgressBean.setFileName(fileName);
            mImageProgressBean.setFilePath(filepath);
            mImageProgressBean.setFileSuffix(fileType);
            // Each new row goes to the front, so the list reads newest first. With files A, B and
            // C it ends as C, B, A.
            if (mImageProgressBeans.isEmpty()) {
                mImageProgressBeans.add(mImageProgressBean);
            } else {
                mImageProgressBeans.add(0, mImageProgressBean);
            }
            ossUpManyFileCallBack.fileProgressList(mImageProgressBeans);
            put.setProgressCallback((putObjectRequest, currentSize, totalSize) -> {
                if (currentSize == totalSize) {
                    mImageProgressBean.setFileUploadSize("已上传");
                } else {
                    mImageProgressBean.setFileUploadSize(FileSelectorFileUtils.getFileFormatSize(currentSize) + "/" + FileSelectorFileUtils.getFileFormatSize(totalSize) + "↑");
                }
                mImageProgressBean.setProgress((int) (currentSize * 100 / totalSize));
                ossUpManyFileCallBack.fileProgressList(mImageProgressBeans);
            });

            // Counts the files still queued, including this one. Three valid files get indices 3,
            // 2 and 1.
            int fileIndex = mImages.size();
            long startTime = System.currentTimeMillis();

            LogUtil.i("显示下图片上传信息 开始:----> 开始时间:" + startTime + " 上传编号 :" + fileIndex + "  objectKey: " + objectKey);

            String finalFileName = fileName;
            long fileSize = file.length();
            String finalFileType = finalFileName.substring(file.getName().lastIndexOf(".") + 1);
            // The next file is started only from this callback, by removing the head entry and
            // recursing. Exactly one upload is therefore in flight at any time.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LogUtil.i("显示下图片上传信息 结束:----> 开始时间:" + startTime + " 上传编号 :" + fileIndex + "  objectKey: " + objectKey);
                    String replaceToString = oss.presignPublicObjectURL(bucketName, objectKey).replace("https://vpshz.oss-accelerate.aliyuncs.com/", "https://cdn.example/");
                    PassBackFileInfoBean passBackFileInfoBean = new PassBackFileInfoBean() {
                        {
                            setFileUrl(replaceToString);
                            setFileName(finalFileName);
                            setFileIndex(fileIndex);
                            setFileSize(fileSize);
                            setFileType(finalFileType);
                        }
                    };
                    successUrls.add(passBackFileInfoBean);

                    OssLogUploadUtil.create(context)
                            .setType(2)
                            .setFileUrl(replaceToString)
                            .setFilePath(path)
                            .setStartTime(startTime)
                            .setEndTime(System.currentTimeMillis())
                            .setWorkOrderId(procInstId)
                            .setRequestId(result.getRequestId()).uploadLog();//上传日志

                    int size = successUrls.size();
                    // The head is removed only after the result arrives, so while an upload runs
                    // the list still holds it at index 0.
                    mImages.remove(0);
                    doSynchronizationOssUploadManyFile(context, procInstId, mImages, ossUpManyFileCallBack, mImageProgressBeans, successUrls, mFailFileLits, all);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常，如网络异常等
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }
                    PassBackFileInfoBean passBackFileInfoBean = new PassBackFileInfoBean() {
                        {
                            setFileName(finalFileName);
                        }
                    };

                    // A failure does not stop the batch. The file is recorded and the sequence
                    // carries on with the next entry.
                    mFailFileLits.add(passBackFileInfoBean);
                    mImages.remove(0);
                    doSynchronizationOssUploadManyFile(context, procInstId, mImages, ossUpManyFileCallBack, mImageProgressBeans, successUrls, mFailFileLits, all);
                }
            });
        } else {
            // The batch ends when the queue is empty, with both lists as filled. A list made only
            // of skipped entries ends at once with two empty lists.
            ossUpManyFileCallBack.finishUpload(successUrls, mFailFileLits);
            return;
        }
    }

    /**
     * Callback contract for the multi-file uploads. The lists it receives are the same mutable
     * objects the upload code keeps appending to.
     */
    public interface OssUpManyFileCallBack {
        /**
         * Successes carry the rewritten URL, name, index, size and dot-less type. Failures carry
         * only the file name.
         */
        void finishUpload(List<PassBackFileInfoBean> success, List<PassBackFileInfoBean> mFailFileLits);

        /**
         * Called each time a row is added and on every progress tick, always with the same list
         * instance.
         */
        void fileProgressList(List<ImageProgressBean> mImageProgressBeans);

        /**
         * Signals that credentials could not be obtained; no upload was started.
         */
        void ossCreateFail();
    }

    /**
     * Used by upOneFile. successImg also receives the failure text.
     */
    public interface OssUpOneImgCallBack {
        void successImg(String path);

        void inProgress(long currentSize, long totalSize);
    }


    /**
     * 根据文件名获取文件后缀（带"."）
     */
    protected String getFileType(final String url) {
        String format = "";
        String fileEndingCopy = url.toLowerCase();
        String regex = "(?i).+\\.(jpg|jpeg|png|gif|bmp|ico|tiff|svg|webp|pdf|docx|doc|xlsx|xls|pptx|ppt|txt|csv|rtf|html|htm|xml|json|zip|rar|7z|tar|gz|mp3|wav|ogg|flac|aac|wma|avi|mp4|mkv|mov|wmv|flv|rmvb|swf)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(fileEndingCopy);
        if (matcher.find()) {
            format = "." + matcher.group(1);
            return format;
        }
        // If no listed extension matches, the text from the last dot on is used, so "notes.md"
        // gives ".md". A name with no dot gives an empty string.
        format = getSubInfo(fileEndingCopy);
        return format;
    }

    private String getSubInfo(String url) {
        return url != null && url.lastIndexOf(".") != -1 ? url.substring(url.lastIndexOf(".")) : "";
    }
}
