/*
 * Read-only holder exposing a single roleId string.
 */
package com.altetro.onecar.bean.loginInfo;

/**
 * 角色
 */
public class RoleBean {

    private String roleId;

    public String getRoleId() {
        return roleId;
    }
}
