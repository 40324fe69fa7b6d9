/*
 * Holds only the auth token from a login step, read through one getter.
 */
package com.altetro.onecar.bean;

/**
 * 用户中心登录结果
 */
public class LoginStepSecond {

    private String authToken;

    public String getAuthToken() {
        return authToken;
    }
}
