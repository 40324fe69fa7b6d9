/*
 * Request parameters for a count query: three code strings and a list of RuleBean conditions.
 * Instances come from CountParamsBeanBuilder.build through the four-argument constructor, or are
 * filled field by field through the setters after the no-argument constructor.
 */
package com.altetro.onecar.bean.count;

import java.util.List;

public class CountParamsBean {
    private String serviceProviderCode;
    private String suitFunctionCode;
    private String subTabCode;
    private List<RuleBean> rules;

    /**
     * Leaves every field null, so an instance can be built empty and filled through its setters.
     */
    public CountParamsBean() {
    }

    /**
     * Stores the rules list reference as given, without copying it; CountParamsBeanBuilder.build
     * hands in its own list this way.
     */
    public CountParamsBean(String serviceProviderCode, String suitFunctionCode,
                           String subTabCode, List<RuleBean> rules) {
        this.serviceProviderCode = serviceProviderCode;
        this.suitFunctionCode = suitFunctionCode;
        this.subTabCode = subTabCode;
        this.rules = rules;
    }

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

    public String getSubTabCode() {
        return subTabCode;
    }

    public void setSubTabCode(String subTabCode) {
        this.subTabCode = subTabCode;
    }

    /**
     * Returns the live list, which may be null when no rules were ever set.
     */
    public List<RuleBean> getRules() {
        return rules;
    }

    public void setRules(List<RuleBean> rules) {
        this.rules = rules;
    }
}
