/*
 * Shows a confirm popup before the work state is switched. Cancel only dismisses. Confirm stores
 * the not-show-again checkbox under the isNotShowChangeHintTag preference, posts a
 * WorkStateConfirmEvent for its subscribers, and then dismisses.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.event.WorkStateConfirmEvent;
import com.altetro.onecar.utils.SharePreferenceUtils;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * 开工状态切换提示弹框
 */
public class WorkStateChangeHintPop extends BasePopupWindow {
    /**
     * Kept for the preference write in the confirm listener.
     */
    Context mContext;
    CheckBox cbNotShowAgain;
    TextView tvCancel, tvConfirm;

    public WorkStateChangeHintPop(Context context) {
        super(context);
        mContext = context;
        cbNotShowAgain = findViewById(R.id.cb_not_show);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(v -> dismiss());
        // The flag is written on every confirm, so an unchecked box resets an earlier true value;
        // cancel leaves the saved value untouched.
        tvConfirm.setOnClickListener(v -> {
           //保存是否不再展示该弹框
            SharePreferenceUtils.setBoolean(mContext,"isNotShowChangeHintTag",cbNotShowAgain.isChecked());
            //发布修改开工状态
            EventBus.getDefault().post(new WorkStateConfirmEvent());
            dismiss();
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_work_change_hint);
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
