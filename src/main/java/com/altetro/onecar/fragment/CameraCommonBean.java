/*
 * Holds the state of one entry in the image strip: what to show (a URL or a bitmap), its type and
 * how its upload is going. The fragment fills it in and hands the same object to the upload call.
 * ImageAdapter reads type, progress and uploadState to pick the row layout, draw the percentage
 * and decide whether deletion is allowed.
 */
package com.altetro.onecar.fragment;

import android.graphics.Bitmap;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

/**
 * 相机添加的图片的类，需要上传图片和上传进度和图片大小一样的信息
 *
 * 数据对象
 *
 * @see ImageAdapter#onBindViewHolder(ImageAdapter.ViewHolder, int)
 */
public class CameraCommonBean {
    // 添加图片的加号
    public static final int TYPE_ADD_IMAGE = 2;
    // 网络图片作为Url，地址为可显示的Http Url图片地址
    public static final int TYPE_EXAMPLE_IMAGE = 0;
    // 拍摄或相册的图片，是Bitmap
    public static final int TYPE_INFO_IMAGE = 1;

    // 上传图片状态
    public static final int UPLOAD_STATE_FAILED = 3;
    /**
     * NORMAL is 0, the int default, so every new bean starts in it. ImageAdapter blocks deletion
     * in NORMAL and UPLOADING and shows 100 in SUCCESS and FAILED.
     */
    public static final int UPLOAD_STATE_NORMAL = 0;
    public static final int UPLOAD_STATE_SUCCESS = 2;
    public static final int UPLOAD_STATE_UPLOADING = 1;

    private String errorInfo;
    private Bitmap image;
    private String imageUrl;
    private boolean needUpload;
    /**
     * Also used by ImageAdapter as the image view's tag, so rebinding the same bean skips
     * reloading its bitmap.
     */
    private String ossObjectKey;
    // Adapter position 使用
    private int position;
    /**
     * Handed to the view as a percentage only while the state is NORMAL or UPLOADING; the other
     * states show 100.
     */
    private int progress;
    private OSSAsyncTask task;
    // 0 网络图片， 1 本地图片 2 加号
    private int type;
    private int uploadState;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public OSSAsyncTask getTask() {
        return task;
    }

    public void setTask(OSSAsyncTask task) {
        // 已有上传任务时不再替换
        if (this.task != null) {
            // Because of this early return the first task stays for the bean's whole life, and
            // passing null later does not clear it either.
            return;
        }
        this.task = task;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public String getOssObjectKey() {
        return ossObjectKey;
    }

    public void setOssObjectKey(String ossObjectKey) {
        this.ossObjectKey = ossObjectKey;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


}
