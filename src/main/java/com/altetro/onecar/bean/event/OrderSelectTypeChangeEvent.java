/*
 * Carries whether a search type is selected and which type it is, with the two types defined as
 * int constants.
 */
package com.altetro.onecar.bean.event;

/**
 * 案件搜索选择类型的变化
 */
public class OrderSelectTypeChangeEvent {

    public final static int ORDER_SELECT_TYPE = 0;  // 案件类型
    public final static int ARCHIVE_SELECT_TYPE = 1; // 档案类型

    private boolean isSelected;
    /**
     * The constructor and setter accept any int; ORDER_SELECT_TYPE (0) and ARCHIVE_SELECT_TYPE (1)
     * are the only values defined here.
     */
    private int searchType;

    public OrderSelectTypeChangeEvent(boolean isSelected, int searchType) {
        this.isSelected = isSelected;
        this.searchType = searchType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
