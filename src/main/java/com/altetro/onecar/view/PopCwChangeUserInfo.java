/*
 * Popup warning that phone and identity information are missing, with text and buttons that depend
 * on the status passed in. Status 2 hides the decline button and divider and shows the blocking
 * message, while any other value keeps both and shows the seven-day reminder. The change button
 * opens UpdatePhoneActivity with the status as the "userInfoStatus" extra.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.my.UpdatePhoneActivity;

import razerdp.basepopup.BasePopupWindow;

/**
 * desc   手机号和身份信息缺失提示弹窗
 */
public class PopCwChangeUserInfo extends BasePopupWindow {

    TextView tvContentInfo, tvNotChange, tvChange;
    View viewCenterLine;

    private int status;

    public PopCwChangeUserInfo(Context context, int status) {
        super(context);
        this.status = status;
        // initView must run first, because the listener and data steps use the views it looks up.
        initView();
        initClickListener();
        initData();
    }


    private void initView() {
        tvContentInfo = findViewById(R.id.tv_content_info);
        tvNotChange = findViewById(R.id.tv_not_change);
        viewCenterLine = findViewById(R.id.view_center_line);
        tvChange = findViewById(R.id.tv_change);

    }

    private void initClickListener() {
        tvNotChange.setOnClickListener(v -> {
            dismiss();
        });

        tvChange.setOnClickListener(v -> {
            // For status 2 the popup is not dismissed. With the decline button also hidden, it
            // stays showing when the user comes back from the opened activity.
            if (status != 2) {
                dismiss();
            }
            Intent intent = new Intent(getContext(), UpdatePhoneActivity.class);
            intent.putExtra("userInfoStatus", status);
            getContext().startActivity(intent);

        });
    }

    private void initData() {

        if (status == 2) {
            tvNotChange.setVisibility(View.GONE);
            viewCenterLine.setVisibility(View.GONE);
            tvContentInfo.setText("您的手机号和身份信息缺失，请您前往个人信息页面完善信息，否则将无法进入APP！");
        } else {
            tvNotChange.setVisibility(View.VISIBLE);
            viewCenterLine.setVisibility(View.VISIBLE);
            tvContentInfo.setText("您的手机号和身份信息缺失，为确保APP正常使用，请您于7天内前往个人信息页面完善信息！");
        }

    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_change_user_info);
    }


}
