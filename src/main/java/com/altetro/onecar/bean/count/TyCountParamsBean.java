/*
 * A count request that extends the CountParamsBean shape with a list of
 * CommonListBeanReq.QueryGroupsBean. The four-argument constructor, which
 * TyCountParamsBeanBuilder.build uses, does not take queryGroups, so that field stays null unless
 * setQueryGroups is called afterwards.
 */
package com.altetro.onecar.bean.count;

import com.altetro.onecar.bean.CommonListBeanReq;

import java.util.List;

public class TyCountParamsBean {
    /**
     * Set only through setQueryGroups; neither constructor nor TyCountParamsBeanBuilder touches
     * it.
     */
    private List<CommonListBeanReq.QueryGroupsBean> queryGroups;
    private String serviceProviderCode;
    private String suitFunctionCode;
    private String subTabCode;
    private List<RuleBean> rules;

    public TyCountParamsBean() {
    }

    /**
     * Stores the rules reference without copying it, and leaves queryGroups null.
     */
    public TyCountParamsBean(String serviceProviderCode, String suitFunctionCode,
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
     * Returns the live list, which may be null.
     */
    public List<RuleBean> getRules() {
        return rules;
    }

    public void setRules(List<RuleBean> rules) {
        this.rules = rules;
    }

    /**
     * Returns null unless setQueryGroups was called on this instance.
     */
    public List<CommonListBeanReq.QueryGroupsBean> getQueryGroups() {
        return queryGroups;
    }

    public void setQueryGroups(List<CommonListBeanReq.QueryGroupsBean> queryGroups) {
        this.queryGroups = queryGroups;
    }
}
