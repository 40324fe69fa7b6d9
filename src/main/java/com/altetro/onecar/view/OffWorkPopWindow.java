/*
 * Popup for confirming an off-work sign-in: it shows the current sign time and an address supplied
 * by the caller, and hands a request with latitude, longitude and address text to a
 * SignOffWorkListener. The caller feeds location through setAddressInfo and may set the title with
 * setSignStata. The caller must call setCanClick after a commit finishes, because confirming
 * disables the button. Both the refresh icon and confirm ask the listener to refresh the address
 * and re-read the sign time.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.SignRequestBean;
import com.altetro.onecar.interfaces.SignOffWorkListener;
import com.altetro.onecar.utils.AnimationUtil;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.DateUtil;
import com.altetro.onecar.utils.ToastUtils;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

import razerdp.basepopup.BasePopupWindow;

public class OffWorkPopWindow extends BasePopupWindow {
    private TextView tvOffTitle;
    private TextView tvSignTimeInfo;
    private TextView tvSignAddressInfo;
    private TextView tvConfirm;
    private ImageView ivRefresh;
    private Context mContext;

    private String deviceId;
    /**
     * The coordinates stay null until setAddressInfo is called and are copied into the request
     * unchanged.
     */
    private String locatLat;
    private String locatLng;

    AnimationUtil animationUtil;

    SignOffWorkListener mListener;

    public OffWorkPopWindow(Context mContext,SignOffWorkListener mListener) {
        super(mContext);
        this.mListener = mListener;
        // These lookups search the popup's content view, built from pop_off_work_sign in
        // onCreateContentView.
        findViewById(R.id.tv_cancel).setOnClickListener(view1 -> {
            dismiss();
        });

        tvOffTitle = findViewById(R.id.tv_off_title);
        tvSignTimeInfo = findViewById(R.id.tv_sign_time_info);
        tvSignAddressInfo = findViewById(R.id.tv_sign_address_info);
        tvConfirm = findViewById(R.id.tv_confirm);
        ivRefresh = findViewById(R.id.iv_refresh);

        this.mContext = mContext;

        animationUtil = AnimationUtil.builder().setContext(mContext).setAnimationTime(1000).build();
        // The sign time is shown once at construction and refreshed only on a refresh or confirm
        // tap, so it can go stale while the popup stays open untouched.
        showSignTime();
        initData();
    }

    private void initData() {
        ivRefresh.setOnClickListener(view -> {
            animationUtil.startRotationView(ivRefresh, 360, 1000);
            mListener.doRefreshAddress();
            showSignTime();
        });

        tvConfirm.setOnClickListener(view -> {
            // Rapid repeated taps are ignored before any work is done.
            if (CommonUtil.isFastDoubleClick()){
                return;
            }
            showSignTime();
            if (mListener!=null){
                animationUtil.startRotationView(ivRefresh, 360, 1000);
                mListener.doRefreshAddress();
            }
            // The check reads the address label as it stands at this tap.
            if (tryCanCommit()){
                if (mListener!=null){
                    // The button stays disabled after submitting until the caller calls
                    // setCanClick, which blocks duplicate commits.
                    tvConfirm.setEnabled(false);
                    doOffWorkSign();
                }
            }
        });
    }

    public void showSignTime(){
        String offWorkSignTime = DateUtil.getOffWorkSignTime();

        tvSignTimeInfo.setText(offWorkSignTime);
    }

    public void setCanClick(){
        tvConfirm.setEnabled(true);
    }

    private void doOffWorkSign() {
        if (mListener != null) {
            SignRequestBean signRequestBean = new SignRequestBean();
            signRequestBean.setLocatLat(locatLat);
            signRequestBean.setLocatLng(locatLng);
            // The position name comes from the label text, which holds the address last passed to
            // setAddressInfo.
            signRequestBean.setPositionName(tvSignAddressInfo.getText().toString());
            mListener.doCommit(signRequestBean);
        }
    }

    private boolean tryCanCommit() {
        // An empty address label shows a toast and blocks the commit; the coordinates are not
        // checked.
        if (TextUtils.isEmpty(tvSignAddressInfo.getText())) {
            ToastUtils.showToasts("下班打卡地址为空,请稍后再试");
            return false;
        }
        return true;
    }

    public void setSignStata(boolean isSign){
        tvOffTitle.setText(isSign?"您已完成打卡,请确认要更新信息?":"请确认下班打卡信息!");
    }

    public void setAddressInfo(String lat,String lng,String address){
        tvSignAddressInfo.setText(address);
        this.locatLat = lat;
        this.locatLng = lng;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_off_work_sign);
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
