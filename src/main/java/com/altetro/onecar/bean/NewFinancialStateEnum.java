/*
 * Four tab constants, each with an int value, a title and a count tag string.
 */
package com.altetro.onecar.bean;

/**
 * 金融待办tab（动态列表），value与jrConfig的key（菜单ngUrl）对应，countTag为数量标识
 */
public enum NewFinancialStateEnum {

    /**
     * The values 10, 9, 11 and 8 differ from ordinals 0 to 3, so lookups must go through
     * getValue(). values() still lists HAS first.
     */
    HAS(10, "已接单", "db_yjd"),
    PADING(9, "待接单", "db_djd"),
    BACK(11, "被驳回", "db_bbh"),
    ALL(8, "全部", "db_qb");

    private int value;
    private String title;
    private String countTag;

    NewFinancialStateEnum(int value, String title, String countTag) {
        this.value = value;
        this.title = title;
        this.countTag = countTag;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getCountTag() {
        return countTag;
    }
}
