/*
 * A bottom sheet popup that reports the chosen device type as an index from 0 to 6. It binds
 * ButterKnife to its own content view, then finds the seven option labels by resource name. A tap
 * on an option calls the caller's listener and then closes the popup, while the cancel image only
 * closes it.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altetro.onecar.R;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import razerdp.basepopup.BasePopupWindow;

/**
 * 弹出选择设备型号
 */
public class SelectMobileTypePopup extends BasePopupWindow {

    public SelectMobileTypePopup(Context context, MobileTypeSelectListener listener) {
        super(context);

        ButterKnife.bind(this, getContentView());

        Resources res = context.getResources();
        // Ids are found by name, tv_0 to tv_6, so the layout must declare all seven; the loop
        // position becomes the reported index.
        for (int i = 0; i < 7; i++) {
            // A local copy is needed because the lambda can only capture an effectively final
            // variable.
            int index = i;
            TextView tv = findViewById(res.getIdentifier("tv_" + i, "id", context.getPackageName()));
            tv.setOnClickListener(view -> {
                // With a null listener, a tap on an option does nothing and the popup stays open.
                if (listener != null) {
                    listener.onSelect(index);
                    dismiss();
                }
            });
        }

        ImageView btnCancel = findViewById(R.id.btn_cancel);
        // Cancel closes the popup without calling the listener.
        btnCancel.setOnClickListener(view -> dismiss());

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_select_mobile_type);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    public interface MobileTypeSelectListener {
        void onSelect(int index);
    }


}
