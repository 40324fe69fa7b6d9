/*
 * One query condition: a field, an op, a single data value or a datas array, a searchType int and
 * a fieldType string. The no-arg constructor leaves everything unset for the setters to fill,
 * while the full constructor sets every value at once. No value is validated anywhere in the
 * class.
 */
package com.altetro.onecar.bean.count;

/**
 * 数量查询规则
 */
public class RuleBean {

    private String field;
    private String data;
    private String op;
    private int searchType;
    private String fieldType;
    private String[] datas;

    public RuleBean() {
    }

    public RuleBean(String field, String data, String op, int searchType, String fieldType, String[] datas) {
        this.field = field;
        this.data = data;
        this.op = op;
        this.searchType = searchType;
        this.fieldType = fieldType;
        // The array is stored as passed, not copied, so later changes to it show through getDatas.
        this.datas = datas;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String[] getDatas() {
        return datas;
    }

    public void setDatas(String[] datas) {
        this.datas = datas;
    }
}
