/*
 * Looks up a user image from a remote result endpoint, downloads it into the cache directory,
 * uploads it to object storage and registers it with the app's service, wrapping each of these
 * four steps in its own retry loop. Each step's retry method carries a countdown that starts at 6
 * and drops by one per failed attempt. When the countdown reaches zero, that step reports
 * onUploadUserImageFailure and the chain stops. Only the lookup waits 2 seconds between attempts;
 * the other steps retry at once. A success hands off to the next step with a fresh count of 6, and
 * the last step reports the parsed OnlineFileBean through onUploadUserImageSuccess.
 */
package com.altetro.onecar.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;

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

public class UploadUserImageUtils implements LifecycleObserver {
    LifecycleOwner mLifecycleOwner;

    /**
     * Held weakly so pending callbacks and delayed retries do not keep the activity reachable;
     * once it is collected, the lookup and download steps stop without notifying the listener.
     */
    private final WeakReference<MainActivity> mActivity;

    public UploadUserImageUtils(MainActivity activity, LifecycleOwner owner) {
        this.mActivity = new WeakReference<>(activity);
        this.mLifecycleOwner = owner;
        mLifecycleOwner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // Unregisters at ON_DESTROY; queued Handler retries and requests in flight are not
        // cancelled here, so they can still fire afterwards.
        mLifecycleOwner.getLifecycle().removeObserver(this);
    }

    public void uploadUserImage(OnUploadUserImageListener listener) {
        // Six is the total number of lookup attempts: counts 6 down to 1 each send a request, and
        // the call that receives 0 reports failure.
        retryGetBaiduImage(listener, 6);
    }

    private void retryGetBaiduImage(OnUploadUserImageListener listener, int retryCount) {
        // Checked before the countdown, so if the activity is gone even the final failure is never
        // reported.
        if (mActivity.get() == null) {
            return;
        }
        // Rebuilt on every attempt, so a token written to preferences between retries is picked up
        // by the next request.
        final String url = String.format("%s?access_token=%s", "https://aip.baidubce.com/rpc/2.0/brain/solution/faceprint/result/simple", SharePreferenceUtils.getString(mActivity.get(), "baidu_access_token", ""));
        String verifyToken = SharePreferenceUtils.getString(mActivity.get(), "baidu_verify_token", "");
        Map<String, String> map = new HashMap<>();
        map.put("verify_token", verifyToken);

        // The URL and verify token are built before this check because the final failure copies
        // them to the clipboard.
        if (retryCount <= 0) {
            if (listener != null) {
                listener.onUploadUserImageFailure("获取百度照片失败");
                // Runs only when a listener was given, since it sits inside the null check; the
                // copied text is the request URL, then "=====verify_token=", then the token.
                copyToClipboard(url+  "=====verify_token=" + verifyToken);
            }
            return;
        }

        HttpDao httpDao = new HttpDao(new NetCallBack() {
            @Override
            public void onSuccess(String result, int codes) {
                BaiduUserImageBean userImageBean = GsonUtil.fromJson(result, BaiduUserImageBean.class);
                // An unsuccessful reply is retried like a transport error rather than reported,
                // until the count runs out.
                if (userImageBean.isSuccess()) {
                    doDownloadImage(userImageBean.getResult().getImage(), listener);
                } else {
                    // new Handler() posts to the looper of the thread running this callback; six
                    // failures add 6 × 2000 ms = 12 s of waiting, plus request time, before
                    // failure is reported.
                    new Handler().postDelayed(() -> {
                        retryGetBaiduImage(listener, retryCount - 1);
                    }, 2000);
                }
            }

            @Override
            public void onErr(String result, int coder) {
                new Handler().postDelayed(() -> {
                    retryGetBaiduImage(listener, retryCount - 1);
                }, 2000);
            }
        });

        httpDao.post(url, map, 0);
    }

    private void doDownloadImage(String imageUrl, OnUploadUserImageListener listener) {
        // Each step starts its own countdown of 6, regardless of how many lookup attempts were
        // used.
        retryDownloadImage(imageUrl, listener, 6);
    }

    private void retryDownloadImage(String imageUrl, OnUploadUserImageListener listener, int retryCount) {
        MainActivity activity = mActivity.get();
        // Same order as the lookup: a collected activity ends the chain silently before the
        // countdown is checked.
        if (activity == null) {
            return;
        }
        File cacheDir = activity.getCacheDir();
        File outputFile = new File(cacheDir, "userImage");
        if (retryCount <= 0) {
            if (listener != null)
                listener.onUploadUserImageFailure("下载认证图片失败");
            return;
        }

        OkHttpUtils.get().url(imageUrl).build().execute(new FileCallBack(outputFile.getAbsolutePath(), "user_image.jpg") {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Retries immediately with no delay and to the same fixed output path, so six
                // quick failures end this step.
                retryDownloadImage(imageUrl, listener, retryCount - 1);
            }

            @Override
            public void onResponse(File response, int id) {
                // The saved file is reused for every OSS attempt, and its length becomes
                // FileLength at registration.
                uploadImageToOss(response, listener);
            }
        });
    }

    private void uploadImageToOss(File image, OnUploadUserImageListener listener) {
        retryUploadImageToOss(image, listener, 6);
    }

    private void retryUploadImageToOss(File imageFile, OnUploadUserImageListener listener, int retryCount) {
        // No activity check happens here; the count alone ends the loop.
        if (retryCount <= 0) {
            if (listener != null)
                listener.onUploadUserImageFailure("上传认证图片到oss失败");
            return;
        }
        String imagePath = imageFile.getAbsolutePath();
        ArrayList<String> uploadPath = new ArrayList<>();
        uploadPath.add(imagePath);

        OssUploadUtils ossUploadUtils = OssUploadUtils.getInstance("https://oss-sts.example/api/v1/buckets/sts",
                "YOUR_APP_ID", false);
        ossUploadUtils.upManyFile(mActivity.get(), "xxx", new OssUploadUtils.OssUpManyFileCallBack() {
            @Override
            public void finishUpload(List<PassBackFileInfoBean> passBackFileInfoBeanList, List<PassBackFileInfoBean> errPassBackFileInfoBeanList) {
                // Only the success list matters: an empty one means the single queued file failed,
                // and the same file is retried.
                if (passBackFileInfoBeanList.isEmpty()) {
                    retryUploadImageToOss(imageFile, listener, retryCount - 1);
                    return;
                }
                // With one queued path, index 0 is that file's upload result.
                PassBackFileInfoBean infoBean = passBackFileInfoBeanList.get(0);
                uploadImageInfoToService(infoBean.getFileName(), infoBean.getFileUrl(), infoBean.getFileType(), imageFile.length(), listener);
            }

            @Override
            public void fileProgressList(List<ImageProgressBean> imageProgressBeanList) {

            }

            @Override
            public void ossCreateFail() {
                // Failing to create the OSS client counts as a failed attempt and uses up one
                // retry.
                retryUploadImageToOss(imageFile, listener, retryCount - 1);
            }
        }, UploadFileUtils.getUploadFileList(uploadPath), 2);
    }

    private void uploadImageInfoToService(String fileName, String fileUrl, String fileType, long fileLength, OnUploadUserImageListener listener) {
        retryUploadImageInfoToService(fileName, fileUrl, fileType, fileLength, listener, 6);
    }

    private void retryUploadImageInfoToService(String fileName, String fileUrl, String fileType, long fileLength, OnUploadUserImageListener listener, int retryCount) {
        // Reaching zero here reports failure after six registration requests, each sent with the
        // same four form values.
        if (retryCount <= 0) {
            if (listener != null)
                listener.onUploadUserImageFailure("上传认证图片上服务器失败");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("FileName", fileName);
        map.put("Url", fileUrl);
        map.put("FileType", fileType);
        // FileLength is the local file size as a string; for example, 48213 bytes becomes "48213".
        map.put("FileLength", fileLength + "");
        HttpDao httpDao = new HttpDao(new NetCallBack() {
            @Override
            public void onSuccess(String result, int codes) {
                OnlineFileBean onlineFileBean = GsonUtil.fromJson(result, OnlineFileBean.class);
                // Href mirrors the returned Url, and FileLength is replaced with the locally
                // measured size before the listener sees the bean.
                onlineFileBean.setHref(onlineFileBean.getUrl());
                onlineFileBean.setFileLength(fileLength + "");
                if (listener != null)
                    listener.onUploadUserImageSuccess(onlineFileBean);
            }

            @Override
            public void onErr(String result, int code) {
                // Any error response is resent immediately with the count lowered by one.
                retryUploadImageInfoToService(fileName, fileUrl, fileType, fileLength, listener, retryCount - 1);
            }
        });
        httpDao.post("https://service-api.example/api/ResourceItem/AddResourceItem", map, 0);
    }

    // 按扩展名识别文件类型，未匹配时取最后一个点之后的部分
    protected String getFileType(String fileName) {
        String lowerFileName = fileName.toLowerCase();
        // The greedy .+ makes find() use the last dot that starts a listed extension, matched as a
        // prefix: "photo.jpg.bak" gives ".jpg" and "archive.tarball" gives ".tar", and docx is
        // tried before doc.
        Pattern pattern = Pattern.compile("(?i).+\\.(jpg|jpeg|png|gif|bmp|ico|tiff|svg|webp|pdf|docx|doc|xlsx|xls|pptx|ppt|txt|csv|rtf|html|htm|xml|json|zip|rar|7z|tar|gz|mp3|wav|ogg|flac|aac|wma|avi|mp4|mkv|mov|wmv|flv|rmvb|swf)");
        Matcher matcher = pattern.matcher(lowerFileName);
        if (matcher.find()) {
            return "." + matcher.group(1);
        } else {
            // A name with no listed extension, such as "notes.md", falls back to ".md", and a name
            // without a dot yields an empty string.
            return getSubInfo(lowerFileName);
        }
    }

    private String getSubInfo(String s) {
        int index = -1;
        String subInfo = "";
        // The result keeps the dot, so "a.b.c" gives ".c"; null or dot-free input returns the
        // empty default.
        if (s != null && (index = s.lastIndexOf(".")) != -1) {
            subInfo = s.substring(index);
        }
        return subInfo;
    }

    /**
     * Each call to uploadUserImage ends in at most one of these methods, or in neither when the
     * activity is collected first.
     */
    public interface OnUploadUserImageListener {
        void onUploadUserImageSuccess(OnlineFileBean info);

        void onUploadUserImageFailure(String message);

    }

    private void copyToClipboard(String text) {
        // Puts the text on the activity's clipboard as the primary clip, then shows a toast asking
        // the user to paste it and send it to the system administrator.
        ClipboardManager clipboard = (ClipboardManager) mActivity.get().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Image URL", text);
        clipboard.setPrimaryClip(clip);
        ToastUtils.showToasts("具体错误信息已复制到剪贴板，请粘贴发送给系统管理员，判断错误数据");
    }
}
