/*
 * Supplies the role id lists used by the dispatch/completion checks. There are two fixed lists,
 * each taken from the test or the production set depending on Config.isCeShi(), plus the logged-in
 * user's role ids parsed from the stored cdRolesList JSON. Each call builds a new list, so callers
 * can change the result without affecting later calls.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.text.TextUtils;

import com.altetro.onecar.bean.loginInfo.RoleBean;
import com.altetro.onecar.config.Config;

import java.util.ArrayList;
import java.util.List;
import com.example.fileselector.util.GsonUtil;

public class Common {
    public static List<String> listRoleForCdJump() {
        List<String> jumpRoleList = new ArrayList<>();
        // Dispatch (派单) role ids, two in each environment.
        if (Config.isCeShi()) {
            // 【测试】权限为 派单的角色ID集合
            jumpRoleList.add("5fac0000-3e0a-0016-658b-08d6fec5c977");
            jumpRoleList.add("76a20000-3e08-0016-9b3a-08d8b054bb7b");
        } else {
            // 【正式】权限为 派单的角色Id集合
            jumpRoleList.add("8fb00000-3e0d-0016-b500-08d70697954f");
            jumpRoleList.add("b0980000-3e0d-0016-7b6d-08d8da2f5ac2");
        }
        return jumpRoleList;
    }

    public static List<String> listRoleForCdFinish() {
        // 允许 竣单 的角色列表
        List<String> jumpRoleList = new ArrayList<>();
        // Completion (竣单) role ids, four in each environment.
        if (Config.isCeShi()) {
            // 【测试】权限为 竣单的角色Id
            jumpRoleList.add("5fac0000-3e0a-0016-b200-08d6acf070e3");
            jumpRoleList.add("5fac0000-3e0a-0016-846b-08d6acf07365");
            jumpRoleList.add("5fac0000-3e0a-0016-e718-08d7636341ac");
            jumpRoleList.add("5fac0000-3e0a-0016-4540-08d752a079bb");
        } else {
            // 【正式】权限为 竣单的角色Id
            jumpRoleList.add("8fb00000-3e0d-0016-393d-08d71948cbc0");
            jumpRoleList.add("8fb00000-3e0d-0016-e8a8-08d71948c943");
            jumpRoleList.add("8e240000-3e12-0016-5a7a-08d75c39afad");
            jumpRoleList.add("8e240000-3e12-0016-8b03-08d75c39a79b");
        }
        return jumpRoleList;
    }

    public static List<String> getCdRoleList(Context context) {
        // A missing or empty preference, or a parsed list with no entries, returns an empty list
        // rather than null.
        String loginMsg = SharePreferenceUtils.getString(context, "cdRolesList", null);

        List<String> loginCdRoleList = new ArrayList<>();

        if (TextUtils.isEmpty(loginMsg)) {
            return loginCdRoleList;
        }

        List<RoleBean> loginRoleList = GsonUtil.jsonToList(loginMsg, RoleBean.class);

        if (loginRoleList.isEmpty()) {
            return loginCdRoleList;
        }

        // Role ids are copied in stored order; duplicates and null ids are kept as they are.
        for (RoleBean item : loginRoleList) {
            loginCdRoleList.add(item.getRoleId());
        }
        return loginCdRoleList;
    }
}
