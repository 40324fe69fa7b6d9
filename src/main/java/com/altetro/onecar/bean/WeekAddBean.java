/*
 * Plain mutable holder for one time slot: a week string plus start and end times, all kept as
 * text. Nothing here checks their formats or that the end time comes after the start time.
 */
package com.altetro.onecar.bean;

/**
 * 工作时间段（星期及起止时间）
 */
public class WeekAddBean {

    private String weekConnect;
    private String startTime;
    private String endTime;

    public String getWeekConnect() {
        return weekConnect;
    }

    public void setWeekConnect(String weekConnect) {
        this.weekConnect = weekConnect;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
