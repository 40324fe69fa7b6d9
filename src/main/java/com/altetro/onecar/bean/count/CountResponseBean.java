/*
 * Holds one count result: two lists of CommonListBeanReq.RulesBean, an ngUrl string, a boolean
 * flag, a count kept as a String, and the same three code strings used by the count request beans.
 * All members are plain accessors with no conversion, so count must be parsed by the caller. Two
 * of the accessor names differ from their field names, so a getter-based mapper and a field-based
 * mapper would use different property names.
 */
package com.altetro.onecar.bean.count;

import com.altetro.onecar.bean.CommonListBeanReq;

import java.util.List;

public class CountResponseBean {
    private List<CommonListBeanReq.RulesBean> countRules;
    private List<CommonListBeanReq.RulesBean> dataRules;
    private String ngUrl;
    private boolean isNewTabCounts;
    private String count;
    private String serviceProviderCode;
    private String suitFunctionCode;
    private String subTabCode;

    public List<CommonListBeanReq.RulesBean> getCountRules() {
        return countRules;
    }

    public void setCountRules(List<CommonListBeanReq.RulesBean> countRules) {
        this.countRules = countRules;
    }

    public List<CommonListBeanReq.RulesBean> getDataRules() {
        return dataRules;
    }

    public void setDataRules(List<CommonListBeanReq.RulesBean> dataRules) {
        this.dataRules = dataRules;
    }

    /**
     * Exposes the ngUrl field under the property name ngurl, which differs in case from the field.
     */
    public String getNgurl() {
        return ngUrl;
    }

    public void setNgurl(String ngurl) {
        this.ngUrl = ngurl;
    }

    /**
     * The field is named isNewTabCounts, but this getter and its setter form the bean property
     * newTabCounts. A field-based mapper such as Gson uses the field name instead. The field
     * defaults to false when it is never set.
     */
    public boolean isNewTabCounts() {
        return isNewTabCounts;
    }

    public void setNewTabCounts(boolean newTabCounts) {
        isNewTabCounts = newTabCounts;
    }

    /**
     * Returned exactly as stored; it may be null or hold text that is not numeric.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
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
}
