/*
 * Describes one tab under a FinancialActBean entry: a title, a source rule, a tag, a count, an
 * extra rule, a default sort and the filter labels shown inside it. Its labels are
 * FinancialSearchLabelBean objects, which are also Serializable.
 */
package com.altetro.onecar.bean.financial;

import java.io.Serializable;
import java.util.List;

public class FinancialTabBean implements Serializable {


    // tabTitle
    private String tabTitle;

    // tab源于
    private String tabRule;

    private String tag;

    // table抬头对应红点
    private String numbInfo;

    // 筛选条件
    private List<FinancialSearchLabelBean> searchLabelList;

    // 模块规则
    private String extraRule;


    /**
     * A String, separate from the sortRule of each label, so the tab has its own default ordering
     * value.
     */
    private String defaultSort;

    public String getDefaultSort() {
        return defaultSort;
    }

    public void setDefaultSort(String defaultSort) {
        this.defaultSort = defaultSort;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTabRule() {
        return tabRule;
    }

    public void setTabRule(String tabRule) {
        this.tabRule = tabRule;
    }

    public String getNumbInfo() {
        return numbInfo;
    }

    public void setNumbInfo(String numbInfo) {
        this.numbInfo = numbInfo;
    }

    public String getExtraRule() {
        return extraRule;
    }

    public void setExtraRule(String extraRule) {
        this.extraRule = extraRule;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<FinancialSearchLabelBean> getSearchLabelList() {
        return searchLabelList;
    }

    public void setSearchLabelList(List<FinancialSearchLabelBean> searchLabelList) {
        this.searchLabelList = searchLabelList;
    }

}
