/*
 * Shows one tab of area-level car orders, chosen by the "value" argument, and sends each row's
 * buttons either to a web detail screen or to a workflow action. onCreateView reads the arguments
 * and builds the adapter, then the base setup runs, and getRulesParams turns value into the
 * filters and sort that go with the list query. A button tap stores the order id and a prepared
 * webIntent in fields and then calls check. The permission reply comes back in onSuccess, matched
 * by request id, and either opens webIntent or posts a withdraw or cancel request with the reason
 * kept in input. A screen that returns RESULT_OK for ACT_WEB refreshes the list.
 */
package com.altetro.onecar.fragment.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.dynamic.CwAreaListAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.altetro.onecar.interfaces.DialogListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.DataUtils;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.InputDialog;
import com.altetro.onecar.view.MenuPopWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CwAreaListFragment extends BaseDynamicFragment {

    /**
     * Set from outside through setFragmentSize and handed back by getFragmentSize; it stays 0 if
     * nobody sets it.
     */
    private int fragmentSize;
    /**
     * Chooses which of the four filter sets, 0 to 3, getRulesParams builds; it is read from the
     * "value" argument and stays 0 when there are no arguments.
     */
    private int value;
    private String suitFunctionCode;
    private String title;

    private CwAreaListAdapter adapter;

    /**
     * ACT_WEB is the request code for every started detail screen. The other constants are HTTP
     * request ids that onSuccess tells apart by value alone, so they must stay different from each
     * other.
     */
    private final int ACT_WEB = 1;
    private final int ID_IS_HAS_PERMISSION_OTHER = 2;//提交/指派 - 权限
    private final int ID_IS_HAS_PERMISSION_WITHDRAW = 3;//撤回 - 权限
    private final int ID_IS_HAS_PERMISSION_CANCEL = 4;//取消接单 - 权限
    private final int ID_WITHDRAW = 6;//撤回 - 提交
    private final int ID_CANCEL = 7;//取消接单 - 提交
    /**
     * Replaced on each button tap and filled with that row's tag and orderId; for gated actions it
     * is only started later, in onSuccess, so it must be filled before
     * check(ID_IS_HAS_PERMISSION_OTHER) is called.
     */
    private Intent webIntent;
    /**
     * Set only by button taps, not by row taps or the popup menu; check and the withdraw and
     * cancel posts read it instead of a list position.
     */
    private String orderId;
    private MenuPopWindow menuPopWindow;
    /**
     * Fixed code sent with every permission check and with both workflow posts.
     */
    private String workflowItemCode = "CarAgent001";
    /**
     * One builder serves both the withdraw and the cancel dialogs; each use sets the title,
     * subtitle and hint again before build.
     */
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    /**
     * Reason typed into the last confirmed dialog. It is saved before check so it is still there
     * when the permission reply arrives.
     */
    private String input;

    public void setFragmentSize(int size) {
        this.fragmentSize = size;
    }

    @Override
    public void onCreateView(ViewGroup parent) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getString is called twice so that a missing title becomes an empty string. With no
            // arguments at all, title stays null.
            title = arguments.getString("title") == null ? "" : arguments.getString("title");
            value = arguments.getInt("value");
            suitFunctionCode = arguments.getString("suitFunctionCode");
        }
        // The adapter is created before super.onCreateView so that getAdapter already returns it
        // during the base setup; init comes after and attaches the click listeners.
        adapter = new CwAreaListAdapter(getAct(), datas, R.layout.item_manager_area_todo_new);
        super.onCreateView(parent);
        init();
    }

    @Override
    protected BaseRecyclerViewAdapter<CommonDataRegroupBean> getAdapter() {
        return adapter;
    }

    @Override
    protected String getServiceProviderCode() {
        return "1003";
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
        List<Object> list = new ArrayList<>();
        List<Object> list2 = new ArrayList<>();
        // Carries the suitFunctionCode argument, which is null when the argument is missing.
        CommonListBeanReq.SuitFunctionBean suitFunctionBean = new CommonListBeanReq.SuitFunctionBean();
        suitFunctionBean.setField("suitFunctionCode");
        suitFunctionBean.setData(suitFunctionCode);
        list.add(suitFunctionBean);
        CommonListBeanReq.RulesBean rulesBean1 = new CommonListBeanReq.RulesBean();
        CommonListBeanReq.RulesBean rulesBean2 = new CommonListBeanReq.RulesBean();
        //默认筛选条件
        CommonListBeanReq.RulesBean rulesBean3 = new CommonListBeanReq.RulesBean();
        //排序
        CommonListBeanReq.SortBean sortBean = new CommonListBeanReq.SortBean();
        // Every case filters suspendstatus eq 0. Cases 0 and 3 sort by RequiredTime ascending, and
        // cases 1 and 2 sort by CreatedAt descending.
        switch (value) {
            case 0:
                rulesBean1.setField("workstatus");
                rulesBean1.setData("3,4,5,6,12");
                rulesBean1.setOp("in");
                rulesBean1.setSearchtype("1");

                rulesBean2.setField("appointstatus");
                rulesBean2.setData("0,1,2");
                rulesBean2.setOp("in");
                rulesBean2.setSearchtype("1");

                rulesBean3.setField("suspendstatus");
                rulesBean3.setData("0");
                rulesBean3.setOp("eq");
                rulesBean3.setSearchtype("2");

                sortBean.setField("RequiredTime");
                sortBean.setSort("asc");
                break;
            case 1:
                rulesBean1.setField("workstatus");
                rulesBean1.setData("3,4,5,6,7,8,9,10,11,12");
                rulesBean1.setOp("in");
                rulesBean1.setSearchtype("1");

                rulesBean2.setField("areaifcheckorder");
                rulesBean2.setData("1");
                rulesBean2.setOp("eq");
                rulesBean2.setSearchtype("2");

                rulesBean3.setField("suspendstatus");
                rulesBean3.setData("0");
                rulesBean3.setOp("eq");
                rulesBean3.setSearchtype("2");

                sortBean.setField("CreatedAt");
                sortBean.setSort("desc");
                break;
            case 2:
                rulesBean1.setField("workstatus");
                rulesBean1.setData("9");
                rulesBean1.setOp("in");
                rulesBean1.setSearchtype("1");

                rulesBean2.setField("approvaltime");
                // The approval window runs from 60 days before now up to now. It is sent both as
                // one comma-joined string and as a two-element array built from the same two
                // delDateDay calls.
                Date now1 = new Date();//系统时间
                String data1 = DataUtils.delDateDay(now1, -60.0) + "," + DataUtils.delDateDay(now1, 0.0);
                String[] dates1 = {DataUtils.delDateDay(now1, -60.0), DataUtils.delDateDay(now1, 0.0)};
                rulesBean2.setData(data1);
                rulesBean2.setDatas(dates1);
                rulesBean2.setOp("in");
                rulesBean2.setSearchtype("1");

                rulesBean3.setField("suspendstatus");
                rulesBean3.setData("0");
                rulesBean3.setOp("eq");
                rulesBean3.setSearchtype("2");

                sortBean.setField("CreatedAt");
                sortBean.setSort("desc");
                break;
            case 3:
                rulesBean1.setField("workstatus");
                rulesBean1.setData("3,4,5,6,7,8,9,10,11,12");
                rulesBean1.setOp("in");
                rulesBean1.setSearchtype("1");

                rulesBean2.setField("approvaltime");
                Date now2 = new Date();//系统时间
                String data2 = DataUtils.delDateDay(now2, -60.0) + "," + DataUtils.delDateDay(now2, 0.0);
                String[] dates2 = {DataUtils.delDateDay(now2, -60.0), DataUtils.delDateDay(now2, 0.0)};
                rulesBean2.setData(data2);
                rulesBean2.setDatas(dates2);
                rulesBean2.setOp("in");
                rulesBean2.setSearchtype("1");

                rulesBean3.setField("suspendstatus");
                rulesBean3.setData("0");
                rulesBean3.setOp("eq");
                rulesBean3.setSearchtype("2");

                sortBean.setField("RequiredTime");
                sortBean.setSort("asc");
                break;
        }
        // list2 holds only the sort bean, so addAll puts it last, after the rules.
        list.add(rulesBean1);
        list.add(rulesBean2);
        list.add(rulesBean3);
        list2.add(sortBean);
        list.addAll(list2);
        return list;
    }

    private void init() {
        // This first intent points at WebOrderDetailActivity, but each button tap replaces it with
        // a TrafficWebOrderDetailActivity intent before it is used.
        webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);

        adapter.setOnItemClickListener((v, position) -> {
            // The fast-double-click guard drops quick repeat taps, so the same screen is not
            // started twice.
            if (CommonUtil.isFastDoubleClick()) return;
            operatePosition = position;
            Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tag", "cw_manage_detail");
            // A row tap opens the detail view with tag cw_manage_detail. It skips the permission
            // check and leaves orderId unchanged.
            bundle.putString("orderId", datas.get(position).getId());
            intent.putExtras(bundle);
            startActivityForResult(intent, ACT_WEB);
        });
        adapter.setOnBtnClickListener((v, position) -> {
            if (CommonUtil.isFastDoubleClick()) return;
            operatePosition = position;
            webIntent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            orderId = datas.get(position).getId();
            CommonDataRegroupBean bean = datas.get(position);
            int status = bean.getWorkstatus();
            bundle.putString("orderId", datas.get(position).getId());
            // Main button by workstatus. Statuses 3–5 (take order) and a signed-in 6 (submit) go
            // through the permission check. An unsigned 6 (sign), 9–11 (return) and 12 (modify)
            // open directly. Any other status does nothing.
            if (v.getId() == R.id.tv_main_button) {
                switch (status) {
                    case 3:
                    case 4:
                    case 5:
                        //接单
                        bundle.putString("tag", "cw_take_order");
                        webIntent.putExtras(bundle);
                        check(ID_IS_HAS_PERMISSION_OTHER);
                        break;
                    case 6:
                        // signupstatus is compared as the string "1"; null or any other value
                        // counts as not signed in and takes the sign path.
                        if (TextUtils.equals("1", bean.getSignupstatus())) {//已签到
                            bundle.putString("tag", "cw_submit");
                            webIntent.putExtras(bundle);
                            check(ID_IS_HAS_PERMISSION_OTHER);
                        } else {
                            bundle.putString("tag", "cw_sign");
                            webIntent.putExtras(bundle);
                            startActivityForResult(webIntent, ACT_WEB);
                        }
                        break;
                    case 9:
                    case 10:
                    case 11:
                        bundle.putString("tag", "cw_return");
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case 12:
                        //修改
                        bundle.putString("tag", "cw_modify");
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                }
            } else if (v.getId() == R.id.tv_submain_button) {
                // Secondary button: statuses 3 and 5 dispatch after the permission check, 6 opens
                // receipt directly, and 11 asks for a withdraw reason first. Status 4 has no
                // secondary action.
                switch (status) {
                    case 3:
                    case 5:
                        //指派
                        bundle.putString("tag", "cw_dispatch");
                        webIntent.putExtras(bundle);
                        check(ID_IS_HAS_PERMISSION_OTHER);
                        break;
                    case 6:
                        //接待
                        bundle.putString("tag", "cw_receipt");
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case 11:
                        //撤回
                        inputDialogBuilder.addTitle("撤回")
                                .addSubtitle("若确定要撤回重新处理，请填写原因")
                                .addHint("请输入撤回原因")
                                .build(getActivity())
                                .addListener(new DialogListener() {
                                    @Override
                                    public void onLeftClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onRightClick(Dialog dialog, String content) {
                                        // An empty reason only shows a toast and keeps the dialog
                                        // open, so no check is sent.
                                        if (TextUtils.isEmpty(content)) {
                                            ToastUtils.showToasts("请输入撤回原因");
                                            return;
                                        }
                                        // The reason is stored before check because the withdraw
                                        // post is built later, in onSuccess, from this field.
                                        input = content;
                                        dialog.dismiss();
                                        check(ID_IS_HAS_PERMISSION_WITHDRAW);
                                    }
                                })
                                .show();
                        break;
                }
            } else if (v.getId() == R.id.iv_menu) {
                //取消接单/指派
                List<String> secondList = new ArrayList<>();
                // The cancel-order entry appears only for status 6; the "指派" entry is always
                // added.
                if (status == 6) {
                    secondList.add("取消接单");
                }
                secondList.add("指派");
                showMenus(secondList, position, v);
            }
        });
    }

    /**
     * Sends a GET for the order's workflow runtime item. type doubles as the request id, so
     * onSuccess knows which action asked for the permission. The progress dialog shown here is
     * dismissed in onSuccess on a denial or in the submit/dispatch branch.
     */
    private void check(int type) {
        showProgressDialog();
        Map<String, String> map;
        map = new HashMap<>();
        map.put("targetEntityId", orderId);
        map.put("workflowItemCode", workflowItemCode);
        httpDao.get("WorkflowRuntime/GetRuntimeItem", map, type);
    }

    private void showMenus(List<String> list, int position, View v) {
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }
        // Both menu choices act on the captured position. "指派" opens cw_assigned directly with no
        // permission check, while the cancel choice first asks for a reason.
        menuPopWindow = new MenuPopWindow(getActivity(), list, text -> {
            if (TextUtils.equals("指派", text)) {
                Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag", "cw_assigned");
                bundle.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, ACT_WEB);
            } else if (TextUtils.equals("取消接单", text)) {
                //取消接单
                inputDialogBuilder.addTitle("取消接单")
                        .addSubtitle("若确定取消接单，请填写原因")
                        .addHint("请输入取消接单原因")
                        .build(getActivity())
                        .addListener(new DialogListener() {
                            @Override
                            public void onLeftClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick(Dialog dialog, String content) {
                                if (TextUtils.isEmpty(content)) {
                                    ToastUtils.showToasts("请输入取消接单原因");
                                    return;
                                }
                                // Dismissing before storing the reason is harmless, because check,
                                // which leads to the read, runs after both.
                                dialog.dismiss();
                                input = content;
                                check(ID_IS_HAS_PERMISSION_CANCEL);
                            }
                        })
                        .show();
            }
        });
        menuPopWindow.showAtDropDownRight(v);
    }

    @Override
    public void onSuccess(String result, int id) {
        super.onSuccess(result, id);
        // Every reply, including action replies, stops the pull-to-refresh indicator.
        swipeRefreshLayout.setRefreshing(false);
        if (id == ID_IS_HAS_PERMISSION_OTHER) {//提交/指派，权限
            dismissProgressDialog();
            IsHasPermissionBeanRtn rtn = JsonUtils.json2Class(result, IsHasPermissionBeanRtn.class);
            // isIsAllowUserAuit is the only gate. webIntent is whatever the most recent button tap
            // prepared.
            if (rtn.isIsAllowUserAuit()) {
                //跳转H5
                startActivityForResult(webIntent, ACT_WEB);
            } else {
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (id == ID_IS_HAS_PERMISSION_WITHDRAW) {//撤回，权限
            IsHasPermissionBeanRtn rtn = JsonUtils.json2Class(result, IsHasPermissionBeanRtn.class);
            if (rtn.isIsAllowUserAuit()) {
                //撤回
                Map<String, String> map = new HashMap<>();
                map.put("workflowItemCode", workflowItemCode);
                map.put("targetEntityId", orderId);
                map.put("operatorLoginName", SharePreferenceUtils.getString(getActivity(), "name"));
                map.put("operatorName", SharePreferenceUtils.getString(getActivity(), "myUsername"));
                map.put("remark", input);
                httpDao.post("CarAgentOrder/WithdrawRecord", map, ID_WITHDRAW);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (id == ID_IS_HAS_PERMISSION_CANCEL) {//取消接单，权限
            IsHasPermissionBeanRtn rtn = JsonUtils.json2Class(result, IsHasPermissionBeanRtn.class);
            if (rtn.isIsAllowUserAuit()) {
                //取消接单
                Map<String, String> map = new HashMap<>();
                map.put("workflowItemCode", workflowItemCode);
                map.put("targetEntityId", orderId);
                // The cancel audit takes the current actor and the current step node from the
                // permission reply itself.
                map.put("runtimeActorId", rtn.getCurrentActor().getId());
                map.put("originName", rtn.getCurrentActor().getOriginName());
                map.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));
                // statusCode comes from the first handling status of type DECLINED. If there is
                // none, or the list is null or empty, the key is left out of the request.
                if (rtn.getHandlingStatuses() != null && !rtn.getHandlingStatuses().isEmpty()) {
                    Iterator<IsHasPermissionBeanRtn.HandlingStatusesBean> iterator = rtn.getHandlingStatuses().iterator();
                    while (iterator.hasNext()) {
                        IsHasPermissionBeanRtn.HandlingStatusesBean status = iterator.next();
                        if (TextUtils.equals(status.getHandlingStatusType(), "DECLINED")) {
                            map.put("statusCode", status.getCode());
                            break;
                        }
                    }
                }
                map.put("remark", input);
                map.put("stepNodeCode", rtn.getCurrentStep().getWorkflowNodeCode());
                httpDao.post("WorkflowRuntime/Audit", map, ID_CANCEL);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (id == ID_WITHDRAW) {
            ToastUtils.showToasts("撤回成功");
            // After a successful withdraw, onRefresh reloads the list so the order's new status
            // shows.
            onRefresh();
        } else if (id == ID_CANCEL) {
            ToastUtils.showToasts("取消接单成功");
            onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out, leaves the list as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == ACT_WEB) {
            // Returning from any detail or action screen started with ACT_WEB reloads the list
            // through refreshWithScroll.
            refreshWithScroll();
        }
    }
}
