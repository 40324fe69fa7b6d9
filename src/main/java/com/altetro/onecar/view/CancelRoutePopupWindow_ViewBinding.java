/*
 * ButterKnife binder for the cancel-route popup. It assigns the remark EditText and the counter
 * TextView, and wires the cancel and confirm buttons to the popup's onClick through debouncing
 * listeners. It keeps references to both buttons so that unbind can clear the fields and detach
 * their listeners.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class CancelRoutePopupWindow_ViewBinding implements Unbinder {
    private CancelRoutePopupWindow target;

    private View btnCancelView;
    private View btnConfirmView;

    public CancelRoutePopupWindow_ViewBinding(CancelRoutePopupWindow target, View source) {
        this.target = target;

        target.edRemarkInfo = Utils.findRequiredViewAsType(source, R.id.ed_remark_info, "field 'edRemarkInfo'", EditText.class);
        target.tvRemarkNumbHint = Utils.findRequiredViewAsType(source, R.id.tv_remark_numb_hint, "field 'tvRemarkNumbHint'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        // The button reference is kept only so unbind can remove its listener later.
        btnCancelView = view;
        // ButterKnife's DebouncingOnClickListener filters repeated taps before they reach
        // target.onClick, whose own fast-click check then applies as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CancelRoutePopupWindow target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edRemarkInfo = null;
        target.tvRemarkNumbHint = null;

        // Detaching the listeners stops the buttons from calling back into the popup after
        // unbinding.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
