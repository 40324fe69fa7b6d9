/*
 * Carries a single appWebVersion string, which is null if it was never filled.
 */
package com.altetro.onecar.bean;

/**
 * H5资源版本信息
 */
public class AppUploadVersionBean {

    private String appWebVersion;

    public String getAppWebVersion() {
        return appWebVersion;
    }
}
