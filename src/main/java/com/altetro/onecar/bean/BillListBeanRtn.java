/*
 * Wraps a list of BillListGroupBean groups. getData returns null when the list was never set.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 钱包账单列表
 */
public class BillListBeanRtn {

    private List<BillListGroupBean> data;

    public List<BillListGroupBean> getData() {
        return data;
    }
}
