/*
 * Mutable holder pairing a contact phone number with a work order id. Both are set unchecked in
 * the constructor and can be changed later through the setters.
 */
package com.altetro.onecar.bean.event;

public class CwVirtualPhoneMessage {
    private String linkTel;
    private String workOrderId;

    public CwVirtualPhoneMessage(String linkTel, String workOrderId) {
        this.linkTel = linkTel;
        this.workOrderId = workOrderId;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }
}
