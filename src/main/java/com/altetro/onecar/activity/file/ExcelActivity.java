/*
 * Blocks screenshots, adds a TbsReaderView to the layout and normalises the incoming file URL. If
 * the file permission check passes, it downloads the file on a background thread. The thread
 * reports back through a Handler message. On the main thread the handler hides the progress
 * dialog, then opens the file in the reader or falls back to QbSdk's file reader. strFileName is
 * static because the static downLoad reads it, so the last created instance decides the saved
 * file's name.
 */
package com.altetro.onecar.activity.file;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.ToastUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 描述:Excel查看
 * Same as WordActivity for xls/xlsx: downloads strFilePath, then shows it in the TBS reader.
 */
public class ExcelActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    /**
     * Values of Message.what sent from the download thread to the handler.
     */
    public static final int DOWNLOAD_SUCCESS = 1;
    public static final int DOWNLOAD_ERROR = 2;

    private Dialog mProgressDialog;

    TbsReaderView mTbsReaderView;
    private String excelPath;
    private static String strFileName;

    /**
     * Created during construction on the main thread, so the no-argument Handler is tied to the
     * main looper. handleMessage can therefore touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            if (msg.what == DOWNLOAD_SUCCESS) {
                openFile((File) msg.obj);
            } else {
                ToastUtils.showToasts("文件下载失败");
            }
        }
    };

    @Override
    protected void setContentView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);// 禁止截屏
        setView(R.layout.activity_word, "Excel预览");
        mTbsReaderView = new TbsReaderView(this, this);
        RelativeLayout rl_root = findViewById(R.id.rl_root);
        rl_root.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("strFilePath");
        strFileName = intent.getStringExtra("strFileName");
        // A missing or one-character path leaves excelPath null. new URL then throws inside
        // downLoad, which returns null, and the user sees the failure toast.
        if (stringExtra != null && stringExtra.length() > 1) {
            if (!stringExtra.startsWith("http")) {
                excelPath = "http:" + stringExtra;
            } else {
                excelPath = stringExtra;
            }
        }
        // The download only starts when the permission check succeeds.
        if (!tryHasFilePermissions())//检查读写权限
        {
            return;
        }
        showProgressDialog();
        // The network read runs off the main thread; the result comes back only through the
        // handler.
        new Thread() {
            @Override
            public void run() {
                File file = downLoad(excelPath);
                Message message = Message.obtain();
                if (file != null) {
                    message.obj = file;
                    message.what = DOWNLOAD_SUCCESS;
                } else {
                    message.what = DOWNLOAD_ERROR;
                }
                handler.sendMessage(message);
            }
        }.start();
    }

    private void openFile(File file) {
        Bundle localBundle = new Bundle();
        localBundle.putString("filePath", file.getPath());
        localBundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // The extension is compared in lower case, so "a.XLS" opens as xls. Any other name, for
        // example "a.csv", is treated as xlsx.
        String type = file.getName().toLowerCase().endsWith(".xls") ? "xls" : "xlsx";
        try {
            // When the built-in reader cannot handle the type, the file is handed to QbSdk's
            // reader instead.
            if (mTbsReaderView.preOpen(type, false)) {
                mTbsReaderView.openFile(localBundle);
            } else {
                // 调用第三方软件打开
                HashMap<String, String> params = new HashMap<>();
                params.put("style", "1");
                params.put("local", "true");
                params.put("memuData", "1");
                QbSdk.openFileReader(ExcelActivity.this, file.getPath(), params, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
                ToastUtils.showToasts("本地插件加载失败,使用第三方工具打开");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载
     *
     * @param httpUrl 下载路径
     * @return 下载文件
     */
    public static File downLoad(String httpUrl) {
        try {
            URL url = new URL(httpUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // 5 * 100000 = 500000 ms, a 500-second connect timeout; no read timeout is set.
            httpURLConnection.setConnectTimeout(5 * 100000);
            // Only status 200 is accepted; any other code returns null and ends in DOWNLOAD_ERROR.
            if (httpURLConnection.getResponseCode() != 200) {
                return null;
            }
            InputStream inputStream = httpURLConnection.getInputStream();
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/workorderxs/excel");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Only the last path segment is kept, so the file stays in the excel folder.
            String fileName = TextUtils.isEmpty(strFileName) ? "" : new File(strFileName).getName();
            // "." and ".." would name a directory instead of a file, so they get the default name
            // like an empty one.
            if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
                fileName = "预览.xlsx";
            }
            File file = new File(dir, fileName);
            // An existing file with the same name in the folder is overwritten.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void showProgressDialog() {
        try {
            // The dialog is built once and reused on later calls.
            if (mProgressDialog == null) {
                mProgressDialog = new Dialog(this, R.style.DialogStyle);
                mProgressDialog.getWindow()
                        .setContentView(R.layout.layout_pb);
            }
            mProgressDialog.show();
        } catch (Exception e) {
            // If showing fails, for example because the window is gone, the dialog is dismissed
            // again.
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reader view when the activity is torn down.
        mTbsReaderView.onStop();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }
}
