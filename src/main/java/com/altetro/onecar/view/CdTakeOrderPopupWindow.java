/*
 * Shows a fading popup that loads one work order by id and displays its location and install time.
 * setOrderId clears the text, disables both action buttons and issues a GET request. The popup is
 * its own NetCallBack, so onSuccess or onErr re-enables the buttons, and onSuccess passes the
 * response body to setDataInfo. setDataInfo parses the JSON, keeps the work order in
 * workOrderInfoDTO for submit to validate, and dismisses the popup with a toast when the body is
 * empty or unparsable, lacks a work order, has a status other than 3 or 5, or is marked deleted.
 * The views are bound in the constructor, and every later method relies on them.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lihang.ShadowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.bean.CdOrderInfoBean;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.ToastUtils;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

public class CdTakeOrderPopupWindow extends BasePopupWindow implements NetCallBack {

    HttpDao httpDao;
    /**
     * Request type tag passed to httpDao.get and handed back to onSuccess and onErr, so each
     * response can be routed to its handler.
     */
    public static final int GET_ORDER_INFO = 1;


    /**
     * Last parsed work order. setDataInfo assigns it after the null checks but before the status
     * and deleted checks.
     */
    private CdOrderInfoBean.WorkOrderInfoDTO workOrderInfoDTO;
    TextView tvJobLocationInfo;
    TextView tvTimeInfo;
    ShadowLayout slTakeOrderAndAbnormalFeedback;
    ShadowLayout slTakeOrderConfirm;
    ShadowLayout slCancel;

    Context mContext;

    public CdTakeOrderPopupWindow(Context context) {
        super(context);
        mContext = context;
        // initView must run before initClick, because the listeners are attached to the fields
        // that initView assigns.
        initView();
        initClick();

        // The popup itself is the callback target, so results arrive in onSuccess and onErr below.
        httpDao = new HttpDao(this);
    }

    private void initClick() {
        slTakeOrderConfirm.setOnClickListener(v -> {
        });

        slTakeOrderAndAbnormalFeedback.setOnClickListener(v -> {
        });

        slCancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void initView() {
        tvJobLocationInfo = (TextView) findViewById(R.id.tv_job_location_info);
        tvTimeInfo = (TextView) findViewById(R.id.tv_time_info);
        slTakeOrderAndAbnormalFeedback = (ShadowLayout) findViewById(R.id.sl_take_order_and_abnormal_feedback);
        slTakeOrderConfirm = (ShadowLayout) findViewById(R.id.sl_take_order_confirm);
        slCancel = (ShadowLayout) findViewById(R.id.sl_cancel);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_take_order_confirm);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toDismiss();
    }

    public void setOrderId(String orderId) {
        // Clears the previous order's text and disables both actions until the response arrives;
        // either callback re-enables them.
        tvTimeInfo.setText("");
        tvJobLocationInfo.setText("");
        slTakeOrderConfirm.setEnabled(false);
        slTakeOrderAndAbnormalFeedback.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        httpDao.get("https://serviceorder-api.example/api/Order/GetOrderById", map, GET_ORDER_INFO);
    }

    /**
     * 接单
     */
    private void submit(int flag) {

        // The guards run in order: no loaded order, then a missing store id, then a missing
        // settlement id. Each shows its own toast and returns at the first failure.
        if (workOrderInfoDTO == null) {
            ToastUtils.showToasts("获取工单信息失败");
            return;
        }

        if (TextUtils.isEmpty(workOrderInfoDTO.getCustStoreId())) {
            ToastUtils.showToasts("工单缺失门店信息，请联系运营补充后再操作");
            return;
        }

        if (TextUtils.isEmpty(workOrderInfoDTO.getCustSettleId())) {
            ToastUtils.showToasts("工单缺失结算单位信息，请联系运营补充后再操作");
            return;
        }

    }

    @Override
    public void onSuccess(String result, int type) {
        // The buttons are re-enabled before the type check, so any response re-enables them, even
        // one that setDataInfo then rejects and dismisses.
        slTakeOrderConfirm.setEnabled(true);
        slTakeOrderAndAbnormalFeedback.setEnabled(true);
        if (type == GET_ORDER_INFO) {
            setDataInfo(result);
        }
    }

    private void setDataInfo(String json) {
        // Each failed stage (empty body, unparsable JSON, no work order) shows the same toast and
        // closes the popup.
        if (TextUtils.isEmpty(json)) {
            ToastUtils.showToasts("获取工单信息失败");
            dismiss();
            return;
        }

        // 获取信息
        CdOrderInfoBean infoBean = GsonUtil.fromJson(json, CdOrderInfoBean.class);
        if (infoBean == null) {
            ToastUtils.showToasts("获取工单信息失败");
            dismiss();
            return;
        }

        CdOrderInfoBean.WorkOrderInfoDTO workOrderInfo = infoBean.getWorkOrderInfo();
        if (workOrderInfo == null) {
            ToastUtils.showToasts("获取工单信息失败");
            dismiss();
            return;
        }
        // Stored here, so an order rejected by the status or deleted checks below still stays in
        // this field.
        workOrderInfoDTO = workOrderInfo;

        // Only workStatus 3 or 5 may be taken directly. For example, status 4 shows the toast and
        // dismisses the popup.
        if (workOrderInfo.getWorkStatus() != 3 && workOrderInfo.getWorkStatus() != 5) {
            ToastUtils.showToasts("工单接单, 该工单不能进行直接接单操作");
            dismiss();
            return;
        }

        // Any nonzero deleted flag counts as closed, and the popup is dismissed.
        if (workOrderInfo.getDeleted() != 0) {
            ToastUtils.showToasts("工单接单, 该工单已关闭");
            dismiss();
            return;
        }

        // 地址信息
        String address = workOrderInfo.getProName() + workOrderInfo.getCityName() + workOrderInfo.getAreaName() + workOrderInfo.getInstallAddress();
        // The address is a plain concatenation of province, city, area and install address with no
        // separators. A null part is rendered as the text "null" by string concatenation.
        tvJobLocationInfo.setText(address);

        // 安装时间
        tvTimeInfo.setText(workOrderInfo.getInstallTime());
        if (Objects.equals(workOrderInfo.getOrderType(), "0101")) {
            workOrderInfo.getSourceType();
        }

    }

    @Override
    public void onErr(String msg, int type) {
        // No message is shown on error. The fields stay blank from setOrderId, and only the
        // buttons are re-enabled.
        slTakeOrderConfirm.setEnabled(true);
        slTakeOrderAndAbnormalFeedback.setEnabled(true);
    }
}
