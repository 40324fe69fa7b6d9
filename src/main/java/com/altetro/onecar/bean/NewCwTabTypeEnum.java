/*
 * Five tab constants, each with an int value and a title.
 */
package com.altetro.onecar.bean;

/**
 * 车务待办tab（动态列表），value与cwConfig的key对应
 */
public enum NewCwTabTypeEnum {

    HAS(0, "已接单"),
    PADING(1, "待接单"),
    BACK(2, "被驳回"),
    /**
     * Declared before ALL, so ALL has ordinal 4 but value 3; look constants up by getValue(), not
     * ordinal().
     */
    CHECK(12, "核对中"),
    ALL(3, "全部");

    private int value;
    private String title;

    NewCwTabTypeEnum(int value, String title) {
        this.value = value;
        this.title = title;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
