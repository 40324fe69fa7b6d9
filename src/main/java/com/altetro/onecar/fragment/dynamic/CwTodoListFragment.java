/*
 * Shows one tab of car-service to-do orders, building the server filter for that tab from the
 * "value" argument and turning row, button and menu taps into detail screens or workflow requests.
 * A button tap stores the row's order id and a prepared webIntent in fields. Actions that need
 * authorization first call check(), and onSuccess opens the stored webIntent only if the
 * permission response allows it. Withdraw posts straight after its reason dialog, while
 * cancel-order stores the typed reason in input, checks permission, then posts an audit whose
 * success refreshes the list. Screens started with ACT_WEB trigger a scrolled refresh when they
 * finish with RESULT_OK.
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
import com.altetro.onecar.adapter.dynamic.CwTodoListAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.altetro.onecar.interfaces.DialogListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.InputDialog;
import com.altetro.onecar.view.MenuPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CwTodoListFragment extends BaseDynamicFragment {
    private CwTodoListAdapter adapter;
    private String title;
    /**
     * Set from outside through setFragmentSize and only reported back through getFragmentSize; it
     * stays 0 if never set.
     */
    private int fragmentSize;
    /**
     * Tab selector read from the "value" argument; getRulesParams handles 0, 1, 2, 3 and 12, and
     * Bundle.getInt yields 0 when the key is absent.
     */
    private int value;
    /**
     * Request code for every detail screen started for a result; onActivityResult refreshes only
     * for this code.
     */
    private final int ACT_WEB = 1;
    /**
     * Holds the detail-screen intent prepared by the last button tap, so onSuccess can launch it
     * once the ID_IS_HAS_PERMISSION_OTHER check passes.
     */
    private Intent webIntent;
    /**
     * Order id of the row whose button was last tapped; read by check(), the withdraw post and the
     * cancel audit.
     */
    private String orderId;
    private String suitFunctionCode;
    /**
     * These request ids let onSuccess tell responses apart, so they must stay distinct from each
     * other.
     */
    private final int ID_IS_HAS_PERMISSION_OTHER = 2;
    //撤回
    private final int ID_WITHDRAW = 3;
    //检查是否有权限取消
    private final int ID_IS_HAS_PERMISSION_CANCEL = 4;
    //取消接单
    private final int ID_CANCEL = 5;
    /**
     * Workflow item code sent with the permission lookup, the withdraw post and the cancel audit.
     */
    private String workflowItemCode = "CarAgent001";
    private MenuPopWindow menuPopWindow;
    private String input;//撤回或取消接单原因
    /**
     * Read from preferences in onCreateView; decides whether the row menu offers the assign entry.
     */
    private boolean showAssignedBtn = false;
    /**
     * One builder is shared by the withdraw and cancel-order dialogs, and each use sets title,
     * subtitle and hint again before build.
     */
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    public CwTodoListFragment() {
    }

    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
    }

    @Override
    public void onCreateView(ViewGroup savedInstanceState) {
        if (getArguments() != null) {
            // When a bundle exists, a missing title becomes an empty string; without a bundle,
            // title stays null.
            title = getArguments().getString("title") == null ? "" : getArguments().getString("title");
            value = getArguments().getInt("value");
            suitFunctionCode = getArguments().getString("suitFunctionCode");
        }
        // Built before super.onCreateView so getAdapter() already returns it while the base setup
        // runs; it wraps the shared datas list.
        adapter = new CwTodoListAdapter(getAct(), datas, R.layout.item_service_todo_new);
        super.onCreateView(savedInstanceState);
        //是否显示指派按钮
        showAssignedBtn = SharePreferenceUtils.getBoolean(getContext(), "cwTodoAssignedNew", false);
        init();
    }

    @Override
    protected BaseRecyclerViewAdapter<CommonDataRegroupBean> getAdapter() {
        return adapter;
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
        // Builds the query list in a fixed order: the suitFunctionCode bean, then up to three
        // filter rules, then one sort bean. For example, value 1 gives workstatus in "3,4,5",
        // appointstatus in "0,1,2", suspendstatus eq "0", sorted by CreatedAt desc.
        List<Object> list = new ArrayList<>();
        List<CommonListBeanReq.SortBean> sortBeans = new ArrayList<>();
        // eq：等于，neq：不等于，le：小于等于，ge：大于等于，lt：小于，gt：大于，in：范围内
        CommonListBeanReq.SuitFunctionBean suitFunctionBean = new CommonListBeanReq.SuitFunctionBean();
        suitFunctionBean.setField("suitFunctionCode");
        suitFunctionBean.setData(suitFunctionCode);
        list.add(suitFunctionBean);
        // Rule slots left null are skipped below, which is how cases 3 and 12 send only two rules.
        CommonListBeanReq.RulesBean currenBean = null, currenBean1 = null, currenBean2 = null;
        CommonListBeanReq.SortBean sortBeanTime = new CommonListBeanReq.SortBean();
        // In every case an "in" rule carries searchtype "1" and an "eq" rule carries searchtype
        // "2". A value outside these cases adds no rules, and the sort bean is still appended with
        // no field or order set.
        switch (value) {
            case 0:
                currenBean = new CommonListBeanReq.RulesBean();
                currenBean.setField("workstatus");
                currenBean.setData("6");
                currenBean.setOp("in");
                currenBean.setSearchtype("1");
                currenBean1 = new CommonListBeanReq.RulesBean();
                currenBean1.setField("appointstatus");
                currenBean1.setData("0,1,2");
                currenBean1.setOp("in");
                currenBean1.setSearchtype("1");
                currenBean2 = new CommonListBeanReq.RulesBean();
                currenBean2.setField("suspendstatus");
                currenBean2.setData("0");
                currenBean2.setOp("eq");
                currenBean2.setSearchtype("2");
                sortBeanTime.setField("RequiredTime");
                sortBeanTime.setSort("asc");
                break;
            case 1:
                currenBean = new CommonListBeanReq.RulesBean();
                currenBean.setField("workstatus");
                currenBean.setData("3,4,5");
                currenBean.setOp("in");
                currenBean.setSearchtype("1");
                currenBean1 = new CommonListBeanReq.RulesBean();
                currenBean1.setField("appointstatus");
                currenBean1.setData("0,1,2");
                currenBean1.setOp("in");
                currenBean1.setSearchtype("1");
                currenBean2 = new CommonListBeanReq.RulesBean();
                currenBean2.setField("suspendstatus");
                currenBean2.setData("0");
                currenBean2.setOp("eq");
                currenBean2.setSearchtype("2");
                sortBeanTime.setField("CreatedAt");
                sortBeanTime.setSort("desc");
                break;
            case 2:
                currenBean = new CommonListBeanReq.RulesBean();
                currenBean.setField("workstatus");
                currenBean.setData("8,12");
                currenBean.setOp("in");
                currenBean.setSearchtype("1");
                currenBean1 = new CommonListBeanReq.RulesBean();
                currenBean1.setField("appointstatus");
                currenBean1.setData("0,1,2");
                currenBean1.setOp("in");
                currenBean1.setSearchtype("1");
                currenBean2 = new CommonListBeanReq.RulesBean();
                currenBean2.setField("suspendstatus");
                currenBean2.setData("0");
                currenBean2.setOp("eq");
                currenBean2.setSearchtype("2");
                sortBeanTime.setField("RequiredTime");
                sortBeanTime.setSort("asc");
                break;
            // Unlike cases 0 to 2 there is no appointstatus filter, and workstatus spans all seven
            // listed codes.
            case 3:
                currenBean = new CommonListBeanReq.RulesBean();
                currenBean.setField("workstatus");
                currenBean.setData("3,4,5,6,7,8,12");
                currenBean.setOp("in");
                currenBean.setSearchtype("1");
                currenBean1 = new CommonListBeanReq.RulesBean();
                currenBean1.setField("suspendstatus");
                currenBean1.setData("0");
                currenBean1.setOp("eq");
                currenBean1.setSearchtype("2");
                sortBeanTime.setField("RequiredTime");
                sortBeanTime.setSort("asc");
                break;
            case 12:  //todoifcheckorder=1
                currenBean = new CommonListBeanReq.RulesBean();
                currenBean.setField("todoifcheckorder");
                currenBean.setData("1");
                currenBean.setOp("eq");
                currenBean.setSearchtype("2");
                currenBean1 = new CommonListBeanReq.RulesBean();
                currenBean1.setField("suspendstatus");
                currenBean1.setData("0");
                currenBean1.setOp("eq");
                currenBean1.setSearchtype("2");
                sortBeanTime.setField("CreatedAt");
                sortBeanTime.setSort("desc");
                break;
        }
        if (currenBean != null)
            list.add(currenBean);
        if (currenBean1 != null)
            list.add(currenBean1);
        if (currenBean2 != null)
            list.add(currenBean2);
        // The sort bean always goes last, after the filter rules.
        sortBeans.add(sortBeanTime);
        list.addAll(sortBeans);
        return list;
    }

    private void init() {
        // Default detail intent; each button tap replaces it with one for
        // TrafficWebOrderDetailActivity before use.
        webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
        // Tapping the row body opens the detail screen with tag cw_detail for that order; the
        // fast-double-click guard stops a second launch.
        adapter.setOnItemClickListener((view, position) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            operatePosition = position;
            Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tag", "cw_detail");
            bundle.putString("orderId", datas.get(position).getId());
            intent.putExtras(bundle);
            startActivityForResult(intent, ACT_WEB);
        });
        // Each button tap first stores the row index, order id and a fresh webIntent in fields,
        // because check() and onSuccess read orderId and webIntent later. The tapped view id then
        // picks the action, and the row's workstatus picks the tag passed to the detail screen.
        adapter.setOnBtnClickListener((view, position) -> {
            operatePosition = position;
            webIntent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            orderId = datas.get(position).getId();
            CommonDataRegroupBean item = datas.get(position);
            int workstatus = item.getWorkstatus();
            bundle.putString("orderId", datas.get(position).getId());
            if (view.getId() == R.id.tv_main_button) {
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // Statuses 3, 4 and 5 need a permission check first; the other statuses open their
                // screen directly unless customer payment is still due.
                switch (workstatus) {
                    case 3:
                    case 4:
                    case 5:
                        bundle.putString("tag", "cw_take_order");
                        webIntent.putExtras(bundle);
                        check(ID_IS_HAS_PERMISSION_OTHER);
                        break;
                    case 6:
                        // Submitting needs receivestate "1" and signupstatus "1" or "3". For
                        // example, receivestate "1", signupstatus "3" and customerpaystatus 1
                        // reach cw_submit after the permission check, while customerpaystatus 0
                        // only shows the collect-payment notice.
                        if (TextUtils.equals("1", item.getReceivestate()) &&
                                (TextUtils.equals("1", item.getSignupstatus()) || TextUtils.equals("3",
                                         item.getSignupstatus()))) {
                            if (item.getCustomerpaystatus() == 0) {
                                showDialog("请先进行客户收款", (dialog, titleTv, confirmTv) -> {
                                    titleTv.setVisibility(View.GONE);
                                    confirmTv.setText("知道了");
                                    confirmTv.setOnClickListener(v -> dialog.dismiss());
                                });
                            } else {
                                bundle.putString("tag", "cw_submit");
                                webIntent.putExtras(bundle);
                                check(ID_IS_HAS_PERMISSION_OTHER);
                            }
                        } else {
                            // Otherwise isappoint 1 leads to signing and any other value leads to
                            // making an appointment; both open without a permission check.
                            if (item.getIsappoint() == 1) {
                                bundle.putString("tag", "cw_sign");
                            } else {
                                bundle.putString("tag", "cw_appointment");
                            }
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
                        // For status 12, signupstatus "0" or "2" opens signing; any other signup
                        // status requires customer payment before the modify screen opens.
                        if (TextUtils.equals("0", item.getSignupstatus()) || TextUtils.equals("2",
                                item.getSignupstatus())) {
                            bundle.putString("tag", "cw_sign");
                            webIntent.putExtras(bundle);
                            startActivityForResult(webIntent, ACT_WEB);
                        } else {
                            if (item.getCustomerpaystatus() == 0) {
                                showDialog("请先进行客户收款", (dialog, titleTv, confirmTv) -> {
                                    titleTv.setVisibility(View.GONE);
                                    confirmTv.setText("知道了");
                                    confirmTv.setOnClickListener(v -> {
                                        dialog.dismiss();
                                    });
                                });
                            } else {
                                bundle.putString("tag", "cw_modify");
                                webIntent.putExtras(bundle);
                                startActivityForResult(webIntent, ACT_WEB);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if (view.getId() == R.id.tv_submain_button) {
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                //次按钮
                switch (workstatus) {
                    // Secondary button: statuses 3 and 5 dispatch after a permission check, 6
                    // opens the receipt screen, and 11 asks for a withdraw reason; other statuses
                    // do nothing.
                    case 3:
                    case 5:
                        bundle.putString("tag", "cw_dispatch");
                        webIntent.putExtras(bundle);
                        check(ID_IS_HAS_PERMISSION_OTHER);
                        break;
                    case 6:
                        bundle.putString("tag", "cw_receipt");
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case 11:
                        inputDialogBuilder.addTitle("撤回")
                                .addSubtitle("若确定要撤回重新处理，请填写原因")
                                .addHint("请输入撤回原因")
                                .build(getActivity())
                                .addListener(new DialogListener() {
                                    @Override
                                    public void onLeftClick(Dialog inputDialog) {
                                        inputDialog.dismiss();
                                    }

                                    @Override
                                    public void onRightClick(Dialog inputDialog, String input) {
                                        // An empty reason keeps the dialog open with a prompt
                                        // instead of posting.
                                        if (TextUtils.isEmpty(input)) {
                                            ToastUtils.showToasts("请输入撤回原因");
                                            return;
                                        }
                                        // Withdraw posts directly with the typed remark and the
                                        // operator names from preferences, with no permission
                                        // lookup; its response refreshes the list in onSuccess.
                                        CwTodoListFragment.this.input = input;
                                        inputDialog.dismiss();
                                        Map<String, String> params = new HashMap<>();
                                        params.put("workflowItemCode", workflowItemCode);
                                        params.put("targetEntityId", orderId);
                                        params.put("operatorLoginName", SharePreferenceUtils.getString(getActivity(),
                                                "name"));
                                        params.put("operatorName", SharePreferenceUtils.getString(getActivity(),
                                                "myUsername"));
                                        params.put("remark", input);
                                        httpDao.post("CarAgentOrder/WithdrawRecord",
                                                params, ID_WITHDRAW);
                                    }
                                })
                                .show();
                        break;
                }
            } else if (view.getId() == R.id.iv_menu) {
                // Menu entries depend on status. Assign needs showAssignedBtn and a status other
                // than 3 or 5, cancel-order appears only for 6, and abnormal feedback is always
                // last. For example, showAssignedBtn true with status 6 gives assign,
                // cancel-order, abnormal feedback. orderId was already set above for this row,
                // which the cancel path relies on.
                List<String> items = new ArrayList<>();
                if (showAssignedBtn) {
                    if (workstatus != 3 && workstatus != 5)
                        items.add("指派");
                }
                if (workstatus == 6)
                    items.add("取消接单");
                items.add("异常反馈");
                showMenus(items, position, view);
            } else if (view.getId() == R.id.tv_gathering_button) {
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // The collect-payment button opens cw_gathering whatever the status.
                bundle.putString("tag", "cw_gathering");
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            }
        });
    }

    /**
     * Shows the progress dialog and asks the workflow runtime about the current orderId. The given
     * id decides in onSuccess whether the stored webIntent opens or the cancel audit is posted.
     */
    private void check(int id) {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("targetEntityId", orderId);
        params.put("workflowItemCode", workflowItemCode);
        httpDao.get("WorkflowRuntime/GetRuntimeItem",
                params, id);
    }

    private void showMenus(List<String> items, int position, View targetView) {
        // Drops any previous popup reference so a new popup is built for these items on every
        // call.
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }
        // Choices are matched by their displayed text, so these labels must equal the ones added
        // in init.
        menuPopWindow = new MenuPopWindow(getActivity(), items, text -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            if (TextUtils.equals("指派", text)) {
                Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag", "cw_assigned");
                bundle.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, ACT_WEB);
            } else if (TextUtils.equals("取消接单", text)) {
                inputDialogBuilder.addTitle("取消接单")
                        .addSubtitle("若确定取消接单，请填写原因")
                        .addHint("请输入取消接单原因")
                        .build(getActivity())
                        .addListener(new DialogListener() {
                            @Override
                            public void onLeftClick(Dialog inputDialog) {
                                inputDialog.dismiss();
                            }

                            @Override
                            public void onRightClick(Dialog inputDialog, String input) {
                                if (TextUtils.isEmpty(input)) {
                                    ToastUtils.showToasts("请输入取消接单原因");
                                    return;
                                }
                                inputDialog.dismiss();
                                // The reason is kept in input because the audit post happens
                                // later, in onSuccess after the permission check.
                                CwTodoListFragment.this.input = input;
                                check(ID_IS_HAS_PERMISSION_CANCEL);
                            }
                        })
                        .show();
            } else if (TextUtils.equals("异常反馈", text)) {
                Intent intent = new Intent(getAct(), TrafficWebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag", "cw_abnormal");
                bundle.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle);
                // Opened without a result, so returning from abnormal feedback does not refresh
                // the list.
                startActivity(intent);
            }
        });
        menuPopWindow.showAtDropDownRight(targetView);
    }

    /**
     * 网络请求成功回调
     *
     * @param response 服务端返回的数据
     * @param id       请求时传递的请求id，如果有多个请求，就根据这个id进行区分
     */
    @Override
    public void onSuccess(String response, int id) {
        // Base handling runs first, and the pull-to-refresh indicator is stopped for every
        // response id.
        super.onSuccess(response, id);
        swipeRefreshLayout.setRefreshing(false);
        if (id == ID_IS_HAS_PERMISSION_OTHER) {
            // Closes the progress dialog from check(). The stored webIntent opens only when the
            // response allows the user; otherwise a no-permission toast is shown.
            dismissProgressDialog();
            IsHasPermissionBeanRtn rtn = JsonUtils.json2Class(response, IsHasPermissionBeanRtn.class);
            if (rtn.isIsAllowUserAuit()) {
                startActivityForResult(webIntent, ACT_WEB);
            } else
                ToastUtils.showToasts("权限校验，无权操作");
        } else if (id == ID_IS_HAS_PERMISSION_CANCEL) {
            IsHasPermissionBeanRtn rtn = JsonUtils.json2Class(response, IsHasPermissionBeanRtn.class);
            if (rtn.isIsAllowUserAuit()) {
                // Audit parameters combine the current actor and step from the response with the
                // stored orderId, the input reason and the operator id from preferences.
                Map<String, String> params = new HashMap<>();
                params.put("workflowItemCode", workflowItemCode);
                params.put("targetEntityId", orderId);
                params.put("runtimeActorId", rtn.getCurrentActor().getId());
                params.put("originName", rtn.getCurrentActor().getOriginName());
                params.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));
                // statusCode is the code of the first handling status typed DECLINED; if the list
                // is null, empty or has no such entry, the key is not sent.
                if (rtn.getHandlingStatuses() != null && !rtn.getHandlingStatuses().isEmpty()) {
                    // 取第一个拒绝状态的编码
                    for (IsHasPermissionBeanRtn.HandlingStatusesBean handlingStatusesBean : rtn.getHandlingStatuses()) {
                        if (TextUtils.equals(handlingStatusesBean.getHandlingStatusType(), "DECLINED")) {
                            params.put("statusCode", handlingStatusesBean.getCode());
                            break;
                        }
                    }
                }
                params.put("remark", input);
                params.put("stepNodeCode", rtn.getCurrentStep().getWorkflowNodeCode());
                httpDao.post("WorkflowRuntime/Audit",
                        params, ID_CANCEL);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (id == ID_WITHDRAW) {
            // Withdraw and cancel success both show a toast and reload the list through onRefresh.
            ToastUtils.showToasts("撤回成功");
            onRefresh();
        } else if (id == ID_CANCEL) {
            ToastUtils.showToasts("取消接单成功");
            onRefresh();
        }
    }

    /**
     * 使用startActivityForResult启动活动后，当活动销毁时会回调此方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACT_WEB:
                // Only ACT_WEB results with RESULT_OK reload the list through refreshWithScroll;
                // screens closed any other way leave it unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    refreshWithScroll();
                }
                break;
        }
    }

    @Override
    protected String getServiceProviderCode() {
        // Fixed code handed to the base class, independent of the fragment arguments.
        return "1003";
    }

}
