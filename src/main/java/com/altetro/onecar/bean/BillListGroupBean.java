/*
 * Groups bill entries under one yearMonth. Each group carries a preformatted total as text, an
 * optional month count and a list of entry objects of the inner class. Every member is a plain
 * field accessor except getFeeValue, which turns the stored BigDecimal into signed display text.
 */
package com.altetro.onecar.bean;

import java.math.BigDecimal;
import java.util.List;

public class BillListGroupBean {


    private String yearMonth;
    /**
     * The total is kept as a String and is not computed from flowInfoList, so it can differ from
     * the sum of the entries when the two are set separately.
     */
    private String flowFeeTotal;
    /**
     * This is an Integer rather than an int, so it reads as null when it was never set.
     */
    private Integer showMonthCount;
    private List<BillListChildrenBean> flowInfoList;

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public String getFlowFeeTotal() {
        return flowFeeTotal;
    }

    public void setFlowFeeTotal(String flowFeeTotal) {
        this.flowFeeTotal = flowFeeTotal;
    }

    public List<BillListChildrenBean> getFlowInfoList() {
        return flowInfoList;
    }

    public void setFlowInfoList(List<BillListChildrenBean> flowInfoList) {
        this.flowInfoList = flowInfoList;
    }

    public Integer getShowMonthCount() {
        return showMonthCount;
    }

    public void setShowMonthCount(Integer showMonthCount) {
        this.showMonthCount = showMonthCount;
    }

    /**
     * The class is declared without static, so each entry holds a reference to a BillListGroupBean
     * and has to be created as outer.new BillListChildrenBean().
     */
    public class BillListChildrenBean {

        private String staffFeeInfoId;
        private String targetId;
        private String feeTitle;
        private BigDecimal feeValue;
        /**
         * This is a boxed Short that is null when unset, and nothing in this class checks its
         * values.
         */
        private Short expenseOrReceipt;
        private String appCode;
        private String feeFlowTime;
        private String feeStatusCode;
        private String feeStatusName;
        private String feeUpdateTime;

        public String getStaffFeeInfoId() {
            return staffFeeInfoId;
        }

        public void setStaffFeeInfoId(String staffFeeInfoId) {
            this.staffFeeInfoId = staffFeeInfoId;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getFeeTitle() {
            return feeTitle;
        }

        public void setFeeTitle(String feeTitle) {
            this.feeTitle = feeTitle;
        }

        /**
         * The getter returns a String while the setter takes a BigDecimal, so the value cannot be
         * read back as a number. Null gives "". Zero or positive values get a "+" prefix, and
         * negatives keep their own "-": 12.50 gives "+12.50", 0 gives "+0" and -3.2 gives "-3.2".
         * BigDecimal.toString keeps the scale and can switch to exponent form, so new
         * BigDecimal("1E+3") gives "+1E+3".
         */
        public String getFeeValue() {
            if (feeValue == null) return "";

            if (feeValue.signum() == 1 || feeValue.signum() == 0)
                return "+" + feeValue;
            else
                return feeValue.toString();
        }

        public void setFeeValue(BigDecimal feeValue) {
            this.feeValue = feeValue;
        }

        public Short getExpenseOrReceipt() {
            return expenseOrReceipt;
        }

        public void setExpenseOrReceipt(Short expenseOrReceipt) {
            this.expenseOrReceipt = expenseOrReceipt;
        }

        public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public String getFeeFlowTime() {
            return feeFlowTime;
        }

        public void setFeeFlowTime(String feeFlowTime) {
            this.feeFlowTime = feeFlowTime;
        }

        public String getFeeStatusCode() {
            return feeStatusCode;
        }

        public void setFeeStatusCode(String feeStatusCode) {
            this.feeStatusCode = feeStatusCode;
        }

        public String getFeeStatusName() {
            return feeStatusName;
        }

        public void setFeeStatusName(String feeStatusName) {
            this.feeStatusName = feeStatusName;
        }

        public String getFeeUpdateTime() {
            return feeUpdateTime;
        }

        public void setFeeUpdateTime(String feeUpdateTime) {
            this.feeUpdateTime = feeUpdateTime;
        }

    }
}
