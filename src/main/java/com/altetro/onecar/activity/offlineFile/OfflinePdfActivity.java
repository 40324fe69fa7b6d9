/*
 * Shows a PDF kept on the device in a PDFView and blocks screenshots of it. The view starts at the
 * first page, draws annotations and uses a spacing of 10 between pages. The strFilePath extra is
 * resolved by OfflineFiles.localFile; when no such file exists, a toast is shown and the view
 * stays empty.
 */
package com.altetro.onecar.activity.offlineFile;

import android.view.View;
import android.view.WindowManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.ToastUtils;

import java.io.File;

/**
 * 描述:离线PDF查看
 * Like PdfActivity, but strFilePath is a file the offline order page keeps on the device, so
 * nothing is downloaded.
 */
public class OfflinePdfActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);// 禁止截屏
        setView(R.layout.activity_pdf, "PDF预览");
        // The saved-file hint of PdfActivity does not apply to a local file.
        findViewById(R.id.iv_download).setVisibility(View.GONE);
        PDFView pdfView = findViewById(R.id.pdfView);
        File file = OfflineFiles.localFile(getIntent().getStringExtra("strFilePath"));
        if (file == null) {
            ToastUtils.showToasts("文件不存在");
            return;
        }
        pdfView.fromFile(file).defaultPage(0).enableAnnotationRendering(true).spacing(10).load();
    }
}
