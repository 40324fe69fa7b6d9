/*
 * Thin static helpers over Gson and org.json: the shared Gson from GsonFactory converts objects
 * and lists to and from JSON, the string2 methods return raw Gson trees, and getJsonCodeFromString
 * reads one field as text.
 */
package com.altetro.onecar.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.hjq.gson.factory.GsonFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析
 */

public class JsonUtils {
    // 类转Json
    public static <T> String class2Json(T t) {
        return GsonFactory.getSingletonGson().toJson(t);
    }

    // Json转类
    public static <T> T json2Class(String json, Class<T> classOfT) {
        Gson gson = GsonFactory.getSingletonGson();
        JsonReader reader = new JsonReader(new StringReader(json));
        // Lenient mode lets the reader accept loosely formed JSON, such as unquoted names or
        // single-quoted strings, that strict parsing rejects.
        reader.setLenient(true);
        return gson.fromJson(reader, classOfT);
    }

    // Json转集合
    public static <T> List<T> json2list(String json, Class<T> t) {
        List<T> mList = new ArrayList<>();
        // The top-level value must be an array; for an object or primitive, getAsJsonArray throws
        // instead of returning a list.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = GsonFactory.getSingletonGson();
        // Each element is mapped with the class argument, because generic element type data is
        // erased at runtime.
        for (final JsonElement elem : array) {
            mList.add(gson.fromJson(elem, t));
        }
        return mList;
    }

    // 集合转Json
    public static <T> String list2Json(List<T> dataList) {
        Gson singletonGson = GsonFactory.getSingletonGson();
        return singletonGson.toJson(dataList);
    }


    public static JsonObject string2JsonObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new JsonParser().parse(json).getAsJsonObject();
    }

    public static JsonArray string2JsonArray(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new JsonParser().parse(json).getAsJsonArray();
    }

    public static String getJsonCodeFromString(String result, String name) {
        String code;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optString gives an empty string when the key is absent, and a parse failure also
            // ends in an empty string, so callers cannot tell the two apart.
            code = jsonObject.optString(name);
        } catch (JSONException e) {
            e.printStackTrace();
            code = "";
        }
        return code;
    }
}
