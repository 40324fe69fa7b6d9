/*
 * Four tab constants, each with an int value and a title. Here the values match declaration order,
 * 0 to 3.
 */
package com.altetro.onecar.bean;

/**
 * 车电区域/分派工单tab，value为applyStatus
 */
public enum MyDispatchEnum {

    HANDLING(0, "处理中"),
    HANDLED(1, "已处理"),
    BACK(2, "被驳回"),
    ALL(3, "全部");

    private int value;
    private String title;

    MyDispatchEnum(int value, String title) {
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
