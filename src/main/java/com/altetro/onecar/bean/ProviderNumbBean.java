/*
 * Read-only pair of a code and a name for an account.
 */
package com.altetro.onecar.bean;

/**
 * 服务商账号
 */
public class ProviderNumbBean {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
