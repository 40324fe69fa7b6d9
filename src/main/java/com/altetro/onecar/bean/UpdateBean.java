/*
 * Read-only update descriptor with no setters. It holds the version name and code, a minimum
 * version code, the download link, the release notes, a force flag kept as text, and a list of
 * serviceProvideCode values.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 版本更新信息
 */
public class UpdateBean {

    private String appVersion;
    private String description;
    private String apkUrl;
    private String forceUpdate;
    private int versionCode;
    private int minVersionCode;
    private List<String> serviceProvideCode;

    public String getAppVersion() {
        return appVersion;
    }

    public String getDescription() {
        return description;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public List<String> getServiceProvideCode() {
        return serviceProvideCode;
    }
}
