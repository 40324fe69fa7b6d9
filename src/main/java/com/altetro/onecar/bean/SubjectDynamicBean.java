/*
 * Only code is readable here, and setSelect writes the isSelect flag, which has no getter of its
 * own.
 */
package com.altetro.onecar.bean;

/**
 * 动态工单类型
 * TopCheckPopWindow shows it through a Gson round trip, by the field names "name", "isSelect" and "code".
 */
public class SubjectDynamicBean {

    private String name;
    private String code;
    private boolean isSelect;

    public String getCode() {
        return code;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
