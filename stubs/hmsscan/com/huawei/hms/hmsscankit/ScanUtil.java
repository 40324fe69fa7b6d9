// Stand-in for Huawei Scan Kit (com.huawei.hms), not the library itself. No scanner here: the scan
// screen reports the camera failure (CAMERA_INIT_ERROR), which is the kit's own failure result.
package com.huawei.hms.hmsscankit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_CAMERA_PERMISSION = 1;
    public static final int CAMERA_INIT_ERROR = -1000;
    /** Extra holding the HmsScan. */
    public static final String RESULT = "SCAN_RESULT";
    /** Extra holding the result code. */
    public static final String RESULT_CODE = "SCAN_RESULT_CODE";

    /** Checks the camera permission, then opens the scan screen for a result. */
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions option) {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return ERROR_NO_CAMERA_PERMISSION;
        }
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
        return SUCCESS;
    }
}
