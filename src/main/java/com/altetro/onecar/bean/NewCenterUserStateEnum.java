/*
 * Four tab constants with an int value and a title. Values run 0 to 3 in declaration order, so
 * ordinal() and getValue() agree.
 */
package com.altetro.onecar.bean;

/**
 * 车电待办tab（动态列表），value与centerUserInfo的key对应
 */
public enum NewCenterUserStateEnum {

    HAS(0, "已接单"),
    PADING(1, "待接单"),
    BACK(2, "被驳回"),
    ALL(3, "全部");

    private int value;
    private String title;

    NewCenterUserStateEnum(int value, String title) {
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
