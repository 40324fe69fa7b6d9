/*
 * Carries two flags, refresh and pop, that are set together in the constructor and can be changed
 * later through setters.
 */
package com.altetro.onecar.bean.event;

public class CommonPageRefreshEvent {

    private boolean isRefresh;

    private boolean isPop;

    public CommonPageRefreshEvent(boolean isRefresh, boolean isPop) {
        this.isRefresh = isRefresh;
        this.isPop = isPop;
    }

    public boolean isPop() {
        return isPop;
    }

    public void setPop(boolean pop) {
        isPop = pop;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
