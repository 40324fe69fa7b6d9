/*
 * A fluent builder for TyCountParamsBean, with the same behaviour as CountParamsBeanBuilder. It
 * holds no queryGroups, so a built bean needs setQueryGroups if groups are required.
 */
package com.altetro.onecar.bean.count;

import java.util.ArrayList;
import java.util.List;

public class TyCountParamsBeanBuilder {
    private String serviceProviderCode;
    private String suitFunctionCode;
    private String subTabCode;
    private List<RuleBean> rules;
    public TyCountParamsBeanBuilder setServiceProviderCode(String serviceProviderCode) {
        this.serviceProviderCode = serviceProviderCode;
        return this;
    }

    public TyCountParamsBeanBuilder setSuitFunctionCode(String suitFunctionCode) {
        this.suitFunctionCode = suitFunctionCode;
        return this;
    }

    public TyCountParamsBeanBuilder setSubTabCode(String subTabCode) {
        this.subTabCode = subTabCode;
        return this;
    }

    /**
     * Keeps the caller's list, so later add calls append to it and fail if that list is immutable.
     */
    public TyCountParamsBeanBuilder setRules(List<RuleBean> rules) {
        this.rules = rules;
        return this;
    }

    /**
     * Ignores a null rule and creates the list on first use. For example, addRule(x) on a fresh
     * builder yields rules [x].
     */
    public TyCountParamsBeanBuilder addRule(RuleBean ruleBean){
        if (null!=ruleBean){
            if (null==rules){
                rules = new ArrayList<>();
            }
            rules.add(ruleBean);
        }
        return this;
    }
    /**
     * A null argument changes nothing. A non-null one, even when empty, makes rules a non-null
     * ArrayList and appends its items in order.
     */
    public TyCountParamsBeanBuilder addRules(List<RuleBean> ruleBeans){
        if (null!=ruleBeans){
            if (null==rules){
                rules = new ArrayList<>();
            }
            rules.addAll(ruleBeans);
        }
        return this;
    }
    /**
     * The bean receives this builder's list reference, so later addRule calls also affect that
     * bean.
     */
    public TyCountParamsBean build(){
        return new TyCountParamsBean(serviceProviderCode,suitFunctionCode,subTabCode,rules);
    }
}
