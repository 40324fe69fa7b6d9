/*
 * An event that passes its string-keyed map unchanged to BaseCdMessageEvent.
 */
package com.altetro.onecar.utils;

import java.util.Map;

public class AreaMessageEvent extends BaseCdMessageEvent {
    public AreaMessageEvent(Map<String, Object> map) {
        super(map);
    }
}
