// Stand-in for IDCardCamera (com.wildma.idcardcamera), not the library itself.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/** The camera screen: without a camera it reports the failure and closes with no picture. */
public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "相机开启失败", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
