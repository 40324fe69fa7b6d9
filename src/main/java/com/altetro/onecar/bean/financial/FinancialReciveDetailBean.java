/*
 * Holds the detail of one case in a list: ids, customer and borrower names, a contact phone, a
 * contract number, amounts, the assignee and two times. Its fields are declared after the
 * accessors. Amounts and times are Strings, while approvalStatus and isAssist are ints. The class
 * does not implement Serializable.
 */
package com.altetro.onecar.bean.financial;

public class FinancialReciveDetailBean {

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * Times here are plain Strings, so parsing and formatting happen outside this bean.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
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

    /**
     * An int here, whereas FinancialReceiveInfoBean keeps its approvalStatus as a String.
     */
    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    /**
     * The money fields in this bean are Strings, so no rounding or summing happens here.
     */
    public String getPresentMoney() {
        return presentMoney;
    }

    public void setPresentMoney(String presentMoney) {
        this.presentMoney = presentMoney;
    }

    /**
     * An int flag rather than a boolean; this class assigns no meaning to its values.
     */
    public int getIsAssist() {
        return isAssist;
    }

    public void setIsAssist(int isAssist) {
        this.isAssist = isAssist;
    }

    public String getEntryAmount() {
        return entryAmount;
    }

    public void setEntryAmount(String entryAmount) {
        this.entryAmount = entryAmount;
    }

    /**
     * Stored as given, not computed from presentMoney or entryAmount.
     */
    public String getReturnedAchievements() {
        return returnedAchievements;
    }

    public void setReturnedAchievements(String returnedAchievements) {
        this.returnedAchievements = returnedAchievements;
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

    // 案件id

    private String id;

    // 案件编号
    private String appCode;

    // 创建时间
    private String createdAt;

    // 咨询人
    private String customerName;

    // 借款人
    private String borrowerName;


    // 联系人
    private String linkPhone;

    // 合同编号
    private String contractNumber;


    // 入款状态
    private int approvalStatus;

    // 回款金额
    private String presentMoney;

    // 是否我的协助
    private int isAssist;

    // 入账金额
    private String entryAmount;


    // 回款合计
    private String returnedAchievements;

    // 回款人名字
    private String presentName;

    // 回款人code
    private String presentCode;

    // 个案时间
    private String caseTime;

    // 退案时间
    private String retreatTime;
}
