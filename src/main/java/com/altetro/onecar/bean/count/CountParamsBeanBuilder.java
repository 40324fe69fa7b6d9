/*
 * A fluent builder for CountParamsBean. Each setter returns this, so calls can be chained, and
 * build passes the collected values to the four-argument constructor. Rules either replace the
 * list wholesale through setRules or accumulate through addRule and addRules, which create an
 * ArrayList the first time one is needed.
 */
package com.altetro.onecar.bean.count;

import java.util.ArrayList;
import java.util.List;

public class CountParamsBeanBuilder {
    private String serviceProviderCode;
    private String suitFunctionCode;
    private String subTabCode;
    private List<RuleBean> rules;

    public CountParamsBeanBuilder setServiceProviderCode(String serviceProviderCode) {
        this.serviceProviderCode = serviceProviderCode;
        return this;
    }

    public CountParamsBeanBuilder setSuitFunctionCode(String suitFunctionCode) {
        this.suitFunctionCode = suitFunctionCode;
        return this;
    }

    public CountParamsBeanBuilder setSubTabCode(String subTabCode) {
        this.subTabCode = subTabCode;
        return this;
    }

    /**
     * Stores the caller's list itself, so later addRule and addRules calls append into that same
     * list. If the list is immutable, such as one from List.of, those calls throw
     * UnsupportedOperationException.
     */
    public CountParamsBeanBuilder setRules(List<RuleBean> rules) {
        this.rules = rules;
        return this;
    }

    /**
     * A null rule is skipped silently. For example, addRule(a), addRule(null), addRule(b) leaves
     * rules as [a, b].
     */
    public CountParamsBeanBuilder addRule(RuleBean ruleBean){
        if (null!=ruleBean){
            if (null==rules){
                rules = new ArrayList<>();
            }
            rules.add(ruleBean);
        }
        return this;
    }
    /**
     * A null list is ignored, and an empty list still creates rules as an empty ArrayList.
     * Duplicate rules are kept in order.
     */
    public CountParamsBeanBuilder addRules(List<RuleBean> ruleBeans){
        if (null!=ruleBeans){
            if (null==rules){
                rules = new ArrayList<>();
            }
            rules.addAll(ruleBeans);
        }
        return this;
    }
    /**
     * Shares the builder's rules list with the new bean, so adding rules after build also changes
     * the bean that was already built.
     */
    public CountParamsBean build(){
        return new CountParamsBean(serviceProviderCode,suitFunctionCode,subTabCode,rules);
    }
}
