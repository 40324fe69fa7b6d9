/*
 * Turns server menu entries into workbench tiles, each with a name, an icon, a target activity, an
 * optional Bundle and a red-dot flag. getWorkbenchListData picks the car-loan or outbound builder
 * by workbench type. Each builder walks the entries in order, matches getNgUrl against its own
 * code strings and adds one tile per recognised code, silently skipping the rest. getJRWorkList
 * instead adds a tile for every entry with a fixed icon and no target activity.
 */
package com.altetro.onecar.utils;

import android.os.Bundle;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.SearchListActivity;
import com.altetro.onecar.activity.dynamic.CwGlobalOrderActivity;
import com.altetro.onecar.activity.traffic.CreateCWTOrderActivity;
import com.altetro.onecar.activity.web.SmallToolActivity;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台信息工具类
 */

public class WorkbenchListInfoUtil {
    //车贷
    public static final int WORK_CD = 1;
    //出网
    public static final int WORK_CW = 2;
    //车贷工作台可配置功能 全国查单
    public static final String CD_WORKBENCH_ALL_COUNTRY = "10";
    //车贷工作台可配置功能 创建工单
    public static final String CD_WORKBENCH_CREATE_ORDER = "14";
    //车贷工作台可配置功能 小工具
    public static final String CD_WORKBENCH_SMALL_TOOL = "13";
    //出网工作台可配置功能 全国查单
    public static final String CW_WORKBENCH_ALL_COUNTRY = "17";
    //创建工单
    public static final String CW_CREATE_ORDER = "19";
    //批量退单
    public static final String CW_BATCH_RETURN = "18";
    //批量反馈
    public static final String CW_BATCH_FEEDBACK = "20";
    //出网工作台可配置功能 批量分配
    public static final String CW_BATCH_ASSIGN = "21";

    /**
     * Tile data read by the workbench UI; isShowRedPoint starts false and only changes through
     * setShowRedPoint.
     */
    public static class WorkbenchInfoBean {
        //名称
        String name;
        //图标id
        int drawableId;
        //跳转的activity
        Class<?> jumpActivity;
        /**
         * Extras for the target activity; null when the three-argument constructor is used.
         */
        Bundle bundle;
        //默认全部小红点都不显示
        boolean isShowRedPoint;

        public WorkbenchInfoBean(String name, int drawableId, Class<?> jumpActivity) {
            this.name = name;
            this.drawableId = drawableId;
            this.jumpActivity = jumpActivity;
        }

        public WorkbenchInfoBean(String name, int drawableId, Class<?> jumpActivity, Bundle bundle) {
            this.name = name;
            this.drawableId = drawableId;
            this.jumpActivity = jumpActivity;
            this.bundle = bundle;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }

        public Class<?> getJumpActivity() {
            return jumpActivity;
        }

        public void setJumpActivity(Class<?> jumpActivity) {
            this.jumpActivity = jumpActivity;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }

        public boolean isShowRedPoint() {
            return isShowRedPoint;
        }

        public void setShowRedPoint(boolean showRedPoint) {
            isShowRedPoint = showRedPoint;
        }
    }

    /**
     * Any work value other than WORK_CD or WORK_CW returns an empty list; for example, 3 gives [].
     * list must be non-null for the two known types.
     */
    public static List<WorkbenchInfoBean> getWorkbenchListData(int work, List<HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO> list) {
        List<WorkbenchInfoBean> workbenchList = new ArrayList<>();
        switch (work) {
            case WORK_CD:
                workbenchList = getCDWorkList(list);
                break;
            case WORK_CW:
                workbenchList = getCWWorkList(list);
                break;
            default:
                break;
        }
        return workbenchList;
    }

    /**
     * 车贷工作台可配置功能
     */
    private static List<WorkbenchInfoBean> getCDWorkList(List<HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO> list) {
        List<WorkbenchInfoBean> cdList = new ArrayList<>();
        for (HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO menuDTO :
                list) {
            // getNgUrl must not be null, because a switch on a null String throws
            // NullPointerException. Example: codes "10", "99", "13" give two tiles, the search
            // tile and then the small-tool tile.
            switch (menuDTO.getNgUrl()) {
                //全国查单
                case CD_WORKBENCH_ALL_COUNTRY:
                    cdList.add(new WorkbenchInfoBean(menuDTO.getMenuName(), R.mipmap.icon_search_country, SearchListActivity.class));
                    break;
                //创建工单
                case CD_WORKBENCH_CREATE_ORDER:
                    Bundle bundle = new Bundle();
                    // The "tag" extra is the only thing set in this bundle; it goes to
                    // WebOrderDetailActivity with the tile.
                    bundle.putString("tag", "createOrder");
                    cdList.add(new WorkbenchInfoBean(menuDTO.getMenuName(), R.mipmap.icon_create_order, WebOrderDetailActivity.class, bundle));
                    break;
                //小工具
                case CD_WORKBENCH_SMALL_TOOL:
                    cdList.add(new WorkbenchInfoBean(menuDTO.getMenuName(), R.mipmap.icon_small_tools, SmallToolActivity.class));
                    break;
                default:
                    break;
            }
        }
        return cdList;
    }

    /**
     * 出网工作台可配置功能
     */
    private static List<WorkbenchInfoBean> getCWWorkList(List<HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO> list) {
        List<WorkbenchInfoBean> cwList = new ArrayList<>();
        for (HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO menuDTO : list) {
            // Same rules as the car-loan builder, matched against the CW codes; a car-loan code
            // such as "10" produces no tile here.
            switch (menuDTO.getNgUrl()) {
                //全国查单
                case CW_WORKBENCH_ALL_COUNTRY:
                    cwList.add(new WorkbenchInfoBean(menuDTO.getMenuName(), R.mipmap.icon_search_country, CwGlobalOrderActivity.class));
                    break;
                //创建工单
                case CW_CREATE_ORDER:
                    cwList.add(new WorkbenchInfoBean(menuDTO.getMenuName(), R.mipmap.icon_create_order, CreateCWTOrderActivity.class));
                    break;
                //批量退单
                case CW_BATCH_RETURN:
                    // All three batch tiles open TrafficWebOrderDetailActivity and differ only in
                    // their "tag" extra and icon.
                    Bundle returnBundle = new Bundle();
                    returnBundle.putString("tag", "cw_batch_return");
                    cwList.add(new WorkbenchInfoBean(menuDTO.getMenuName(), R.mipmap.icon_return_back, TrafficWebOrderDetailActivity.class, returnBundle));
                    break;
                //批量反馈
                case CW_BATCH_FEEDBACK:
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "cw_batch_feedback");
                    cwList.add(new WorkbenchInfoBean(menuDTO.getMenuName(), R.mipmap.icon_create_order, TrafficWebOrderDetailActivity.class, bundle));
                    break;
                //批量分配
                case CW_BATCH_ASSIGN:
                    Bundle assignBundle = new Bundle();
                    assignBundle.putString("tag", "cw_batch_assign");
                    cwList.add(new WorkbenchInfoBean(menuDTO.getMenuName(), R.mipmap.icon_create_order, TrafficWebOrderDetailActivity.class, assignBundle));
                    break;
                default:
                    break;
            }
        }
        return cwList;
    }

    /**
     * 金融工作台可配置功能
     */
    public static List<WorkbenchInfoBean> getJRWorkList(List<HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO> list) {
        List<WorkbenchInfoBean> jrList = new ArrayList<>();
        for (HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO menuDTO :
                list) {
            // Every entry becomes a tile regardless of getNgUrl, with a null target activity, so
            // callers must handle a tile that has nowhere to go.
            jrList.add(new WorkbenchInfoBean(menuDTO.getMenuName(), R.mipmap.icon_create_order, null));
        }
        return jrList;
    }

}
