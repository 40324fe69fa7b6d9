/*
 * Shows a permission request popup with a styled title and message and two buttons, fading in and
 * out. Cancel only dismisses; Open dismisses and then calls onCommit when a listener was given.
 * The layout comes from onCreateContentView, and the views are looked up right after the
 * superclass constructor, so that layout must hold these ids.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.altetro.onecar.R;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

import razerdp.basepopup.BasePopupWindow;

public class PermissionRequestPopup extends BasePopupWindow {
    DifferentStyleTextView differentStyleTextView;

    TextView tvCancel;

    TextView tvOpen;

    public PermissionRequestPopup(Context context, String title, String info, PermissionRequestListener listener) {
        super(context);
        differentStyleTextView = findViewById(R.id.different_style_txt);
        tvCancel = findViewById(R.id.tv_cancel);
        tvOpen = findViewById(R.id.tv_open);

        //设置显示内容
        differentStyleTextView.setTextInfo(title, info);

        //left
        tvCancel.setOnClickListener(view -> {
            dismiss();
        });
        //right
        tvOpen.setOnClickListener(view -> {
            // Dismisses first, then notifies the listener; with a null listener the popup simply
            // closes.
            dismiss();
            if (listener != null) {
                listener.onCommit();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_background_loation);
    }

    public interface PermissionRequestListener {
        void onCommit();
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Show and dismiss both use an alpha-only fade.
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
