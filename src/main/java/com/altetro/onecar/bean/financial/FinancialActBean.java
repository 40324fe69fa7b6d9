/*
 * Describes one entry under a home menu item: counts, titles, rules, a colour type and a list of
 * tabs. Every value is held as a String. Each bean type in this tree implements Serializable:
 * FinancialHomeBean, this class, FinancialTabBean and FinancialSearchLabelBean. Serializing a home
 * bean therefore reaches down to the search labels, provided the list objects themselves are
 * serializable.
 */
package com.altetro.onecar.bean.financial;

import java.io.Serializable;
import java.util.List;

public class FinancialActBean implements Serializable {

    private String showNumbInfo;

    private String suitFunctionCode;

    /**
     * Kept separate from suitFunctionCode, so the code used for counting can differ from the one
     * used for the function itself.
     */
    private String suitFunctionForCountCode;


    /**
     * A String despite the is prefix, and its accessors are getIsMapDaiQian/setIsMapDaiQian rather
     * than a boolean is-style pair.
     */
    private String isMapDaiQian;

    /**
     * The count and its colour type are plain Strings; any parsing into numbers or colours happens
     * outside this bean.
     */
    private String numbColorType;
    private String numbInfo;

    // 根据显示的菜单跳转特定页面的标识
    private String tag;

    // 顶替标题
    private String title;
    private String subTitle;

    /**
     * Stored apart from subTitle, so the shown-subtitle value and the subtitle text are set
     * independently.
     */
    private String showSubTitle;
    private String orderRule;
    private String subjectRule;
    private String showTitleType;
    /**
     * Nested tabs, each holding its own search labels; null until set.
     */
    private List<FinancialTabBean> tabList;


    public String getIsMapDaiQian() {
        return isMapDaiQian;
    }

    public void setIsMapDaiQian(String isMapDaiQian) {
        this.isMapDaiQian = isMapDaiQian;
    }

    public String getSuitFunctionForCountCode() {
        return suitFunctionForCountCode;
    }

    public void setSuitFunctionForCountCode(String suitFunctionForCountCode) {
        this.suitFunctionForCountCode = suitFunctionForCountCode;
    }

    public String getShowTitleType() {
        return showTitleType;
    }

    public void setShowTitleType(String showTitleType) {
        this.showTitleType = showTitleType;
    }

    public String getShowNumbInfo() {
        return showNumbInfo;
    }

    public void setShowNumbInfo(String showNumbInfo) {
        this.showNumbInfo = showNumbInfo;
    }

    public String getShowSubTitle() {
        return showSubTitle;
    }

    public void setShowSubTitle(String showSubTitle) {
        this.showSubTitle = showSubTitle;
    }

    public String getNumbColorType() {
        return numbColorType;
    }

    public void setNumbColorType(String numbColorType) {
        this.numbColorType = numbColorType;
    }

    public String getSuitFunctionCode() {
        return suitFunctionCode;
    }

    public void setSuitFunctionCode(String suitFunctionCode) {
        this.suitFunctionCode = suitFunctionCode;
    }

    public String getOrderRule() {
        return orderRule;
    }

    public void setOrderRule(String orderRule) {
        this.orderRule = orderRule;
    }

    public String getSubjectRule() {
        return subjectRule;
    }

    public void setSubjectRule(String subjectRule) {
        this.subjectRule = subjectRule;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getNumbInfo() {
        return numbInfo;
    }

    public void setNumbInfo(String numbInfo) {
        this.numbInfo = numbInfo;
    }

    public List<FinancialTabBean> getTabList() {
        return tabList;
    }

    public void setTabList(List<FinancialTabBean> tabList) {
        this.tabList = tabList;
    }
}
