/*
 * Popup that slides up from the bottom for a departure sign-in that also records a travel mode and
 * a distance. The host fills it through setData from a SignFirstResponseBean and can force the
 * mode with setTravelModel. The constructor first applies a mode saved in shared preferences under
 * travelModel. Refresh and commit go to a SignListener: commit requests a fresh address, then
 * checks that an address is shown and a mode is checked. If both hold, it disables itself and
 * sends a SignRequestBean with the stored coordinates, distance and mode. The commit button stays
 * disabled until a refresh tap or the host enables it again.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.SignFirstResponseBean;
import com.altetro.onecar.bean.SignRequestBean;
import com.altetro.onecar.interfaces.SignListener;
import com.altetro.onecar.utils.AnimationUtil;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import razerdp.basepopup.BasePopupWindow;

public class SignStartPopupWindow extends BasePopupWindow {

    /**
     * Null with the one-argument constructor, and refresh then does nothing.
     */
    SignListener mListener;
    private String locatLat;
    private String locatLng;
    private String positionName;
    /**
     * Distance sent with each commit. It starts as the text 0 and is replaced only when setData
     * receives a bean.
     */
    String minKm = "0";
    private String errorInfo;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.btn_refresh)
    ImageView btnRefresh;
    @BindView(R.id.btn_commit)
    public Button btnCommit;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.rb_zj)
    RadioButton rbZj;
    @BindView(R.id.rb_fzj)
    RadioButton rbFzj;
    @BindView(R.id.llHint)
    LinearLayout llHint;
    @BindView(R.id.tvHint)
    TextView tvHint;
    AnimationUtil animationUtil;

    public SignStartPopupWindow(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
    }

    public SignStartPopupWindow(Context context, SignListener listener) {
        this(context);
        ButterKnife.bind(this, getContentView());
        mListener = listener;
        animationUtil = AnimationUtil.builder().setContext(context).setAnimationTime(1000).build();
        // A saved 0 shows and checks rbZj and hides rbFzj, and a saved 1 does the reverse. Any
        // other value, or none, leaves both buttons as the layout defines them.
        String s = SharePreferenceUtils.getString(context, "travelModel");
        if (!TextUtils.isEmpty(s)) {
            if (TextUtils.equals(s, "0")) {
                rbZj.setVisibility(View.VISIBLE);
                rbZj.setChecked(true);
                rbFzj.setVisibility(View.GONE);
            } else if (TextUtils.equals(s, "1")) {
                rbFzj.setVisibility(View.VISIBLE);
                rbFzj.setChecked(true);
                rbZj.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rule as the constructor: only 0 or 1 change the buttons, so any other value keeps the
     * mode chosen earlier.
     */
    public void setTravelModel(String travelModel) {
        if (!TextUtils.isEmpty(travelModel)) {
            if (TextUtils.equals(travelModel, "0")) {
                rbZj.setVisibility(View.VISIBLE);
                rbZj.setChecked(true);
                rbFzj.setVisibility(View.GONE);
            } else if (TextUtils.equals(travelModel, "1")) {
                rbFzj.setVisibility(View.VISIBLE);
                rbFzj.setChecked(true);
                rbZj.setVisibility(View.GONE);
            }
        }
    }

    public void setBtnSubEnable(Boolean status) {
        btnCommit.setEnabled(status);
    }

    @OnClick({R.id.btn_refresh, R.id.btn_commit, R.id.btn_cancel})
    public void onClick(View v) {
        if (CommonUtil.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.btn_refresh:
                if (mListener != null) {
                    mListener.doRefreshAddress(0);
                    animationUtil.startRotationView(btnRefresh, 360, 1000);
                    btnCommit.setEnabled(true);
                }
                break;
            case R.id.btn_commit:
                if (mListener != null) {
                    mListener.doRefreshAddress(0);
                    animationUtil.startRotationView(btnRefresh, 360, 1000);
                }
                if (canCommit()) {
                    btnCommit.setEnabled(false);
                    SignRequestBean bean = new SignRequestBean();
                    // If neither button were checked, tripMode would stay unset, but canCommit has
                    // already refused that case.
                    if (rbZj.isChecked()) {
                        bean.setTripMode(0);
                    } else if (rbFzj.isChecked()) {
                        bean.setTripMode(1);
                    }
                    bean.setLocatLat(locatLat);
                    bean.setLocatLng(locatLng);
                    bean.setPositionName(positionName);
                    // Sends the distance from the last setData that had a bean, or 0 if there
                    // never was one.
                    bean.setVisitAddressDistance(minKm);
                    bean.setType(0);
                    mListener.doCommit(bean);
                }

                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    private boolean canCommit() {
        if (TextUtils.isEmpty(tvStartAddress.getText().toString())
                || TextUtils.equals("定位失败，点击重试", tvStartAddress.getText().toString())) {
            ToastUtils.showToasts(TextUtils.isEmpty(errorInfo) ? "出发位置为空,请刷新地址后重试" : errorInfo);
            return false;
        }
        // When the saved mode hides one button, the other is already checked, so this check
        // matters only when no mode was applied.
        if (!rbFzj.isChecked() && !rbZj.isChecked()) {
            ToastUtils.showToasts("请选择出发方式");
            return false;
        }
        return true;
    }

    /**
     * 设置基本信息
     */
    public void setData(SignFirstResponseBean bean) {
        // Cleared first so a null bean leaves these empty; minKm and the shown texts keep their
        // previous values.
        positionName = "";
        locatLat = "";
        locatLng = "";
        if (bean != null) {
            positionName = bean.getPositionName();
            locatLat = bean.getLocatLat();
            locatLng = bean.getLocatLng();
            minKm = bean.getVisitAddressDistance();
            tvStartAddress.setText(positionName);
            // The distance is shown with a km suffix; for example, 3.5 shows as 3.5km.
            tvDistance.setText(minKm + "km");
            // 		默认地址类型(1:住宿打卡地址 2:base地址)
            if (bean.getType() == 1) {
                llHint.setVisibility(View.VISIBLE);
                tvHint.setText("当天外访首单，出发签到默认住宿打卡地址，请知悉");
            } else if (bean.getType() == 2) {
                llHint.setVisibility(View.VISIBLE);
                tvHint.setText("当天外访首单，出发签到默认base地址，请知悉");
            } else {
                // Any other type hides the hint row.
                llHint.setVisibility(View.GONE);
            }
        } else {
            llHint.setVisibility(View.GONE);
        }
    }

    /**
     * Same effect as setBtnSubEnable.
     */
    public void setBtnCommitEnable(Boolean status) {
        btnCommit.setEnabled(status);
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_sign_start);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from the bottom edge; the dismiss animation below reverses it.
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

}
