/*
 * Popup that slides up from the bottom for a departure sign-in and talks to its host through
 * CdSignStartListener. The host supplies a location through setAddressInfo and an error text
 * through setErrorInfo. Refresh asks the listener for a new address and spins the refresh icon.
 * Confirm does the same, then checks that the shown address is usable; if it is, confirm disables
 * itself and passes a SignCdRequestBean built from the stored coordinates to doCommit. After that,
 * confirm is enabled again by a refresh tap or by setBtnCommitEnable or setBtnSubEnable.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.SignCdRequestBean;
import com.altetro.onecar.utils.AnimationUtil;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.ToastUtils;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import razerdp.basepopup.BasePopupWindow;

public class SignStartCdPopupWindow extends BasePopupWindow {

    /**
     * Stays null with the one-argument constructor, and the refresh button then does nothing.
     */
    private CdSignStartListener mListener;
    private String locatLat;
    private String locatLng;
    private String positionName;
    private String errorInfo;
    private Context mContext;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.btn_refresh)
    ImageView btnRefresh;
    @BindView(R.id.btn_confirm)
    public SafeTextView btnCommit;
    @BindView(R.id.iv_cancel)
    public ImageView ivCancel;
    @BindView(R.id.btn_cancel)
    SafeTextView btnCancel;
    AnimationUtil animationUtil;

    public SignStartCdPopupWindow(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
    }

    public SignStartCdPopupWindow(Context context, CdSignStartListener listener) {
        this(context);
        this.mContext = context;
        ButterKnife.bind(this, getContentView());
        mListener = listener;
        // One-second rotation helper used to spin the refresh icon; it exists only when this
        // constructor runs.
        animationUtil = AnimationUtil.builder().setContext(context).setAnimationTime(1000).build();
    }

    public void setBtnSubEnable(Boolean status) {
        btnCommit.setEnabled(status);
    }

    @OnClick({R.id.btn_refresh, R.id.btn_confirm, R.id.btn_cancel, R.id.iv_cancel})
    public void onClick(View v) {
        // Taps too close to the previous one are dropped, on top of the per-view debouncing done
        // by the binding.
        if (CommonUtil.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.btn_refresh:
                if (mListener != null) {
                    mListener.doRefreshAddress();
                    animationUtil.startRotationView(btnRefresh, 360, 1000);
                    // A refresh re-enables confirm, which a previous commit left disabled.
                    btnCommit.setEnabled(true);
                }
                break;
            case R.id.btn_confirm:
                if (mListener != null) {
                    // 提交前先刷新一次地址
                    mListener.doRefreshAddress();
                    animationUtil.startRotationView(btnRefresh, 360, 1000);
                }
                // The check reads the address text on screen, while the bean takes the coordinates
                // and name stored by the latest setAddressInfo call.
                if (canCommit()) {
                    // Disabled before doCommit so further taps cannot submit again until refresh
                    // or the host enables it.
                    btnCommit.setEnabled(false);
                    SignCdRequestBean bean = new SignCdRequestBean();
                    bean.setSignLat(locatLat);
                    bean.setSignLng(locatLng);
                    bean.setSignAddr(positionName);
                    bean.setSignType(0);
                    bean.setImei(CommonUtil.getDeviceId());
                    mListener.doCommit(bean);
                }

                break;
            case R.id.btn_cancel:
            case R.id.iv_cancel:
                dismiss();
                break;
        }
    }

    private boolean canCommit() {
        // Rejects an empty address or the fixed retry text. The toast shows the stored error text
        // if there is one, else a default prompt.
        if (TextUtils.isEmpty(tvStartAddress.getText().toString())
                || TextUtils.equals("定位失败，点击重试", tvStartAddress.getText().toString())) {
            ToastUtils.showToasts(TextUtils.isEmpty(errorInfo) ? "出发位置为空,请刷新地址后重试" : errorInfo);
            return false;
        }
        return true;
    }

    public void doRefreshAddress() {
        if (mListener != null) {
            mListener.doRefreshAddress();
        }
    }

    /**
     * Stores the coordinates and address that the next confirm uses and shows the address on
     * screen.
     */
    public void setAddressInfo(String locatLat, String locatLng, String address, String positionName) {
        this.locatLat = locatLat;
        this.locatLng = locatLng;
        this.positionName = address;
        tvStartAddress.setText(address);
    }

    public void setBtnCommitEnable(Boolean status) {
        btnCommit.setEnabled(status);
    }

    /**
     * Used by canCommit as the toast text when the address is unusable; null or empty falls back
     * to the default prompt.
     */
    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_cd_sign_start);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from the bottom edge; the dismiss animation below slides back out the same
        // way.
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

    /**
     * Implemented by the host: doRefreshAddress fires on both refresh and confirm, and doCommit
     * receives the finished request.
     */
    public interface CdSignStartListener {

        void doRefreshAddress();

        void doCommit(SignCdRequestBean requestBean);
    }
}
