/*
 * Each constant pairs an int value with a tab title. The values run 0 to 3 in declaration order,
 * so value equals ordinal() for every constant.
 */
package com.altetro.onecar.bean;

/**
 * 车电待办tab，value与centerUserInfo的key（菜单ngUrl）对应
 */
public enum CenterUserStateEnum {

    HAS(0, "已接单"),
    PADING(1, "待接单"),
    BACK(2, "被驳回"),
    ALL(3, "全部");

    private int value;
    private String title;

    CenterUserStateEnum(int value, String title) {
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
