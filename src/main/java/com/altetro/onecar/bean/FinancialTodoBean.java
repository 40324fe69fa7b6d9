/*
 * One financial work order as received. It holds identity and codes, borrower and customer, order
 * type and status, visit and follow-up settings, a region address, several time strings, the
 * operator and label tags. It implements Serializable, so a whole row can go through Java
 * serialization. With only getters, values are read as delivered.
 */
package com.altetro.onecar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 金融工单
 */
public class FinancialTodoBean implements Serializable {

    private String id;
    private String appCode;
    private String subjectCode;
    private String subjectName;
    private String borrowerName;
    private String customerName;
    private String contractNumber;
    private String orderType;
    private String orderTypeName;
    /**
     * workStatus, isNightVisit and paymentEnable are primitive ints, so absence reads as 0.
     * isNightVisit and paymentEnable are numbers, not booleans.
     */
    private int workStatus;
    private int isNightVisit;
    private int paymentEnable;
    /**
     * followFrequency is a boxed Integer and stays null when absent, unlike the ints around it.
     * Unboxing a null value throws NullPointerException.
     */
    private Integer followFrequency;
    /**
     * The field name is all lower case after "follow", so its getter is getFollowfrequencytype,
     * not a camel-case form.
     */
    private String followfrequencytype;
    private String returnedTypeCode;
    private String linkPhone;
    /**
     * intervieweeType and addressTypeCode are ints that default to 0, while returnedTypeCode is a
     * String.
     */
    private int intervieweeType;
    private String intervieweeName;
    private int addressTypeCode;
    private String proName;
    private String cityName;
    private String areaName;
    private String address;
    /**
     * appointTime through retreatTime are raw Strings; no date parsing happens here.
     */
    private String appointTime;
    private String estimatedDepartureTime;
    private String requiredTime;
    private String caseTime;
    private String retreatTime;
    private String operCode;
    private String operName;
    /**
     * enable is a primitive boolean, so it is false when absent.
     */
    private boolean enable;
    /**
     * The element type comes from PedingResponseBean. For a row with labels to serialize without
     * NotSerializableException, that element class and the list must themselves be serializable.
     */
    private List<PedingResponseBean.LabelInfoBean> labelInfos;

    public String getId() {
        return id;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getBorrowerName() {
        return borrowerName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public int getIsNightVisit() {
        return isNightVisit;
    }

    public int getPaymentEnable() {
        return paymentEnable;
    }

    public Integer getFollowFrequency() {
        return followFrequency;
    }

    public String getFollowfrequencytype() {
        return followfrequencytype;
    }

    public String getReturnedTypeCode() {
        return returnedTypeCode;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public int getIntervieweeType() {
        return intervieweeType;
    }

    public String getIntervieweeName() {
        return intervieweeName;
    }

    public int getAddressTypeCode() {
        return addressTypeCode;
    }

    public String getProName() {
        return proName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAddress() {
        return address;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public String getEstimatedDepartureTime() {
        return estimatedDepartureTime;
    }

    public String getRequiredTime() {
        return requiredTime;
    }

    public String getCaseTime() {
        return caseTime;
    }

    public String getRetreatTime() {
        return retreatTime;
    }

    public String getOperCode() {
        return operCode;
    }

    public String getOperName() {
        return operName;
    }

    public boolean isEnable() {
        return enable;
    }

    public List<PedingResponseBean.LabelInfoBean> getLabelInfos() {
        return labelInfos;
    }
}
