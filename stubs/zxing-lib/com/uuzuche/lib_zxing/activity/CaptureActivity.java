// Stand-in for lib_zxing (com.uuzuche.lib_zxing), not the library itself. There is no camera
// here: the scan screen reports that the camera could not be opened and closes without a result,
// as the library's screen does on that failure.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Unlike lib_zxing's scan screen, this never opens a camera and always cancels at once.
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "相机打开出错，请稍后重试", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
