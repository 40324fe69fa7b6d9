// Stand-in for Huawei Scan Kit (com.huawei.hms), not the library itself. No scanner here: the scan
// screen reports the camera failure (CAMERA_INIT_ERROR), which is the kit's own failure result.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The scan screen: without a camera scanner it closes at once with CAMERA_INIT_ERROR. */
public class ScanKitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(ScanUtil.RESULT_CODE, ScanUtil.CAMERA_INIT_ERROR);
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
