/*
 * Shows a Word document from a server in a TbsReaderView. setContentView adds the reader view to
 * rl_root, reads the URL and the display name from the Intent and starts a thread that saves the
 * file through downLoad. The thread posts the outcome to handler on the main thread. On success
 * handler opens the file in the embedded reader when preOpen accepts "doc"; otherwise it passes
 * the file to QbSdk.openFileReader and shows a toast. As in the PDF screen, the window is flagged
 * secure and the download needs tryHasFilePermissions to return true.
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
 * 描述:Word查看
 */

public class WordActivity extends BaseActivity  implements TbsReaderView.ReaderCallback {

    /**
     * Values of Message.what sent from the download thread to handler.
     */
    public static final int DOWNLOAD_SUCCESS = 1;
    public static final int DOWNLOAD_ERROR = 2;

    private Dialog mProgressDialog;

    /**
     * Created and added to the layout in setContentView, before the permission check, so onDestroy
     * can call onStop on it even when no download ran.
     */
    TbsReaderView mTbsReaderView;
    private String wordPath;
    /**
     * Static so the static downLoad can build the saved file's name; each setContentView
     * overwrites it.
     */
    private static String strFileName;
    /**
     * Bound to the main looper, so the reader view and the toasts are touched on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DOWNLOAD_SUCCESS) {
                dismissProgressDialog();
                File file = (File) msg.obj;
                // Gives the reader the saved file's path under "filePath" and the external storage
                // root under "tempPath".
                Bundle localBundle = new Bundle();
                localBundle.putString("filePath", file.getPath());
                localBundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
                // An exception from either way of opening is swallowed; the dialog is already
                // dismissed, so the screen simply stays as it is.
                try {
                    // The "doc" type is asked for whatever the file's real extension is; when it
                    // is refused, the file is opened with QbSdk instead.
                    if (mTbsReaderView.preOpen("doc", false)) {
                        mTbsReaderView.openFile(localBundle);
                    } else {
                        // 调用第三方软件打开
                        HashMap<String, String> params = new HashMap<>();
                        // Because value is always "1", the branch below always runs, and params
                        // always carries style, local and memuData.
                        String value = "1";
                        params.put("style", value);
                        if ("1".equals(value)) {
                            params.put("local", "true");
                            params.put("memuData", "1");
                        }
                        // The callback ignores the value it receives.
                        QbSdk.openFileReader(WordActivity.this, file.getPath(), params, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                        ToastUtils.showToasts("本地插件加载失败,使用第三方工具打开");
                        dismissProgressDialog();
                    }
                } catch (Exception e) {
                }

            } else if (msg.what == DOWNLOAD_ERROR) {
                dismissProgressDialog();
                ToastUtils.showToasts("文件下载失败");
            }
        }
    };

    @Override
    protected void setContentView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);// 禁止截屏
        setView(R.layout.activity_word, "Word预览");
        // The activity serves as both the Context and the ReaderCallback.
        mTbsReaderView = new TbsReaderView(this, this);
        RelativeLayout rl_root = findViewById(R.id.rl_root);
        rl_root.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("strFilePath");
        strFileName = intent.getStringExtra("strFileName");
        if (stringExtra != null && stringExtra.length() > 1) {
            if (!stringExtra.startsWith("http")) {
                wordPath = "http:" + stringExtra;
            } else {
                wordPath = stringExtra;
            }
        }
        if (!tryHasFilePermissions())//检查读写权限
        {
            return;
        }
        // The dialog is shown before the thread starts, so either handler branch has a dialog to
        // dismiss.
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                File file1 = downLoad(wordPath);
                Message message = Message.obtain();
                if (file1 != null) {
                    message.obj = file1;
                    message.what = DOWNLOAD_SUCCESS;
                } else {
                    message.what = DOWNLOAD_ERROR;
                }
                handler.sendMessage(message);
            }
        }.start();
    }


    /**
     * 下载
     *
     * @param httpUrl 下载路径
     * @return 下载文件
     */
    public static File downLoad(String httpUrl) {
        File tmpFile;
        try {
            // Every failure below is caught at the end and returns null, which the thread reports
            // as DOWNLOAD_ERROR.
            URL url = new URL(httpUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // 5 * 100000 = 500000 ms, a 500-second connect timeout; reads have no timeout.
            httpURLConnection.setConnectTimeout(5 * 100000);
            if (httpURLConnection.getResponseCode() != 200) {
                return null;
            }
            InputStream inputStream = httpURLConnection.getInputStream();

            //存在没有创建的情况
            try {
                // Creates the workorderxs parent first, because the mkdir below makes only the
                // wxsstr level; an error here is ignored.
                String s = Environment.getExternalStorageDirectory().toString() + File.separator + "workorderxs";
                File f = new File(s);
                if (!f.exists()) {
                    f.mkdir();
                }
            } catch (Exception e) {
            }


            String workDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/workorderxs";
            tmpFile = new File(workDir + "/wxsstr");
            if (!tmpFile.exists()) {
                tmpFile.mkdir();
            }
            // Keeps only the last path segment, so "x/y/plan.docx" is saved as "plan.docx"; an
            // empty name, "." or ".." becomes the default .doc name.
            String fileName = TextUtils.isEmpty(strFileName) ? "" : new File(strFileName).getName();
            if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
                fileName = "预览.doc";
            }
            File file = new File(workDir + "/" + "wxsstr" + "/" + fileName);
            // A file with the same name is overwritten.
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

    /**
     * Creates the dialog lazily and reuses it; a failure to show it is logged and followed by a
     * dismiss.
     */
    @Override
    public void showProgressDialog() {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = new Dialog(this, R.style.DialogStyle);
                mProgressDialog.getWindow()
                        .setContentView(R.layout.layout_pb);
            }
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is not showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reader before the dialog is dismissed.
        mTbsReaderView.onStop();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Reader actions are received but ignored.
     */
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }
}
