/*
 * Defines four states, each with a numeric value, a display title and a count tag. The value is
 * not the ordinal: ALL has value 4 but ordinal 3, and no constant has value 3. The setters change
 * the shared constants.
 */
package com.altetro.onecar.bean;

public enum FinancialStateEnum {

    HAS(0,"已接单", "db_yjd"),
    PADING(1,"待接单", "db_djd"),
    BACK(2,"被驳回", "db_bbh"),
    ALL(4,"全部", "db_qb");

    private int value;
    private String title;
    private String countTag;

    FinancialStateEnum(int value, String title,String countTag) {
        this.value = value;
        this.title = title;
        this.countTag = countTag;
    }

    public String getTitle() {
        return title;
    }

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
