/*
 * Defines four list states, each with a numeric value, a display title, a comma-separated list of
 * status codes and a count tag. ALL's codes are the union of the other three:
 * 3,4,6,12,13,14,15,17, plus 11, plus 9. The setters change the shared constant for every user of
 * the enum.
 */
package com.altetro.onecar.bean;

public enum FinancialAreaStateEnum {

    HAS(0,"处理中","3,4,6,12,13,14,15,17", "qyn_clz"),
    CHECKING(1,"质检中","11", "qyn_hdz"),
    PADING(2,"已完成","9", "qyn_ywc"),
    ALL(3,"全部","3,4,6,9,11,12,13,14,15,17", "qyn_qb");

    private int value;
    private String title;
    private String data;
    private String countTag;

    FinancialAreaStateEnum(int value, String title,String data,String countTag) {
        this.value = value;
        this.title = title;
        this.data = data;
        this.countTag = countTag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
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
