/*
 * Logs the saved user into the VMS service and caches the returned token. getLoginInfo encodes the
 * stored name and password with one shared millisecond timestamp, adds an MD5 check value, and
 * posts them as request type 1. HttpDao then calls onSuccess or onErr on this singleton, which
 * answer through the listener saved by the latest getLoginInfo call, so a second call replaces the
 * listener an earlier pending request reports to.
 */
package com.altetro.onecar.utils;

import android.util.Base64;

import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.bean.VMSLoginBeanRtn;
import com.altetro.onecar.bean.VMSTokenBean;
import com.tencent.smtt.utils.Md5Utils;

import java.util.HashMap;
import java.util.Map;

public enum VMSLoginUtil implements NetCallBack {
    //实例
    INSTANCE;
    //接口返回的对外交互
    private OnLoginReturnListener listener;


    /**
     * 接口请求入口，返回为String
     *
     * @param listener 返回值接口
     */
    public void getLoginInfo(OnLoginReturnListener listener) {
        LogUtil.i("VMS接口开始请求");
        // Kept in a field because the result arrives later through the callbacks.
        this.listener = listener;
        //用户名和密码
        String userName = SharePreferenceUtils.getString(AppContext.getInstance(), "localName");
        String password = SharePreferenceUtils.getString(AppContext.getInstance(), "localPassword");
        //参数
        Map<String, String> params = new HashMap<String, String>();
        //时间戳
        Long cur_timeL = System.currentTimeMillis();
        //用户名
        params.put("username", getBase64Info(userName, cur_timeL));
        //密码
        params.put("password", getBase64Info(password, cur_timeL));
        //时间戳以及用Md5加密的
        params.put("unixtime", getMd5Info(getBase64Info(password, cur_timeL), cur_timeL));
        //使用VMS接口客户端登录
        new HttpDao(this).postVMS("membership/login", params, 1);
    }


    /**
     * 接口请求返回
     *
     * @param data String
     * @param type 类型
     */
    @Override
    public void onSuccess(String data, int type) {
        // Type 1 is the tag passed to postVMS, so callbacks for other request types are ignored
        // here.
        if (type == 1) {
            LogUtil.i("VMS接口请求成功");
            VMSLoginBeanRtn bean = null;
            try {
                // A parse failure is only printed; bean stays null and the listener gets false
                // with an empty message.
                bean = JsonUtils.json2Class(data, VMSLoginBeanRtn.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bean != null) {
                if (bean.isSuccess()) {
                    String vms_tooken = bean.getData();
                    // A null token is stored as an empty string.
                    vms_tooken = vms_tooken == null ? "" : vms_tooken;
                    //设置token以及时间，注意空值的情况
                    VMSTokenBean vmsTokenBean = new VMSTokenBean();
                    vmsTokenBean.setToken(vms_tooken);
                    // Records when the token was obtained; it is saved with the token as JSON
                    // under vmsToken.
                    vmsTokenBean.setTimestamp(System.currentTimeMillis());
                    String vmsTokenBeanJson = JsonUtils.class2Json(vmsTokenBean);
                    SharePreferenceUtils.setString(AppContext.getInstance(), "vmsToken", vmsTokenBeanJson);
                    if (listener != null) {
                        // The listener receives the same token-and-timestamp JSON that was just
                        // cached.
                        listener.onLoginReturn(true, JsonUtils.class2Json(vmsTokenBean));
                    }
                } else {
                    if (listener != null) {
                        listener.onLoginReturn(false, bean.getAllMessages());
                    }
                }
            } else {
                if (listener != null) {
                    listener.onLoginReturn(false, "");
                }
            }
        }
    }

    @Override
    public void onErr(String msg, int type) {
        if (type == 1) {
            LogUtil.i("VMS接口请求失败：" + msg);
            if (listener != null) {
                listener.onLoginReturn(false, msg);
            }
        }
    }

    /**
     * 对用户名或密码进行base64加密处理
     *
     * @param string 用户名或账号密码
     * @param time   时间戳
     * @return String base64加密后的账号或密码
     */
    private String getBase64Info(String string, long time) {
        // Joins value and timestamp with "||" before encoding, so user "abc" at time 123 becomes
        // "abc||123"; Base64.DEFAULT also ends the output with a line break, which is sent and
        // hashed too.
        string = String.format("%s||%s", string, time);
        return Base64.encodeToString(string.getBytes(), Base64.DEFAULT);
    }

    /**
     * 时间戳加密数据MD5加密处理
     *
     * @param encPwd 加密后的密码
     * @param time   时间戳
     * @return String 时间戳加密数据MD5加密后的密码
     */
    private String getMd5Info(String encPwd, long time) {
        // The hash input is the encoded password, "&&" and the same timestamp used in the other
        // fields.
        encPwd = String.format("%s&&%s", encPwd, time);
        return Md5Utils.getMD5(encPwd);
    }


    /**
     * On failure msg holds the server messages, the error text, or an empty string when the reply
     * could not be parsed.
     */
    public interface OnLoginReturnListener {
        /**
         * @param isSuccess 是否成功
         * @param msg       返回的信息（成功时为token信息，失败时为错误信息）
         */
        void onLoginReturn(boolean isSuccess, String msg);
    }
}
