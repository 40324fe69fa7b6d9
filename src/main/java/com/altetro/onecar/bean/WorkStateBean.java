/*
 * Holds a work-state configuration: an auto-change value, banner and voice message texts, an auto
 * off-work value, and a list of work-time entries. Each entry is a nested WorkTimeDTO carrying a
 * list of integers and start and end values kept as strings. Every member is a plain getter or
 * setter, so nothing here is parsed, checked or defaulted, and every field stays null until it is
 * set.
 */
package com.altetro.onecar.bean;

import java.util.List;

public class WorkStateBean {
    private String autoChange;
    private String msgBanner;
    private String msgVoice;
    private String autoOffworkSign;
    /**
     * Reached only through getWorkTime and setWorkTime. Tools that read getters see a property
     * named workTime, while tools that read fields directly see workTimeShowList.
     */
    private List<WorkTimeDTO> workTimeShowList;

    public String getAutoChange() {
        return autoChange;
    }

    public void setAutoChange(String autoChange) {
        this.autoChange = autoChange;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that edits it changes this
     * bean's contents.
     */
    public List<WorkTimeDTO> getWorkTime() {
        return workTimeShowList;
    }

    public void setWorkTime(List<WorkTimeDTO> workTimeShowList) {
        this.workTimeShowList = workTimeShowList;
    }

    public String getMsgBanner() {
        return msgBanner;
    }

    public void setMsgBanner(String msgBanner) {
        this.msgBanner = msgBanner;
    }

    public String getMsgVoice() {
        return msgVoice;
    }

    public void setMsgVoice(String msgVoice) {
        this.msgVoice = msgVoice;
    }

    public String getAutoOffworkSign() {
        return autoOffworkSign;
    }

    public void setAutoOffworkSign(String autoOffworkSign) {
        this.autoOffworkSign = autoOffworkSign;
    }

    /**
     * One work-time entry. The nested class is static, so it can be created and deserialized
     * without an enclosing WorkStateBean.
     */
    public static class WorkTimeDTO {
        /**
         * Integer values with no range enforced here; the list may be null or empty.
         */
        private List<Integer> workWeek;
        /**
         * Kept as raw text; no date or time format is parsed or validated in this class.
         */
        private String startWorkDate;
        private String endWorkDate;

        public List<Integer> getWorkWeek() {
            return workWeek;
        }

        public void setWorkWeek(List<Integer> workWeek) {
            this.workWeek = workWeek;
        }

        public String getStartWorkDate() {
            return startWorkDate;
        }

        public void setStartWorkDate(String startWorkDate) {
            this.startWorkDate = startWorkDate;
        }

        public String getEndWorkDate() {
            return endWorkDate;
        }

        public void setEndWorkDate(String endWorkDate) {
            this.endWorkDate = endWorkDate;
        }
    }
}
