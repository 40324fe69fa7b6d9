/*
 * Shows a bottom sheet for finishing a sign-in. The caller fills it through setData, which chooses
 * which address-type buttons are visible and checked, and through setAddressInfo, which stores the
 * located coordinates and place name. Taps reach onClick: cancel dismisses, refresh asks the
 * SignListener for a new address, and commit also requests a refresh before it validates the
 * stored place name and address type and passes a type-3 SignRequestBean to doCommit. Commit reads
 * the fields as they are at the tap, so a refreshed address counts only after setAddressInfo has
 * been called again.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.SignRequestBean;
import com.altetro.onecar.bean.SignResponseBean;
import com.altetro.onecar.interfaces.SignListener;
import com.altetro.onecar.utils.AnimationUtil;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.ToastUtils;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import razerdp.basepopup.BasePopupWindow;

/**
 * Describe : 签到
 */
public class SignFinishPopupWindow extends BasePopupWindow {
    /**
     * Receives the refresh and commit requests. It is null when the one-argument constructor is
     * used, and then refresh and commit do nothing.
     */
    SignListener mListener;
    @BindView(R.id.tv_sign_address)
    TextView tvSignAddress;
    @BindView(R.id.btn_refresh)
    ImageView btnRefresh;

    @BindView(R.id.rb_city)
    RadioButton rbCity;
    @BindView(R.id.rb_nongcun)
    RadioButton rbNongCun;
    @BindView(R.id.rb_work)
    RadioButton rbWork;

    /**
     * Location values from the latest setAddressInfo call. They are copied into the commit
     * request, and tryCanCommit validates positionName.
     */
    private String locatLat;
    private String locatLng;
    private String positionName;

    /**
     * Built only by the two-argument constructor; onClick calls startRotationView on btnRefresh
     * through it.
     */
    AnimationUtil animationUtil;

    public SignFinishPopupWindow(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
    }

    public SignFinishPopupWindow(Context context, SignListener listener) {
        this(context);
        ButterKnife.bind(this, getContentView());
        this.mListener = listener;

        animationUtil =
            AnimationUtil.builder().setContext(context).setAnimationTime(1000).build();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_commit, R.id.btn_refresh})
    public void onClick(View view) {
        // A click that CommonUtil.isFastDoubleClick flags is dropped before any branch runs.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_commit:
                if (mListener != null) {
                    // Asks for a fresh address with argument 2, where SignPopupWindow passes 1.
                    // The check below still uses the current positionName, not the result of this
                    // request.
                    animationUtil.startRotationView(btnRefresh, 360, 1000);
                    mListener.doRefreshAddress(2);
                }
                if (mListener != null && tryCanCommit()) {
                    SignRequestBean requestBean = new SignRequestBean();
                    // Maps the checked button to the address type string: rbCity gives "0",
                    // rbNongCun "1" and rbWork "2". tryCanCommit has already made sure one of them
                    // is checked.
                    if (rbCity.isChecked()) {
                        requestBean.setAddressType("0");
                    } else if (rbNongCun.isChecked()) {
                        requestBean.setAddressType("1");
                    } else if (rbWork.isChecked()) {
                        requestBean.setAddressType("2");
                    }

                    // This popup always sends type 3, while SignPopupWindow sends 2 or 1 depending
                    // on its sign-type buttons.
                    requestBean.setType(3);

                    requestBean.setLocatLat(locatLat);
                    requestBean.setLocatLng(locatLng);
                    requestBean.setPositionName(positionName);
                    mListener.doCommit(requestBean);
                }
                break;
            case R.id.btn_refresh:
                if (mListener != null) {
                    animationUtil.startRotationView(btnRefresh, 360, 1000);
                    mListener.doRefreshAddress(2);
                }
                break;
        }
    }

    /**
     * Shows a toast and returns false when positionName is empty or equals the same text held by
     * SignPopupWindow.NO_ADDRESS, or when none of the three address-type buttons is checked.
     */
    private boolean tryCanCommit() {
        if (TextUtils.isEmpty(positionName) || TextUtils.equals("定位失败，点击重试", positionName)) {
            ToastUtils.showToasts("未获取到定位，请移动位置后重试");
            return false;
        }
        if (!rbCity.isChecked() && !rbNongCun.isChecked() && !rbWork.isChecked()) {
            ToastUtils.showToasts("请选择地址类别");
            return false;
        }
        return true;
    }

    public void setData(SignResponseBean response) {
        if (response != null) {
            // Type 2 shows only rbWork, and any other value shows rbCity and rbNongCun. For
            // example, type 1 leaves those two visible and the switch below checks rbNongCun.
            if (response.getAddressType() == 2) {
                rbCity.setVisibility(View.GONE);
                rbNongCun.setVisibility(View.GONE);
                rbWork.setVisibility(View.VISIBLE);
            } else {
                rbCity.setVisibility(View.VISIBLE);
                rbNongCun.setVisibility(View.VISIBLE);
                rbWork.setVisibility(View.GONE);
            }

            switch (response.getAddressType()) {
                case 0:
                    rbCity.setChecked(true);
                    break;
                case 1:
                    rbNongCun.setChecked(true);
                    break;
                case 2:
                    rbWork.setChecked(true);
                    break;
                // Any other type leaves the current check state as it is.
                default:
            }
        }
    }

    public void setAddressInfo(String locatLat, String locatLng, String positionName,
        String areaCode) {
        this.locatLat = locatLat;
        this.locatLng = locatLng;
        this.positionName = positionName;
        // The label shows positionName; the stored values are used by the next commit.
        tvSignAddress.setText(positionName);
    }

    @Override
    public View onCreateContentView() {
        // BasePopupWindow uses this layout as the content view that the constructor's ButterKnife
        // binding searches.
        return createPopupById(R.layout.pop_sign_finish);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from the bottom on show, and out to the bottom on dismiss below.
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
