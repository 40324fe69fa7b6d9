/*
 * Shows the account-cancellation screen, where tapping the call button passes a fixed service
 * number to CallPhoneUtils.
 */
package com.altetro.onecar.activity.my;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.CallPhoneUtils;

public class WriteOffActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setView(R.layout.activity_write_off, "注销账号");
        findViewById(R.id.tv_call).setOnClickListener(v -> {
            CallPhoneUtils.ShowTelPhone(this, "4000000000");
        });
    }
}
