/*
 * Downloads a PDF named by the launching Intent to external storage and renders it with PDFView.
 * onCreate normalises the URL, keeps the name in a static field, shows a progress dialog and
 * starts a thread that runs downLoad. The thread posts a success or error Message to handler. On
 * the main thread, handler hides the dialog and then either loads the saved file or shows an error
 * toast.
 */
package com.example.fileshow.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.fileshow.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShowPdfActivity extends AppCompatActivity {

    PDFView pdfView;

    // 文件下载结果码
    public static final int DOWNLOAD_SUCCESS = 0x01;
    public static final int DOWNLOAD_ERROR = 0x02;

    /**
     * Static and shared by all instances. It is set in onCreate before the thread starts, and read
     * by downLoad on that thread to name the saved file.
     */
    private static String strFileName;

    private String pdfPath;//文件路径
    private Dialog mProgressDialog;// 加载框

    /**
     * Runs on the main thread and uses pdfView and ivDownload, which onCreate assigns. Because
     * this handler shares that thread, no message is handled until onCreate has returned, even
     * though ivDownload is assigned after the thread starts.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // 文件下载结果
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    // 隐藏加载框
                    dismissProgressDialog();
                    // 开始加载文档
                    File mFileDir = (File) msg.obj;
                    // Opens at page index 0, draws annotations and puts a spacing of 10 between
                    // pages.
                    pdfView.fromFile(mFileDir)
                            .defaultPage(0)
                            .enableAnnotationRendering(true)
                            .spacing(10)
                            .load();
                    ivDownload.setVisibility(View.GONE);
                    break;
                case DOWNLOAD_ERROR:
                    // 隐藏加载框
                    dismissProgressDialog();
                    Toast.makeText(ShowPdfActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    ImageView ivDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);
        Intent intent = getIntent();
        String fileUrl = intent.getStringExtra("fileUrl");
        strFileName = intent.getStringExtra("fileName");
        if (fileUrl != null && fileUrl.length() > 1) {
            if (!fileUrl.startsWith("http")) {
                pdfPath = "http:" + fileUrl;
            } else {
                pdfPath = fileUrl;
            }
        }
        pdfView = findViewById(R.id.pdfView);
        // 加载中...
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                File file = downLoad(pdfPath);
                android.os.Message msg = android.os.Message.obtain();
                if (file != null) {
                    msg.obj = file;
                    msg.what = DOWNLOAD_SUCCESS;
                } else {
                    msg.what = DOWNLOAD_ERROR;
                }
                handler.sendMessage(msg);
            }

        }.start();
        ivDownload = findViewById(R.id.iv_download);
        ivDownload.setVisibility(View.GONE);
        ivDownload.setOnClickListener(view -> {
            Toast.makeText(ShowPdfActivity.this, "文件已保存在 '/workorder/pdf/' 文件夹下", Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.image_left).setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * 下载文档文件，采用流方式写入手机存储
     *
     * @return 下载下来的文件，失败时返回 null
     */
    public static File downLoad(String httpUrl) {
        InputStream inputStream;
        try {
            URL url = new URL(httpUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(500000);
            int code = conn.getResponseCode();
            if (code == 200) {
                inputStream = conn.getInputStream();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            // The "workorder" folder is created before "pdf" because mkdir makes only a single
            // level.
            String prePath = Environment.getExternalStorageDirectory() + File.separator + "workorder";
            File file = new File(prePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {

        }
        // 设置文件路径
        String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/workorder/pdf";
        File file2 = new File(file);
        if (!file2.exists()) {
            file2.mkdir();
        }
        String fileName;
        // Without a name from the Intent, every download writes the same ".pdf" file, replacing
        // the previous one.
        if (TextUtils.isEmpty(strFileName)) {
            fileName = "预览.pdf";
        } else {
            fileName = strFileName;
        }
        String filePath = file + "/" + fileName;
        try {
            // The Intent-supplied name must resolve inside the "pdf" folder. For example,
            // "../a.pdf" canonicalises to "workorder/a.pdf", which fails the prefix test, so the
            // stream is closed and null returned.
            String basePath = file2.getCanonicalPath() + File.separator;
            if (!new File(filePath).getCanonicalPath().startsWith(basePath)) {
                inputStream.close();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            // An existing file of the same name is truncated. Data is copied 1024 bytes at a time
            // until read returns -1.
            FileOutputStream fos = new FileOutputStream(filePath);
            byte[] buffer = new byte[1024];
            int len1 = 0;
            while ((len1 = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len1);
            }
            fos.flush();
            fos.close();
            inputStream.close();
            return new File(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates the dialog lazily on first call and reuses it afterwards. On an exception it
     * dismisses whatever was built.
     */
    public void showProgressDialog() {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = new Dialog(this, R.style.DialogStyle);
                mProgressDialog.getWindow().setContentView(R.layout.layout_pb);
            }
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }

    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The dialog is dismissed whether or not it is showing, so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
