/*
 * Holds a list of FinancialAreaBean items in a single data field, which stays null until setData
 * is called.
 */
package com.altetro.onecar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 金融 成功响应回来的集合类
 */
public class FinanicalAreaResponseBean implements Serializable {
    private List<FinancialAreaBean> data ;

    public List<FinancialAreaBean> getData() {
        return data;
    }

    public void setData(List<FinancialAreaBean> data) {
        this.data = data;
    }
}
