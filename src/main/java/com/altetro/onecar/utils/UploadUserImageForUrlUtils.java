/*
 * Fetches a user image through a chain of four asynchronous steps and reports the outcome to an
 * OnUploadUserImageListener. uploadUserImage posts the stored tokens to a remote result endpoint,
 * and a successful reply yields an image URL. doDownloadImage saves that image into the cache
 * directory, uploadImageToOss sends the file to object storage, and uploadImageInfoToService
 * registers the stored file with the app's service. Each step starts the next from its own
 * callback, so the steps only run in that order. Lookup, download, storage-upload and registration
 * failures each report onUploadUserImageFailure with a message for that step and end the chain
 * with no retry.
 */
package com.altetro.onecar.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.example.fileselector.activity.UploadFileUtils;
import com.example.fileselector.bean.ImageProgressBean;
import com.example.fileselector.bean.PassBackFileInfoBean;
import com.example.fileselector.ossutil.OssUploadUtils;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.bean.BaiduUserImageBean;
import com.altetro.onecar.bean.OnlineFileBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import com.example.fileselector.util.GsonUtil;

public class UploadUserImageForUrlUtils implements LifecycleObserver {
    /**
     * Owner whose lifecycle this instance observes, kept so onDestroy can unregister from the same
     * Lifecycle it joined in the constructor.
     */
    LifecycleOwner mLifecycleOwner;

    /**
     * Held weakly so pending network callbacks do not keep the activity reachable; get() returns
     * null once the activity has been collected.
     */
    private final WeakReference<MainActivity> mActivity;

    public UploadUserImageForUrlUtils(MainActivity activity, LifecycleOwner owner) {
        this.mActivity = new WeakReference<>(activity);
        this.mLifecycleOwner = owner;
        mLifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     * Removes the observer so the owner's Lifecycle stops referencing this instance; nothing here
     * cancels requests already in flight, so their callbacks still run.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        mLifecycleOwner.getLifecycle().removeObserver(this);
    }

    /**
     * Entry point of the chain: the result arrives only through the listener, never as a return
     * value, and a null listener means every outcome is dropped silently.
     */
    public void uploadUserImage(OnUploadUserImageListener listener) {
        HttpDao httpDao = new HttpDao(new NetCallBack() {
            @Override
            public void onSuccess(String result, int codes) {
                // A reply whose isSuccess() is false is handled like a transport error: the same
                // failure message is reported and no download starts.
                BaiduUserImageBean userImageBean = GsonUtil.fromJson(result, BaiduUserImageBean.class);
                if (userImageBean.isSuccess()) {
                    doDownloadImage(userImageBean.getResult().getImage(), listener);
                } else {
                    if (listener != null)
                        listener.onUploadUserImageFailure("获取百度照片失败");
                }
            }

            @Override
            public void onErr(String result, int coder) {
                if (listener != null)
                    listener.onUploadUserImageFailure("获取百度照片失败");
            }
        });

        // The access token from preferences goes into the query string while the verify token goes
        // into the form body below, and both are re-read on every call.
        final String url = String.format("%s?access_token=%s", "https://aip.baidubce.com/rpc/2.0/brain/solution/faceprint/result/simple", SharePreferenceUtils.getString(mActivity.get(), "baidu_access_token", ""));
        Map<String, String> map = new HashMap<>();
        map.put("verify_token", SharePreferenceUtils.getString(mActivity.get(), "baidu_verify_token", ""));
        httpDao.post(url, map, 0);
    }

    private void doDownloadImage(String imageUrl, OnUploadUserImageListener listener) {
        File cacheDir = mActivity.get().getCacheDir();
        File outputFile = new File(cacheDir, "userImage");
        // FileCallBack is given cacheDir/userImage as the directory and user_image.jpg as the
        // name, a fixed path, so every call targets the same file.
        OkHttpUtils.get().url(imageUrl).build().execute(new FileCallBack(outputFile.getAbsolutePath(), "user_image.jpg") {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null)
                    listener.onUploadUserImageFailure("下载认证图片失败");
            }

            @Override
            public void onResponse(File response, int id) {
                // The saved File is passed on, and its length later becomes the FileLength sent to
                // the service.
                uploadImageToOss(response, listener);
            }
        });
    }

    private void uploadImageToOss(File image, OnUploadUserImageListener listener) {
        String imagePath = image.getAbsolutePath();
        // A one-element list because the OSS helper takes a batch of paths, which UploadFileUtils
        // converts into its upload list.
        ArrayList<String> uploadPath = new ArrayList<>();
        uploadPath.add(imagePath);

        OssUploadUtils ossUploadUtils = OssUploadUtils.getInstance("https://oss-sts.example/api/v1/buckets/sts",
                "YOUR_APP_ID", false);
        ossUploadUtils.upManyFile(mActivity.get(), "xxx", new OssUploadUtils.OssUpManyFileCallBack() {
            @Override
            public void finishUpload(List<PassBackFileInfoBean> passBackFileInfoBeanList, List<PassBackFileInfoBean> errPassBackFileInfoBeanList) {
                // Only the success list decides the outcome and errPassBackFileInfoBeanList is not
                // read; with one queued file, an empty list means that file did not upload.
                if (passBackFileInfoBeanList.isEmpty()) {
                    if (listener != null)
                        listener.onUploadUserImageFailure("上传认证图片到oss失败");
                    return;
                }
                PassBackFileInfoBean infoBean = passBackFileInfoBeanList.get(0);
                // FileLength comes from the local file's size, not from the upload result; for
                // example, a 48213-byte download is sent as "48213".
                uploadImageInfoToService(infoBean.getFileName(), infoBean.getFileUrl(), infoBean.getFileType(), image.length(), listener);
            }

            @Override
            public void fileProgressList(List<ImageProgressBean> imageProgressBeanList) {

            }

            @Override
            public void ossCreateFail() {

            }
        }, UploadFileUtils.getUploadFileList(uploadPath), 2);

    }

    private void uploadImageInfoToService(String fileName, String fileUrl, String fileType, long fileLength, OnUploadUserImageListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("FileName", fileName);
        map.put("Url", fileUrl);
        map.put("FileType", fileType);
        map.put("FileLength", fileLength + "");
        HttpDao httpDao = new HttpDao(new NetCallBack() {
            @Override
            public void onSuccess(String result, int codes) {
                OnlineFileBean onlineFileBean = GsonUtil.fromJson(result, OnlineFileBean.class);
                // Href is filled from the returned Url, and FileLength is overwritten with the
                // locally measured size before the bean reaches the listener.
                onlineFileBean.setHref(onlineFileBean.getUrl());
                onlineFileBean.setFileLength(fileLength + "");
                if (listener != null)
                    listener.onUploadUserImageSuccess(onlineFileBean);
            }

            @Override
            public void onErr(String result, int code) {

                if (listener != null)
                    listener.onUploadUserImageFailure("上传认证图片上服务器失败");
            }
        });
        httpDao.post("https://service-api.example/api/ResourceItem/AddResourceItem", map, 0);
    }

    // 按扩展名识别文件类型，未匹配时取最后一个点之后的部分
    protected String getFileType(String fileName) {
        String lowerFileName = fileName.toLowerCase();
        // The greedy .+ makes find() settle on the last dot that starts a listed extension:
        // "photo.jpg.bak" gives ".jpg", and "report.docx" gives ".docx" because docx is tried
        // before doc.
        Pattern pattern = Pattern.compile("(?i).+\\.(jpg|jpeg|png|gif|bmp|ico|tiff|svg|webp|pdf|docx|doc|xlsx|xls|pptx|ppt|txt|csv|rtf|html|htm|xml|json|zip|rar|7z|tar|gz|mp3|wav|ogg|flac|aac|wma|avi|mp4|mkv|mov|wmv|flv|rmvb|swf)");
        Matcher matcher = pattern.matcher(lowerFileName);
        // Extensions match as prefixes, not whole suffixes, so "archive.tarball" yields ".tar".
        if (matcher.find()) {
            return "." + matcher.group(1);
        } else {
            // A name with no listed extension, such as "notes.md", falls back to ".md", and a name
            // with no dot gives an empty string.
            return getSubInfo(lowerFileName);
        }
    }

    private String getSubInfo(String s) {
        int index = -1;
        String subInfo = "";
        // The substring keeps the dot itself, so "a.b.c" yields ".c"; null or dot-free input keeps
        // the empty default.
        if (s != null && (index = s.lastIndexOf(".")) != -1) {
            subInfo = s.substring(index);
        }
        return subInfo;
    }

    /**
     * Each call to uploadUserImage ends in at most one of these two methods.
     */
    public interface OnUploadUserImageListener {
        void onUploadUserImageSuccess(OnlineFileBean info);

        void onUploadUserImageFailure(String message);

    }

    private void copyToClipboard(String text) {
        // Stores the text as the primary clip under the label "Image URL" on the activity's
        // clipboard service, then shows a toast.
        ClipboardManager clipboard = (ClipboardManager) mActivity.get().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Image URL", text);
        clipboard.setPrimaryClip(clip);
        ToastUtils.showToasts("图片URL已复制到剪切板");
    }

    private void doDownloadImageWithRetry(String imageUrl, OnUploadUserImageListener listener, int maxRetries) {
        if (maxRetries <= 0) {
            if (listener != null)
                listener.onUploadUserImageFailure("下载认证图片失败，已重试多次");
            return;
        }
    }
}
