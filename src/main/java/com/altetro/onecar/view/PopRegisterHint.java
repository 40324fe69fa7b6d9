/*
 * A confirmation popup that names the service team's affiliated institution and, when the user
 * confirms, builds an invitation registration link and copies it to the clipboard. The constructor
 * looks up the views straight after super(context), so it relies on the layout from
 * onCreateContentView already being in place. The share button runs getRegisterLink and then
 * closes the popup. The cancel button only closes it. Both fade in and out.
 */
package com.altetro.onecar.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.altetro.onecar.R;
import com.altetro.onecar.bean.GetUserBaseInfoBeanRtn;
import com.altetro.onecar.utils.AES;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.ToastUtils;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopRegisterHint extends BasePopupWindow {



    TextView tvUserInfo;
    TextView tvCancel;
    TextView tvGetSHareLink;
    /**
     * Template with one %s slot, filled in by the constructor with the institution name.
     */
    String info = "1、确认您要邀请的人员所属总账户为“%s”";
    /**
     * Kept so getRegisterLink can read the institution code and name later, when the user clicks.
     */
    GetUserBaseInfoBeanRtn.ServiceTeamList serviceTeamList;

    public PopRegisterHint(Context context, GetUserBaseInfoBeanRtn.ServiceTeamList serviceTeamList) {
        super(context);
        this.serviceTeamList = serviceTeamList;

        tvUserInfo = findViewById(R.id.tv_user_info);
        tvCancel = findViewById(R.id.tv_cancel);
        tvGetSHareLink = findViewById(R.id.tv_get_share_link);
        String affiliatedInstitutionName = serviceTeamList.getAffiliatedInstitutionName();
        // String.format writes "null" into the text if the name is null.
        tvUserInfo.setText(String.format(info, affiliatedInstitutionName));
        initClickListener();
    }

    private void initClickListener() {
        tvCancel.setOnClickListener(view -> dismiss());
        tvGetSHareLink.setOnClickListener(view -> {
            // 获取链接
            getRegisterLink();
            // Dismissed after the link is copied, so the toast shows after the popup is gone.
            dismiss();
        });
    }

    /**
     * Puts the institution code, the name and the current time (formatted yyyy-MM-dd HH:mm:ss)
     * into a map. It serializes the map to JSON, AES-encrypts it and appends the result as the
     * info query parameter of the link.
     */
    private void getRegisterLink() {
        Map<String,String > map = new HashMap<>();
        map.put("code",serviceTeamList.getAffiliatedInstitutionCode());
        map.put("name",serviceTeamList.getAffiliatedInstitutionName());
        map.put("startTime", TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss"));
        String info = GsonUtil.toJson(map);
        String link = "http://app-service.example/#/account-register?info=" + AES.getInstance().setKey("YOUR_32_CHAR_AES_KEY_PLACEHOLDER").encrypt(info);
        // The link is copied as plain text and never opened. The toast confirms it can be pasted.
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", link);
        cmb.setPrimaryClip(clip);
        ToastUtils.showToasts("获取链接成功，可粘贴分享！");


    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_invitation_to_register);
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
