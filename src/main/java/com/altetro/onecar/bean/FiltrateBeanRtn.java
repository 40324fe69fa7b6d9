/*
 * Holds one filter field's settings as private fields with get/set pairs, with logic in only two
 * getters. getDataType replaces null with an empty string. getRemindRemark unwraps a quoted or
 * bracketed value and writes the result back into the field, so it also changes later reads. The
 * multi-select flag has two accessor pairs over one field, and the FixedResourceBean list is
 * stored as the same list object the caller passed in.
 */
package com.altetro.onecar.bean;

import java.util.List;

public class FiltrateBeanRtn {

    private String dataFieldName;
    private List<FixedResourceBean> showList;
    private int id;
    private String entityId;
    private String entityName;
    private String suitFunctionCode;
    private String propertyId;
    private String propertyCode;
    private String propertyName;
    private String searchCondition;
    private int searchType;
    private String dataType;
    private String dataSourceType;
    private String dataSourceJson;
    /**
     * Backs both isMultiSelect/setMultiSelect and getIsMultiSelect/setIsMultiSelect, so a write
     * through either pair is seen by both readers.
     */
    private boolean isMultiSelect;
    private int publishState;
    private String valueField;
    private String lableField;

    private String remindRemark;
    private String orgCode;
    private String orgName;
    /**
     * An int, while ifShow below is a boolean; they are separate fields and nothing here keeps
     * them in step.
     */
    private int isPropertyShow;
    private boolean ifShow;
    private int sortOrder;

    public String getDataFieldName() {
        return dataFieldName;
    }

    public void setDataFieldName(String dataFieldName) {
        this.dataFieldName = dataFieldName;
    }

    public List<FixedResourceBean> getShowList() {
        return showList;
    }

    public void setShowList(List<FixedResourceBean> showList) {
        this.showList = showList;
    }

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getSuitFunctionCode() {
        return suitFunctionCode;
    }

    public void setSuitFunctionCode(String suitFunctionCode) {
        this.suitFunctionCode = suitFunctionCode;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getPropertyCode() {
        return propertyCode;
    }

    public void setPropertyCode(String propertyCode) {
        this.propertyCode = propertyCode;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getSearchCondition() {
        return searchCondition;
    }

    public void setSearchCondition(String searchCondition) {
        this.searchCondition = searchCondition;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }


    public String getDataType() {
        // Null reads back as an empty string, so callers can use String methods on the result
        // without a null check.
        return dataType==null?"":dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public String getDataSourceJson() {
        return dataSourceJson;
    }

    public void setDataSourceJson(String dataSourceJson) {
        this.dataSourceJson = dataSourceJson;
    }

    public boolean getIsMultiSelect() {
        return isMultiSelect;
    }

    public void setIsMultiSelect(boolean isMultiSelect) {
        this.isMultiSelect = isMultiSelect;
    }

    public int getPublishState() {
        return publishState;
    }

    public void setPublishState(int publishState) {
        this.publishState = publishState;
    }

    public String getValueField() {
        return valueField;
    }

    public void setValueField(String valueField) {
        this.valueField = valueField;
    }

    public String getLableField() {
        return lableField;
    }

    public void setLableField(String lableField) {
        this.lableField = lableField;
    }

    /**
     * Each step reassigns the field, so the first call's result is where later calls start.
     * Example: a stored value of "["a","b","c"]" (outer quotes included) becomes ["a","b","c"],
     * then a,b,c, and a,b is both returned and stored.
     */
    public String getRemindRemark() {
        // Returns an empty string without touching the field, so the null is still there for later
        // reads.
        if (remindRemark == null) {
            return "";
        } else if ((remindRemark.startsWith("\"") && remindRemark.endsWith("\""))) {
            // Applies only when the value both starts and ends with a double quote, and removes
            // exactly one character from each end; quotes inside stay until the bracket step.
            remindRemark = remindRemark.substring(1, remindRemark.length() - 1);
        }

        // Runs after the quote step, so a quoted array is unwrapped twice; a bracketed value
        // without quotes comes here directly.
        if ((remindRemark.startsWith("[") && remindRemark.endsWith("]"))) {
            // keep at most the first two entries of the array
            remindRemark = remindRemark.substring(1, remindRemark.length() - 1);
            // Removes every double quote, including any inside an entry, so the entries come back
            // unquoted.
            remindRemark = remindRemark.replaceAll("\"", "");
            // For the input [] the remaining text is empty and the split gives one empty entry, so
            // the result is an empty string.
            String[] dataSourceStr = remindRemark.split(",");
            if (dataSourceStr.length > 0) {
                remindRemark = dataSourceStr[0];
            }
            if (dataSourceStr.length > 1) {
                // Joined with a plain comma, so spaces after the original separator stay: ["a",
                // "b"] gives a, b.
                remindRemark = remindRemark + "," + dataSourceStr[1];
            }
        }
        return remindRemark;
    }

    public void setRemindRemark(String remindRemark) {
        this.remindRemark = remindRemark;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getIsPropertyShow() {
        return isPropertyShow;
    }

    public void setIsPropertyShow(int isPropertyShow) {
        this.isPropertyShow = isPropertyShow;
    }

    public boolean isIfShow() {
        return ifShow;
    }

    public void setIfShow(boolean ifShow) {
        this.ifShow = ifShow;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
