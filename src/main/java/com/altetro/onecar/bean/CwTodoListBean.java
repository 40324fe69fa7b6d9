/*
 * Holds one page of rows. Each DataBean row is a flat record of order, status, product, party,
 * contact and address fields, plus label tags. Every field has only a getter. A missing String or
 * boxed Integer reads as null, and a missing primitive reads as 0 or false.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 车务工单列表
 */
public class CwTodoListBean {

    /**
     * This is null, not empty, when no data array was filled, so callers should check it before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The row class is static, so a row can be created without an outer CwTodoListBean.
     */
    public static class DataBean {

        private String id;
        private String orderType;
        private String orderTypeName;
        private String subjectName;
        /**
         * workStatus and appointStatus are primitive ints, so a missing value reads as 0 and looks
         * the same as a real 0 status.
         */
        private int workStatus;
        private int appointStatus;
        /**
         * appraisalStatus, suspendStatus and collectionStatus are boxed Integers, so absence stays
         * null. Unboxing one of them into an int throws NullPointerException when it is null.
         */
        private Integer appraisalStatus;
        private Integer suspendStatus;
        private Integer collectionStatus;
        /**
         * customerPayStatus and isAppoint are ints. isAppoint is numeric, unlike the String flags
         * that follow.
         */
        private int customerPayStatus;
        private int isAppoint;
        /**
         * These is and if flags are Strings, not booleans, so their values compare as text and may
         * be null.
         */
        private String isCommercialVehicle;
        private String isRelateEtc;
        private String ifEtcRecord;
        private String isExtraOrder;
        private String isBatchOrder;
        /**
         * carMortLoanFlag through contractStatus are also raw Strings. Nothing here parses them or
         * maps them to enums.
         */
        private String carMortLoanFlag;
        private String postMortgage;
        private String relationCode;
        private String receiveState;
        private String signUpStatus;
        private String returnState;
        private String supplementStatus;
        private String closeStatusName;
        private String settleStatusTypeName;
        private String vhsReShelf;
        private String contractStatus;
        private String productCategory;
        private String productSolutionType;
        /**
         * customerName through mortgagee are kept as received, without any check.
         */
        private String customerName;
        private String subCompanyName;
        private String fundSide;
        private String loanType;
        private String mortgagee;
        private String userName;
        /**
         * vinNumber is stored as given, with no check on length or format.
         */
        private String vinNumber;
        /**
         * There are two contact pairs: linkMan with linkTel, and secondLinkMan with secondLinkTel.
         * Either half of a pair can be null by itself.
         */
        private String linkMan;
        private String linkTel;
        private String secondLinkMan;
        private String secondLinkTel;
        /**
         * requiredTime is a raw String; any date handling is left to the caller.
         */
        private String requiredTime;
        /**
         * The region comes as three code-and-name pairs (pro, city, area) plus free-text address,
         * the same layout as AddressRespondBean.
         */
        private String proCode;
        private String proName;
        private String cityCode;
        private String cityName;
        private String areaCode;
        private String areaName;
        private String address;
        /**
         * enable is a primitive boolean, so a row without it reads as false.
         */
        private boolean enable;
        /**
         * Tags use PedingResponseBean.LabelInfoBean, the same type FinancialTodoBean uses. The
         * list is null when no labels were filled.
         */
        private List<PedingResponseBean.LabelInfoBean> labelInfos;

        public String getId() {
            return id;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrderTypeName() {
            return orderTypeName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public int getWorkStatus() {
            return workStatus;
        }

        public int getAppointStatus() {
            return appointStatus;
        }

        public Integer getAppraisalStatus() {
            return appraisalStatus;
        }

        public Integer getSuspendStatus() {
            return suspendStatus;
        }

        public Integer getCollectionStatus() {
            return collectionStatus;
        }

        public int getCustomerPayStatus() {
            return customerPayStatus;
        }

        public int getIsAppoint() {
            return isAppoint;
        }

        public String getIsCommercialVehicle() {
            return isCommercialVehicle;
        }

        public String getIsRelateEtc() {
            return isRelateEtc;
        }

        public String getIfEtcRecord() {
            return ifEtcRecord;
        }

        public String getIsExtraOrder() {
            return isExtraOrder;
        }

        public String getIsBatchOrder() {
            return isBatchOrder;
        }

        public String getCarMortLoanFlag() {
            return carMortLoanFlag;
        }

        public String getPostMortgage() {
            return postMortgage;
        }

        public String getRelationCode() {
            return relationCode;
        }

        public String getReceiveState() {
            return receiveState;
        }

        public String getSignUpStatus() {
            return signUpStatus;
        }

        public String getReturnState() {
            return returnState;
        }

        public String getSupplementStatus() {
            return supplementStatus;
        }

        public String getCloseStatusName() {
            return closeStatusName;
        }

        public String getSettleStatusTypeName() {
            return settleStatusTypeName;
        }

        public String getVhsReShelf() {
            return vhsReShelf;
        }

        public String getContractStatus() {
            return contractStatus;
        }

        public String getProductCategory() {
            return productCategory;
        }

        public String getProductSolutionType() {
            return productSolutionType;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getSubCompanyName() {
            return subCompanyName;
        }

        public String getFundSide() {
            return fundSide;
        }

        public String getLoanType() {
            return loanType;
        }

        public String getMortgagee() {
            return mortgagee;
        }

        public String getUserName() {
            return userName;
        }

        public String getVinNumber() {
            return vinNumber;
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

        public String getRequiredTime() {
            return requiredTime;
        }

        public String getProCode() {
            return proCode;
        }

        public String getProName() {
            return proName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAddress() {
            return address;
        }

        public boolean isEnable() {
            return enable;
        }

        public List<PedingResponseBean.LabelInfoBean> getLabelInfos() {
            return labelInfos;
        }
    }
}
