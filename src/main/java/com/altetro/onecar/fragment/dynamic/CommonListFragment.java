/*
 * Shows a work-order list whose request filters are chosen by the pageType argument, one preset
 * per to-do, area or done-order tab. The provider code comes from arguments before base setup,
 * while title and fragment size are set through setters by the caller. getRulesParams maps
 * pageType to a suit-function code, up to two rule beans and a sort bean, and returns them in a
 * fixed order for the base class request.
 */
package com.altetro.onecar.fragment.dynamic;

import android.os.Bundle;
import android.view.ViewGroup;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.dynamic.CommonListAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.utils.DataUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonListFragment extends BaseDynamicFragment {
    private int fragmentSize;
    private String title;
    private String pageType;
    private String serviceProviderCode;


    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
    }

    /**
     * Unlike the finished-orders list, the title comes from this setter rather than from
     * arguments, so it stays null unless a caller sets it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreateView(ViewGroup view) {
        // pageType defaults to "" so a missing key falls through to the default switch branch.
        // Both values are set before super.onCreateView so the overridden getters can read them.
        Bundle args = getArguments();
        if (args != null) {
            pageType = args.getString("pageType");
            pageType = pageType == null ? "" : pageType;
            serviceProviderCode = args.getString("serviceProviderCode");
            serviceProviderCode = serviceProviderCode == null ? "" : serviceProviderCode;
        }
        super.onCreateView(view);
    }

    @Override
    protected BaseRecyclerViewAdapter<CommonDataRegroupBean> getAdapter() {
        return new CommonListAdapter(getAct(), datas, R.layout.item_common);
    }

    @Override
    protected String getServiceProviderCode() {
        return serviceProviderCode;
    }

    @Override
    protected int getFragmentSize() {
        return fragmentSize;
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected List<Object> getRulesParams() {
        List<Object> rules = new ArrayList<>();
        List<Object> sorts = new ArrayList<>();
        CommonListBeanReq.RulesBean rules2 = null;
        CommonListBeanReq.RulesBean rules3 = null;
        CommonListBeanReq.SortBean sort;
        CommonListBeanReq.SuitFunctionBean suitFunction = new CommonListBeanReq.SuitFunctionBean();
        suitFunction.setField("suitFunctionCode");
        // Each case sets the suit-function data and a primary rule, usually an "in" test on
        // workstatus with a comma-separated list. Most to-do cases add rules3 excluding
        // statustypename "待关闭" with op "ne". The sort is RequiredTime ascending or CreatedAt
        // descending, depending on the case.
        switch (pageType) {
            case "待办-已接单":
                suitFunction.setData("myToDoOrder");
                rules2 = new CommonListBeanReq.RulesBean();
                rules2.setField("workstatus");
                rules2.setData("6,13,14,15");
                rules2.setOp("in");
                rules2.setSearchtype("1");
                rules3 = new CommonListBeanReq.RulesBean();
                rules3.setField("statustypename");
                rules3.setData("待关闭");
                rules3.setOp("ne");
                rules3.setSearchtype("1");
                sort = new CommonListBeanReq.SortBean();
                sort.setField("RequiredTime");
                sort.setSort("asc");
                break;
            case "待办-待接单":
                suitFunction.setData("myToDoOrder");
                rules2 = new CommonListBeanReq.RulesBean();
                rules2.setField("workstatus");
                rules2.setData("3,4,5");
                rules2.setOp("in");
                rules2.setSearchtype("1");
                rules3 = new CommonListBeanReq.RulesBean();
                rules3.setField("statustypename");
                rules3.setData("待关闭");
                rules3.setOp("ne");
                rules3.setSearchtype("1");
                sort = new CommonListBeanReq.SortBean();
                sort.setField("CreatedAt");
                sort.setSort("desc");
                break;
            case "待办-核对中":
                suitFunction.setData("myToDoOrder");
                rules2 = new CommonListBeanReq.RulesBean();
                rules2.setField("todoifcheckorder");
                rules2.setData("1");
                rules2.setOp("eq");
                rules2.setSearchtype("2");
                rules3 = new CommonListBeanReq.RulesBean();
                rules3.setField("statustypename");
                rules3.setData("待关闭");
                rules3.setOp("eq");
                rules3.setSearchtype("1");
                sort = new CommonListBeanReq.SortBean();
                sort.setField("CreatedAt");
                sort.setSort("desc");
                break;
            case "待办-被驳回":
                suitFunction.setData("myToDoOrder");
                rules2 = new CommonListBeanReq.RulesBean();
                rules2.setField("workstatus");
                rules2.setData("8,12");
                rules2.setOp("in");
                rules2.setSearchtype("1");
                rules3 = new CommonListBeanReq.RulesBean();
                rules3.setField("statustypename");
                rules3.setData("待关闭");
                rules3.setOp("ne");
                rules3.setSearchtype("1");
                sort = new CommonListBeanReq.SortBean();
                sort.setField("RequiredTime");
                sort.setSort("asc");
                break;
            // There is no rules3 here, so rows with statustypename "待关闭" are not excluded, unlike
            // the individual to-do tabs.
            case "待办-全部":
                suitFunction.setData("myToDoOrder");
                rules2 = new CommonListBeanReq.RulesBean();
                rules2.setField("workstatus");
                rules2.setData("3,4,5,6,7,8,12,13,14,15");
                rules2.setOp("in");
                rules2.setSearchtype("1");
                sort = new CommonListBeanReq.SortBean();
                sort.setField("RequiredTime");
                sort.setSort("asc");
                break;
            case "区域-全部":
                suitFunction.setData("myAreaOrder");
                rules2 = new CommonListBeanReq.RulesBean();
                rules2.setField("workstatus");
                rules2.setData("3,4,5,6,7,8,9,10,11,12");
                rules2.setOp("in");
                rules2.setSearchtype("1");
                sort = new CommonListBeanReq.SortBean();
                sort.setField("CreatedAt");
                sort.setSort("desc");
                break;
            case "区域-处理中":
                suitFunction.setData("myAreaOrder");
                rules2 = new CommonListBeanReq.RulesBean();
                rules2.setField("workstatus");
                rules2.setData("3,4,5,6,12");
                rules2.setOp("in");
                rules2.setSearchtype("1");
                sort = new CommonListBeanReq.SortBean();
                sort.setField("RequiredTime");
                sort.setSort("asc");
                break;
            case "区域-已完成":
                suitFunction.setData("myAreaOrder");
                rules2 = new CommonListBeanReq.RulesBean();
                rules2.setField("workstatus");
                rules2.setData("9");
                rules2.setOp("in");
                rules2.setSearchtype("1");
                sort = new CommonListBeanReq.SortBean();
                sort.setField("CreatedAt");
                sort.setSort("desc");
                break;
            // This case is the only one using "ne" on workstatus, so it excludes status 10 and
            // keeps only rows whose statustypename equals "待关闭".
            case "区域-核对中":
                suitFunction.setData("myAreaOrder");
                rules2 = new CommonListBeanReq.RulesBean();
                rules2.setField("workstatus");
                rules2.setData("10");
                rules2.setOp("ne");
                rules2.setSearchtype("1");
                rules3 = new CommonListBeanReq.RulesBean();
                rules3.setField("statustypename");
                rules3.setData("待关闭");
                rules3.setOp("eq");
                rules3.setSearchtype("1");
                sort = new CommonListBeanReq.SortBean();
                sort.setField("CreatedAt");
                sort.setSort("desc");
                break;
            // Uses the same last-30-days window on mydoneorderendtime as the finished-orders
            // fragment, added on top of a workstatus filter. The window is sent both as a
            // comma-joined string and as an array with op "bt".
            case "我办理过的工单":
                suitFunction.setData("myDoneOrder");
                rules2 = new CommonListBeanReq.RulesBean();
                rules2.setField("workstatus");
                rules2.setData("9,10,11,12");
                rules2.setOp("in");
                rules2.setSearchtype("1");
                rules3 = new CommonListBeanReq.RulesBean();
                Date date = new Date();
                String startTime = DataUtils.delDateDay(date, -30);
                String endTime = DataUtils.delDateDay(date, 0);
                rules3.setField("mydoneorderendtime");
                rules3.setData(startTime + "," + endTime);
                rules3.setDatas(new String[]{startTime, endTime});
                rules3.setOp("bt");
                rules3.setSearchtype("2");
                sort = new CommonListBeanReq.SortBean();
                sort.setField("lastrecordtime");
                sort.setSort("desc");
                break;
            // An unknown pageType leaves rules2, rules3 and sort null. The result then holds only
            // the suit-function bean, whose data was never set.
            default:
                sort = null;
        }
        // The order is always suit function, rules2, rules3, then sort, matching the layout built
        // by the finished-orders fragment. Null beans are skipped, so the list holds one to four
        // entries.
        rules.add(suitFunction);
        if (rules2 != null) {
            rules.add(rules2);
        }
        if (rules3 != null) {
            rules.add(rules3);
        }
        if (sort != null) {
            sorts.add(sort);
            rules.addAll(sorts);
        }
        return rules;
    }

}
