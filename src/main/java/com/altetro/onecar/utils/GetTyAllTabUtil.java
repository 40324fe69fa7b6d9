/*
 * Turns a cached provider menu tree into a flat list of count tabs and opens the to-do list page
 * on one of them. jumpToAllTabTodo reads the menu JSON saved in shared preferences and finds the
 * "我的待办" parent menu. It passes that menu's children to getHomeCountList, which makes type 1
 * entries for plain count tabs and type 2 entries for the third-level details under menus flagged
 * by childHasCounts. getHomeOldCountTab keeps only the type 1 entries, and doJumpTodoActivity
 * packs the chosen entry and that list into an Intent for CsHasCountCommonActivity. The static
 * suitFunctionCode is shared state: getHomeCountList rewrites it for each count tab and reads it
 * for each detail entry.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.altetro.onecar.activity.dynamic.CsHasCountCommonActivity;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.view.tywidget.TyHomeCountsBean;

import java.util.ArrayList;
import java.util.List;
import com.example.fileselector.util.GsonUtil;

public class GetTyAllTabUtil {

    /**
     * Starts as "myTodoOrder" and is overwritten each time getHomeCountList builds a count tab, so
     * it holds the code of the last count tab processed in any call.
     */
    public static String suitFunctionCode = "myTodoOrder";

    /**
     * 跳转去待办页
     */
    public static void jumpToAllTabTodo(Context context, String serviceProviderCode) {
        // Menus are cached per provider; for example, code "1002" reads the key "AllTabMenus1002".
        // Nothing happens if the stored string is empty or the JSON parses to null.
        String allTabMenus = String.format("%s%s", "AllTabMenus", serviceProviderCode);
        String menuDTOList = SharePreferenceUtils.getString(context, allTabMenus);
        if (TextUtils.isEmpty(menuDTOList)) {
            return;
        }
        List<HomePageMenuBean.ProviderMenuDTO> list = GsonUtil.jsonToList(menuDTOList, HomePageMenuBean.ProviderMenuDTO.class);
        if (list == null) {
            return;
        }
        List<TyHomeCountsBean> comCounts = null;
        // There is no break, so if several parent menus carry this name, the children of the last
        // one are used.
        for (HomePageMenuBean.ProviderMenuDTO parentMenu : list) {
            if (TextUtils.equals("我的待办", parentMenu.getMenuName())) {
                comCounts = getHomeCountList(parentMenu.getChildMenu(), getPageType(parentMenu.getMenuName()), parentMenu.getMenuName(), serviceProviderCode);
            }
        }
        if (comCounts == null) {
            return;
        }
        // 跳转去待办页才需要处理的数据
        List<TyHomeCountsBean> tabList = getHomeOldCountTab(comCounts);
        // The page opens on the last count tab, and only count tabs (type 1) are passed along as
        // its tab list. If there are none, nothing is opened.
        int jm = tabList.size();
        if (jm > 0) {
            doJumpTodoActivity(tabList.get(jm - 1), tabList, context, serviceProviderCode);
        }
    }


    public static List<TyHomeCountsBean> getHomeOldCountTab(List<TyHomeCountsBean> comCounts) {
        List<TyHomeCountsBean> tabList = new ArrayList<>();
        // Keeps count tabs (jumpTabType 1) in their original order and drops type 2 detail
        // entries.
        for (int i = 0, size = comCounts.size(); i < size; i++) {
            TyHomeCountsBean comCount = comCounts.get(i);
            if (comCount.getJumpTabType() == 1) {
                tabList.add(comCount);
            }
        }
        return tabList;
    }

    /**
     * 处理需要跳转的对象
     *
     * @param data      跳转对象
     * @param comCounts 所有的可以跳转对象
     */
    private static void doJumpTodoActivity(TyHomeCountsBean data, List<TyHomeCountsBean> comCounts, Context context, String serviceProviderCode) {
        // The Intent extra "page" carries the entry's jumpTabPosition. tabList and searchRules
        // travel as JSON strings made by GsonUtil.
        Intent intent = new Intent(context, CsHasCountCommonActivity.class);
        intent.putExtra("page", data.getJumpTabPosition());
        intent.putExtra("pageType", data.getPageType());
        intent.putExtra("serviceProviderCode", serviceProviderCode);
        intent.putExtra("title", data.getParentTitle());
        intent.putExtra("tabList", GsonUtil.toJson(comCounts));
        intent.putExtra("searchRules", GsonUtil.toJson(data.getDefaultSearchRules()));
        ActivityUtils.startActivity(intent);
    }


    /**
     * 获取数量对象
     *
     * @param childMenuDTOS 数量接口集合
     * @return 处理后的集合
     */
    public static List<TyHomeCountsBean> getHomeCountList(List<HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO> childMenuDTOS, String pageType, String parentTitle, String serviceProviderCode) {
        // A null child list yields an empty list, and jumpToAllTabTodo then finds no count tab and
        // does not navigate.
        List<TyHomeCountsBean> comCounts = new ArrayList<>();
        if (childMenuDTOS == null) {
            return comCounts;
        }
        // 三级明细tab跳转时使用的tab位置
        int jumpTabPosition = 0;
        // 页面跳转对应tab顺序
        int jm = 0;
        // jm counts the count tabs built so far and serves as each one's position. jumpTabPosition
        // is the position of the latest count tab whose ngUrl is "4", "604" or "504", and stays 0
        // until one is seen. Detail entries take its value at the time they are built: children
        // with ngUrls "1", "4", "005" give positions 0 and 1 to the first two and position 1 to
        // every detail under the third.
        for (HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO childMenuBean : childMenuDTOS) {
            // 有明细展示的tab
            if (childHasCounts(childMenuBean.getNgUrl())) {
                // A flagged menu without children adds nothing, and second-level items without
                // children are skipped as well.
                if (childMenuBean.getChildMenu() == null) {
                    continue;
                }
                // 二级 分组或 tab
                for (HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO twoDetail : childMenuBean.getChildMenu()) {
                    if (twoDetail.getChildMenu() == null) {
                        continue;
                    }
                    // 三级 tab 明细
                    for (HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO three : twoDetail.getChildMenu()) {
                        // Detail entries reuse ngUrl as countTag, get no rules, and take
                        // suitFunctionCode from the static field as it was last set.
                        TyHomeCountsBean data = new TyHomeCountsBean();
                        data.setNgUrl(three.getNgUrl());
                        data.setCountTag(three.getNgUrl());
                        data.setTitle(three.getMenuName());
                        data.setJumpTabType(2);
                        data.setJumpTabPosition(jumpTabPosition);
                        data.setPageType(pageType);
                        data.setParentTitle(parentTitle);
                        data.setSuitFunctionCode(suitFunctionCode);
                        data.setServiceProvideCode(serviceProviderCode);
                        comCounts.add(data);
                    }
                }
            } else {//数量tab
                TyHomeCountsBean data = new TyHomeCountsBean();
                data.setPageType(pageType);
                data.setNgUrl(childMenuBean.getNgUrl());
                data.setCountTag(childMenuBean.getNgUrl());
                data.setTitle(childMenuBean.getMenuName());
                data.setJumpTabType(1);
                // Only these three ngUrls move jumpTabPosition. It is set from jm before the
                // increment, so it equals this tab's own position.
                if (TextUtils.equals(childMenuBean.getNgUrl(), "4") || TextUtils.equals(childMenuBean.getNgUrl(), "604") || TextUtils.equals(childMenuBean.getNgUrl(), "504")) {
                    jumpTabPosition = jm;
                }
                data.setJumpTabPosition(jm);
                // Both the tab's rules and its function code are looked up by ngUrl in
                // GetTyCountsRulesUtils.
                data.setRules(GetTyCountsRulesUtils.getTabSelectRulesByNgUrl(childMenuBean.getNgUrl(), serviceProviderCode));
                // The assignment also updates the static suitFunctionCode, which detail entries
                // built later read.
                data.setSuitFunctionCode(suitFunctionCode = GetTyCountsRulesUtils.getSuitFunctionCode(childMenuBean.getNgUrl()));
                data.setServiceProvideCode(serviceProviderCode);
                data.setParentTitle(parentTitle);
                comCounts.add(data);
                // jm advances only for count tabs, so detail entries take up no positions.
                jm++;
            }
        }
        return comCounts;
    }

    /**
     * 三级菜单数量显示详情
     */
    public static boolean childHasCounts(String ngUrl) {
        // Only these two ngUrl values mark a child whose grandchildren become detail entries.
        return TextUtils.equals("005", ngUrl) || TextUtils.equals("605", ngUrl);
    }

    public static String getPageType(String menuName) {
        String pageType = "todo_common";
        switch (menuName) {
            case "我的待办":
                pageType = "todo_common";
                break;
            case "我办理过的工单":
                pageType = "transact_common";
                break;
            case "我区域内的工单":
                pageType = "area_common";
                break;
        }
        return pageType;
    }

}
