package com.altetro.onecar.bean;

/**
 * 动态工单类型
 */
public class SubjectDynamicBean {

    private String code;
    private boolean select;

    public String getCode() {
        return code;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
