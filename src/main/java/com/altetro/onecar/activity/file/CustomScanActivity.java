/*
 * Shows no layout of its own: setContentView launches the scanner at once, and onActivityResult
 * turns the scanner's answer into this activity's result and closes it.
 */
package com.altetro.onecar.activity.file;

import android.content.Intent;
import android.os.Parcelable;

import com.altetro.onecar.base.BaseActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

/**
 * 扫一扫
 * Runs the Scan Kit scanner and returns its HmsScan to the caller under "SCAN_RESULT" with
 * RESULT_OK; a cancelled scan returns RESULT_CANCELED.
 */
public class CustomScanActivity extends BaseActivity {

    /**
     * Only used to recognise the scanner's reply in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 0x01;

    @Override
    protected void setContentView() {
        ScanUtil.startScan(this, REQUEST_CODE_SCAN, new HmsScanAnalyzerOptions.Creator().create());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_SCAN) {
            return;
        }
        // A cancelled scan can come back with no Intent, so data is checked before reading the
        // extra.
        Parcelable scan = data == null ? null : data.getParcelableExtra(ScanUtil.RESULT);
        if (resultCode == RESULT_OK && scan != null) {
            Intent result = new Intent();
            result.putExtra("SCAN_RESULT", scan);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        // Finishes in both branches, so the caller always gets a result.
        finish();
    }
}
