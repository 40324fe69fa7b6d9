/*
 * Collects the filter, search and paging conditions for a work-order list request. Most members
 * are plain fields with accessors. Two methods do more: setWorkOrderStatus turns known status
 * labels into numeric code strings before storing them, and isConditionsEmpty reports whether a
 * chosen subset of filters is all unset. Paging travels in the nested PagingBean. Nothing here
 * checks ranges, so a minimum time can sit after its maximum.
 */
package com.altetro.onecar.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 待办工单列表 筛选条件 请求参数实体
 */
public class ServiceTodoListBeanReq {

    /**
     * isConditionsEmpty never consults this field. The same holds for id, listType,
     * workStatusList, paging, the record and complete time ranges, orderType, IfCheckOrder,
     * plateorVinNumberorCarUser, ReturnState, IfOutCardDueTime, subjectCodes, userName and
     * customerType. Setting any of these still leaves the request counted as having no conditions.
     */
    private Integer doneType;
    private String id;
    //待办 待办历史
    private Integer listType;
    //工单状态
    private int[] workStatusList;
    /**
     * Null until setPaging is called; isConditionsEmpty ignores it.
     */
    private PagingBean paging;
    //补录时间
    private String recordTimeMin;
    private String recordTimeMax;
    private String areaCode;
    private String proCode;
    private String cityCode;
    private String customerName;
    private String subjectName;
    private String linkMan;
    //工单状态
    private String workOrderStatus;
    private String requireTimeMin;
    private String requireTimeMax;
    private String appCode;
    //委托企业
    private String mortgagee;
    //是否补录归档
    private Integer IfCheckOrder;
    //是否暂停
    private Integer suspendStatus;
    //用于搜索直接传汽车vin 车主姓名和车牌号
    private String plateorVinNumberorCarUser;
    /**
     * Checked by isConditionsEmpty, where any non-null value, including 0, counts as a set
     * condition.
     */
    private Integer handleTime;
    //返回状态
    private Integer ReturnState;
    /**
     * Kept as a String, unlike the Integer flags around it.
     */
    private String IfOutCardDueTime;

    public String getIfOutCardDueTime() {
        return IfOutCardDueTime;
    }

    public void setIfOutCardDueTime(String ifOutCardDueTime) {
        IfOutCardDueTime = ifOutCardDueTime;
    }

    public String getCompleteTimeMin() {
        return completeTimeMin;
    }

    public void setCompleteTimeMin(String completeTimeMin) {
        this.completeTimeMin = completeTimeMin;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCompleteTimeMax() {
        return completeTimeMax;
    }

    public void setCompleteTimeMax(String completeTimeMax) {
        this.completeTimeMax = completeTimeMax;
    }

    //完成时间
    private String completeTimeMin;
    private String completeTimeMax;

    public Integer getListType() {
        return listType;
    }

    public void setListType(Integer listType) {
        this.listType = listType;
    }

    public String getWorkOrderStatus() {
        return workOrderStatus;
    }

    /**
     * Translates a status label into its code string; for example, "已完成" is stored as "9" and
     * "已关闭" as "10". Any other non-null value, including a code that is already numeric, is stored
     * unchanged, and null is stored as an empty string.
     */
    public void setWorkOrderStatus(String workOrderStatus) {
        if (workOrderStatus != null) {
            switch (workOrderStatus) {
                case "已关闭":
                    // String.valueOf(10) gives "10", the same text form as the literal codes in
                    // the other cases.
                    this.workOrderStatus = String.valueOf(10);
                    break;
                case "已完成":
                    this.workOrderStatus = "9";
                    break;
                case "补录审核中":
                    this.workOrderStatus = "20";
                    break;
                case "补录审核驳回":
                    this.workOrderStatus = "19";
                    break;
                case "待补录":
                    this.workOrderStatus = "18";
                    break;
                case "质检驳回":
                    this.workOrderStatus = "12";
                    break;
                case "质检中":
                    this.workOrderStatus = "11";
                    break;
                case "调度中":
                    this.workOrderStatus = "3";
                    break;
                case "重新调度":
                    this.workOrderStatus = "5";
                    break;
                case "等待工程师接单":
                    this.workOrderStatus = "4";
                    break;
                case "已接单":
                    this.workOrderStatus = "6";
                    break;
                // The pass-through keeps numeric codes such as "9" unchanged, so feeding the
                // setter its own stored output leaves the value as it is.
                default:
                    this.workOrderStatus = workOrderStatus;
                    break;
            }
        } else {
            // An empty string rather than null; TextUtils.isEmpty treats both alike in
            // isConditionsEmpty.
            this.workOrderStatus = "";
        }
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    //工单类型
    private String orderType;

    public String getMortgagee() {
        return mortgagee;
    }

    public void setMortgagee(String mortgagee) {
        this.mortgagee = mortgagee;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public Integer getSuspendStatus() {
        return suspendStatus;
    }

    public void setSuspendStatus(Integer suspendStatus) {
        this.suspendStatus = suspendStatus;
    }

    private String plateNumber;//车牌
    private String vinNumber;//vin
    private String userName;//车主姓名
    private String subCompanyName;//分公司名称

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public void setVinNumber(String vinNumber) {
        this.vinNumber = vinNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSubCompanyName() {
        return subCompanyName;
    }

    public void setSubCompanyName(String subCompanyName) {
        this.subCompanyName = subCompanyName;
    }

    public Integer getIfCheckOrder() {
        return IfCheckOrder;
    }

    public void setIfCheckOrder(Integer ifCheckOrder) {
        IfCheckOrder = ifCheckOrder;
    }

    public String getRecordTimeMin() {
        return recordTimeMin;
    }

    public void setRecordTimeMin(String recordTimeMin) {
        this.recordTimeMin = recordTimeMin;
    }

    public String getRecordTimeMax() {
        return recordTimeMax;
    }

    public void setRecordTimeMax(String recordTimeMax) {
        this.recordTimeMax = recordTimeMax;
    }

    public Integer getReturnState() {
        return ReturnState;
    }

    public void setReturnState(Integer returnState) {
        ReturnState = returnState;
    }

    /**
     * Paging settings for the request. pageIndex and pageSize are boxed and stay null until set,
     * while noCount defaults to false.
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

    public Integer getDoneType() {
        return doneType;
    }
public int[] getWorkStatusList() {
        return workStatusList;
    }

    public void setWorkStatusList(int[] workStatusList) {
        this.workStatusList = workStatusList;
    }
    public void setDoneType(Integer doneType) {
        this.doneType = doneType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlateorVinNumberorCarUser() {
        return plateorVinNumberorCarUser;
    }

    public void setPlateorVinNumberorCarUser(String plateorVinNumberorCarUser) {
        this.plateorVinNumberorCarUser = plateorVinNumberorCarUser;
    }

    public List<String> getSubjectCodes() {
        return subjectCodes;
    }

    public void setSubjectCodes(List<String> subjectCodes) {
        this.subjectCodes = subjectCodes;
    }

    /**
     * Kept apart from subjectName, which is the only subject filter that isConditionsEmpty looks
     * at.
     */
    private List<String> subjectCodes;


    public String getRequireTimeMin() {
        return requireTimeMin;
    }

    public void setRequireTimeMin(String requireTimeMin) {
        this.requireTimeMin = requireTimeMin;
    }

    public String getRequireTimeMax() {
        return requireTimeMax;
    }

    public void setRequireTimeMax(String requireTimeMax) {
        this.requireTimeMax = requireTimeMax;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    private String address;
    private String customerType;
    //工单预约状态编码
    private List<Integer> appointStatus;

    public List<Integer> getAppointStatus() {
        return appointStatus;
    }

    public void setAppointStatus(List<Integer> appointStatus) {
        this.appointStatus = appointStatus;
    }

    public String getVhsAppCode() {
        return vhsAppCode;
    }

    public void setVhsAppCode(String vhsAppCode) {
        this.vhsAppCode = vhsAppCode;
    }

    private String vhsAppCode;

    public Integer getIsCollectedFile() {
        return isCollectedFile;
    }

    public void setIsCollectedFile(Integer isCollectedFile) {
        this.isCollectedFile = isCollectedFile;
    }

    /**
     * Like unCollectedDays, any non-null value, even 0, counts as a condition in
     * isConditionsEmpty.
     */
    private Integer isCollectedFile;

    public Integer getUnCollectedDays() {
        return unCollectedDays;
    }

    public void setUnCollectedDays(Integer unCollectedDays) {
        this.unCollectedDays = unCollectedDays;
    }

    private Integer unCollectedDays;

    public PagingBean getPaging() {
        return paging;
    }

    public void setPaging(PagingBean paging) {
        this.paging = paging;
    }

    public Integer getSortType() {
        return sortType;
    }

    public void setSortType(Integer sortType) {
        this.sortType = sortType;
    }

    //排序类型，3为工单库默认
    private Integer sortType;

    public Integer getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(Integer handleTime) {
        this.handleTime = handleTime;
    }

    /**
     * Returns true only when all of these hold: every checked text filter is null or empty;
     * isCollectedFile, unCollectedDays, suspendStatus and handleTime are null; sortType is null or
     * 3; and appointStatus is null, empty or has exactly three entries. For example, with only
     * sortType 3 and a three-entry appointStatus set, the result is true. Adding cityCode "x", or
     * using a two-entry appointStatus instead, makes it false.
     */
    public boolean isConditionsEmpty() {
        if (TextUtils.isEmpty(appCode)
                && TextUtils.isEmpty(subjectName)
                && TextUtils.isEmpty(requireTimeMin)
                && TextUtils.isEmpty(requireTimeMax)
                && TextUtils.isEmpty(proCode)
                && TextUtils.isEmpty(cityCode)
                && TextUtils.isEmpty(areaCode)
                && TextUtils.isEmpty(address)
                && TextUtils.isEmpty(linkMan)
                && TextUtils.isEmpty(subCompanyName)
                && TextUtils.isEmpty(customerName)
                && TextUtils.isEmpty(vhsAppCode)
                && TextUtils.isEmpty(plateNumber)
                && TextUtils.isEmpty(vinNumber)
                && TextUtils.isEmpty(workOrderStatus)
                && TextUtils.isEmpty(mortgagee)
                && isCollectedFile == null
                && unCollectedDays == null
                && suspendStatus == null
                && (null == sortType || sortType == 3)
                && null == handleTime) {
            // Reached only when every field check above passes; the list size then decides the
            // result, and any size other than 0 or 3 falls through to false.
            if (null==appointStatus||appointStatus.isEmpty()) {
                return true;
            }else{
                if(appointStatus.size()==3){
                    return true;
                }
            }
        }
        return false;
    }
}
