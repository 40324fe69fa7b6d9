/*
 * Builds the body of a sign-in request step by step through setters: work order identifiers, type
 * and trip mode, the check-in coordinates and place, its distance to the visit address, a remark
 * and any attached files. Nearly every field is write-only; only the coordinates also have
 * getters, so they can be read back after being set. ResourcesListBean entries describe files tied
 * to the same work order.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 签到请求
 */
public class SignRequestBean {

    private String workOrderId;
    private String appCode;
    private String subjectCode;
    /**
     * Spelled ordertype, all lower case after the first letter, so name-based serialization emits
     * it in that form.
     */
    private String ordertype;
    private int type;
    private int tripMode;
    private String addressType;
    /**
     * Latitude and longitude are strings, so the caller formats the numbers and the precision is
     * whatever that text holds.
     */
    private String locatLat;
    private String locatLng;
    private String positionName;
    private String areaCode;
    /**
     * The distance is also text; this class applies no unit and no parsing.
     */
    private String visitAddressDistance;
    private String remark;
    /**
     * Stays null unless setResourcesList is called, so null and an empty list remain distinct
     * values.
     */
    private List<ResourcesListBean> resourcesList;

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTripMode(int tripMode) {
        this.tripMode = tripMode;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getLocatLat() {
        return locatLat;
    }

    public void setLocatLat(String locatLat) {
        this.locatLat = locatLat;
    }

    public String getLocatLng() {
        return locatLng;
    }

    public void setLocatLng(String locatLng) {
        this.locatLng = locatLng;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setVisitAddressDistance(String visitAddressDistance) {
        this.visitAddressDistance = visitAddressDistance;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResourcesList(List<ResourcesListBean> resourcesList) {
        this.resourcesList = resourcesList;
    }

    /**
     * 签到上传的图片
     */
    public static class ResourcesListBean {

        /**
         * id can be read but not set through this class.
         */
        private String id;
        private String filename;
        private String url;
        private String fileType;
        private String fileLength;
        private int sourceType;
        private String workOrderId;
        private String resourceId;
        private String resourceName;

        public String getId() {
            return id;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public void setFileLength(String fileLength) {
            this.fileLength = fileLength;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public void setWorkOrderId(String workOrderId) {
            this.workOrderId = workOrderId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }
    }
}
