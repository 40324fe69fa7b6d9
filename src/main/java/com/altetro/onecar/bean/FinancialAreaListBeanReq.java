/*
 * Holds the search filters and paging settings for a list query, mostly as nullable strings and
 * boxed numbers, so an unset value stays null rather than zero. isConditionsEmpty reports whether
 * no text filter and no returned type code is set. Other fields such as searchStr, workStatus,
 * menuType and paging are not part of that check. The nested PagingBean holds page index, page
 * size and a no-count flag.
 */
package com.altetro.onecar.bean;

import android.text.TextUtils;

import java.util.List;

public class FinancialAreaListBeanReq {

    private String contractNumber;
    private String vinNumber;
    private String borrowerName;
    private String serviceEmp;
    private String serviceSubject;
    private List<String> serviceSubjectList;
    private String customerName;
    private String proCode;
    private String cityCode;
    private Integer searchType;
    private PagingBean paging;
    /**
     * A primitive int array that is stored and returned as the same array object, so changes the
     * caller makes after setWorkStatus show up here.
     */
    private int[] workStatus;
    private String searchStr;
    private Integer menuType;
    private String statusName;
    private List<String> returnedTypeCode;

    public List<String> getReturnedTypeCode() {
        return returnedTypeCode;
    }

    public void setReturnedTypeCode(List<String> returnedTypeCode) {
        this.returnedTypeCode = returnedTypeCode;
    }

    /**
     * Returns true only when all seven text filters are empty and returnedTypeCode is null or has
     * no items. TextUtils.isEmpty treats null and a zero-length string alike, so a filter set to
     * "" counts as unset, but a single space does not. Example: all filters null and
     * returnedTypeCode an empty list gives true; adding one code to the list gives false.
     */
    public boolean isConditionsEmpty(){

        boolean flag = false;
        if(TextUtils.isEmpty(contractNumber)&& TextUtils.isEmpty(vinNumber)&&
                TextUtils.isEmpty(serviceEmp)&&
                TextUtils.isEmpty(borrowerName)&&
                TextUtils.isEmpty(customerName)&&
                TextUtils.isEmpty(proCode)&&
                TextUtils.isEmpty(cityCode)){
            // Checked only after all the text filters are empty. serviceSubject and
            // serviceSubjectList are never checked, so setting only those still leaves the
            // conditions empty.
            if (returnedTypeCode==null||returnedTypeCode.size()<=0){
                flag = true;
            }
        }
        return flag;
    }

    public Integer getSearchType() {
        return searchType;
    }

    public void setSearchType(Integer searchType) {
        this.searchType = searchType;
    }

    public int[] getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int[] workStatus) {
        this.workStatus = workStatus;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public Integer getMenuType() {
        return menuType;
    }

    public void setMenuType(Integer menuType) {
        this.menuType = menuType;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public void setVinNumber(String vinNumber) {
        this.vinNumber = vinNumber;
    }

    public String getBorrowerName() {
        return borrowerName;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public String getServiceSubject() {
        return serviceSubject;
    }

    public void setServiceSubject(String serviceSubject) {
        this.serviceSubject = serviceSubject;
    }

    public List<String> getServiceSubjectList() {
        return serviceSubjectList;
    }

    public void setServiceSubjectList(List<String> serviceSubjectList) {
        this.serviceSubjectList = serviceSubjectList;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public PagingBean getPaging() {
        return paging;
    }

    public void setPaging(PagingBean paging) {
        this.paging = paging;
    }

    public String getServiceEmp() {
        return serviceEmp;
    }

    public void setServiceEmp(String serviceEmp) {
        this.serviceEmp = serviceEmp;
    }

    /**
     * pageIndex and pageSize are boxed so they can stay null, while noCount is a primitive that
     * defaults to false.
     */
    public static class PagingBean {

        private Integer pageIndex;
        private Integer pageSize;
        private boolean noCount;


        public Integer getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(Integer pageIndex) {
            this.pageIndex = pageIndex;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        public boolean isNoCount() {
            return noCount;
        }

        public void setNoCount(boolean noCount) {
            this.noCount = noCount;
        }
    }
}
