/*
 * Downloads a Word document from the URL in the launching Intent and shows it in a TbsReaderView
 * that is added to rl_root at runtime. onCreate normalises the URL, stores the file name in a
 * static field, shows a progress dialog and starts a background thread. That thread runs downLoad
 * and posts a success or error Message to handler, which hides the dialog on the main thread. On
 * success, handler opens the file in the reader view, or hands it to QbSdk.openFileReader when the
 * view cannot pre-open it.
 */
package com.example.fileshow.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.fileshow.R;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class ShowExcelActivity extends AppCompatActivity implements TbsReaderView.ReaderCallback {
    TbsReaderView mTbsReaderView;// 文档展示View
    private Dialog mProgressDialog;// 加载框
    // 文件下载结果码
    public static final int DOWNLOAD_SUCCESS = 0x01;
    public static final int DOWNLOAD_ERROR = 0x02;
    /**
     * Static, so it is shared by every instance of this activity. onCreate writes it before the
     * download thread starts, and downLoad reads it on that thread to name the saved file.
     */
    private static String strFileName;
    private String excelPath;//文件路径


    /**
     * Built in a field initializer on the main thread with no Looper argument, so it is bound to
     * the main Looper. handleMessage therefore runs on the UI thread, where the dialog, toast and
     * reader calls must happen.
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
                    // 显示文档
                    Bundle localBundle = new Bundle();
                    localBundle.putString("filePath", mFileDir.getPath()); // 文件路径
                    localBundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath()); // 临时目录
                    try {
                        // preOpen is asked for type "doc" with false. A true result lets the
                        // embedded view open the bundle; false routes the file to
                        // QbSdk.openFileReader.
                        boolean bool = mTbsReaderView.preOpen("doc", false);
                        if (bool) {
                            mTbsReaderView.openFile(localBundle);
                        } else {
                            // 使用第三方应用打开
                            HashMap<String, String> map = new HashMap<>();
                            map.put("style", "1");
                            map.put("local", "true");
                            map.put("memuData", "1");
                            // The callback is empty, so the openFileReader result is ignored. The
                            // second dismiss has no effect if the dialog is already hidden,
                            // because dismissProgressDialog checks isShowing.
                            QbSdk.openFileReader(ShowExcelActivity.this, mFileDir.getPath(), map, s -> {
                            });
                            Toast.makeText(ShowExcelActivity.this, "本地插件加载失败,使用第三方工具打开", Toast.LENGTH_SHORT).show();
                            dismissProgressDialog();
                        }
                    } catch (Exception e) {

                    }
                    break;
                case DOWNLOAD_ERROR:
                    // 隐藏加载框
                    dismissProgressDialog();
                    Toast.makeText(ShowExcelActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_excel);
        mTbsReaderView = new TbsReaderView(this, this);
        RelativeLayout rl_root = findViewById(R.id.rl_root);
        rl_root.addView(mTbsReaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Intent intent = getIntent();
        String fileUrl = intent.getStringExtra("fileUrl");
        strFileName = intent.getStringExtra("fileName");
        if (fileUrl != null && fileUrl.length() > 1) {
            if (!fileUrl.startsWith("http")) {
                excelPath = "http:" + fileUrl;
            } else {
                excelPath = fileUrl;
            }
        }
        // 加载中...
        showProgressDialog();
        // 下载
        new Thread() {
            // Network and file I/O run here, off the main thread, and the result goes back only
            // through handler.
            public void run() {
                File file = downLoad(excelPath);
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
        // Every failure (bad URL, a status other than 200, a name resolving outside the target
        // folder, an I/O error) ends in a null return rather than a thrown exception.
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
            // The parent folder is made first because mkdir creates only one level, so "wxsstr"
            // below cannot be created without it.
            String prePath = Environment.getExternalStorageDirectory() + File.separator + "workorderxs";
            File file = new File(prePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {

        }
        // 设置文件路径
        String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/workorderxs/wxsstr";
        File file2 = new File(file);
        if (!file2.exists()) {
            file2.mkdir();
        }
        String fileName;
        if (TextUtils.isEmpty(strFileName)) {
            fileName = "预览.xls";
        } else {
            fileName = strFileName;
        }
        String filePath = file + "/" + fileName;
        try {
            // The name comes from the Intent, so the joined path is made canonical and must still
            // begin with the folder path plus a separator. A name of "../x.xls" resolves into
            // "workorderxs" itself, so the stream is closed and null returned.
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
            // FileOutputStream truncates any existing file of that name. Bytes are copied in
            // 1024-byte chunks until read returns -1.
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

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    /**
     * Builds the dialog once with DialogStyle and layout_pb, then reuses it. If building or
     * showing throws, it dismisses whatever exists.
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
    protected void onDestroy() {
        super.onDestroy();
        mTbsReaderView.onStop();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
