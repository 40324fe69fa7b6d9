/*
 * The token and timestamp are set through separate setters, so callers update both together to
 * keep them matched.
 */
package com.altetro.onecar.bean;

/**
 * VMS登录token及获取时间
 */
public class VMSTokenBean {

    private String token;
    private long timestamp;

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
