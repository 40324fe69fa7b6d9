/*
 * ordinal() runs 0 to 2 while values run 5 to 7, so code must use getValue(), not the position.
 * For example, IN_DUE has ordinal 1 but value 6.
 */
package com.altetro.onecar.bean.traffic;

/**
 * 车务待补录工单tab，value为applyStatus（5超期，6未超期，7全部）
 */
public enum CwToBeRecordTabTypeEnum {

    OUT_DUE(5, "已超期"),
    IN_DUE(6, "未超期"),
    ALL(7, "全部");

    private int value;
    private String title;

    CwToBeRecordTabTypeEnum(int value, String title) {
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
