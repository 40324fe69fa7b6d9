/*
 * Describes one top-level menu item: display type, work state, parent order type, icon, tag, title
 * and the child entries shown beneath it. All scalar values are Strings. childActList links it to
 * the FinancialActBean layer of the same serializable tree.
 */
package com.altetro.onecar.bean.financial;

import java.io.Serializable;
import java.util.List;

public class FinancialHomeBean implements Serializable {

    private String showType;

    /**
     * Kept as a String, so a caller has to compare text to find the work state.
     */
    private String offWorkState;

    private String parentOrderType;

    private String iconRes;

    // 根据显示的菜单跳转特定页面的标识
    private String tag;

    // 顶替标题
    private String title;

    /**
     * Child entries for this item; null until set, and the getter returns the stored list itself.
     */
    private List<FinancialActBean> childActList;

    public String getOffWorkState() {
        return offWorkState;
    }

    public void setOffWorkState(String offWorkState) {
        this.offWorkState = offWorkState;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getParentOrderType() {
        return parentOrderType;
    }

    public void setParentOrderType(String parentOrderType) {
        this.parentOrderType = parentOrderType;
    }

    public String getIconRes() {
        return iconRes;
    }

    public void setIconRes(String iconRes) {
        this.iconRes = iconRes;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FinancialActBean> getChildActList() {
        return childActList;
    }

    public void setChildActList(List<FinancialActBean> childActList) {
        this.childActList = childActList;
    }

}
