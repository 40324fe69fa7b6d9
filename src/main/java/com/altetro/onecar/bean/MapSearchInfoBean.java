/*
 * Carries search conditions taken over from a map page. It holds an id, customer and service
 * names, four string lists for order types, the two time types and service subjects, and proCode,
 * cityCode and areaCode. All members are getters only.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 地图页带入的查询条件
 */
public class MapSearchInfoBean {

    private String id;
    private String customerName;
    private String serviceName;
    /**
     * The four list fields may be null as well as empty, so callers must check both before
     * iterating.
     */
    private List<String> orderTypeList;
    private List<String> requiredTimeType;
    private List<String> appointTimeType;
    private List<String> serviceSubjectList;
    private String proCode;
    private String cityCode;
    private String areaCode;

    public String getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public List<String> getOrderTypeList() {
        return orderTypeList;
    }

    public List<String> getRequiredTimeType() {
        return requiredTimeType;
    }

    public List<String> getAppointTimeType() {
        return appointTimeType;
    }

    public List<String> getServiceSubjectList() {
        return serviceSubjectList;
    }

    public String getProCode() {
        return proCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
