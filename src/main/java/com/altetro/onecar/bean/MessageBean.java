/*
 * Models a push message as an insert time plus an extras object. The extras carry the linked work
 * order's ids, number, type, status, customer, contract number, subject, content and isNote.
 * Everything is read-only.
 */
package com.altetro.onecar.bean;

/**
 * 推送消息
 */
public class MessageBean {

    private String insertTime;
    private ExtrasBean extras;

    public String getInsertTime() {
        return insertTime;
    }

    public ExtrasBean getExtras() {
        return extras;
    }

    /**
     * 消息附带的工单信息
     */
    public static class ExtrasBean {

        private String id;
        /**
         * Both id and workOrderId are kept; nothing here says they are equal, so use the one the
         * caller means.
         */
        private String workOrderId;
        private String workOrderNo;
        private String orderType;
        private String orderTypeName;
        /**
         * A string here, while PedingResponseBean.DataBean holds workStatus as an int, so
         * comparing the two needs a conversion.
         */
        private String workStatus;
        private String customerName;
        private String contractNumber;
        private String subject;
        private String content;
        /**
         * A string, not a boolean, so callers compare its text.
         */
        private String isNote;

        public String getId() {
            return id;
        }

        public String getWorkOrderId() {
            return workOrderId;
        }

        public String getWorkOrderNo() {
            return workOrderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrderTypeName() {
            return orderTypeName;
        }

        public String getWorkStatus() {
            return workStatus;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getContractNumber() {
            return contractNumber;
        }

        public String getSubject() {
            return subject;
        }

        public String getContent() {
            return content;
        }

        public String getIsNote() {
            return isNote;
        }
    }
}
