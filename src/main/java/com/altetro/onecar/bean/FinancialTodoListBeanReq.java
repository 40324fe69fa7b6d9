/*
 * Gathers a keyword, advanced filters, menu and status selectors, and paging for a list query.
 * Callers set only what applies, and the rest stay null or 0. isConditionsEmpty checks just the
 * customer, contract, vin, region and returned-type filters.
 */
package com.altetro.onecar.bean;

import android.text.TextUtils;
import java.util.List;

/**
 * 金融工单列表查询请求
 */
public class FinancialTodoListBeanReq {

    private String serviceProviderCode;
    private String searchStr;
    private String customerName;
    private String contractNumber;
    private String vinNumber;
    private String proCode;
    private String cityCode;
    /**
     * subjectName and returnedTypeCode are lists, so several values can be sent at once. The list
     * objects are stored as given.
     */
    private List<String> subjectName;
    private List<String> returnedTypeCode;
    private String returnedStatus;
    /**
     * followFrequency and menuType are ints, so an unset value is 0 and cannot be told apart from
     * a deliberate 0.
     */
    private int followFrequency;
    private int menuType;
    private String statusName;
    private PagingBean paging;

    public void setServiceProviderCode(String serviceProviderCode) {
        this.serviceProviderCode = serviceProviderCode;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setVinNumber(String vinNumber) {
        this.vinNumber = vinNumber;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setSubjectName(List<String> subjectName) {
        this.subjectName = subjectName;
    }

    public void setReturnedTypeCode(List<String> returnedTypeCode) {
        this.returnedTypeCode = returnedTypeCode;
    }

    public void setReturnedStatus(String returnedStatus) {
        this.returnedStatus = returnedStatus;
    }

    public void setFollowFrequency(int followFrequency) {
        this.followFrequency = followFrequency;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setPaging(PagingBean paging) {
        this.paging = paging;
    }

    /**
     * 高级筛选条件是否为空（工单类型与关键字不参与判断）
     */
    public boolean isConditionsEmpty() {
        // Empty means null or "" for the five Strings, and null or size 0 for returnedTypeCode.
        // serviceProviderCode, returnedStatus, followFrequency, menuType and statusName are not
        // checked either. For example, vinNumber "" with an empty returnedTypeCode list, and
        // nothing else set, gives true.
        return TextUtils.isEmpty(customerName) && TextUtils.isEmpty(contractNumber)
                && TextUtils.isEmpty(vinNumber) && TextUtils.isEmpty(proCode)
                && TextUtils.isEmpty(cityCode)
                && (returnedTypeCode == null || returnedTypeCode.isEmpty());
    }

    /**
     * 分页
     */
    public static class PagingBean {

        /**
         * This class has the same fields as the other paging beans but is a separate type, so one
         * cannot be passed where another is expected.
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
