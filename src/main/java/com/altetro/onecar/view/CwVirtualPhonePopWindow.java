/*
 * Popup that asks for a phone number, checks it, stores it under CW_USER_EDIT_PHONE and posts a
 * CwVirtualPhoneMessage with the order id on the default EventBus before closing. The saved number
 * is filled back in when the next popup is built. The confirm button is also held in a static
 * field so setConfirmEnable can toggle it from outside. onDestroy clears that field only if it
 * still belongs to this instance.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.event.CwVirtualPhoneMessage;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 *
 * desc   :虚拟电话再次拨打弹窗
 */

public class CwVirtualPhonePopWindow extends BasePopupWindow {

    private EditText edPhone;
    /**
     * Static and overwritten by every constructor, so it points at the newest popup's button.
     * confirmView remembers this instance's own button for the check in onDestroy.
     */
    private static TextView tvConfirm;

    private TextView confirmView;

    public static final String CW_USER_EDIT_PHONE = "cw_user_edit_phone";

    public CwVirtualPhonePopWindow(Context context, String orderId) {
        super(context);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        edPhone = findViewById(R.id.ed_phone);
        tvConfirm = findViewById(R.id.tv_confirm);
        edPhone.setText(SharePreferenceUtils.getString(context, CW_USER_EDIT_PHONE, ""));
        tvConfirm = findViewById(R.id.tv_confirm);
        confirmView = tvConfirm;
        tvConfirm.setOnClickListener(v -> {
            // A tap that CommonUtil.isFastDoubleClick() reports as a fast repeat is ignored before
            // any validation or saving.
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            if (cannotConfirm()){
                return;
            }
            String phone = edPhone.getText().toString();
            SharePreferenceUtils.setString(context, CW_USER_EDIT_PHONE, phone);
            EventBus.getDefault().post(new CwVirtualPhoneMessage(phone,orderId));
            dismiss();
        });
    }

    /**
     * Shows a toast and returns true for an empty value or for anything other than a 1 followed by
     * exactly ten digits, matched against the whole string.
     */
    private boolean cannotConfirm() {
        String phone = edPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToasts("请输入手机号");
            return true;
        }
        Pattern p = Pattern.compile("1\\d{10}");
        if (!p.matcher(phone).matches()) {
            ToastUtils.showToasts("请输入正确的手机号");
            return true;
        }
        return false;
    }

    /**
     * Valid only after an instance has been constructed and until it is destroyed.
     */
    public static void setConfirmEnable(boolean isEnable) {
        // Ignored when no popup exists or when the last one has been destroyed.
        if (tvConfirm != null) {
            tvConfirm.setEnabled(isEnable);
        }
    }

    @Override
    public void onDestroy() {
        // If popup A is built, then popup B, and then A is destroyed, the field holds B's button
        // and is left alone. Only B's own destroy clears it.
        if (tvConfirm == confirmView) {
            tvConfirm = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_cw_virtual_phone);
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
