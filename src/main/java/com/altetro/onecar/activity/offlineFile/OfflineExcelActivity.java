/*
 * Shows a spreadsheet kept on the device, read-only, in a TbsReaderView, and blocks screenshots of
 * it. setContentView adds the reader to rl_root and resolves the strFilePath extra through
 * OfflineFiles.localFile. It then hands the file to OfflineFiles.openInReader, with "xlsx" as the
 * type used when the file name has no extension. A missing file only shows a toast and leaves the
 * reader empty; onDestroy stops the reader in both cases.
 */
package com.altetro.onecar.activity.offlineFile;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.ToastUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 描述:离线Excel查看
 * Like the online viewer, but strFilePath is a file the offline order page keeps on the device,
 * so nothing is downloaded.
 */
public class OfflineExcelActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    TbsReaderView mTbsReaderView;

    @Override
    protected void setContentView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);// 禁止截屏
        setView(R.layout.activity_word, "Excel预览");
        // Created before the file check, so onDestroy always has a reader to stop, even when the
        // file turns out to be missing.
        mTbsReaderView = new TbsReaderView(this, this);
        RelativeLayout rl_root = findViewById(R.id.rl_root);
        rl_root.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        File file = OfflineFiles.localFile(getIntent().getStringExtra("strFilePath"));
        if (file == null) {
            ToastUtils.showToasts("文件不存在");
            return;
        }
        OfflineFiles.openInReader(this, mTbsReaderView, file, "xlsx");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTbsReaderView.onStop();
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }
}
