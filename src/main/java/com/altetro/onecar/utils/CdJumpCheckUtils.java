/*
 * Decides access to the dispatch/completion pages by matching the logged-in user's role ids from
 * Common.getCdRoleList against the fixed role lists in Common. In the first three methods the role
 * match runs only on Android 7.0 (API N) and up; below that they return their defaults: true, an
 * empty string for type 0101, or false. checkJumpOrder uses no streams, and it also reads the
 * stored home menu JSON.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;

import java.util.ArrayList;
import java.util.List;
import com.example.fileselector.util.GsonUtil;

public class CdJumpCheckUtils {

    /**
     * 派单-竣单的 处理
     */
    public static boolean tryCanJumpFpJd(String gmName, String jsName, Context context) {
        // Below API N this stays true without any check.
        boolean result = true;
        // 登录角色
        List<String> loginCdRoleList = Common.getCdRoleList(context);

        // 允许跳转角色列表
        List<String> jumpRoleList = Common.listRoleForCdJump();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // True when any login role is in the jump list; an empty login role list gives false.
            boolean isContain = loginCdRoleList.stream().anyMatch(jumpRoleList::contains);
            if (isContain) {
                result = true;
            } else {
                // 门店公司名称 与 结算单位名称 为空
                if (TextUtils.isEmpty(jsName) || TextUtils.isEmpty(gmName)) {
                    ToastUtils.showToasts("门店/结算单位为空，请联系运营人员补充完整");
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Returns the isPermission query part for a web URL, with "&" when fromOrder is true and "?"
     * otherwise. For type "0101" only jump-role holders get it; every other type always gets it.
     */
    public static String tryCheckWebParams(String type, boolean fromOrder, Context context) {
        String resultParams = "";
        if (TextUtils.equals("0101", type)) {
            // 派-竣单 页面
            // 登录角色
            List<String> loginCdRoleList = Common.getCdRoleList(context);

            // 允许跳转角色列表
            List<String> jumpRoleList = Common.listRoleForCdJump();

            // 判断 角色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                boolean isContain = loginCdRoleList.stream().anyMatch(jumpRoleList::contains);
                if (isContain) {
                    // 存在 拼接参数
                    resultParams = fromOrder ? "&isPermission=1" : "?isPermission=1";
                } else {
                    // 不存在 不拼接参数
                    resultParams = "";
                }
            }
        } else {
            // 拼接参数
            resultParams = fromOrder ? "&isPermission=1" : "?isPermission=1";
        }
        return resultParams;
    }

    /**
     * 派单竣单 的竣单 是否显示的 处理
     */
    public static boolean checkCdFinishNotShow(Context context, String status, String createTime) {

        // 登录角色
        List<String> loginCdRoleList = Common.getCdRoleList(context);

        // 允许 竣单 的角色列表
        List<String> jumpRoleList = Common.listRoleForCdFinish();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean isContain = loginCdRoleList.stream().anyMatch(jumpRoleList::contains);

            // 判断是否跨天了（订单创建时间）
            boolean isNextDay = TimeChecker.isAfterMidnight(createTime);

            // True only when status is "1", TimeChecker.isAfterMidnight reports true for
            // createTime and the user holds a completion role.
            if (TextUtils.equals(status, "1") && isNextDay && isContain) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 是否跳转订单
     */
    public static boolean checkJumpOrder(Context context, boolean isOrder) {
        String homePageMenu = SharePreferenceUtils.getString(context, "homeMenuPage");
        // 门户集合为空 不做处理
        if (TextUtils.isEmpty(homePageMenu)) {
            return false;
        }

        List<HomePageMenuBean> menuBeans = GsonUtil.jsonToList(homePageMenu, HomePageMenuBean.class);

        // 存在多个门户不判断
        if (!(menuBeans.size() <= 1)) {
            return false;
        }

        // 是否需要做判断
        if (!isOrder) {
            return false;
        }

        // 登录角色
        List<String> loginCdRoleList = Common.getCdRoleList(context);
        // 允许 竣单 的角色列表
        List<String> tempList = Common.listRoleForCdFinish();

        // 去除交集 的角色
        List<String> jdList = new ArrayList<>(loginCdRoleList);
        // Removes every completion role, leaving the roles outside the list: roles [A, B] with
        // list [A] leave [B] and give false; an empty role list leaves nothing and gives true.
        jdList.removeAll(tempList);

        return jdList.isEmpty();
    }
}
