/*
 * Read-only pairing of a provider code with its roles; roles stays null when it is not set.
 */
package com.altetro.onecar.bean.loginInfo;

import java.util.List;

/**
 * 服务商及其角色
 */
public class AllProviderBean {

    private String providerCode;
    private List<RoleBean> roles;

    public String getProviderCode() {
        return providerCode;
    }

    public List<RoleBean> getRoles() {
        return roles;
    }
}
