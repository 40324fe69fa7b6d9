/*
 * Models a work order list result as a list of rows. Each row holds ids, type and status, customer
 * and settlement data, location, install time, contacts, vehicle data, remarks, flag strings, and
 * nested lists of custom columns, order tags and countdown labels. All members are getters only.
 * The three helper types are nested in the outer class, not in DataBean.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 车电工单列表
 */
public class PedingResponseBean {

    /**
     * May be null when unset, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One row. Its ints read 0, and its strings and lists read null, when a value was never
     * filled.
     */
    public static class DataBean {

        private String id;
        /**
         * Has the same name as the tag field that PedingBean sends in its query.
         */
        private String tag;
        private String orderType;
        private String orderTypeName;
        /**
         * workStatus and appointStatus are ints here, while MessageBean.ExtrasBean holds
         * workStatus as a string.
         */
        private int workStatus;
        private int appointStatus;
        private int createType;
        private String closeStatusName;
        private String customerId;
        private String customerName;
        private String custStoreName;
        private String custSettleId;
        private String custSettleName;
        /**
         * isCustomer and the other flag-like fields below, such as isAppShow and
         * postFillWorkOrder, are strings, so callers compare text, not booleans.
         */
        private String isCustomer;
        private String proName;
        private String cityName;
        private String areaName;
        private String installAddress;
        private String installTime;
        private String linkMan;
        /**
         * Two contacts are kept, linkMan with linkTel and secondLinkMan with secondLinkTel, and
         * either pair may be null.
         */
        private String linkTel;
        private String secondLinkMan;
        private String secondLinkTel;
        private String userName;
        private String plateNumber;
        private String vinNumber;
        private String carFullName;
        private String remark;
        private String rejectReason;
        private String lastAppointInfo;
        private String isAppShow;
        private String finishedTime;
        private String postFillWorkOrder;
        private String signType;
        private String yxServiceType;
        /**
         * The only boolean on the row. It is read through getEnable rather than an is-prefixed
         * getter and is false when never filled.
         */
        private boolean enable;
        /**
         * Holds plain strings, unlike the three lists below, which hold the nested helper types.
         */
        private List<String> constructionInfo;
        private List<CustColumnInfoBean> custColumnInfo;
        private List<WorkOrderTagInfoBean> workOrderTagInfo;
        /**
         * Each entry is a LabelInfoBean carrying a name, a type and a countdown value.
         */
        private List<LabelInfoBean> labelInfos;

        public String getId() {
            return id;
        }

        public String getTag() {
            return tag;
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

        public int getAppointStatus() {
            return appointStatus;
        }

        public int getCreateType() {
            return createType;
        }

        public String getCloseStatusName() {
            return closeStatusName;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustStoreName() {
            return custStoreName;
        }

        public String getCustSettleId() {
            return custSettleId;
        }

        public String getCustSettleName() {
            return custSettleName;
        }

        public String getIsCustomer() {
            return isCustomer;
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

        public String getInstallAddress() {
            return installAddress;
        }

        public String getInstallTime() {
            return installTime;
        }

        public String getLinkMan() {
            return linkMan;
        }

        public String getLinkTel() {
            return linkTel;
        }

        public String getSecondLinkMan() {
            return secondLinkMan;
        }

        public String getSecondLinkTel() {
            return secondLinkTel;
        }

        public String getUserName() {
            return userName;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getVinNumber() {
            return vinNumber;
        }

        public String getCarFullName() {
            return carFullName;
        }

        public String getRemark() {
            return remark;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public String getLastAppointInfo() {
            return lastAppointInfo;
        }

        public String getIsAppShow() {
            return isAppShow;
        }

        public String getFinishedTime() {
            return finishedTime;
        }

        public String getPostFillWorkOrder() {
            return postFillWorkOrder;
        }

        public String getSignType() {
            return signType;
        }

        public String getYxServiceType() {
            return yxServiceType;
        }

        public boolean getEnable() {
            return enable;
        }

        public List<String> getConstructionInfo() {
            return constructionInfo;
        }

        public List<CustColumnInfoBean> getCustColumnInfo() {
            return custColumnInfo;
        }

        public List<WorkOrderTagInfoBean> getWorkOrderTagInfo() {
            return workOrderTagInfo;
        }

        public List<LabelInfoBean> getLabelInfos() {
            return labelInfos;
        }
    }

    /**
     * 工单标签（倒计时）
     */
    public static class LabelInfoBean {

        private String labelName;
        /**
         * An int with no constants defined here; it reads 0 until filled.
         */
        private int labelType;
        /**
         * A long with no unit stated here. It holds the value as read and does not count down by
         * itself.
         */
        private long countDown;

        public String getLabelName() {
            return labelName;
        }

        public int getLabelType() {
            return labelType;
        }

        public long getCountDown() {
            return countDown;
        }
    }

    /**
     * 客户自定义字段
     */
    public static class CustColumnInfoBean {

        /**
         * Pairs a type name with its value, both strings.
         */
        private String typeName;
        private String value;

        public String getTypeName() {
            return typeName;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 工单标记
     */
    public static class WorkOrderTagInfoBean {

        /**
         * Pairs a type code with a type name, both strings.
         */
        private String typeCode;
        private String typeName;

        public String getTypeCode() {
            return typeCode;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
