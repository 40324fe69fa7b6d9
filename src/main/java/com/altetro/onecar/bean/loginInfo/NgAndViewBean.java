/*
 * Pairs a root menu code and a child menu code with the Android View that shows that entry,
 * letting a caller find the View for a menu pair. Holding it keeps that View and its Context in
 * memory.
 */
package com.altetro.onecar.bean.loginInfo;

import android.view.View;

public class NgAndViewBean {
    private String rootNgUrl;
    private String ngUrl;
    private View view;

    public NgAndViewBean() {
    }

    public NgAndViewBean(String rootNgUrl, String ngUrl, View view) {
        this.rootNgUrl = rootNgUrl;
        this.ngUrl = ngUrl;
        this.view = view;
    }

    public String getRootNgUrl() {
        return rootNgUrl;
    }

    public void setRootNgUrl(String rootNgUrl) {
        this.rootNgUrl = rootNgUrl;
    }

    public String getNgUrl() {
        return ngUrl;
    }

    public void setNgUrl(String ngUrl) {
        this.ngUrl = ngUrl;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
