/*
 * Holds two version-and-URL pairs, one labelled service and one labelled private, as plain mutable
 * fields with getters and setters and no other logic. The int versions read as 0 and the URLs as
 * null until a setter or a deserializer fills them.
 */
package com.altetro.onecar.bean;

public class AgreementBeanRtn {

    private int serviceVersion;
    private String serviceUrl;
    private int privateVersion;
    private String privateUrl;

    public int getServiceVersion() {
        return serviceVersion;
    }

    public void setServiceVersion(int serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public int getPrivateVersion() {
        return privateVersion;
    }

    public void setPrivateVersion(int privateVersion) {
        this.privateVersion = privateVersion;
    }

    public String getPrivateUrl() {
        return privateUrl;
    }

    public void setPrivateUrl(String privateUrl) {
        this.privateUrl = privateUrl;
    }
}
