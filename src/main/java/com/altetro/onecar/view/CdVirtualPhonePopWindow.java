/*
 * Popup that collects a phone number and a choice between two radio buttons, then posts a
 * CdVirtualPhoneMessage on the default EventBus and closes. The constructor restores the last
 * radio choice and number from SharePreferenceUtils. A confirm click saves them back before
 * posting, so the next popup opens with the same values. A static weak reference to the most
 * recently built popup's confirm button lets setConfirmEnable toggle it from outside without
 * holding an instance.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.event.CdVirtualPhoneMessage;
import com.altetro.onecar.utils.CdVirtualCallUtil;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 *
 * desc   :虚拟电话再次拨打弹窗
 */

public class CdVirtualPhonePopWindow extends BasePopupWindow {

    private RadioButton rbXianChang,rbJingLi;
    private EditText edPhone;
    private TextView tvConfirm;
    /**
     * Shared by all instances and overwritten by each constructor, so only the newest popup's
     * button is reachable. The weak reference does not keep that button alive once the popup is
     * gone.
     */
    private static WeakReference<TextView> confirmRef;

    public static final String IS_SELECT_XIAN_CHANG = "isSelectXianChang";
    public static final String USER_EDIT_PHONE = "user_edit_phone";

    public CdVirtualPhonePopWindow(Context context, String orderId, String provider) {
        super(context);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        rbXianChang = findViewById(R.id.rb_xian_chang);
        rbJingLi = findViewById(R.id.rb_jing_li);
        edPhone = findViewById(R.id.ed_phone);
        tvConfirm = findViewById(R.id.tv_confirm);
        // Listeners are attached before the saved choice is restored below, so the setChecked
        // calls there already run the mutual-exclusion logic.
        addCheckBoxListener();
        // Defaults to true, so on first use rbXianChang starts selected and rbJingLi unselected.
        boolean isCbXianChang = SharePreferenceUtils.getBoolean(context,
                IS_SELECT_XIAN_CHANG, true);
        rbXianChang.setChecked(isCbXianChang);
        rbJingLi.setChecked(!isCbXianChang);
        edPhone.setText(SharePreferenceUtils.getString(context, USER_EDIT_PHONE, ""));
        tvConfirm = findViewById(R.id.tv_confirm);
        confirmRef = new WeakReference<>(tvConfirm);
        tvConfirm.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            if(cannotConfirm()){
                return;
            }
            String phone = edPhone.getText().toString();
            // type is "1" when rbXianChang is checked and "2" in every other case.
            String type = "1";
            if (!rbXianChang.isChecked()) {
                type = "2";
            }
            SharePreferenceUtils.setBoolean(context, IS_SELECT_XIAN_CHANG, rbXianChang.isChecked());
            SharePreferenceUtils.setString(context, USER_EDIT_PHONE, phone);
            // Stays an empty string when the provider matches neither check, and the message then
            // carries that empty string as its fourth argument.
            String isTaBiXing = "";
            if (CdVirtualCallUtil.isPinAn(provider)) {
                isTaBiXing = "https://customerworkorder-public-api.company.example/api/VpsPingAn/GetVirtualNumber";
            } else if (CdVirtualCallUtil.isTaBiXing(provider)) {
                isTaBiXing = "https://customerworkorder-public-api.company.example/api/tabe/workorder/virtual-phone";
            }
            // Subscribers receive the phone, the order id, the type and the provider-specific
            // endpoint. The popup closes only after the post.
            EventBus.getDefault().post(new CdVirtualPhoneMessage(phone, orderId, type, isTaBiXing));
            dismiss();
        });
    }

    /**
     * Returns true after showing a toast when the number is empty or is not a 1 followed by
     * exactly ten digits. For example "13800000000" passes, while "1380000000" (ten digits) and
     * "+8613800000000" fail, since matches() requires the whole string to fit.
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
     * Must be called only after an instance exists, since confirmRef is set by the constructor.
     */
    public static void setConfirmEnable(boolean isEnable) {
        // Does nothing when no popup has been built yet or when its button has already been
        // collected.
        TextView view = confirmRef == null ? null : confirmRef.get();
        if (view != null) {
            view.setEnabled(isEnable);
        }
    }

    private void addCheckBoxListener() {
        // Checking one button unchecks the other, while unchecking does nothing, which keeps at
        // most one of the two selected.
        rbXianChang.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (rbXianChang.isChecked()) {
                rbJingLi.setChecked(false);
            }
        });
        rbJingLi.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (rbJingLi.isChecked()) {
                rbXianChang.setChecked(false);
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_cd_virtual_phone);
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
