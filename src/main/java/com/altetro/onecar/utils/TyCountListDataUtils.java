/*
 * Turns the home page's tab list and bottom filter selections into request parameters for count
 * and list queries. The nested enum is a fixed table linking each countTag to a comma-separated
 * data string. getHomeCountDataList and getHomeCountData look tabs up in that table and emit maps
 * keyed by COUNT_TAG and DATA. getFilterRuleList converts one or two "servicename"/"regionquery"
 * rules into RuleBean objects through RuleBeanBuilder, keeping only the part of each value before
 * FiltrateBaseView.SEPARATOR.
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

/**
 * 描述:首页count工具类
 */
public class TyCountListDataUtils {
    /**
     * Key names shared by every map built here, so the reader of these maps must use the same two
     * strings.
     */
    public static final String COUNT_TAG = "countTag";
    public static final String DATA = "data";

    /**
     * 获取首页请求count数据的参数
     * @param countBeans
     * @return
     */
    public static List<Map<String,String>> getHomeCountDataList(List<TabBean> countBeans) {
        // Output order follows the enum's declaration order, not the tab order, because the enum
        // is the outer loop. Tabs whose tag matches no entry are dropped, and a tag on two tabs
        // yields two identical maps. Example: tabs tagged db_qb then db_djd give the db_djd map
        // first, then db_qb.
        List<Map<String,String>> homeCountList = new ArrayList<>();
        Map<String,String> homeCountMap;
        for (JRCountEnum jrCountEnum : JRCountEnum.values()) {
            for (TabBean tabBean : countBeans) {
                if (TextUtils.equals(tabBean.getCountTag(), jrCountEnum.getCountTag())) {
                    homeCountMap = new HashMap<>();
                    homeCountMap.put(COUNT_TAG,jrCountEnum.getCountTag());     // countTag
                    homeCountMap.put(DATA,jrCountEnum.getData());      // data
                    homeCountList.add(homeCountMap);
                }
            }
        }

        new GetListCountUtils().setObject(null).addParentRule(null);
        return homeCountList;
    }

    /**
     * 获取首页每个Fragment对应的请求参数
     * @param countBean
     * @return
     */
    public Map<String,String> getHomeCountData(TabBean countBean) {
        // Stays null when the tab's countTag matches no enum entry, so callers must handle a null
        // return; the tags in the table are distinct, so at most one entry matches.
        Map<String,String> homeCountData = null;
        for (JRCountEnum jrCountEnum : JRCountEnum.values()) {
            if (TextUtils.equals(countBean.getCountTag(), jrCountEnum.getCountTag())) {
                homeCountData = new HashMap<>();
                // Reads the enum fields directly, which the enclosing class may do because the
                // enum is nested; the values are the same as the getters return.
                homeCountData.put(COUNT_TAG,jrCountEnum.countTag);     // countTag
                homeCountData.put(DATA,jrCountEnum.data);      // data
            }
        }
        return homeCountData;
    }


    /**
     * 根据底部筛选条件生成过滤规则
     * @param bottomRules
     * @return
     */
    public static List<RuleBean> getFilterRuleList(List<CommonListBeanReq.RulesBean> bottomRules){
        List<RuleBean> ruleBeanList = new ArrayList<>();
        // Only lists of exactly one or two rules are converted; lists Judge.hasValue rejects and
        // lists of three or more rules give an empty result.
        if (Judge.hasValue(bottomRules)) {
            if (bottomRules.size() == 1) {
                String data0 = bottomRules.get(0).getData();
                // split treats FiltrateBaseView.SEPARATOR as a regular expression, and only the
                // first piece is kept, so a value of the form x<SEP>y becomes x.
                if (data0.contains(FiltrateBaseView.SEPARATOR)) {
                    String[] strings = data0.split(FiltrateBaseView.SEPARATOR);
                    data0 = strings[0];
                }

                // Field names are compared case-sensitively; a single rule with any other field
                // name adds no RuleBean.
                if (bottomRules.get(0).getField().equals("servicename")) {
                    ruleBeanList.add(new RuleBeanBuilder()
                            .setData(data0).setField("ServiceName").setOp("eq").setSearchType(GetListCountUtils.JR_SEARCH_TYPE_GENERAL).setFieldType("string").build());
                } else if (bottomRules.get(0).getField().equals("regionquery")) {
                    // The region value goes out with the "in" operator and the service name with
                    // "eq", both after trimming at the separator.
                    ruleBeanList.add(new RuleBeanBuilder()
                            .setData(data0).setField("AreaCode").setOp("in").setSearchType(GetListCountUtils.JR_SEARCH_TYPE_GENERAL).setFieldType("string").build());
                }
            } else if (bottomRules.size() == 2) {
                // Two rules are accepted in either order but must be exactly one servicename and
                // one regionquery. The output always puts the ServiceName rule first, then
                // AreaCode, and any other pair gives an empty list.
                if (bottomRules.get(0).getField().equals("servicename") && bottomRules.get(1).getField().equals("regionquery")) {
                    String data0 = bottomRules.get(0).getData();
                    if (data0.contains(FiltrateBaseView.SEPARATOR)) {
                        String[] strings = data0.split(FiltrateBaseView.SEPARATOR);
                        data0 = strings[0];
                    }
                    ruleBeanList.add(new RuleBeanBuilder()
                            .setData(data0).setField("ServiceName").setOp("eq").setSearchType(GetListCountUtils.JR_SEARCH_TYPE_GENERAL).setFieldType("string").build());
                    String data1 = bottomRules.get(1).getData();
                    if (data1.contains(FiltrateBaseView.SEPARATOR)) {
                        String[] strings = data1.split(FiltrateBaseView.SEPARATOR);
                        data1 = strings[0];
                    }
                    ruleBeanList.add(new RuleBeanBuilder()
                            .setData(data1).setField("AreaCode").setOp("in").setSearchType(GetListCountUtils.JR_SEARCH_TYPE_GENERAL).setFieldType("string").build());

                } else if (bottomRules.get(1).getField().equals("servicename") && bottomRules.get(0).getField().equals("regionquery")) {
                    String data1 = bottomRules.get(1).getData();
                    if (data1.contains(FiltrateBaseView.SEPARATOR)) {
                        String[] strings = data1.split(FiltrateBaseView.SEPARATOR);
                        data1 = strings[0];
                    }
                    ruleBeanList.add(new RuleBeanBuilder()
                            .setData(data1).setField("ServiceName").setOp("eq").setSearchType(GetListCountUtils.JR_SEARCH_TYPE_GENERAL).setFieldType("string").build());
                    String data0 = bottomRules.get(0).getData();
                    if (data0.contains(FiltrateBaseView.SEPARATOR)) {
                        String[] strings = data0.split(FiltrateBaseView.SEPARATOR);
                        data0 = strings[0];
                    }
                    ruleBeanList.add(new RuleBeanBuilder()
                            .setData(data0).setField("AreaCode").setOp("in").setSearchType(GetListCountUtils.JR_SEARCH_TYPE_GENERAL).setFieldType("string").build());
                }
            }
        }
        return ruleBeanList;
    }

    /**
     * Each constant carries a display title, the data string sent under DATA, and the countTag
     * matched against TabBean.getCountTag(). The data of 待办全部 is the other three lists joined in
     * declaration order.
     */
    enum JRCountEnum {

        已接单("已接单","6,13,14,15,17","db_yjd"),
        待接单("待接单","3,4","db_djd"),
        被驳回("被驳回","12","db_bbh"),
        待办全部("全部","6,13,14,15,17,3,4,12","db_qb");

        private String title;
        private String data;
        private String countTag;

        JRCountEnum(String title, String data,String countTag) {
            this.title = title;
            this.data = data;
            this.countTag = countTag;
        }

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

}
