/*
 * Wraps one WorkOrderInfoDTO. Callers reach every order field through getWorkOrderInfo, which
 * returns null when workOrderInfo is absent, so check it before reading any field.
 */
package com.altetro.onecar.bean;

/**
 * 车电工单详情
 */
public class CdOrderInfoBean {

    private WorkOrderInfoDTO workOrderInfo;

    public WorkOrderInfoDTO getWorkOrderInfo() {
        return workOrderInfo;
    }

    public static class WorkOrderInfoDTO {

        private String custStoreId;
        private String custSettleId;
        /**
         * workStatus and deleted are primitive ints, so a missing value reads as 0 and looks the
         * same as a real 0. The String fields read as null instead.
         */
        private int workStatus;
        private int deleted;
        private String proName;
        private String cityName;
        private String areaName;
        private String installAddress;
        /**
         * installTime is kept as raw text; no date parsing happens in this class.
         */
        private String installTime;
        private String orderType;
        /**
         * orderType and sourceType are plain Strings, not enums, so any value passes through
         * unchecked.
         */
        private String sourceType;

        public String getCustStoreId() {
            return custStoreId;
        }

        public String getCustSettleId() {
            return custSettleId;
        }

        public int getWorkStatus() {
            return workStatus;
        }

        public int getDeleted() {
            return deleted;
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

        public String getOrderType() {
            return orderType;
        }

        public String getSourceType() {
            return sourceType;
        }
    }
}
