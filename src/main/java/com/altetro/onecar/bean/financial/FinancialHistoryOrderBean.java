/*
 * Read-only view of a past financial work order. It holds customer and borrower names, the
 * subject, a retreat time, two name/phone contact pairs, the interviewee and their type name, and
 * an address split into region names plus a street line. Every field is a string with no setter,
 * so values come from outside and times stay unparsed.
 */
package com.altetro.onecar.bean.financial;

/**
 * 金融历史工单
 */
public class FinancialHistoryOrderBean {

    private String customerBriefName;
    private String subjectName;
    private String borrowerName;
    private String retreatTime;
    private String linkName;
    private String linkTel;
    private String serviceName;
    private String serviceTel;
    private String intervieweetypename;
    /**
     * intervieweetypename and addresstypename are fully lower case, and their getters follow that
     * spelling, which name-based mapping depends on.
     */
    private String intervieweeName;
    private String addresstypename;
    private String proName;
    private String cityName;
    private String areaName;
    private String address;

    public String getCustomerBriefName() {
        return customerBriefName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getBorrowerName() {
        return borrowerName;
    }

    public String getRetreatTime() {
        return retreatTime;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public String getIntervieweetypename() {
        return intervieweetypename;
    }

    public String getIntervieweeName() {
        return intervieweeName;
    }

    public String getAddresstypename() {
        return addresstypename;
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
}
