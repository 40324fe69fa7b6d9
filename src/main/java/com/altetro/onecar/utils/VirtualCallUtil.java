/*
 * Decides which insurer IDs get the virtual-number feature and places the call. isPinAn and
 * isTaBiXing compare an ID with a test or production constant chosen by isCeShi. callVirtualPhone
 * parses the returned JSON and opens the dialer, showing a toast for every failure.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import com.altetro.onecar.bean.VirtualCallBean;
import com.altetro.onecar.view.VirtualPhonePopWindow;
import com.example.fileselector.util.GsonUtil;

public class VirtualCallUtil {
    //正式环境车辆安全保险的id
    private static final String ZS_PING_AN_ID = "CR0000000575";
    //测试环境车辆安全保险的id
    private static final String CS_PING_AN_ID = "CR0000001967";

    //测试环境另一家保险的id
    private static final String CS_TA_BI_XING_ID = "CR0000011445";
    //正式环境另一家保险的id
    private static final String ZS_TA_BI_XING_ID = "CR0000040023";

    //定义的控制是测试环境还是正式环境的TAG
    private static final String IS_CE_SHI_TAG="isCeshi";

    /**
     * 是否是车辆安全保险
     * @param id  保险id
     * @return true是
     */
    public static boolean isPinAn(String id){
        // TextUtils.equals makes a null id match neither constant, giving false.
        if (isCeShi()){
            return  TextUtils.equals(id, CS_PING_AN_ID);
        }else {
            return  TextUtils.equals(id, ZS_PING_AN_ID);
        }

    }

    /**
     * 是否是另一家保险
     * @param id  保险的id
     * @return  true是
     */
    public static boolean isTaBiXing(String id){
        if (isCeShi()){
            return  TextUtils.equals(id, CS_TA_BI_XING_ID);
        }else {
            return  TextUtils.equals(id, ZS_TA_BI_XING_ID);
        }

    }

    /**
     * 是否显示虚拟号码
     * @param id 保险的ID
     */
    public static boolean isShowVirtualNumb(String id){
        return isPinAn(id)||isTaBiXing(id);
    }


    /**
     * 是否是自有安装
     * @param type 0101
     */
    public static boolean isZYAZ(String type){
        // Only the exact string "0101" counts; null returns false.
        return  TextUtils.equals(type, "0101");
    }

    /**
     * 显示虚拟号码
     * @param callPhoneNumb  要拨打的虚拟号码
     * @param tips  拨打后提示的内容
     */
    public static void showCallNumbPop(Context context,String callPhoneNumb,String tips){
        VirtualPhonePopWindow virtualPhonePopWindow = new VirtualPhonePopWindow(context,callPhoneNumb ,tips);
        virtualPhonePopWindow.setPopupGravity(Gravity.CENTER);
        virtualPhonePopWindow.showPopupWindow();
    }

    /**
     * 是否是测试环境
     */
    public static boolean isCeShi(){
        // Compares two fixed strings: with the tag declared as "isCeshi" this returns false, so
        // the production IDs are matched.
        return TextUtils.equals(IS_CE_SHI_TAG,"isShengchan" );
    }

    /**
     * 拨打虚拟电话
     * @param jsonRtn 进入虚拟电话后获取的JSON
     */
    public static void callVirtualPhone(String jsonRtn,Context context){
        // Null or empty JSON stops before parsing.
        if (TextUtils.isEmpty(jsonRtn)){
            ToastUtils.showToasts("获取虚拟号失败,请稍候再试");
            return;
        }
        VirtualCallBean vrbBean = GsonUtil.fromJson(jsonRtn,VirtualCallBean.class);
        if (vrbBean!=null){
            if (vrbBean.isSuccess()){
                // A successful reply without a number is handled like a failure instead of dialing
                // an empty tel: URI.
                if (TextUtils.isEmpty(vrbBean.getData())){
                    ToastUtils.showToasts("获取虚拟号失败,请稍候再试");
                    return;
                }
                // ACTION_DIAL only fills in the number; the user still starts the call.
                Intent intent1 = new Intent(Intent.ACTION_DIAL);
                intent1.setData(Uri.parse("tel:" + vrbBean.getData()));
                context.startActivity(intent1);
            }else {
                // Shows the server's own messages when it reports failure.
                ToastUtils.showToasts(vrbBean.getAllMessages());
            }
        }else {
            ToastUtils.showToasts("获取虚拟号失败,请稍候再试");
        }
    }
}
