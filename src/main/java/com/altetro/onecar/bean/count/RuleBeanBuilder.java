/*
 * A fluent builder that gathers the six constructor arguments of RuleBean and passes them to it in
 * one build call. Unset String fields stay null, and searchType stays 0.
 */
package com.altetro.onecar.bean.count;

public class RuleBeanBuilder {
    private String field;
    private String data;
    private String op;
    private int searchType;
    private String fieldType;
    private String[] datas;

    public RuleBeanBuilder setField(String field) {
        this.field = field;
        return this;
    }

    public RuleBeanBuilder setData(String data) {
        this.data = data;
        return this;
    }

    public RuleBeanBuilder setOp(String op) {
        this.op = op;
        return this;
    }

    public RuleBeanBuilder setSearchType(int searchType) {
        this.searchType = searchType;
        return this;
    }

    public RuleBeanBuilder setFieldType(String fieldType) {
        this.fieldType = fieldType;
        return this;
    }

    /**
     * Keeps the array reference itself, so edits to the caller's array are visible in every
     * RuleBean built from this builder afterwards.
     */
    public RuleBeanBuilder setDatas(String[] datas) {
        this.datas = datas;
        return this;
    }

    /**
     * Passes the arguments in the order field, data, op, searchType, fieldType, datas; each call
     * creates a new RuleBean from the current values.
     */
    public RuleBean build(){
        return new RuleBean(field,data,op,searchType,fieldType,datas);
    }
}
