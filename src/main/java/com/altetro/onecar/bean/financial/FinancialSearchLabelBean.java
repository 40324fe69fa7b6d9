/*
 * Describes one filter label inside a tab: a selection flag, title, label and sort rules, a count
 * and a tag. The selection flag is the only non-String field.
 */
package com.altetro.onecar.bean.financial;

import java.io.Serializable;

public class FinancialSearchLabelBean implements Serializable {

    /**
     * Uses the bean style isSelect/setSelect, so the property name is select rather than isSelect.
     */
    private boolean isSelect;

    // label抬头
    private String searchLabelTitle;

    /**
     * labelRule and sortRule are separate Strings, so one label can carry both a filter rule and a
     * sort rule.
     */
    private String labelRule;

    private String sortRule;

    // label对应红点个数
    private String numbInfo;

    private String tag;


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getSearchLabelTitle() {
        return searchLabelTitle;
    }

    public void setSearchLabelTitle(String searchLabelTitle) {
        this.searchLabelTitle = searchLabelTitle;
    }

    public String getLabelRule() {
        return labelRule;
    }

    public void setLabelRule(String labelRule) {
        this.labelRule = labelRule;
    }

    public String getSortRule() {
        return sortRule;
    }

    public void setSortRule(String sortRule) {
        this.sortRule = sortRule;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * A count kept as a String; nothing here checks that it is numeric.
     */
    public String getNumbInfo() {
        return numbInfo;
    }

    public void setNumbInfo(String numbInfo) {
        this.numbInfo = numbInfo;
    }
}
