/*
 * Event type that simply passes its key-value map to the base event class.
 */
package com.altetro.onecar.utils;

import java.util.Map;

public class DateMessageEvent extends BaseCdMessageEvent{


    public DateMessageEvent(Map<String, Object> map) {
        super(map);
    }
}
