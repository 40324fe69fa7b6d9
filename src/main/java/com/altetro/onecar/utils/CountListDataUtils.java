/*
 * Builds request parameters for the home-page count queries and turns filter selections into
 * RuleBean lists. Count parameters come from matching each tab's count tag against the fixed
 * JRCountEnum entries. Each match yields a two-key map: COUNT_TAG holds the tag and DATA holds a
 * comma-separated code list. getFilterRuleList accepts one or two incoming rules on the fields
 * "servicename" and "regionquery". It cuts each value at FiltrateBaseView.SEPARATOR and emits
 * general-search string rules: ServiceName with "eq" and AreaCode with "in".
 */
package com.altetro.onecar.utils;

import android.text.TextUtils;

import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.bean.count.RuleBean;
import com.altetro.onecar.bean.count.RuleBeanBuilder;
import com.altetro.onecar.view.FiltrateBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountListDataUtils {

    public static final String DATA = "data";
    public static final String COUNT_TAG = "countTag";

    /**
     * 获取首页几个数字接口请求需要的参数
     */
    public static List<Map<String, String>> getHomeCountDataList(List<TabBean> tabList) {
        List<Map<String, String>> List = new ArrayList<>();
        // The outer loop runs over the enum, so the output follows enum declaration order, not
        // tabList order. For example, tabs tagged db_bbh then db_yjd give [db_yjd, db_bbh]. Two
        // tabs with the same tag add two identical maps, and a tab whose tag matches no entry adds
        // nothing.
        for (JRCountEnum jrCountEnum : JRCountEnum.values()) {
            for (TabBean tabBean : tabList) {
                if (TextUtils.equals(tabBean.getCountTag(), jrCountEnum.getCountTag())) {
                    Map<String, String> map = new HashMap<>();
                    map.put(COUNT_TAG, jrCountEnum.getCountTag());
                    map.put(DATA, jrCountEnum.getData());
                    List.add(map);
                }
            }
        }
        new GetListCountUtils().setObject(null).addParentRule(null);
        return List;
    }

    /**
     * 获取首页几个数字接口请求需要的参数
     */
    public Map<String, String> getHomeCountData(TabBean tab) {
        // Stays null when the tab's count tag matches no entry, including a null tag, so callers
        // must handle a null result.
        Map<String, String> map = null;
        JRCountEnum[] values = JRCountEnum.values();
        // There is no break, so a later match would overwrite an earlier one; with the distinct
        // tags declared below, at most one entry matches.
        for (JRCountEnum jrCountEnum : values) {
            if (TextUtils.equals(tab.getCountTag(), jrCountEnum.getCountTag())) {
                map = new HashMap<>();
                map.put(COUNT_TAG, jrCountEnum.countTag);
                map.put(DATA, jrCountEnum.data);
            }
        }
        return map;
    }


    //首页数字接口请求 标识集合
    enum JRCountEnum {
        /**
         * The arguments are title, data (status codes) and countTag. 待办全部 covers the union of the
         * other three: 6,13,14,15,17 plus 3,4 plus 12.
         */
        已接单("已接单", "6,13,14,15,17", "db_yjd"),
        待接单("待接单", "3,4", "db_djd"),
        被驳回("被驳回", "12", "db_bbh"),
        待办全部("全部", "6,13,14,15,17,3,4,12", "db_qb");

        JRCountEnum(String title, String data, String countTag) {
            this.title = title;
            this.data = data;
            this.countTag = countTag;
        }

        private String title;
        private String data;
        private String countTag;

        public String getTitle() {
            return title;
        }

        public String getData() {
            return data;
        }

        public String getCountTag() {
            return countTag;
        }
    }

    /**
     * Only one-rule and two-rule inputs are converted. Any other size, or input that
     * Judge.hasValue rejects, returns an empty list, never null.
     */
    public static List<RuleBean> getFilterRuleList(List<CommonListBeanReq.RulesBean> rules) {
        List<RuleBean> ruleList = new ArrayList<>();
        if (Judge.hasValue(rules)) {
            // A single rule becomes at most one RuleBean; a field other than "servicename" or
            // "regionquery" yields an empty list.
            if (rules.size() == 1) {
                String name = rules.get(0).getData();
                // Only the text before the first separator is kept, so "A<sep>B" becomes "A"; a
                // value without the separator passes unchanged.
                if (name.contains(FiltrateBaseView.SEPARATOR)) {
                    name = name.split(FiltrateBaseView.SEPARATOR)[0];
                }
                String filed = rules.get(0).getField();
                if (filed.equals("servicename")) {
                    ruleList.add(new RuleBeanBuilder()
                            .setData(name)
                            .setField("ServiceName")
                            .setOp("eq")
                            .setSearchType(GetListCountUtils.JR_SEARCH_TYPE_GENERAL)
                            .setFieldType("string")
                            .build());
                } else if (filed.equals("regionquery")) {
                    ruleList.add(new RuleBeanBuilder()
                            .setData(name)
                            .setField("AreaCode")
                            .setOp("in")
                            .setSearchType(GetListCountUtils.JR_SEARCH_TYPE_GENERAL)
                            .setFieldType("string")
                            .build());
                }
            } else if (rules.size() == 2) {
                // Two rules are converted only when they are exactly one "servicename" and one
                // "regionquery", in either order. Any other pair, such as two servicename rules,
                // gives an empty list.
                if (rules.get(0).getField().equals("servicename")
                        && rules.get(1).getField().equals("regionquery")) {
                    String serviceName = rules.get(0).getData();
                    if (serviceName.contains(FiltrateBaseView.SEPARATOR)) {
                        serviceName = serviceName.split(FiltrateBaseView.SEPARATOR)[0];
                    }
                    // ServiceName is added before AreaCode in both branches, so the output order
                    // is the same whichever order the input rules had.
                    ruleList.add(new RuleBeanBuilder()
                            .setData(serviceName)
                            .setField("ServiceName")
                            .setOp("eq")
                            .setSearchType(GetListCountUtils.JR_SEARCH_TYPE_GENERAL)
                            .setFieldType("string")
                            .build());
                    String regionName = rules.get(1).getData();
                    if (regionName.contains(FiltrateBaseView.SEPARATOR)) {
                        regionName = regionName.split(FiltrateBaseView.SEPARATOR)[0];
                    }
                    ruleList.add(new RuleBeanBuilder()
                            .setData(regionName)
                            .setField("AreaCode")
                            .setOp("in")
                            .setSearchType(GetListCountUtils.JR_SEARCH_TYPE_GENERAL)
                            .setFieldType("string")
                            .build());
                } else if (rules.get(1).getField().equals("servicename")
                        && rules.get(0).getField().equals("regionquery")) {
                    // Mirrors the branch above, with the indexes swapped because servicename
                    // arrived second.
                    String serviceName = rules.get(1).getData();
                    if (serviceName.contains(FiltrateBaseView.SEPARATOR)) {
                        serviceName = serviceName.split(FiltrateBaseView.SEPARATOR)[0];
                    }
                    ruleList.add(new RuleBeanBuilder()
                            .setData(serviceName)
                            .setField("ServiceName")
                            .setOp("eq")
                            .setSearchType(GetListCountUtils.JR_SEARCH_TYPE_GENERAL)
                            .setFieldType("string")
                            .build());
                    String regionName = rules.get(0).getData();
                    if (regionName.contains(FiltrateBaseView.SEPARATOR)) {
                        regionName = regionName.split(FiltrateBaseView.SEPARATOR)[0];
                    }
                    ruleList.add(new RuleBeanBuilder()
                            .setData(regionName)
                            .setField("AreaCode")
                            .setOp("in")
                            .setSearchType(GetListCountUtils.JR_SEARCH_TYPE_GENERAL)
                            .setFieldType("string")
                            .build());
                }
            }

        }
        // Holds zero, one or two rules, in the order ServiceName then AreaCode.
        return ruleList;
    }


}
