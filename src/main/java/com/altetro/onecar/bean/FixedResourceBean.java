/*
 * Holds one label and value pair through plain getters and setters. Both fields start null, and
 * nothing checks what is stored.
 */
package com.altetro.onecar.bean;

/**
 * 固定资源项（显示名称与取值）
 */
public class FixedResourceBean {

    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
