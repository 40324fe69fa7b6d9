/*
 * Lists five states, each pairing an int value with a display title and a countTag string that the
 * constructor stores.
 */
package com.altetro.onecar.bean;

public enum CommonCenterUserStateEnum {
    HAS(0, "已接单", "db_yjd"),
    PADING(1, "待接单", "db_djd"),
    CHECK(2, "核对中", "db_hdz"),
    BACK(3, "被驳回", "db_bbh"),
    ALL(4, "全部", "db_qb");

    private int value;
    private String title;
    private String countTag;

    CommonCenterUserStateEnum(int value, String title, String countTag) {
        this.title = title;
        this.value = value;
        this.countTag = countTag;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each enum constant exists once per class loader, so these setters change the shared constant
     * for every user of it, and nothing restores the values given in the constructor.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getCountTag() {
        return countTag;
    }

    public void setCountTag(String countTag) {
        this.countTag = countTag;
    }
}
