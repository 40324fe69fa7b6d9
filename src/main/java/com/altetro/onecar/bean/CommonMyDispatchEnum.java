/*
 * Each constant pairs an int value with a tab title. Values 0 to 3 follow declaration order, so
 * value equals ordinal() for every constant.
 */
package com.altetro.onecar.bean;

/**
 * 通用服务商区域工单tab
 */
public enum CommonMyDispatchEnum {

    HANDLING(0, "处理中"),
    HANDLED(1, "已处理"),
    BACK(2, "被驳回"),
    ALL(3, "全部");

    private int value;
    private String title;

    CommonMyDispatchEnum(int value, String title) {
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
