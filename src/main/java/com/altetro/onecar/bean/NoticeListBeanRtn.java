/*
 * Wraps a list of notice entries, each holding an id, title and creation time as strings. The list
 * itself may be null until filled.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 公告列表
 */
public class NoticeListBeanRtn {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String createdAt;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
