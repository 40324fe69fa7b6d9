package com.altetro.onecar.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.ElectTodoActivity;
import com.altetro.onecar.activity.home.FinancialTodoActivity;
import com.altetro.onecar.activity.home.ServiceTodoActivity;
import com.altetro.onecar.activity.management.AssignmentNotCompletedActivity;
import com.altetro.onecar.adapter.JRTodoTitleAdapter;
import com.altetro.onecar.adapter.TodoTitleAdapter;
import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.bean.FinancialTodoListBeanReq;
import com.altetro.onecar.bean.GetHasTodoOrderBeanRtn;
import com.altetro.onecar.bean.PedingBean;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.fragment.home.CdHomeFragment;
import com.altetro.onecar.fragment.home.CwHomeFragment;
import com.altetro.onecar.fragment.home.JrHomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless helper; all work starts from the static query method, and the result is applied later
 * by CallBack.
 */
public class FinancialRedPointUtil {
    /**
     * Sends at most one to-do status request for the given host, and the red points change only
     * when the response reaches CallBack. A null host returns before any HttpDao is created. The
     * filter map is read from three activity types, but a request is posted only for a
     * FinancialTodoActivity or a JrHomeFragment. Any other host builds the HttpDao and returns
     * without sending, so this call does not refresh its points.
     */
    public static void query(Object object) {
        PedingBean pedingBean = new PedingBean();
        FinancialTodoListBeanReq req = new FinancialTodoListBeanReq();
        if (object == null) {
            return;
        }
        // The callback is bound to the same host, so the reply updates that screen's tabs.
        HttpDao httpDao = new HttpDao(new CallBack(object));
        //查询数据，传入数据
        Map<String, Object> obj = null;
        // change marks the FinancialTodoActivity case, one of the two host types for which the
        // request is actually sent.
        boolean change = false;
        if (object instanceof FinancialTodoActivity) {
            change = true;
            obj = ((FinancialTodoActivity) object).getMap();
        } else if (object instanceof AssignmentNotCompletedActivity) {
            obj = ((AssignmentNotCompletedActivity) object).getMap();

        } else if (object instanceof ServiceTodoActivity) {
            obj = ((ServiceTodoActivity) object).getMap();

        }
        // A host with no getMap branch here, such as JrHomeFragment, or a host whose getMap
        // returns null, gets an empty map, so every filter below falls back to an empty string or
        // an empty list.
        if (obj == null) {
            obj = new HashMap<>();
        }
        if (change || object instanceof JrHomeFragment) {
            // Each filter value is cast to String, and typeList is cast to List<String>; a value
            // of another type under these keys throws ClassCastException here. Missing keys become
            // empty strings rather than null.
            String organ = obj.get("organ") == null ? "" : (String) obj.get("organ");
            String contractNo = obj.get("contractNo") == null ? "" : (String) obj.get("contractNo");
            String vinNumber = obj.get("vinNumber") == null ? "" : (String) obj.get("vinNumber");
            String takeTimeStart = obj.get("serviceAddr") == null ? "" :
                    (String) obj.get("serviceAddr");
            String takeTimeEnd = obj.get("provinceName") == null ? "" :
                    (String) obj.get("provinceName");

            String provinceCode = obj.get("provinceCode") == null ? "" :
                    (String) obj.get("provinceCode");
            String finishTimeStart = obj.get("cityName") == null ? "" :
                    (String) obj.get("cityName");
            String searchInfo = obj.get("searchInfo") == null ? "" :
                    (String) obj.get("searchInfo");
            String finishTimeEnd = obj.get("cityCode") == null ? "" :
                    (String) obj.get("cityCode");
            List<String> typeList = obj.get("typeList") == null ? new ArrayList<>() :
                    (List<String>) obj.get("typeList");
            req.setCustomerName(organ);
            req.setContractNumber(contractNo);
            req.setVinNumber(vinNumber);
            req.setProCode(provinceCode);
            // The value read from the cityCode key is the one sent as the city code.
            req.setCityCode(finishTimeEnd);
            req.setSubjectName(typeList);
            req.setSearchStr(searchInfo);
            // Menu type, service provider code and paging are the same for every red-point query
            // and do not come from the host's map.
            req.setMenuType(1);
            req.setServiceProviderCode("1002");
            FinancialTodoListBeanReq.PagingBean pagingBean =
                    new FinancialTodoListBeanReq.PagingBean();
            // Only the first page of ten rows is requested, and the total count is skipped, since
            // the callback works only from the returned rows.
            pagingBean.setNoCount(true);
            pagingBean.setPageIndex(1);
            pagingBean.setPageSize(10);
            req.setPaging(pagingBean);
            // The request id 0x00 comes back as mId, which onSuccess does not inspect.
            httpDao.post("Order/GetUserHasTodoOrderAfc", req, 0x00);
        }
    }

    /**
     * Response handler for query; it holds the host object whose tabs it updates and casts it anew
     * in each branch.
     */
    public static class CallBack implements NetCallBack {
        private Object object;

        public CallBack(Object object) {
            this.object = object;
        }

        @Override
        public void onSuccess(String result, int mId) {
            // The JSON body is parsed as a list of status rows, each carrying a workStatus code
            // and an unFinished flag.
            List<GetHasTodoOrderBeanRtn> responseBeans = JsonUtils.json2list(result,GetHasTodoOrderBeanRtn.class);
            // An empty list hides every red point for the host types listed here.
            // Any other host type keeps its points in their last state.
            if (responseBeans.isEmpty()) {
                if (object instanceof ElectTodoActivity) {
                    for (int i = 0; i < ((ElectTodoActivity) object).getTlTabs().getTabCount(); i++) {
                        View view = ((ElectTodoActivity) object).getAdapter().getTabView(i);
                        View tvRed = view.findViewById(R.id.view_red_icon);
                        tvRed.setVisibility(View.GONE);
                    }
                } else if (object instanceof AssignmentNotCompletedActivity) {
                    for (int i = 0; i < ((AssignmentNotCompletedActivity) object).getTlTabs().getTabCount(); i++) {
                        View view = ((AssignmentNotCompletedActivity) object).getAdapter().getTabView(i);
                        View tvRed = view.findViewById(R.id.view_red_icon);
                        tvRed.setVisibility(View.GONE);
                    }
                } else if (object instanceof CdHomeFragment) {
                    // Fragments keep their point state in TabBean items, so the flags are cleared
                    // there and the adapter is told to redraw; no tab view is touched directly.
                    List<TabBean> beanList = ((CdHomeFragment) object).getTitles();
                    TodoTitleAdapter adapter = ((CdHomeFragment) object).getAdapter();
                    if (beanList != null && !beanList.isEmpty()) {
                        for (int i = 0; i < beanList.size(); i++) {
                            beanList.get(i).setShowPoint(false);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (object instanceof FinancialTodoActivity) {
                    for (int i = 0; i < ((FinancialTodoActivity) object).getTlTabs().getTabCount(); i++) {
                        View view = ((FinancialTodoActivity) object).getAdapter().getTabView(i);
                        View tvRed = view.findViewById(R.id.view_red_icon);
                        tvRed.setVisibility(View.GONE);
                    }
                } else if (object instanceof ServiceTodoActivity) {
                    for (int i = 0; i < ((ServiceTodoActivity) object).getTlTabs().getTabCount(); i++) {
                        View view = ((ServiceTodoActivity) object).getAdapter().getTabView(i);
                        View tvRed = view.findViewById(R.id.view_red_icon);
                        tvRed.setVisibility(View.GONE);
                    }
                } else if (object instanceof CwHomeFragment) {
                    List<TabBean> beanList = ((CwHomeFragment) object).getTitles();
                    TodoTitleAdapter adapter = ((CwHomeFragment) object).getAdapter();
                    if (beanList != null && !beanList.isEmpty()) {
                        for (int i = 0; i < beanList.size(); i++) {
                            beanList.get(i).setShowPoint(false);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (object instanceof JrHomeFragment) {
                    List<TabBean> beanList = ((JrHomeFragment) object).getTitles();
                    JRTodoTitleAdapter adapter = ((JrHomeFragment) object).getAdapter();
                    if (beanList != null && !beanList.isEmpty()) {
                        for (int i = 0; i < beanList.size(); i++) {
                            beanList.get(i).setShowPoint(false);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Each flag stands for one status tab and starts hidden, so a status absent from
                // the response leaves its flag false.
                boolean showAccept = false;
                boolean showWaitAccept = false;
                boolean showReject = false;
                boolean showCheck = false;
                // Rows are folded in order, and a later row with the same workStatus overwrites
                // the earlier one, so the last row per status wins. For example, rows (workStatus
                // 1, unFinished 1) then (1, 0) leave showAccept false. workStatus values other
                // than 1 to 4 are ignored.
                for (int i = 0; i < responseBeans.size(); i++) {
                    int workStatus = responseBeans.get(i).getWorkStatus();
                    int unFinished = responseBeans.get(i).getUnFinished();
                    if (workStatus == 1) {//已接单
                        if (unFinished == 1) {
                            showAccept = true;
                        } else {
                            showAccept = false;
                        }
                    } else if (workStatus == 2) {//待接单
                        if (unFinished == 1) {
                            showWaitAccept = true;
                        } else {
                            showWaitAccept = false;
                        }
                    } else if (workStatus == 3) {//被驳回
                        if (unFinished == 1) {
                            showReject = true;
                        } else {
                            showReject = false;
                        }
                    } else if (workStatus == 4) {//核对中
                        if (unFinished == 1) {
                            showCheck = true;
                        } else {
                            showCheck = false;
                        }
                    }
                }
                // The activity hosts only resolve their TabLayout here and share the tab loop
                // below. The fragment branches update their TabBean lists and return, and an
                // unknown host returns without changes.
                TabLayout tabLayout = null;
                if (object instanceof ElectTodoActivity) {
                    tabLayout = ((ElectTodoActivity) object).getTlTabs();
                } else if (object instanceof AssignmentNotCompletedActivity) {
                    tabLayout = ((AssignmentNotCompletedActivity) object).getTlTabs();

                } else if (object instanceof CdHomeFragment) {
                    // CdHomeFragment maps only three titles, so a tab titled 核对中 or any other
                    // title keeps whatever point it already had.
                    List<TabBean> beanList = ((CdHomeFragment) object).getTitles();
                    TodoTitleAdapter adapter = ((CdHomeFragment) object).getAdapter();
                    if (beanList != null && !beanList.isEmpty()) {
                        for (int i = 0; i < beanList.size(); i++) {
                            if (TextUtils.equals("已接单", beanList.get(i).getTitle())) {
                                beanList.get(i).setShowPoint(showAccept);
                            } else if (TextUtils.equals("待接单", beanList.get(i).getTitle())) {
                                beanList.get(i).setShowPoint(showWaitAccept);
                            } else if (TextUtils.equals("被驳回", beanList.get(i).getTitle())) {
                                beanList.get(i).setShowPoint(showReject);
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                } else if (object instanceof ServiceTodoActivity) {
                    tabLayout = ((ServiceTodoActivity) object).getTlTabs();
                } else if (object instanceof FinancialTodoActivity) {
                    tabLayout = ((FinancialTodoActivity) object).getTlTabs();
                } else if (object instanceof CwHomeFragment) {
                    // Unlike the other two fragments, CwHomeFragment also maps the 核对中 title to
                    // showCheck.
                    List<TabBean> beanList = ((CwHomeFragment) object).getTitles();
                    TodoTitleAdapter adapter = ((CwHomeFragment) object).getAdapter();
                    if (beanList != null && !beanList.isEmpty()) {
                        for (int i = 0; i < beanList.size(); i++) {
                            if (TextUtils.equals("已接单", beanList.get(i).getTitle())) {
                                beanList.get(i).setShowPoint(showAccept);
                            } else if (TextUtils.equals("待接单", beanList.get(i).getTitle())) {
                                beanList.get(i).setShowPoint(showWaitAccept);
                            } else if (TextUtils.equals("被驳回", beanList.get(i).getTitle())) {
                                beanList.get(i).setShowPoint(showReject);
                            }else if (TextUtils.equals("核对中", beanList.get(i).getTitle())) {
                                beanList.get(i).setShowPoint(showCheck);
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                } else if (object instanceof JrHomeFragment) {
                    // Same three-title mapping as CdHomeFragment, but through the
                    // JRTodoTitleAdapter.
                    List<TabBean> beanList = ((JrHomeFragment) object).getTitles();
                    JRTodoTitleAdapter adapter = ((JrHomeFragment) object).getAdapter();
                    if (beanList != null && !beanList.isEmpty()) {
                        for (int i = 0; i < beanList.size(); i++) {
                            if (TextUtils.equals("已接单", beanList.get(i).getTitle())) {
                                beanList.get(i).setShowPoint(showAccept);
                            } else if (TextUtils.equals("待接单", beanList.get(i).getTitle())) {
                                beanList.get(i).setShowPoint(showWaitAccept);
                            } else if (TextUtils.equals("被驳回", beanList.get(i).getTitle())) {
                                beanList.get(i).setShowPoint(showReject);
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                } else {
                    return;
                }
                // The loop expects the host's adapter to supply a view for every tab index the
                // TabLayout reports.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View view = null;
                    if (object instanceof ElectTodoActivity) {
                        view = ((ElectTodoActivity) object).getAdapter().getTabView(i);
                    } else if (object instanceof AssignmentNotCompletedActivity) {
                        view = ((AssignmentNotCompletedActivity) object).getAdapter()
                                .getTabView(i);
                    } else if (object instanceof ServiceTodoActivity) {
                        view = ((ServiceTodoActivity) object).getAdapter().getTabView(i);
                    } else if (object instanceof FinancialTodoActivity) {
                        view = ((FinancialTodoActivity) object).getAdapter().getTabView(i);
                    } else {
                        // Not reached for the four activity types that set tabLayout above, and it
                        // keeps view from being used while null.
                        return;
                    }
                    View tvRed = view.findViewById(R.id.view_red_icon);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    // A tab is matched by its displayed title text rather than its index.
                    // Reordering tabs keeps the mapping, but renaming a title breaks it.
                    String title = tvTitle.getText().toString();
                    boolean show;
                    if (TextUtils.equals("已接单", title)) {
                        show = showAccept;
                    } else if (TextUtils.equals("待接单", title)) {
                        show = showWaitAccept;
                    } else if (TextUtils.equals("被驳回", title)) {
                        show = showReject;
                    } else if (TextUtils.equals("核对中", title)) {
                        show = showCheck;
                    } else {
                        show = false;
                    }
                    if (show) {
                        tvRed.setVisibility(View.VISIBLE);
                    } else {
                        tvRed.setVisibility(View.GONE);
                    }
                    // The updated view is set back as the tab's custom view, and a null tab at
                    // this index is skipped.
                    TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                    if (tabAt != null)
                        tabAt.setCustomView(view);
                }
            }
        }

        /**
         * Network errors are ignored, leaving every red point as it was before the query.
         */
        @Override
        public void onErr(String result, int mId) {

        }
    }
}
