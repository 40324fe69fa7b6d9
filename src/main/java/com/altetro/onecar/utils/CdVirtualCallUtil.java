/*
 * Classifies insurer carrier IDs and turns a virtual-number response into a dialer launch. Each
 * isX check picks a test or production ID constant through isCeShi, and isShowVirtualNumb combines
 * two of those checks. showCallNumbPop opens a centered CdVirtualPhonePopWindow for a carrier and
 * task. callVirtualPhone checks the raw JSON response in order (non-empty string, parsed bean,
 * success flag, non-empty number) and either opens the dialer or shows a toast.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import com.altetro.onecar.bean.CdVirtualCallBean;
import com.altetro.onecar.view.CdVirtualPhonePopWindow;
import com.example.fileselector.util.GsonUtil;

public class CdVirtualCallUtil {

    /**
     * 正式环境的保险公司的ID
     */
    private static final String ZS_PING_AN_ID = "CR0000000575";
    /**
     * 正式环境的保险公司的ID
     */
    private static final String ZS_HAI_ER_ID = "CR0000004625";
    /**
     * 正式环境的保险公司的ID
     */
    private static final String ZS_TA_BI_XING_ID = "CR0000040023";

    /**
     * 测试地址的保险公司的ID
     */
    private static final String CS_PING_AN_ID = "CR0000001967";
    /**
     * 测试地址的保险公司的ID
     */
    private static final String CS_HAI_ER_ID = "CR0000011730";
    /**
     * 测试地址的保险公司的ID
     */
    private static final String CS_TA_BI_XING_ID = "CR0000011445";
    /**
     * 测试阶段的判断是否是生产环境的TAG
     */
    private static final String IS_CE_SHI_TAG = "isCeshi";

    public static boolean isPinAn(String carrierId) {
        // The two literals compared in isCeShi differ, so as written the production constant is
        // the one matched. TextUtils.equals returns false for a null carrierId.
        if (isCeShi()) {
            return TextUtils.equals(carrierId, CS_PING_AN_ID);
        } else {
            return TextUtils.equals(carrierId, ZS_PING_AN_ID);
        }
    }

    public static boolean isHaier(String carrierId) {
        if (isCeShi()) {
            return TextUtils.equals(carrierId, CS_HAI_ER_ID);
        } else {
            return TextUtils.equals(carrierId, ZS_HAI_ER_ID);
        }
    }

    public static boolean isTaBiXing(String carrierId) {
        if (isCeShi()) {
            return TextUtils.equals(carrierId, CS_TA_BI_XING_ID);
        } else {
            return TextUtils.equals(carrierId, ZS_TA_BI_XING_ID);
        }
    }

    /**
     * 根据保险公司的id判断是否显示虚拟号提示
     *
     * @param carrierId 保险公司的id
     */
    public static boolean isShowVirtualNumb(String carrierId) {
        // Only these two checks enable the prompt. A carrier matching only isHaier gets false.
        return isPinAn(carrierId) || isTaBiXing(carrierId);
    }

    /**
     * Matches the policy type code exactly. A null or any other code returns false.
     */
    public static boolean isZYAZ(String policyType) {
        return TextUtils.equals(policyType, "0101");
    }

    /**
     * 弹提示框,展示虚拟号码
     */
    public static void showCallNumbPop(Context context, String carrierId, String taskId) {
        CdVirtualPhonePopWindow popWindow = new CdVirtualPhonePopWindow(context, carrierId, taskId);
        popWindow.setPopupGravity(Gravity.CENTER);
        popWindow.showPopupWindow();
    }

    /**
     * 是否是测试阶段
     */
    public static boolean isCeShi() {
        // Both arguments are fixed literals with different text, so this returns false unless
        // IS_CE_SHI_TAG is set to the second literal.
        return TextUtils.equals(IS_CE_SHI_TAG, "isShengchan");
    }

    /**
     * 拨打虚拟电话
     */
    public static void callVirtualPhone(String callVirtualPhoneResult, Context context) {
        // A null or empty response stops here with the failure toast, before any parsing.
        if (TextUtils.isEmpty(callVirtualPhoneResult)) {
            // 获取虚拟号失败,请稍候再试
            ToastUtils.showToasts("获取虚拟号失败,请稍候再试");
            return;
        }
        CdVirtualCallBean cdVirtualCallBean = GsonUtil.fromJson(callVirtualPhoneResult, CdVirtualCallBean.class);
        // A null bean from GsonUtil is handled the same way as an empty response.
        if (cdVirtualCallBean == null) {
            // 获取虚拟号失败,请稍候再试
            ToastUtils.showToasts("获取虚拟号失败,请稍候再试");
            return;
        }
        // On success the data field holds the number. An empty value shows the failure toast
        // instead of dialing.
        if (cdVirtualCallBean.isSuccess()) {
            // 成功
            if (TextUtils.isEmpty(cdVirtualCallBean.getData())) {
                ToastUtils.showToasts("获取虚拟号失败,请稍候再试");
                return;
            }
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + cdVirtualCallBean.getData()));
            context.startActivity(dialIntent);
        } else {
            // On failure the toast text comes from getAllMessages of the parsed bean.
            ToastUtils.showToasts(cdVirtualCallBean.getAllMessages());
        }
    }

}
