/*
 * Shows a popup with this device's id. Tapping the text copies the id to the clipboard and shows a
 * short toast, and the cancel button dismisses the popup. The popup fades in and out.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.altetro.onecar.R;
import com.altetro.onecar.utils.ClipboardUtils;
import com.altetro.onecar.utils.CommonUtil;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

import razerdp.basepopup.BasePopupWindow;

public class SignDevicePopWindow extends BasePopupWindow {

    private Context mContext;

    private TextView tvInfo;

    private String deviceId;


    public SignDevicePopWindow(Context context) {
        super(context);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        // mContext is assigned before setDeviceInfo runs, and the copy listener uses it when the
        // text is tapped.
        this.mContext = context;
        tvInfo = (TextView) findViewById(R.id.tv_container);
        setDeviceInfo();
    }

    private void setDeviceInfo() {
        // The id is read once, when the popup is built. The click listener copies this captured
        // local value.
        String deviceId = CommonUtil.getDeviceId();
        String deviceInfo = "提示: 该设备id为" + deviceId;
        tvInfo.setText(deviceInfo);
        tvInfo.setOnClickListener(view -> {
            ClipboardUtils.copyToClipboard(mContext, deviceId);
            Toast.makeText(mContext, "设备号复制成功!", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_sign_device_layout);
    }

    @Override
    protected Animation onCreateShowAnimation() {

        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {

        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }
}
