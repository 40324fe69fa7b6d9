/*
 * Registers itself with ExampleApplication under its class name on create and removes that entry
 * on destroy, so destroyAllActivitys can close it along with the other registered screens. The
 * code is shown through a formatted string resource. Back and retry both only finish this screen.
 */
package com.baidu.idl.face.example;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Failure screen of the face verification. Shows the error_code passed as "err_code" (-1 when the
 * result could not be read). "重新认证" returns to the screen that started the verification;
 * "退出" closes every screen of the flow.
 */
public class VerifyFailureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_failure);
        ExampleApplication.addDestroyActivity(this, getClass().getName());
        // -1 also covers a launch that carried no "err_code" extra.
        int errCode = getIntent().getIntExtra("err_code", -1);
        TextView tvErrCode = findViewById(R.id.tv_verify_failure_code);
        tvErrCode.setText(getString(R.string.face_verify_failure_code, errCode));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_verify_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_verify_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The registry call comes first; finish then closes this screen itself.
                ExampleApplication.destroyAllActivitys();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen's entry so the registry stops holding it after it is gone.
        ExampleApplication.removeDestroyActivity(getClass().getName());
    }
}
