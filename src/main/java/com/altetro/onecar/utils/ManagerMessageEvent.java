/*
 * Message event that hands a data map, and optionally an int type, to BaseCdMessageEvent; the four
 * constants are candidate values for that type.
 */
package com.altetro.onecar.utils;

import java.util.Map;

public class ManagerMessageEvent extends BaseCdMessageEvent {
    public static final int DATE_FINISH=1;
    public static final int AREA_NOT_FINISH=2;
    public static final int MY_CREATE=3;
    public static final int NOT_FINISH=0;
    public ManagerMessageEvent(Map<String, Object> data) {
        super(data);
    }

    public ManagerMessageEvent(Map<String,Object> data,int type) {
        super(data,type);
    }
}
