/*
 * Declaration order sets the tab order. Value and title are fixed per constant and exposed only
 * through getters, and ordinal() equals value.
 */
package com.altetro.onecar.bean.traffic;

/**
 * 车务我办理过的工单tab，value为applyStatus（0未归还，1已归还，2全部）
 */
public enum CwManagerTabTypeEnum {

    NOT_RETURN(0, "未归还"),
    RETURNED(1, "已归还"),
    ALL(2, "全部");

    private int value;
    private String title;

    CwManagerTabTypeEnum(int value, String title) {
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
