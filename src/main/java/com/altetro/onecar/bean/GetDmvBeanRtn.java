/*
 * Carries a query result as a success flag, a message and a list of named entries, all exposed
 * through getters only.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 车管所查询结果
 */
public class GetDmvBeanRtn {

    private boolean succeeded;
    private String message;
    private List<DataBean> data;

    public boolean isSucceeded() {
        return succeeded;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
