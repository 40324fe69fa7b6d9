/*
 * Holds a list of FinancialTodoBean items in a single data field, which stays null until setData
 * is called.
 */
package com.altetro.onecar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 金融 成功响应回来的集合类
 */
public class FinanicalTodoResponseBean implements Serializable {


    private List<FinancialTodoBean> data ;

    public List<FinancialTodoBean> getData() {
        return data;
    }

    public void setData(List<FinancialTodoBean> data) {
        this.data = data;
    }
}
