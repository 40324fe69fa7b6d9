/*
 * Re-keys a JSON array of menu child items: the input is parsed into ChildrenDTO objects and
 * written back with upper-camel-case field names, keeping null fields.
 */
package com.altetro.onecar.utils;

import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.altetro.onecar.bean.loginInfo.LoginInfoBean;

import java.util.ArrayList;
import java.util.List;
import com.example.fileselector.util.GsonUtil;

public class JsonFormartUtil {
    public static String jsonParams(String result){
        Gson gson = new GsonBuilder().serializeNulls().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();

        // Null or empty input yields the string "[]" without being parsed.
        if (TextUtils.isEmpty(result)){
            return new Gson().toJson(new ArrayList<>());
        }
        List<LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO> list = GsonUtil.jsonToList(result, LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.class);
        return gson.toJson(list);
    }
}
