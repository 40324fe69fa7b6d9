/*
 * Builds a work order list query entirely through setters. It holds string filters, nullable
 * Integer flags, Integer and String lists, an int array of work statuses, an int doneType and a
 * paging block. isConditionsEmpty reports whether any filter field is set and ignores the rest, so
 * a query that differs only in sort, status, tag or paging still counts as empty.
 */
package com.altetro.onecar.bean;

import android.text.TextUtils;
import java.util.List;

/**
 * 车电工单列表查询请求
 */
public class PedingBean {

    private String plateorvinNumber;
    private String appCode;
    private String userName;
    private String plateNumber;
    private String materialNo;
    private String installTimeMin;
    private String installTimeMax;
    private String proCode;
    private String cityCode;
    private String areaCode;
    private String customerName;
    private String custStoreName;
    private String custSettleName;
    private String linkMan;
    /**
     * A list of Integer; null and an empty list both count as no filter.
     */
    private List<Integer> appointStatus;
    private List<String> orderTypeList;
    /**
     * Integer, not int, so null means unset; isConditionsEmpty treats any non-null value,
     * including 0, as a filter.
     */
    private Integer ifBatchOrder;
    /**
     * Nullable like ifBatchOrder, but ignored by isConditionsEmpty.
     */
    private Integer timeSort;
    private List<Integer> dateTypes;
    /**
     * A primitive int array, unlike the List fields, and never read by isConditionsEmpty.
     */
    private int[] workStatusList;
    private String tag;
    /**
     * A primitive int, so it always has a value, 0 by default, and cannot mark itself unset.
     */
    private int doneType;
    private String operatorType;
    /**
     * A nullable Integer, ignored by isConditionsEmpty like the complete time range below.
     */
    private Integer recordTimeState;
    private String completeTimeMin;
    private String completeTimeMax;
    private PagingBean paging;

    public void setPlateorvinNumber(String plateorvinNumber) {
        this.plateorvinNumber = plateorvinNumber;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public void setInstallTimeMin(String installTimeMin) {
        this.installTimeMin = installTimeMin;
    }

    public void setInstallTimeMax(String installTimeMax) {
        this.installTimeMax = installTimeMax;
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

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustStoreName(String custStoreName) {
        this.custStoreName = custStoreName;
    }

    public void setCustSettleName(String custSettleName) {
        this.custSettleName = custSettleName;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public void setAppointStatus(List<Integer> appointStatus) {
        this.appointStatus = appointStatus;
    }

    public void setOrderTypeList(List<String> orderTypeList) {
        this.orderTypeList = orderTypeList;
    }

    public void setIfBatchOrder(Integer ifBatchOrder) {
        this.ifBatchOrder = ifBatchOrder;
    }

    public void setTimeSort(Integer timeSort) {
        this.timeSort = timeSort;
    }

    public void setDateTypes(List<Integer> dateTypes) {
        this.dateTypes = dateTypes;
    }

    public void setWorkStatusList(int[] workStatusList) {
        this.workStatusList = workStatusList;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDoneType(int doneType) {
        this.doneType = doneType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setRecordTimeState(Integer recordTimeState) {
        this.recordTimeState = recordTimeState;
    }

    public void setCompleteTimeMin(String completeTimeMin) {
        this.completeTimeMin = completeTimeMin;
    }

    public void setCompleteTimeMax(String completeTimeMax) {
        this.completeTimeMax = completeTimeMax;
    }

    public void setPaging(PagingBean paging) {
        this.paging = paging;
    }

    /**
     * 筛选条件是否为空（排序、状态、分页不算筛选条件）
     */
    public boolean isConditionsEmpty() {
        // Returns true only when all fourteen string filters are null or empty, the three lists
        // are null or empty, and ifBatchOrder is null. It leaves out timeSort, workStatusList,
        // tag, doneType, operatorType, recordTimeState, completeTimeMin, completeTimeMax and
        // paging. Example: setting only completeTimeMin still gives true, but cityCode " " gives
        // false because TextUtils.isEmpty does not treat blanks as empty.
        return TextUtils.isEmpty(plateorvinNumber) && TextUtils.isEmpty(appCode)
                && TextUtils.isEmpty(userName) && TextUtils.isEmpty(plateNumber)
                && TextUtils.isEmpty(materialNo) && TextUtils.isEmpty(installTimeMin)
                && TextUtils.isEmpty(installTimeMax) && TextUtils.isEmpty(proCode)
                && TextUtils.isEmpty(cityCode) && TextUtils.isEmpty(areaCode)
                && TextUtils.isEmpty(customerName) && TextUtils.isEmpty(custStoreName)
                && TextUtils.isEmpty(custSettleName) && TextUtils.isEmpty(linkMan)
                && (appointStatus == null || appointStatus.isEmpty())
                && (orderTypeList == null || orderTypeList.isEmpty())
                && ifBatchOrder == null
                && (dateTypes == null || dateTypes.isEmpty());
    }

    /**
     * 分页
     */
    public static class PagingBean {

        /**
         * Same shape as PaymentReportListBeanReq.PageBean, yet a distinct type; noCount stays
         * false unless set.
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
