/*
 * Works out a display mode from two JSON permission maps stored in shared preferences. When
 * jrConfig is present, a key matching FinancialStateEnum gives 0. Otherwise a key matching
 * NewFinancialStateEnum gives 1, and otherwise a tyConfig key matching CommonCenterUserStateEnum
 * gives 2. When jrConfig is empty, only tyConfig is checked. If nothing matches, the result is -1.
 */
package com.altetro.onecar.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.altetro.onecar.bean.CommonCenterUserStateEnum;
import com.altetro.onecar.bean.FinancialStateEnum;
import com.altetro.onecar.bean.NewFinancialStateEnum;
import com.altetro.onecar.bean.TabBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JrOfflineShowTypeUtils {
    /**
     * The collected titles are never returned; the list only records whether any key matched. Keys
     * match when they equal the enum's value turned into a string.
     */
    public static int getShowType(Activity activity) {
        List<TabBean> showTypeList = new ArrayList<>();
        String jrConfig = SharePreferenceUtils.getString(activity, "jrConfig");
        if (TextUtils.isEmpty(jrConfig)) {
            //从车贷中心判断有没有权限
            String tyConfig = SharePreferenceUtils.getString(activity, "tyConfig");
            if (!TextUtils.isEmpty(tyConfig)) {
                Gson gson = new Gson();
                // A malformed stored string makes Gson throw JsonSyntaxException, which this
                // method does not catch.
                Map<String, String> map = gson.fromJson(tyConfig, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map != null && map.size() > 0) {
                    for (CommonCenterUserStateEnum commonCenterUserStateEnum : CommonCenterUserStateEnum.values()) {
                        for (String key : map.keySet()) {
                            if (TextUtils.equals(commonCenterUserStateEnum.getValue() + "", key)) {
                                TabBean tabBean = new TabBean();
                                tabBean.setTitle(commonCenterUserStateEnum.getTitle());
                                showTypeList.add(tabBean);
                            }
                        }
                    }
                }
            }

            if (showTypeList.isEmpty()) {
                return -1;
            }
        } else {
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(jrConfig, new TypeToken<Map<String, String>>() {
            }.getType());
            // A jrConfig that parses to null returns -1 at once, without falling back to tyConfig.
            if (map == null) {
                return -1;
            }


            for (FinancialStateEnum financialStateEnum : FinancialStateEnum.values()) {
                for (String key : map.keySet()) {
                    if (TextUtils.equals(financialStateEnum.getValue() + "", key)) {
                        TabBean tabBean = new TabBean();
                        tabBean.setTitle(financialStateEnum.getTitle());
                        showTypeList.add(tabBean);
                    }
                }
            }
            // FinancialStateEnum is checked before NewFinancialStateEnum, so a map with keys from
            // both enums gives 0.
            if (!showTypeList.isEmpty()) {
                return 0;
            } else {
                for (NewFinancialStateEnum financialStateEnum : NewFinancialStateEnum.values()) {
                    for (String key : map.keySet()) {
                        if (TextUtils.equals(financialStateEnum.getValue() + "", key)) {
                            TabBean tabBean = new TabBean();
                            tabBean.setTitle(financialStateEnum.getTitle());
                            showTypeList.add(tabBean);
                        }
                    }
                }
                if (!showTypeList.isEmpty()) {
                    return 1;
                } else {
                    //从车贷中心判断有没有权限
                    String tyConfig = SharePreferenceUtils.getString(activity, "tyConfig");
                    if (!TextUtils.isEmpty(tyConfig)) {
                        Gson gson2 = new Gson();
                        Map<String, String> map2 = gson2.fromJson(tyConfig, new TypeToken<Map<String, String>>() {
                        }.getType());
                        if (map2 != null && map2.size() > 0) {
                            for (CommonCenterUserStateEnum commonCenterUserStateEnum : CommonCenterUserStateEnum.values()) {
                                for (String key : map2.keySet()) {
                                    if (TextUtils.equals(commonCenterUserStateEnum.getValue() + "", key)) {
                                        TabBean tabBean = new TabBean();
                                        tabBean.setTitle(commonCenterUserStateEnum.getTitle());
                                        showTypeList.add(tabBean);
                                    }
                                }
                            }
                        }
                    }

                    // Only an empty list returns here; reaching the end means a tyConfig key
                    // matched, so the result is 2.
                    if (showTypeList.isEmpty()) {
                        return -1;
                    }
                }
            }
        }
        return 2;
    }
}
