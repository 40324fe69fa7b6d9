/*
 * Four constants in declaration order. Values run 0 to 3, so ordinal() and getValue() agree, but
 * only getValue() is the applyStatus value.
 */
package com.altetro.onecar.bean.traffic;

/**
 * 车务我区域内的工单tab，value为applyStatus
 */
public enum CwManagerAreaTabTypeEnum {

    HANDLING(0, "处理中"),
    CHECK(1, "核对中"),
    FINISH(2, "已完成"),
    ALL(3, "全部");

    private int value;
    private String title;

    CwManagerAreaTabTypeEnum(int value, String title) {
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
