/*
 * Popup listing the fields a search can use. Tapping a row dismisses the popup and reports a
 * display label and a key to SelectListener. The popup slides vertically to show and hide. Both
 * constructors bind the click handler through ButterKnife.
 */
package com.altetro.onecar.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.onecar.R;

import razerdp.basepopup.BasePopupWindow;

public class SelectInfoPopupWindow extends BasePopupWindow {
    /**
     * Leaves mListener unset, so item taps only dismiss the popup.
     */
    public SelectInfoPopupWindow(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
    }

    public SelectInfoPopupWindow(Context context, SelectListener listener) {
        super(context);
        ButterKnife.bind(this, getContentView());
        this.mListener = listener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_info);
    }

    @Override
    protected Animator onCreateShowAnimator() {
        return createAnimator(true);
    }

    @Override
    protected Animator onCreateDismissAnimator() {
        return createAnimator(false);
    }

    /**
     * Moves between -0.75 × height and 0 over 500 ms with deceleration; for a height of 400,
     * showing goes from -300 to 0 and dismissing goes from 0 to -300.
     */
    private Animator createAnimator(final boolean show) {

        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(getDisplayAnimateView(),
                View.TRANSLATION_Y,
                show ? -getHeight()*0.75f: 0,
                show ? 0: -getHeight()*0.75f);

        mAnimator.setDuration(500);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        return mAnimator;
    }


    /**
     * dismiss runs before the listener check, so every tap closes the popup; each row sends its
     * label with a key such as "vinNumber", and an id not listed in the switch makes no call.
     */
    @OnClick({R.id.rl_all_car_frame, R.id.rl_car_number, R.id.rl_people_name, R.id.rl_application_numb, R.id.rl_car_frame})
    public void onViewClicked(View view) {
        dismiss();
        if (mListener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_all_car_frame:
                mListener.mySelect("完整车架号", "vinNumber");
                break;
            case R.id.rl_car_number:
                mListener.mySelect("车牌号", "plateNumber");
                break;
            case R.id.rl_people_name:
                mListener.mySelect("车主姓名", "userName");
                break;
            case R.id.rl_application_numb:
                mListener.mySelect("申请编号", "appCode");
                break;
            case R.id.rl_car_frame:
                mListener.mySelect("车架号后六位/后四位", "shortVin");
                break;
        }
    }

    /**
     * Set only by the two-argument constructor; there is no setter, so it stays null with the
     * one-argument constructor.
     */
    SelectListener mListener;

    public interface SelectListener {
        void mySelect(String name, String info);
    }
}
