/*
 * Detects one carrier by ID, decides from it whether a virtual-number prompt applies, and opens a
 * centered CwVirtualPhonePopWindow for a task. callVirtualPhone turns a JSON response into a
 * dialer launch or a toast. The carrier check picks the test or production ID through isCeShi. The
 * response is checked in order: non-empty string, parsed bean, isSucceeded, non-empty number.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import com.altetro.onecar.bean.CwVirtualCallBean;
import com.altetro.onecar.view.CwVirtualPhonePopWindow;
import com.example.fileselector.util.GsonUtil;

public class CwVirtualCallUtil {

    /**
     * 测试地址的保险公司的ID
     */
    private static final String CW_XIN_WANG_JIN_AN_ID = "CR0000011533";
    /**
     * 测试阶段的判断是否是生产环境的TAG
     */
    private static final String IS_CE_SHI_TAG = "isCeshi";

    public static boolean isSiChuanXinWang(String carrierId) {
        if (isCeShi()) {
            return TextUtils.equals(carrierId, CW_XIN_WANG_JIN_AN_ID);
        } else {
            // The production ID is an inline literal. Since isCeShi returns false as written, this
            // branch is the one taken.
            return TextUtils.equals(carrierId, "CR0000024867");
        }
    }

    /**
     * 根据保险公司的id判断是否显示虚拟号提示
     *
     * @param carrierId 保险公司的id
     */
    public static boolean isShowVirtualNumb(String carrierId, String tingYongPhoneNumb) {
        // Both must hold: the carrier matches and tingYongPhoneNumb is null or empty. Any
        // non-empty value turns the prompt off.
        return isSiChuanXinWang(carrierId) && TextUtils.isEmpty(tingYongPhoneNumb);
    }

    /**
     * 弹提示框,展示虚拟号码
     */
    public static void showCallNumbPop(Context context, String taskId) {
        CwVirtualPhonePopWindow popWindow = new CwVirtualPhonePopWindow(context, taskId);
        popWindow.setPopupGravity(Gravity.CENTER);
        popWindow.showPopupWindow();
    }

    /**
     * 是否是测试阶段
     */
    public static boolean isCeShi() {
        // The two fixed literals differ, so this returns false.
        return TextUtils.equals(IS_CE_SHI_TAG, "isShengchan");
    }

    /**
     * 拨打虚拟电话
     */
    public static void callVirtualPhone(String callVirtualPhoneResult, Context context) {
        if (TextUtils.isEmpty(callVirtualPhoneResult)) {
            // 获取虚拟号失败,请稍候再试
            ToastUtils.showToasts("获取虚拟号失败,请稍候再试");
            return;
        }
        CwVirtualCallBean cwVirtualCallBean = GsonUtil.fromJson(callVirtualPhoneResult, CwVirtualCallBean.class);
        // A null bean is handled like an empty response.
        if (cwVirtualCallBean == null) {
            // 获取虚拟号失败,请稍候再试
            ToastUtils.showToasts("获取虚拟号失败,请稍候再试");
            return;
        }
        // An empty data field still counts as failure, and no dialer is opened.
        if (cwVirtualCallBean.isSucceeded()) {
            // 成功
            if (TextUtils.isEmpty(cwVirtualCallBean.getData())) {
                ToastUtils.showToasts("获取虚拟号失败,请稍候再试");
                return;
            }
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + cwVirtualCallBean.getData()));
            context.startActivity(dialIntent);
        } else {
            // The failure toast uses the bean's single message field.
            ToastUtils.showToasts(cwVirtualCallBean.getMessage());
        }
    }

}
