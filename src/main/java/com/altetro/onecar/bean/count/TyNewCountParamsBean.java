/*
 * Holds three string parameters: two codes and an ngUrl. It has only the default constructor and
 * plain accessors, so every field is null until set.
 */
package com.altetro.onecar.bean.count;

public class TyNewCountParamsBean {
    private String serviceProviderCode;
    private String suitFunctionCode;
    private String ngUrl;

    public String getServiceProviderCode() {
        return serviceProviderCode;
    }

    public void setServiceProviderCode(String serviceProviderCode) {
        this.serviceProviderCode = serviceProviderCode;
    }

    public String getSuitFunctionCode() {
        return suitFunctionCode;
    }

    public void setSuitFunctionCode(String suitFunctionCode) {
        this.suitFunctionCode = suitFunctionCode;
    }

    /**
     * Exposes the ngUrl field under the property name ngurl, matching CountResponseBean.getNgurl.
     */
    public String getNgurl() {
        return ngUrl;
    }

    public void setNgurl(String ngUrl) {
        this.ngUrl = ngUrl;
    }
}
