/*
 * Carries one record as a flat set of mutable fields, mostly Strings, ints and Integers with plain
 * getters and setters, plus lists of nested element types from CommonListBeanRtn and
 * PedingResponseBean. Only getSpecialWaterMark derives anything, turning the stored String into a
 * boolean. Many fields are declared after their accessors, which Java allows, so a field's type
 * must be checked where it is declared rather than near the top. Primitive fields read as 0 or
 * false when never set, while Integer, String and list fields read as null.
 */
package com.altetro.onecar.bean;

import android.text.TextUtils;

import java.util.List;

public class CommonDataRegroupBean {

    /**
     * The primitive fields, starting here, begin at false or 0, so a getter cannot tell an unset
     * value from a real 0 or false.
     */
    private boolean enable;
    private int createtype;
    private int appointstatus;
    private int workstatus;
    /**
     * The element types here, and those of operations, operationInfo and body, are nested classes
     * of CommonListBeanRtn. The setters store the given list reference and the getters return that
     * same object, so changes a caller makes to the list are seen through this bean.
     */
    private List<CommonListBeanRtn.CustColumnInfoBean> custcolumninfo;
    private List<CommonListBeanRtn.WorkOrderTagInfoBean> workordertaginfo;
    private String id;//id
    private String ordertype;//案件类型
    private String ordertypename;//订单类型名称
    private String closestatusname;//状态
    /**
     * The follow-frequency fields and typestatus are kept as text, so any numeric reading of them
     * happens outside this class.
     */
    private String followfrequencytype;
    private String followfrequency;
    private String typestatus;

    private String orderColor;
    /**
     * isCustomer and isBatchOrder are Strings, not booleans, so callers compare text. Their
     * accessors are getIsCustomer and getIsBatchOrder, unlike the boolean enable, which uses
     * isEnable.
     */
    private String isCustomer;
    private String receiveInfo;
    private String isBatchOrder;
    private String productcategory;

    private String appcode;

    private String subcompanyname;

    private String subjectcode;

    /**
     * This is an int, so an unset value reads as 0.
     */
    private int isnightvisit;

    /**
     * Both times are stored as raw Strings; no parsing or format check happens here.
     */
    private String casetime;
    private String retreattime;

    private String servicecode;
    private String servicename;
    private String customername;
    private String borrowername;

    private String customerBriefName;

    private String secondVisitStatus;

    private String custsettleid;

    public String getCustsettleid() {
        return custsettleid;
    }

    public void setCustsettleid(String custsettleid) {
        this.custsettleid = custsettleid;
    }

    public String getSecondVisitStatus() {
        return secondVisitStatus;
    }

    public void setSecondVisitStatus(String secondVisitStatus) {
        this.secondVisitStatus = secondVisitStatus;
    }
    public String getCustomerBriefName() {
        return customerBriefName;
    }

    public void setCustomerBriefName(String customerBriefName) {
        this.customerBriefName = customerBriefName;
    }
    /**
     * The overTimeTag field backing this accessor is declared further down; only its position
     * differs from the other fields.
     */
    public String getOverTimeTag() {
        return overTimeTag;
    }

    public void setOverTimeTag(String overTimeTag) {
        this.overTimeTag = overTimeTag;
    }

    private String overTimeTag;
    private String returnedUnrecordTag;

    public String getReturnedUnrecordTag() {
        return returnedUnrecordTag;
    }

    public void setReturnedUnrecordTag(String returnedUnrecordTag) {
        this.returnedUnrecordTag = returnedUnrecordTag;
    }





    /**
     * Both flags are free text, and no method here maps them to booleans or codes.
     */
    private String carMortLoanFlag;
    private String returnstate;
    /**
     * collectionstatus, suspendstatus and appraisalstatus are Integer and may be null. Assigning a
     * getter's result to an int unboxes it and throws NullPointerException when the value was
     * never set.
     */
    private Integer collectionstatus;
    private Integer suspendstatus;
    private List<CommonListBeanRtn.OperationsBean> operations;

    private Integer appraisalstatus;
    private int isappoint;

    public String getCarMortLoanFlag() {
        return carMortLoanFlag;
    }

    public void setCarMortLoanFlag(String carMortLoanFlag) {
        this.carMortLoanFlag = carMortLoanFlag;
    }

    public String getReturnstate() {
        return returnstate;
    }

    public void setReturnstate(String returnstate) {
        this.returnstate = returnstate;
    }

    public Integer getCollectionstatus() {
        return collectionstatus;
    }

    public void setCollectionstatus(Integer collectionstatus) {
        this.collectionstatus = collectionstatus;
    }

    public Integer getSuspendstatus() {
        return suspendstatus;
    }

    public void setSuspendstatus(Integer suspendstatus) {
        this.suspendstatus = suspendstatus;
    }

    public Integer getAppraisalstatus() {
        return appraisalstatus;
    }

    public void setAppraisalstatus(Integer appraisalstatus) {
        this.appraisalstatus = appraisalstatus;
    }

    /**
     * The field isappoint is a primitive int, so this getter never returns null and gives 0 when
     * unset, unlike the Integer status getters above.
     */
    public int getIsappoint() {
        return isappoint;
    }

    public void setIsappoint(int isappoint) {
        this.isappoint = isappoint;
    }

    private String signupstatus;

    public String getSignupstatus() {
        return signupstatus;
    }

    public void setSignupstatus(String signupstatus) {
        this.signupstatus = signupstatus;
    }

    private String receivestate;

    public String getReceivestate() {
        return receivestate;
    }

    public void setReceivestate(String receivestate) {
        this.receivestate = receivestate;
    }


    /**
     * The customerpaystatus field is declared below this accessor as a primitive int.
     */
    public int getCustomerpaystatus() {
        return customerpaystatus;
    }

    public void setCustomerpaystatus(int customerpaystatus) {
        this.customerpaystatus = customerpaystatus;
    }

    private int customerpaystatus;

    public String getProductcategory() {
        return productcategory;
    }

    public void setProductcategory(String productcategory) {
        this.productcategory = productcategory;
    }

    public String getContractstatus() {
        return contractstatus;
    }

    public void setContractstatus(String contractstatus) {
        this.contractstatus = contractstatus;
    }

    private String contractstatus;

    private String productsolutiontype;

    public String getProductsolutiontype() {
        return productsolutiontype;
    }

    public void setProductsolutiontype(String productsolutiontype) {
        this.productsolutiontype = productsolutiontype;
    }

    public String getSubcompanyname() {
        return subcompanyname;
    }

    public void setSubcompanyname(String subcompanyname) {
        this.subcompanyname = subcompanyname;
    }

    public String getCasetime() {
        return casetime;
    }

    public void setCasetime(String casetime) {
        this.casetime = casetime;
    }

    public String getRetreattime() {
        return retreattime;
    }

    public void setRetreattime(String retreattime) {
        this.retreattime = retreattime;
    }
    public String getServicecode() {
        return servicecode;
    }

    public void setServicecode(String servicecode) {
        this.servicecode = servicecode;
    }

    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getBorrowername() {
        return borrowername;
    }

    public void setBorrowername(String borrowername) {
        this.borrowername = borrowername;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }


    /**
     * The paymentenable field, declared below, is an int rather than a boolean, so callers compare
     * numbers.
     */
    public int getPaymentenable() {
        return paymentenable;
    }

    public void setPaymentenable(int paymentenable) {
        this.paymentenable = paymentenable;
    }

    private int paymentenable;

    public String getSubjectcode() {
        return subjectcode;
    }

    public void setSubjectcode(String subjectcode) {
        this.subjectcode = subjectcode;
    }

    public int getIsnightvisit() {
        return isnightvisit;
    }

    public void setIsnightvisit(int isnightvisit) {
        this.isnightvisit = isnightvisit;
    }

    private String contractnumber;

    public String getContractnumber() {
        return contractnumber;
    }

    public void setContractnumber(String contractnumber) {
        this.contractnumber = contractnumber;
    }

    public String getIsCustomer() {
        return isCustomer;
    }

    public void setIsCustomer(String isCustomer) {
        this.isCustomer = isCustomer;
    }


    /**
     * The element type is nested in PedingResponseBean rather than CommonListBeanRtn. The list is
     * stored and returned by reference like the other lists.
     */
    public List<PedingResponseBean.LabelInfoBean> getLabelinfos() {
        return labelinfos;
    }

    public void setLabelinfos(List<PedingResponseBean.LabelInfoBean> labelinfos) {
        this.labelinfos = labelinfos;
    }

    private List<PedingResponseBean.LabelInfoBean> labelinfos;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getCreatetype() {
        return createtype;
    }

    public void setCreatetype(int createtype) {
        this.createtype = createtype;
    }

    public int getAppointstatus() {
        return appointstatus;
    }

    public void setAppointstatus(int appointstatus) {
        this.appointstatus = appointstatus;
    }

    public int getWorkstatus() {
        return workstatus;
    }

    public void setWorkstatus(int workstatus) {
        this.workstatus = workstatus;
    }

    /**
     * The setter takes a String while the getter returns a boolean, so the stored text cannot be
     * read back as given.
     */
    public void setSpecialWaterMark(String specialWaterMark) {
        this.specialWaterMark = specialWaterMark;
    }

    private String specialWaterMark;

    /**
     * Returns true only when the stored text is exactly "true". TextUtils.equals is
     * case-sensitive, so "True" or " true" give false, and null or "" give false through the
     * isEmpty branch.
     */
    public boolean getSpecialWaterMark() {
        if (TextUtils.isEmpty(specialWaterMark)) {
            return false;
        } else {
            if (TextUtils.equals("true", specialWaterMark)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public List<CommonListBeanRtn.CustColumnInfoBean> getCustcolumninfo() {
        return custcolumninfo;
    }

    public void setCustcolumninfo(List<CommonListBeanRtn.CustColumnInfoBean> custcolumninfo) {
        this.custcolumninfo = custcolumninfo;
    }

    public List<CommonListBeanRtn.WorkOrderTagInfoBean> getWorkordertaginfo() {
        return workordertaginfo;
    }

    public void setWorkordertaginfo(List<CommonListBeanRtn.WorkOrderTagInfoBean> workordertaginfo) {
        this.workordertaginfo = workordertaginfo;
    }

    public String getFollowfrequency() {
        return followfrequency;
    }

    public void setFollowfrequency(String followfrequency) {
        this.followfrequency = followfrequency;
    }

    public String getReturnedtypecode() {
        return returnedtypecode;
    }

    public void setReturnedtypecode(String returnedtypecode) {
        this.returnedtypecode = returnedtypecode;
    }

    private String returnedtypecode;

    private String afcCompleteType;
    /**
     * body is a list of lists of ResultBean. The outer list, any inner list or both may be null
     * when unset.
     */
    private List<List<CommonListBeanRtn.ResultBean>> body;

    public String getAfcCompleteType() {
        return afcCompleteType;
    }

    public void setAfcCompleteType(String afcCompleteType) {
        this.afcCompleteType = afcCompleteType;
    }

    public List<List<CommonListBeanRtn.ResultBean>> getBody() {
        return body;
    }

    public void setBody(List<List<CommonListBeanRtn.ResultBean>> body) {
        this.body = body;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getOrdertypename() {
        return ordertypename;
    }

    public void setOrdertypename(String ordertypename) {
        this.ordertypename = ordertypename;
    }

    public String getClosestatusname() {
        return closestatusname;
    }

    public void setClosestatusname(String closestatusname) {
        this.closestatusname = closestatusname;
    }

    public String getFollowfrequencytype() {
        return followfrequencytype;
    }

    public void setFollowfrequencytype(String followfrequencytype) {
        this.followfrequencytype = followfrequencytype;
    }

    public String getTypestatus() {
        return typestatus;
    }

    public void setTypestatus(String typestatus) {
        this.typestatus = typestatus;
    }

    public String getOrderColor() {
        return orderColor;
    }

    public void setOrderColor(String orderColor) {
        this.orderColor = orderColor;
    }

    public void setReceiveInfo(String receiveInfo) {
        this.receiveInfo = receiveInfo;
    }

    public String getReceiveInfo() {
        return receiveInfo;
    }

    public void setOperations(List<CommonListBeanRtn.OperationsBean> operations) {
        this.operations = operations;
    }

    public List<CommonListBeanRtn.OperationsBean> getOperations() {
        return operations;
    }

    public void setIsBatchOrder(String isBatchOrder) {
        this.isBatchOrder = isBatchOrder;
    }

    public String getIsBatchOrder() {
        return isBatchOrder;
    }


    private String accomFeeApplyTime;
    private int accomFeeAuditStatus;
    private int isAccomSign;

    public String getAccomFeeApplyTime() {
        return accomFeeApplyTime;
    }

    public void setAccomFeeApplyTime(String accomFeeApplyTime) {
        this.accomFeeApplyTime = accomFeeApplyTime;
    }

    public int getAccomFeeAuditStatus() {
        return accomFeeAuditStatus;
    }

    public void setAccomFeeAuditStatus(int accomFeeAuditStatus) {
        this.accomFeeAuditStatus = accomFeeAuditStatus;
    }

    /**
     * Returns the raw int despite the is prefix. The matching setter is setAccomSign, while the
     * field itself is named isAccomSign.
     */
    public int isAccomSign() {
        return isAccomSign;
    }

    public void setAccomSign(int isAccomSign) {
        this.isAccomSign = isAccomSign;
    }

    private String mortgagee;
    private String syctag;
    private String vhsreshelf;

    public String getMortgagee() {
        return mortgagee;
    }

    public void setMortgagee(String mortgagee) {
        this.mortgagee = mortgagee;
    }

    public String getSyctag() {
        return syctag;
    }

    public void setSyctag(String syctag) {
        this.syctag = syctag;
    }

    public String getVhsreshelf() {
        return vhsreshelf;
    }

    public void setVhsreshelf(String vhsreshelf) {
        this.vhsreshelf = vhsreshelf;
    }

    /**
     * This single OperationsBean is stored separately from the operations list, so setting one
     * does not update the other.
     */
    private CommonListBeanRtn.OperationsBean operationInfo;

    public CommonListBeanRtn.OperationsBean getOperationInfo() {
        return operationInfo;
    }

    public void setOperationInfo(CommonListBeanRtn.OperationsBean operationInfo) {
        this.operationInfo = operationInfo;
    }

    /**
     * These seven String fields are stored and returned as given, with no trimming or null
     * replacement.
     */
    private String arrivalSignTime;
    private String addressTypeName;
    private String serviceAddress;
    private String intervieweeName;
    private String currentnodecode;
    private String subjectNameSummary;
    private String subjectName;

    public String getArrivalSignTime() {
        return arrivalSignTime;
    }

    public void setArrivalSignTime(String arrivalSignTime) {
        this.arrivalSignTime = arrivalSignTime;
    }

    public String getAddressTypeName() {
        return addressTypeName;
    }

    public void setAddressTypeName(String addressTypeName) {
        this.addressTypeName = addressTypeName;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public String getIntervieweeName() {
        return intervieweeName;
    }

    public void setIntervieweeName(String intervieweeName) {
        this.intervieweeName = intervieweeName;
    }

    public String getCurrentnodecode() {
        return currentnodecode;
    }

    public void setCurrentnodecode(String currentnodecode) {
        this.currentnodecode = currentnodecode;
    }

    public String getSubjectNameSummary() {
        return subjectNameSummary;
    }

    public void setSubjectNameSummary(String subjectNameSummary) {
        this.subjectNameSummary = subjectNameSummary;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
