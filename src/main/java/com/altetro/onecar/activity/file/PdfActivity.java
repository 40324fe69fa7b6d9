/*
 * Shows a PDF from a server inside the activity. setContentView reads the URL and the display name
 * from the launching Intent and starts a background thread that saves the file to external storage
 * through downLoad. The thread posts the result to handler, which runs on the main thread. On
 * success handler hides the progress dialog, loads the saved file into the PDFView and shows the
 * download icon; on failure it hides the dialog and shows a toast. The download starts only when
 * tryHasFilePermissions returns true, and the window is flagged secure so its content cannot be
 * captured.
 */
package com.altetro.onecar.activity.file;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 描述:PDF查看
 */
public class PdfActivity extends BaseActivity {

    /**
     * Values of Message.what that the download thread sends to handler.
     */
    public static final int DOWNLOAD_SUCCESS = 1;
    public static final int DOWNLOAD_ERROR = 2;

    /**
     * Only handler makes this icon visible, after a successful download; clicking it just tells
     * the user where the file was saved.
     */
    @BindView(R.id.iv_download)
    ImageView ivDownload;

    private Dialog mProgressDialog;
    PDFView pdfView;

    private String pdfPath;
    /**
     * Static so that the static downLoad can read the name passed in the Intent; each call to
     * setContentView overwrites it.
     */
    private static String strFileName;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread where views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DOWNLOAD_SUCCESS) {
                dismissProgressDialog();
                File file = (File) msg.obj;
                // Opens the saved copy at page index 0, with annotations drawn and a spacing of 10
                // between pages.
                pdfView.fromFile(file).defaultPage(0).enableAnnotationRendering(true).spacing(10).load();
                ivDownload.setVisibility(View.VISIBLE);
            } else if (msg.what == DOWNLOAD_ERROR) {
                dismissProgressDialog();
                ToastUtils.showToasts("文件下载失败");
            }
        }
    };

    @Override
    protected void setContentView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);// 禁止截屏
        setView(R.layout.activity_pdf, "PDF预览");
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("strFilePath");
        strFileName = intent.getStringExtra("strFileName");
        // A null extra or one of length 0 or 1 leaves pdfPath null; new URL(null) in downLoad then
        // throws, and the thread reports DOWNLOAD_ERROR.
        if (stringExtra != null && stringExtra.length() > 1) {
            if (!stringExtra.startsWith("http")) {
                pdfPath = "http:" + stringExtra;
            } else {
                pdfPath = stringExtra;
            }
        }
        // Must be assigned before the thread starts, because handler uses pdfView on success.
        pdfView = findViewById(R.id.pdfView);

        // When this returns false nothing is downloaded and no progress dialog appears.
        if (!tryHasFilePermissions())//检查读写权限
        {
            return;
        }
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                // Network and file I/O stay off the main thread; the result reaches the UI only
                // through the Message.
                File file = downLoad(pdfPath);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            // Any exception from here on (bad URL, connection or storage failure) is caught at the
            // end and turned into null, which the caller reports as DOWNLOAD_ERROR.
            URL url = new URL(httpUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // 5 * 100000 = 500000 ms, so the connect timeout is 500 seconds; no read timeout is
            // set.
            httpURLConnection.setConnectTimeout(5 * 100000);
            // Any status other than exactly 200 returns null without reading the body.
            if (httpURLConnection.getResponseCode() != 200) {
                return null;
            }
            InputStream inputStream = httpURLConnection.getInputStream();

            //存在没有创建的情况
            try {
                // mkdir creates only one level, so the workorder parent must exist before the pdf
                // subfolder; a failure here is ignored and shows up later when the output file
                // cannot be opened.
                String s = Environment.getExternalStorageDirectory().toString() + File.separator + "workorder";
                File f = new File(s);
                if (!f.exists()) {
                    f.mkdir();
                }
            } catch (Exception e) {
            }

            String workDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/workorder";
            tmpFile = new File(workDir + "/pdf");
            if (!tmpFile.exists()) {
                tmpFile.mkdir();
            }
            // Only the last path segment of the name is kept, so "a/b/report.pdf" is saved as
            // "report.pdf"; an empty name, "." or ".." falls back to the default file name.
            String fileName = TextUtils.isEmpty(strFileName) ? "" : new File(strFileName).getName();
            if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
                fileName = "预览.pdf";
            }
            File file = new File(workDir + "/" + "pdf" + "/" + fileName);
            // An existing file of the same name is truncated and overwritten.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            // Copies 1024 bytes at a time until read returns -1 at the end of the stream.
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
     * Builds the dialog once and reuses it; if showing fails, the exception is logged and the
     * dialog is dismissed.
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

    /**
     * The file was already written by downLoad; this only reports its folder.
     */
    @OnClick({R.id.iv_download})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_download) {
            ToastUtils.showToasts("文件已保存在 '/workorder/pdf/' 文件夹下");
        }
    }

    /**
     * Does nothing when the dialog was never built or is already hidden, so either handler branch
     * can call it.
     */
    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking; the onResume and onPause calls are made as a pair.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it is not left attached to the window of a destroyed activity.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }




}
