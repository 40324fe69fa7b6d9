/*
 * Read-only notice detail with a title, content and creation time; the time is kept as an unparsed
 * string.
 */
package com.altetro.onecar.bean;

/**
 * 公告详情
 */
public class NoticeDetailBeanRtn {

    private String title;
    private String content;
    private String createdAt;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
