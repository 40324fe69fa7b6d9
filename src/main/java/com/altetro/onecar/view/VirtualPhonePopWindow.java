/*
 * Shows a popup where the user picks one of two radio options and enters a phone number, then
 * requests a virtual call over EventBus. The constructor restores the last choice and number from
 * shared preferences. The confirm button validates the number, saves both values back, picks a
 * request url from the source name, posts a VirtualPhoneMessage and dismisses. A static reference
 * to the confirm button lets setConfirmEnable enable or disable it while the popup lives.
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
import com.altetro.onecar.bean.event.VirtualPhoneMessage;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.VirtualCallUtil;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * 虚拟坐席拨号选择pop
 */
public class VirtualPhonePopWindow extends BasePopupWindow {

    /**
     * Preference key for whether rbXianChang was checked at the last confirm; it is read with
     * default true, so the first popup starts with that option checked.
     */
    public static final String IS_SELECT_XIAN_CHANG = "isSelectXianChang";

    public static final String USER_EDIT_PHONE = "user_edit_phone";

    private RadioButton rbXianChang, rbJingLi;

    private EditText edPhone;

    /**
     * Static, so it holds the confirm button of the most recently constructed popup and is null
     * until one is built and after its screen is destroyed; setConfirmEnable acts on that instance
     * only.
     */
    private static TextView tvConfirm;

    /**
     * This popup's own confirm button, kept so onDestroy can tell whether the static field still
     * points at it.
     */
    private TextView confirmView;

    public VirtualPhonePopWindow(Context context, String sourceId,String sourceName) {
        super(context);

        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

        rbXianChang = findViewById(R.id.rb_xian_chang);
        rbJingLi = findViewById(R.id.rb_jing_li);
        edPhone = findViewById(R.id.ed_phone);
        tvConfirm = findViewById(R.id.tv_confirm);
        confirmView = tvConfirm;

        addCheckBoxListener();

        //虚拟号码
        boolean selectXianChang = SharePreferenceUtils.getBoolean(context, IS_SELECT_XIAN_CHANG, true);
        rbXianChang.setChecked(selectXianChang);
        rbJingLi.setChecked(!selectXianChang);
        edPhone.setText(SharePreferenceUtils.getString(context, USER_EDIT_PHONE, ""));


        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(v -> {
            //防止快速点击触发多次拨号
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            // Validation shows its own toast, so a failed check only returns and the popup stays
            // open.
            if (cannotConfirm()) {
                return;
            }
            String phoneContent = edPhone.getText().toString();
            // The agent id sent with the request is "1" when rbXianChang is checked and "2"
            // otherwise.
            String nbAgentID = rbXianChang.isChecked() ? "1" : "2";
            // The choice and number are saved only after validation passes, so the next popup
            // reopens with them.
            SharePreferenceUtils.setBoolean(context, IS_SELECT_XIAN_CHANG, rbXianChang.isChecked());
            SharePreferenceUtils.setString(context, USER_EDIT_PHONE, phoneContent);
            // The url is chosen from the source name; if neither VirtualCallUtil check matches, it
            // stays empty in the posted message.
            String url="";
            if (VirtualCallUtil.isPinAn(sourceName)){
                 url = "https://customerworkorder-public-api.example/api/VpsPingAn/GetVirtualNumber";
            }else if(VirtualCallUtil.isTaBiXing(sourceName)){
                 url = "https://customerworkorder-public-api.example/api/tabe/workorder/virtual-phone";
            }
            EventBus.getDefault().post(new VirtualPhoneMessage(phoneContent,sourceId,nbAgentID,url));

            dismiss();
        });
    }

    /**
     * 判断按钮是否可点击
     *
     * @return true:不可点击，false：可点击
     */
    private boolean cannotConfirm() {
        String phone = edPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToasts("请输入手机号");
            return true;
        }
        // matches() tests the whole string: it must be 1 followed by exactly ten digits, so an
        // eleven-digit number starting with 1 passes, while a leading + or a twelfth digit fails.
        Pattern CHINESE = Pattern.compile("1\\d{10}");
        if (!CHINESE.matcher(phone).matches()) {
            ToastUtils.showToasts("请输入正确的手机号");
            return true;
        }
        return false;
    }

    public static void setConfirmEnable(boolean isConfirmEnable) {
        if (tvConfirm != null) {
            tvConfirm.setEnabled(isConfirmEnable);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the static button only if it is still this popup's, so destroying an older popup
        // does not detach a newer popup's button.
        if (tvConfirm == confirmView) {
            tvConfirm = null;
        }
        super.onDestroy();
    }

    /**
     * Each button unchecks the other when it becomes checked, so checking one clears the other.
     */
    private void addCheckBoxListener() {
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
        return createPopupById(R.layout.pop_virtual_phone);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toDismiss();
    }

}
