/*
 * Adds nothing to BaseCdMessageEvent and hands the given map straight to its constructor.
 */
package com.altetro.onecar.bean.event;

import com.altetro.onecar.utils.BaseCdMessageEvent;

import java.util.Map;

/**
 * 我的-行车记录-待生成的行车记录
 *
 */
public class MyCreateMessageEvent extends BaseCdMessageEvent {

    public MyCreateMessageEvent(Map<String, Object> map) {
        super(map);
    }
}
