/*
 * Confirmation popup for deleting an ID card image, with views bound through ButterKnife and a
 * delete button that calls back through OnDeleteImageListener. Part of the warning text is drawn
 * in the orange text color, and the popup fades in and out with alpha animations.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

import razerdp.basepopup.BasePopupWindow;

/**
 * desc   删除身份证图片确认弹窗
 */

public class PopDeleteIDCardImage extends BasePopupWindow {

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_delete_image)
    TextView tvDeleteImage;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private  OnDeleteImageListener listener;

    public PopDeleteIDCardImage(Context context) {
        super(context);
        // Binding must come before initData and initClickListener, which read the bound fields.
        // getContentView() is already available once super(context) has returned.
        ButterKnife.bind(this, getContentView());
        initData();
        initClickListener();
    }

    private void initData() {
        String str = "确认后图片和身份证号码信息均会被删除，需要重新录入";
        SpannableString ss = new SpannableString(str);
        // Offsets 13 to 18 are end-exclusive, so the span colors the five characters 均会被删除 and
        // stops before the comma at index 18.
        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color_orange)), 13, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(ss);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_delete_id_card_image);
    }

    private void initClickListener() {
        tvDeleteImage.setOnClickListener(v -> {
            // The popup closes before the callback runs. With no listener set, delete only closes
            // it.
            dismiss();
            if (listener!=null){
                listener.onDeleteImage();
            }
        });

        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * The listener is read at click time, so it can be set any time after construction and before
     * the tap.
     */
    public void setDeleteImageInterface(OnDeleteImageListener listener){
        this.listener = listener;
    }

    /**
     * Callback for a confirmed delete. It carries no arguments, so the caller must already know
     * which image is meant.
     */
    public interface OnDeleteImageListener {
        void onDeleteImage();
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
