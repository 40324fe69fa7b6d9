/*
 * Popup that collects a remark before cancelling a trip for the order set through setOrderInfo. A
 * text watcher keeps a live character counter, and the popup fades in and out. The confirm button
 * checks that the remark is non-empty, then hands the remark, subjectCode and workOrderId to the
 * CancelRouteListener. The cancel button only dismisses. ButterKnife @OnClick routes both buttons
 * to onClick, which first drops rapid repeat taps.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.utils.AnimationUtil;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.ToastUtils;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

import razerdp.basepopup.BasePopupWindow;

public class CancelRoutePopupWindow extends BasePopupWindow {
    private CancelRouteListener mListener;
    private String workOrderId;
    private String subjectCode;
    AnimationUtil animationUtil;
    @BindView(R.id.ed_remark_info)
    EditText edRemarkInfo;
    @BindView(R.id.tv_remark_numb_hint)
    TextView tvRemarkNumbHint;

    public CancelRoutePopupWindow(Context context) {
        super(context);
        // BasePopupWindow has already created the content view from onCreateContentView by this
        // point, so the ids can be bound.
        ButterKnife.bind(this,getContentView());
    }

    public CancelRoutePopupWindow(Context context, CancelRouteListener listener) {
        this(context);
        // Only this constructor sets the listener, the animation helper and the counter watcher.
        // With the one-argument constructor, confirm does nothing and the counter never updates.
        ButterKnife.bind(this,getContentView());
        this.mListener=listener;

        animationUtil = AnimationUtil.builder()
                .setContext(context)
                .setAnimationTime(1000)
                .build();
        initEditSizeChange();
    }

    /**
     * Clearing the text also fires afterTextChanged, which resets the counter to 0/200 for the new
     * order.
     */
    public void setOrderInfo(String workOrderId,String subjectCode){
        this.workOrderId=workOrderId;
        this.subjectCode=subjectCode;
        edRemarkInfo.setText("");
    }

    /**
     * 监听编辑输入框字数变化
     */
    private void initEditSizeChange(){
        edRemarkInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over a fixed 200, for example "15/200" after 15
                // characters. Nothing here stops typing past 200.
                tvRemarkNumbHint.setText(s.length()+"/"+200);
            }
        });
    }

    /**
     * TextUtils.isEmpty checks length only, so a remark made only of spaces passes. An empty
     * remark shows a toast and blocks the callback.
     */
    private boolean canCommit(){
        if (TextUtils.isEmpty(edRemarkInfo.getText().toString())){
            ToastUtils.showToasts("请输入行程备注");
            return false;
        }
        return true;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_cancel_route);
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

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View view) {
        // Taps that CommonUtil judges too close together are ignored, in addition to ButterKnife's
        // own debouncing.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Confirm does not dismiss the popup; the listener receives the data and the popup
                // stays open.
                if (canCommit()){
                    if (mListener!=null){
                        mListener.doCancel(edRemarkInfo.getText().toString(),subjectCode,workOrderId);
                    }
                }
                break;
        }
    }

    public interface CancelRouteListener {
        void doCancel(String remark,String subjectCode,String workOrderId);
    }

}
