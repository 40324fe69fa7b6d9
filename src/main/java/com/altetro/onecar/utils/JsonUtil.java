/*
 * Reads one top-level boolean from a JSON string and turns every failure into false.
 */
package com.altetro.onecar.utils;

import org.json.JSONObject;

/**
 * json 字段读取
 */
public class JsonUtil {

    /**
     * 读取 json 顶层的 boolean 字段；json 无法解析、字段不存在或不是 boolean（也不是 "true"/"false"）时返回 false
     */
    public static boolean getJsonBoolean(String json, String key) {
        if (json == null || key == null) {
            return false;
        }
        try {
            // A parse error in json throws and is caught below, so it also gives false.
            return new JSONObject(json).optBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }
}
