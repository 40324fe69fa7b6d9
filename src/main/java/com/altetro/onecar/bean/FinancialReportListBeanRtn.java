/*
 * Wraps a list of report rows, each a DataBean of plain fields. Nearly every value, amounts and
 * times included, is held as text, so any parsing or formatting is left to callers; only
 * approvalStatus and isAssist are ints.
 */
package com.altetro.onecar.bean;

import java.util.List;

public class FinancialReportListBeanRtn {

    /**
     * Null until setData is called; the setter keeps the given list itself, so later changes to
     * that list show through getData.
     */
    private List<DataBean> data;
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One report row; no field is required, and every field starts as null or 0.
     */
    public static class DataBean {

        private String appCode;
        private String id;
        private String workOrderId;
        private String contractNumber;
        /**
         * Primitive ints default to 0, so a row whose status was never set looks the same as one
         * set to 0.
         */
        private int approvalStatus;
        private int isAssist;
        private String customerName;
        private String borrowerName;
        private String linkPhone;
        /**
         * Kept as a String, so this class does no numeric parsing or rounding; callers must
         * convert it before doing arithmetic.
         */
        private String entryAmount;
        /**
         * Also text rather than a number, and nothing here checks its format.
         */
        private String returnedAchievements;
        private String presentName;
        private String presentCode;
        /**
         * Times are plain strings that are never parsed or checked here, so their format is
         * whatever was set.
         */
        private String caseTime;
        private String retreatTime;

        public String getCaseTime() {
            return caseTime;
        }

        public void setCaseTime(String caseTime) {
            this.caseTime = caseTime;
        }

        public String getRetreatTime() {
            return retreatTime;
        }

        public void setRetreatTime(String retreatTime) {
            this.retreatTime = retreatTime;
        }

        public String getPresentName() {
            return presentName;
        }

        public void setPresentName(String presentName) {
            this.presentName = presentName;
        }

        public String getPresentCode() {
            return presentCode;
        }

        public void setPresentCode(String presentCode) {
            this.presentCode = presentCode;
        }

        public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWorkOrderId() {
            return workOrderId;
        }

        public void setWorkOrderId(String workOrderId) {
            this.workOrderId = workOrderId;
        }

        public String getContractNumber() {
            return contractNumber;
        }

        public void setContractNumber(String contractNumber) {
            this.contractNumber = contractNumber;
        }

        public int getApprovalStatus() {
            return approvalStatus;
        }

        public void setApprovalStatus(int approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public int getIsAssist() {
            return isAssist;
        }

        public void setIsAssist(int isAssist) {
            this.isAssist = isAssist;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getBorrowerName() {
            return borrowerName;
        }

        public void setBorrowerName(String borrowerName) {
            this.borrowerName = borrowerName;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public void setLinkPhone(String linkPhone) {
            this.linkPhone = linkPhone;
        }

        public String getEntryAmount() {
            return entryAmount;
        }

        public void setEntryAmount(String entryAmount) {
            this.entryAmount = entryAmount;
        }

        public String getReturnedAchievements() {
            return returnedAchievements;
        }

        public void setReturnedAchievements(String returnedAchievements) {
            this.returnedAchievements = returnedAchievements;
        }
    }
}
