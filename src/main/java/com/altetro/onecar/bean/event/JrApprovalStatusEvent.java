/*
 * Event carrying a list of integer status codes, stored as passed and returned without a copy.
 */
package com.altetro.onecar.bean.event;

import java.util.List;

/**
 * 金融审批状态筛选
 *
 */
public class JrApprovalStatusEvent {

    private List<Integer> status;

    public JrApprovalStatusEvent(List<Integer> status) {
        this.status = status;
    }

    public List<Integer> getStatus() {
        return status;
    }
}
