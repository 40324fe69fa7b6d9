/*
 * Asks a server endpoint for the app's latest version and, depending on the caller's mode, prompts
 * for an update, reports the result to a listener, or says the app is current. When the user
 * confirms, it downloads the APK into the cache directory and launches the package installer.
 * checkUpdate sends the request with the stored Authorization value and posts the response to
 * mGetVersionHandler, which parses it into fields that the comparison and dialog methods read
 * afterwards. Download progress is relayed through mUpdateProgressHandler, which updates the
 * progress dialog and installs the APK when the download completes. The "update_reflush"
 * preference records a declined optional update so the home page check stops prompting until one
 * is accepted.
 */
package com.altetro.onecar.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.hjq.gson.factory.GsonFactory;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.UpdateBean;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.interfaces.OnUpdate;
import com.altetro.onecar.interfaces.OnVersionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import com.example.fileselector.util.GsonUtil;

public class UpdateManager {
    private boolean mIsCancle = false;
    private ProgressBar mProgressBar;
    private Dialog mDownloadDialog;
    private Context mContext;
    private static final int DOWNLOADING = 1;
    private static final int DOWNLOAD_FINISH = 2;
    /**
     * File name under which the downloaded APK is saved and later looked up by intstallApk.
     */
    private String mVersion_name = "YHCF";
    /**
     * Static, so the most recently fetched version string is shared by all instances and readable
     * from outside the class.
     */
    public static String mVersion_code;
    private String mVersion_path;
    private String mVersion_desc;
    private String mForceUpdate;
    private String IsForceUpdate;
    private int mProgress;
    private String mSavePath;
    String sdPath;
    private int updateVersionCode;//线上最新版本
    /**
     * Both version codes stay 0 until a response is parsed, and a minVersionCode of 0 makes
     * isMinVisionUpdate skip its check.
     */
    private int minVersionCode;//线上最小版本号
    private OnVersionListener listener;
    private OnUpdate onUpdate;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    public UpdateManager(Context context, OnUpdate onUpdate) {
        this.mContext = context;
        this.onUpdate = onUpdate;
    }

    /**
     * Mode 2 only reports whether an update exists; no dialog is shown.
     */
    public void getVersionName(OnVersionListener listener) {
        this.listener = listener;
        checkUpdate(2);
    }

    /**
     * updateType chooses the handling and travels to the handler in Message.arg1. Mode 0 is the
     * home page check, which honours the force flag and a saved decline; mode 1 is a
     * user-triggered check that can say the app is current; mode 2 reports to the listener.
     */
    public void checkUpdate(int updateType) {
        final String url = "https://serviceorder-api.example/api/AppManagement/GetAppVersionInfo";
        String string = SharePreferenceUtils.getString(mContext, "Authorization");
        LogUtil.i("url=====" + url);
        // The cast fails when mContext is not a BaseActivity, and the exception is caught, so the
        // progress dialog is skipped; the dismiss calls below handle the same case.
        try {
            ((BaseActivity) mContext).showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtil.getHeader(url, string, new ResponseUtils(mContext) {

            @Override
            public void success(String response) throws JSONException {
                LogUtil.i("返回的json----->" + response);
                try {
                    ((BaseActivity) mContext).dismissProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posting to a Handler moves parsing and dialogs onto the handler's looper, which
                // for the no-argument Handler constructor is the thread that created this manager.
                Message msg = Message.obtain();
                msg.obj = response;
                msg.arg1 = updateType;
                mGetVersionHandler.sendMessage(msg);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure no message is posted, so no dialog appears and the version fields
                // keep their earlier values.
                super.onErrorResponse(error);
                LogUtil.i("error:" + error);
                try {
                    ((BaseActivity) mContext).dismissProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //首页会进来判断
    private Handler mGetVersionHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            String response = (String) msg.obj;
            int type = msg.arg1;
            UpdateBean updateBean = GsonFactory.getSingletonGson().fromJson(response, UpdateBean.class);
            mVersion_code = updateBean.getAppVersion();
            mVersion_desc = updateBean.getDescription();
            mVersion_path = updateBean.getApkUrl();
            mForceUpdate = updateBean.getForceUpdate();
            updateVersionCode = updateBean.getVersionCode();
            minVersionCode = updateBean.getMinVersionCode();

            // The minimum-version check comes first. At or below minVersionCode, the dialog with
            // no "later" option is shown and the regular check is skipped. Otherwise a forced
            // update always prompts, and an optional one prompts only if the user has not chosen
            // "下次再说" before.
            if (type == 0) {
                LogUtil.i("首页进来更新:" + type);
                boolean update_reflush = SharePreferenceUtils.getBoolean(mContext, "update_reflush", false);
                if (isMinVisionUpdate()) {
                    showMinVersionUpload();
                } else if (isUpdate()) {
                    if (TextUtils.equals(mForceUpdate, "true")) {//强制更新
                        showNoticeDialog(type, updateBean.getServiceProvideCode());
                    } else {//自由更新
                        if (!update_reflush) {
                            showNoticeDialog(type, updateBean.getServiceProvideCode());
                        }
                    }
                }
            } else if (1 == type) {
                LogUtil.i("我的页面过来更新:" + type);
                // Unlike mode 0, this path ignores the force flag, the saved decline and the
                // service-provider filter.
                if (isUpdate(true)) {//我的页面点更新
                    showNoticeDialog(type, updateBean.getServiceProvideCode());
                }
            } else if (2 == type && listener != null) {
                listener.getVersionName(isUpdate(), mVersion_code);
            }
        }

        ;
    };

    /**
     * 判断当前版本与服务器版本
     * minVersionCode
     * <p>
     * true 当前版本小于等于最小版本则强制更新
     */
    private boolean isMinVisionUpdate() {
        // Example: installed code 10 with minVersionCode 10 gives true, and with minVersionCode 9
        // gives false.
        int versionCode = (int) CommonUtil.getVersionCode(mContext);
        //线上版本等于0检查失败取消本次校验
        if (minVersionCode == 0) {
            return false;
        }
        return versionCode <= minVersionCode;
    }

    /**
     * 判断当前版本与服务器版本
     * <p>
     * true当前版本小于服务器版本
     */
    protected boolean isUpdate() {
        int versionCode = (int) CommonUtil.getVersionCode(mContext);
        // The comparison is strict, so equal codes mean no update; server 12 against installed 12
        // gives false.
        if (updateVersionCode > versionCode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断当前版本与服务器版本
     */
    protected boolean isUpdate(boolean isShow) {
        // With isShow false it returns false without comparing anything.
        if (isShow) {
            int versionCode = (int) CommonUtil.getVersionCode(mContext);
            if (updateVersionCode > versionCode) {
                return true;
            } else {
                ToastUtils.showToasts("当前已是最新版本。");
            }
        }
        return false;
    }

    public void showNoticeDialog(int type, List<String> service) {
        // Applies only to home page checks. The dialog is shown when at least one provider code in
        // the cached "homeMenuPage" menu appears in the server's list. A null or empty server list
        // skips this filter entirely.
        if (type == 0 && service != null && !service.isEmpty()) {
            List<String> serviceList = new ArrayList<>();
            List<HomePageMenuBean> homeMenuPage = GsonUtil.jsonToList(SharePreferenceUtils.getString(mContext, "homeMenuPage"), HomePageMenuBean.class);
            if (!homeMenuPage.isEmpty()) {
                for (HomePageMenuBean bean : homeMenuPage) {
                    serviceList.add(bean.getProviderCode());
                }
            }
            // retainAll leaves only the provider codes that are both in the user's menu and in the
            // server's list.
            serviceList.retainAll(service);
            if (serviceList.isEmpty()) {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        String content = "软件有更新,要下载安装吗?\n" + mVersion_desc;
        builder.setCancelable(false);
        builder.setMessage(content);
        builder.setPositiveButton("更新", (dialog, which) -> {
            // Accepting clears the saved decline, so a later optional update is offered again.
            SharePreferenceUtils.setBoolean(mContext, "update_reflush", false);
            dialog.dismiss();
            showDownloadDialog();
        });

        // The "later" button appears only when the flag is exactly "false"; for any other value
        // the user can only update, because the dialog is also not cancellable.
        if (TextUtils.equals(mForceUpdate, "false")) {
            builder.setNegativeButton("下次再说", (dialog, which) -> {
                dialog.dismiss();
                // Recording the decline stops mode 0 from prompting for optional updates until an
                // update is accepted.
                SharePreferenceUtils.setBoolean(mContext, "update_reflush", true);
            });
        }
        builder.create().show();
    }

    /**
     * 显示更新最低版本提示
     */
    private void showMinVersionUpload() {
        // Has no negative button and is not cancellable, so the user can only go on to the
        // download.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        String content = "软件版本过低,需安装最新版本应用,要下载安装吗?\n" + mVersion_desc;
        builder.setCancelable(false);
        builder.setMessage(content);
        builder.setPositiveButton("更新", (dialog, which) -> {
            SharePreferenceUtils.setBoolean(mContext, "update_reflush", false);
            dialog.dismiss();
            showDownloadDialog();
        });
        builder.create().show();
    }

    /**
     * Sets mProgressBar and mDownloadDialog before downloadAPK starts, because the progress
     * handler writes to both.
     */
    protected void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("下载中");
        builder.setCancelable(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_progress, null);
        mProgressBar = (ProgressBar) view.findViewById(R.id.id_progress);
        builder.setView(view);
        mDownloadDialog = builder.create();
        mDownloadDialog.setCanceledOnTouchOutside(false);
        mDownloadDialog.show();
        downloadAPK();

    }

    /**
     * filePath needs a trailing separator because the two strings are joined directly; the parent
     * directory is created first.
     */
    public File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * mkdir creates only the last path component, so the parent must already exist; failures are
     * ignored.
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }

    private void downloadAPK() {
        try {
            // The APK is stored in the app's cache directory, under YHCFdownload, with
            // mVersion_name as its file name.
            sdPath = mContext.getCacheDir() + "/";
            mSavePath = sdPath + "YHCFdownload";
            File file = new File(mSavePath);
            if (!file.exists() || file.equals("")) {
                file.mkdir();
            }
            // intstallApk rebuilds this same path, so the two must stay in step.
            final File file1 = new File(mSavePath, mVersion_name);
            FileDownloader downloader = new FileDownloader();
            downloader.downloadFileWithProgress(mVersion_path, file1, new FileDownloader.DownloadCallback() {
                @Override
                public void onProgress(int progress) {
                    // Progress is stored in a field and the UI update is handed to the handler,
                    // which runs on its own looper rather than the callback's thread.
                    mProgress = progress;
                    mUpdateProgressHandler.sendEmptyMessage(DOWNLOADING);
                }

                @Override
                public void onSuccess(File file) {
                    mUpdateProgressHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                }

                @Override
                public void onFailure(Exception e) {
                    mUpdateProgressHandler.post(() -> {
                        try {
                            mDownloadDialog.dismiss();
                        } catch (Exception ex) {
                        }
                        ToastUtils.showToasts("下载失败,请稍后重试。");
                        // A required update is offered again, so it can be retried but not skipped.
                        try {
                            // A failed minimum-version download reopens the minimum dialog.
                            // Otherwise only a forced update reopens the notice, passing type 1
                            // with a null list so the provider filter is skipped. An optional
                            // update ends with the toast.
                            if (isMinVisionUpdate()) {
                                showMinVersionUpload();
                            } else if (TextUtils.equals(mForceUpdate, "true")) {
                                showNoticeDialog(1, null);
                            }
                        } catch (Exception ex) {
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    private Handler mUpdateProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case DOWNLOADING:
                        // mProgress is read when the message is handled, so several queued
                        // DOWNLOADING messages may all show the latest value.
                        mProgressBar.setProgress(mProgress);
                        mDownloadDialog.setTitle("下载中 " + mProgress + "%");
                        break;
                    case DOWNLOAD_FINISH:
                        try {
                            mDownloadDialog.dismiss();
                        } catch (Exception e) {
                        } finally {
                            // In finally, so the install starts even if dismissing the dialog
                            // throws.
                            intstallApk();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {

            }
        }

        ;
    };

    protected void intstallApk() {
        File apkfile = new File(mSavePath, mVersion_name);
        // If the file is missing, nothing happens, and the download dialog has already been
        // dismissed.
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 a file URI can no longer be passed to another app, so a FileProvider content
        // URI with a temporary read grant is used; the authority string must match the provider
        // declared in the manifest.
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
//参数1 上下文, 参数2 在AndroidManifest中的android:authorities值，参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.altetro.onecar.fileprovider", apkfile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(apkfile.getPath())), "application/vnd.android.package-archive");
        }
        // After the installer is launched, the current activity is finished when mContext is a
        // BaseActivity.
        mContext.startActivity(intent);
        try {
            ((BaseActivity) mContext).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
