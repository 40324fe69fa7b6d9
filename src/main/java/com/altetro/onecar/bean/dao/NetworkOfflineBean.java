/*
 * Entity pairing a nullable Long key with one requestInfo string. The full constructor rebuilds a
 * stored row, and the no-arg constructor creates an empty instance to fill through setters.
 */
package com.altetro.onecar.bean.dao;

/**
 * 离线网络日志记录
 */
public class NetworkOfflineBean {

    private Long id;
    private String requestInfo;

    public NetworkOfflineBean(Long id, String requestInfo) {
        this.id = id;
        this.requestInfo = requestInfo;
    }

    public NetworkOfflineBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(String requestInfo) {
        this.requestInfo = requestInfo;
    }
}
