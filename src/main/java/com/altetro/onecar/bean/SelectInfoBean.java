/*
 * Read-only shape of a list query result: data holds one DataBean per record. Each record mixes
 * work-order fields (id, appCode, order type and status names, current handler) with customer,
 * vehicle and location details. Nothing here sets any field, so all values must come from outside
 * the class, such as reflective parsing.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 查询记录列表
 */
public class SelectInfoBean {

    /**
     * Stays null when no data was ever set, so callers check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String appCode;
        private String orderType;
        private String orderTypeName;
        private String workStatusName;
        private String currentPersonName;
        private String customerName;
        private String custStoreName;
        private String userName;
        private String plateNumber;
        private String vinNumber;
        /**
         * Spelled privoderName, as is its getter; any field-name based mapping has to use that
         * exact spelling.
         */
        private String privoderName;
        private String proName;
        private String cityName;
        private String areaName;
        private String installAddress;

        public String getId() {
            return id;
        }

        public String getAppCode() {
            return appCode;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrderTypeName() {
            return orderTypeName;
        }

        public String getWorkStatusName() {
            return workStatusName;
        }

        public String getCurrentPersonName() {
            return currentPersonName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustStoreName() {
            return custStoreName;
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

        public String getPrivoderName() {
            return privoderName;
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
    }
}
