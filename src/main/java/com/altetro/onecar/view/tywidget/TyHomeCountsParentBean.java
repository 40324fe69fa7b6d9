/*
 * Mutable holder whose setter stores the given list itself and whose getter returns that same
 * list. Changes the caller makes to it therefore show here, and it is null until set.
 */
package com.altetro.onecar.view.tywidget;

import java.util.List;

/**
 * One home-page count group: its title, the service provider code and the counts shown in it.
 */
public class TyHomeCountsParentBean {

    private String title;

    private String serviceCode;

    private List<TyHomeCountsBean> countsBeanList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public List<TyHomeCountsBean> getCountsBeanList() {
        return countsBeanList;
    }

    public void setCountsBeanList(List<TyHomeCountsBean> countsBeanList) {
        this.countsBeanList = countsBeanList;
    }
}
