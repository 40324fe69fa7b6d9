/*
 * Carries a date type and a jump source, which is one of the two constants below.
 */
package com.altetro.onecar.bean.event;

/**
 * 订单跳转事件的事件
 *
 */
public class CdOrderJumpEvent {
    public final static int FROM_CD_HOME_FRAGMENT = 0;
    public final static int FROM_MAIN_ACTIVITY = 1;


    private int dateType;
    /**
     * The only constructor overwrites this initial value, so the default never survives
     * construction.
     */
    private int fromJump = FROM_CD_HOME_FRAGMENT;

    public CdOrderJumpEvent(int dateType, int fromJump) {
        this.dateType = dateType;
        this.fromJump = fromJump;
    }


    public int getDateType() {
        return dateType;
    }

    public int getFromJump() {
        return fromJump;
    }
}
