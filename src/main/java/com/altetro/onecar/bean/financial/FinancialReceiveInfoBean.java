/*
 * Holds the intake summary for one case: case id, approval status, return type, entry amount and a
 * total. Every value is a String, including the amounts.
 */
package com.altetro.onecar.bean.financial;

public class FinancialReceiveInfoBean {


    // 案件id
    private String workOrderId;

    // 入款状态
    private String approvalStatus;

    // 回款类型
    private String returnedType;

    // 入账金额
    private String entryAmount;

    // 转入合计
    private String totalEntryAmount;


    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getReturnedType() {
        return returnedType;
    }

    public void setReturnedType(String returnedType) {
        this.returnedType = returnedType;
    }

    /**
     * A String, so any arithmetic on the amount is left to the caller.
     */
    public String getEntryAmount() {
        return entryAmount;
    }

    public void setEntryAmount(String entryAmount) {
        this.entryAmount = entryAmount;
    }

    /**
     * Stored as given; this class does not add up entryAmount values to produce it.
     */
    public String getTotalEntryAmount() {
        return totalEntryAmount;
    }

    public void setTotalEntryAmount(String totalEntryAmount) {
        this.totalEntryAmount = totalEntryAmount;
    }
}
