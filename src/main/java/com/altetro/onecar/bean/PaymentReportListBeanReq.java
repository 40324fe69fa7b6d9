/*
 * Builds a payment report list query through setters. It holds a menu type, a search string,
 * approval statuses, customer and contract filters, a pass time range, presentName and a paging
 * block. isHasFilter tells whether any filter field is set.
 */
package com.altetro.onecar.bean;

import android.text.TextUtils;
import java.util.List;

/**
 * 回款报备列表查询请求
 */
public class PaymentReportListBeanReq {

    private int menuType;
    private String searchStr;
    private List<Integer> approvalStatus;
    private String customerName;
    private String contractNumber;
    private String passTimeFrom;
    private String passTimeTo;
    private String presentName;
    private PageBean paging;

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public void setApprovalStatus(List<Integer> approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setPassTimeFrom(String passTimeFrom) {
        this.passTimeFrom = passTimeFrom;
    }

    public void setPassTimeTo(String passTimeTo) {
        this.passTimeTo = passTimeTo;
    }

    public void setPresentName(String presentName) {
        this.presentName = presentName;
    }

    public void setPaging(PageBean paging) {
        this.paging = paging;
    }

    /**
     * 是否有查询条件
     */
    public boolean isHasFilter() {
        // A string counts only when it is non-null and non-empty, and the list only when it is
        // non-null with at least one entry; menuType and paging are ignored. Example: searchStr ""
        // with an empty approvalStatus gives false, while passTimeFrom alone gives true.
        return !TextUtils.isEmpty(searchStr) || (approvalStatus != null && !approvalStatus.isEmpty())
                || !TextUtils.isEmpty(customerName) || !TextUtils.isEmpty(contractNumber)
                || !TextUtils.isEmpty(passTimeFrom) || !TextUtils.isEmpty(passTimeTo)
                || !TextUtils.isEmpty(presentName);
    }

    /**
     * 分页
     */
    public static class PageBean {

        /**
         * Has the same fields as PedingBean.PagingBean but is a separate type, so the two cannot
         * stand in for each other.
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
