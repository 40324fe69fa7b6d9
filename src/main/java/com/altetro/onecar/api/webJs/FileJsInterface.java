/*
 * Lets a web page download, open and share remote files through native code. Each public entry
 * point normalizes the URL with getRealFileUrl. The one-argument forms take the file name from the
 * raw URL and then call the two-argument forms. Downloading and viewing are posted to the UI
 * thread and stop early unless the activity reports file permission; downloads land in a fixed
 * workorder/file folder on external storage. Sharing builds a WeChat webpage message through the
 * IWXAPI created in init, with a square thumbnail of THUMB_SIZE pixels.
 */
package com.altetro.onecar.api.webJs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.fileshow.util.FileShowUtils;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.SDCardUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

/**
 * @description: 处理一些web 与 app端交互
 */
public class FileJsInterface {
    /**
     * Side length in pixels of the square WeChat thumbnail; both share paths scale the source to
     * 150x150 whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Supplies the permission checks, the UI thread and the progress dialog used by the download
     * and view flows.
     */
    BaseActivity activity;
    private Context mContext;
    /**
     * WeChat API handle created once in init and used by both share methods to send requests.
     */
    IWXAPI api;
    private FileShowUtils fileShowUtils;
    /**
     * Every share request goes to this scene, the chat session, since nothing here changes it.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;

    public FileJsInterface(BaseActivity activity, Context mContext) {
        this.activity = activity;
        this.mContext = mContext;
        // init runs in the constructor, so api and fileShowUtils are set before any page call can
        // reach them.
        init();
    }

    private void init() {
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        fileShowUtils = new FileShowUtils(mContext);
    }

    @JavascriptInterface
    public void downloadFile(String fileUrl) {
        // The name comes from the raw URL while the URL is normalized. Normalizing again in the
        // two-argument form is harmless, because a normalized URL starts with "http" and comes
        // back unchanged.
        downloadFile(getRealFileUrl(fileUrl), SDCardUtils.getFileName(fileUrl));
    }


    /**
     * 缓存文件到手机
     *
     * @param fileUrl
     */
    @JavascriptInterface
    public void downloadFile(String fileUrl, String fileName) {
        // Bridge calls arrive off the main thread, so the permission check and the download start
        // are posted to the UI thread.
        activity.runOnUiThread(() -> {
            // When the activity reports no file permission, nothing is downloaded and the page is
            // told nothing, since the method returns void.
            if (!activity.tryHasFilePermissions()) return;
            doDownloadFile(getRealFileUrl(fileUrl), fileName);
        });

    }


    @JavascriptInterface
    public void showFile(String fileUrl) {
        showFile(getRealFileUrl(fileUrl), SDCardUtils.getFileName(fileUrl));
    }

    /**
     * 查看文件(doc,pdf,txt)
     *
     * @param fileUrl
     */
    @JavascriptInterface
    public void showFile(String fileUrl, String fileName) {
        // Uses the same UI-thread and permission gate as the download path; fileName plays no part
        // in viewing, only the normalized URL is handed to FileShowUtils.
        activity.runOnUiThread(() -> {
            if (!activity.tryHasFilePermissions()) return;
            String realFileUrl = getRealFileUrl(fileUrl);
            fileShowUtils.showFile(realFileUrl);
        });
    }


    @JavascriptInterface
    public void wxShareFile(String fileUrl) {
        wxShareFile(getRealFileUrl(fileUrl), SDCardUtils.getFileName(fileUrl));
    }

    /**
     * 分享文件
     *
     * @param fileUrl
     */
    @JavascriptInterface
    public void wxShareFile(String fileUrl, String fileName) {
        // Unlike download and view, this check and the share run on the calling thread rather than
        // being posted to the UI thread.
        if (!activity.tryHasFilePermissions()) return;

        fileUrl = getRealFileUrl(fileUrl);
        // The file name becomes the description line of the shared WeChat card.
        shareFile(fileUrl, fileName);
    }


    /**
     * Caches a remote file under the external storage root in workorder/file/, skipping the
     * network if a file with that name is already there. An empty URL, including one that
     * getRealFileUrl blanked, only shows a toast.
     */
    private void doDownloadFile(String fileUrl, String fileName) {
        try {
            if (!TextUtils.isEmpty(fileUrl)) {
                String dir = Environment.getExternalStorageDirectory().
                        getAbsolutePath() + "/workorder/file/";
                File file = new File(dir);

                if (!file.exists()) {
                    // Creates missing parent folders as well, so the whole workorder/file path
                    // exists before the target is resolved.
                    file.mkdirs();
                }
                File localFile = new File(dir + fileName);
                // Rejects names that resolve outside the cache folder. For example, fileName
                // "../a.pdf" resolves to .../workorder/a.pdf, which lacks the .../workorder/file/
                // prefix, so nothing is written.
                if (!isInsideDir(file, localFile)) {
                    ToastUtils.showToasts("文件缓存出错,请稍后再试");
                    return;
                }
                // An existing file counts as already cached, so a remote file that changed under
                // the same name is not fetched again.
                if (!localFile.exists()) {
                    // The dialog is shown before the request and dismissed in both callbacks and
                    // in the catch block, so each outcome clears it.
                    activity.showProgressDialog();
                    OkHttpUtils.get()
                            .url(fileUrl)
                            .addHeader("EHCFOriginTag", "3")
                            .addHeader("AppOpenId", CommonUtil.getDeviceId())
                            .build()
                            .execute(new FileCallBack(dir, fileName) {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    activity.dismissProgressDialog();
                                    ToastUtils.showToasts("缓存文件出错");
                                }

                                @Override
                                public void onResponse(File response, int id) {
                                    Log.d("TAG", "onResponse :" + response.getAbsolutePath());
                                    activity.dismissProgressDialog();
                                    ToastUtils.showToasts("文件已缓存\r\n文件在 '/workorder/file/' 文件夹下");
                                }
                            });
                } else {
                    ToastUtils.showToasts("文件已存在,请勿重复缓存\r\n文件在 '/workorder/file/' 文件夹下");
                }
            } else {
                ToastUtils.showToasts("文件路径为空,暂无法进行缓存");
            }
        } catch (Exception e) {
            activity.dismissProgressDialog();
            ToastUtils.showToasts("文件缓存出错,请稍后再试");
        }
    }

    /**
     * 分享图片到微信
     *
     * @param imgPath 用glide转化成 bitmap 后再分享
     */
    private void shareImage(final String imgPath, String description) {
        // Glide's submit().get() blocks, so the load runs in doInBackground; memory and disk
        // caches are skipped, so each share fetches the image anew.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                try {
                    if (mContext != null) {
                        bitmap = Glide.with(mContext)
                                .asBitmap()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .load(imgPath).submit().get();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                try {
                    WXImageObject imageObject = new WXImageObject(bitmap);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    // A failed load leaves bitmap null, which ends the share with a toast.
                    if (bitmap == null) {
                        ToastUtils.showToasts("暂无法获取图片,请稍后再试");
                        return;
                    }
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                    bitmap.recycle();
                    msg.thumbData = Util.newBmpToByteArray(thumbBmp, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = mTargetScene;//分享到的目标场景
                    api.sendReq(req);

                } catch (Exception e) {
                    ToastUtils.showToasts("图片分享出错");
                }
            }
        }.execute();

    }


    /**
     * 以网页形式分享文件到微信
     *
     * @param webpageUrl
     */
    private void shareFile(final String webpageUrl, String description) {
        // Shares the file as a link card made of the page URL, a fixed title, the given
        // description and a thumbnail built from the app's img_finish drawable.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "壹好车服分享的文件";
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.img_finish);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mTargetScene;//分享到的目标场景
        api.sendReq(req);
    }


    /**
     * Appending the separator keeps a sibling such as .../workorder/filex from passing the prefix
     * test; canonical paths resolve "." and ".." before the comparison.
     */
    private boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(base);
    }

    private String buildTransaction(final String type) {
        // Makes each transaction id distinct per call by appending the current time in
        // milliseconds to the type, e.g. "webpage" followed by the millis; a null type gives just
        // the millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private String getRealFileUrl(String fileUrl) {
        if (fileUrl == null || fileUrl.length() <= 1) {
            fileUrl = "";
        } else if (!fileUrl.startsWith("http")) {
            fileUrl = "http" + ":" + fileUrl;
        }
        return fileUrl;
    }


    interface ShareInterface {
        void shareImage();
    }

}
