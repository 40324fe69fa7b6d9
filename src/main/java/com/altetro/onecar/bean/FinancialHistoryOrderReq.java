/*
 * Collects filters and paging for a history query. Setters fill in the fields. isHasFilter and
 * isHasSelectAddress then report whether any filter, or any region level, was given, so a caller
 * can tell a filtered search from a plain one.
 */
package com.altetro.onecar.bean;

import android.text.TextUtils;

/**
 * 金融历史工单查询条件
 */
public class FinancialHistoryOrderReq {

    private String customerName;
    private String borrowerName;
    private String address;
    private String proCode;
    private String cityCode;
    private String areaCode;
    private PageBean paging;

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setPaging(PageBean paging) {
        this.paging = paging;
    }

    /**
     * 是否有筛选条件（客户、借款人、地址或省市区）
     */
    public boolean isHasFilter() {
        // TextUtils.isEmpty treats null and "" alike, so a field set to an empty string counts as
        // no filter. For example, customerName "" with cityCode "x" returns true, through
        // isHasSelectAddress.
        return !TextUtils.isEmpty(customerName) || !TextUtils.isEmpty(borrowerName)
                || !TextUtils.isEmpty(address) || isHasSelectAddress();
    }

    /**
     * 是否选择了省市区
     */
    public boolean isHasSelectAddress() {
        // Any one level is enough, so a city with no province still returns true.
        return !TextUtils.isEmpty(proCode) || !TextUtils.isEmpty(cityCode) || !TextUtils.isEmpty(areaCode);
    }

    /**
     * 分页
     */
    public static class PageBean {

        /**
         * If never set, pageIndex and pageSize are 0 and noCount is false.
         */
        private int pageIndex;
        private int pageSize;
        private boolean noCount;

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setNoCount(boolean noCount) {
            this.noCount = noCount;
        }
    }
}
