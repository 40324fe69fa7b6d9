/*
 * Shows a list of work orders filtered by a status group and lets the user open, accept, assign,
 * edit, report problems on, or cancel acceptance of each order through a shared web detail
 * activity. Button and menu handlers store the chosen position, order id and workflow code in
 * fields, then start network calls whose request ids route the replies through onSuccess.
 * Cancelling acceptance is a chain: a reason dialog stores the reason, a lock check runs, then a
 * permission check, then an audit post, and finally a list refresh. Web screens started with
 * request code ACT_WEB trigger a scroll-preserving refresh when they return RESULT_OK.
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
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.dynamic.CdTodoListAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.altetro.onecar.bean.IsOrderLockBeanRtn;
import com.altetro.onecar.interfaces.DialogListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.OrderTypeUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.InputDialog;
import com.altetro.onecar.view.MenuPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base fragment drives loading and paging; this subclass supplies the adapter, title, size and
 * filter rules, and handles the item actions.
 */
public class CdTodoListFragment extends BaseDynamicFragment {
    private String title;
    private int fragmentSize;
    private CdTodoListAdapter adapter;
    /**
     * One intent is reused for every item and button launch, so extras from earlier clicks are
     * merged into it rather than replaced.
     */
    private Intent webIntent;
    /**
     * Set together with orderId on each button click and read later by check, the audit post and
     * the withdraw post, so those calls act on the last clicked row.
     */
    private String orderTypeCode;
    private String orderId;
    private MenuPopWindow menuPopWindow;
    /**
     * Shared request code for every web screen started for a result; onActivityResult refreshes
     * the list only for this code.
     */
    private final int ACT_WEB = 1;
    /**
     * Holds the cancel reason typed in the dialog until the audit request, which is sent after two
     * further network replies.
     */
    private String input;
    /**
     * Request ids let onSuccess tell apart replies that arrive through the same callback: two
     * permission checks, the audit, the withdraw and the lock check.
     */
    private final int ID_IS_HAS_PERMISSION_CANCEL = 2;
    private final int ID_IS_HAS_PERMISSION_OTHER = 3;
    private final int ID_AUDIT = 4;
    private final int ID_CANCEL_TO_PER_STEP = 5;
    private final int ID_IS_LOCK = 6;
    /**
     * Selects the status filter in getRulesParams; it stays 0 when no arguments or no "value" key
     * are given, which picks the first filter.
     */
    private int value;
    //套装功能唯一码
    private String suitFunctionCode;
    /**
     * One builder is kept and reconfigured for both the withdraw and the cancel dialog.
     */
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();

    @Override
    protected int getFragmentSize() {
        return fragmentSize;
    }

    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
    }

    @Override
    protected String getServiceProviderCode() {
        return "1001";
    }

    @Override
    protected BaseRecyclerViewAdapter<CommonDataRegroupBean> getAdapter() {
        return adapter;
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    public void onCreateView(ViewGroup group) {
        // The arguments must be read before the adapter and base setup run, since title and the
        // filter rules depend on them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing title becomes an empty string, so getTitle never returns null once
            // arguments exist.
            title = bundle.getString("title") == null ? "" : bundle.getString("title");
            value = bundle.getInt("value");
            suitFunctionCode = bundle.getString("suitFunctionCode");
        }
        // Built before the super call so getAdapter already returns it if the base setup asks for
        // it.
        adapter = new CdTodoListAdapter(getAct(), datas, R.layout.item_peding_list_new);
        super.onCreateView(group);
        // Listeners are attached after the base setup, once the adapter exists.
        init();
    }

    @Override
    protected List<Object> getRulesParams() {
        // The list holds three rules in order: the suit function code, the status filter and a
        // doneType equal to "0".
        List<Object> rulesBeans = new ArrayList<>();
        CommonListBeanReq.SuitFunctionBean suitFunctionBean = new CommonListBeanReq.SuitFunctionBean();
        suitFunctionBean.setField("suitFunctionCode");
        suitFunctionBean.setData(suitFunctionCode);
        rulesBeans.add(suitFunctionBean);

        CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
        // For example value 1 yields the rule workStatusList in "3,4,5"; a value outside 0 to 3
        // still adds the rule object, but with no field, data or operator set.
        switch (value) {
            case 0:
                rulesBean.setField("workStatusList");
                rulesBean.setData("6");
                rulesBean.setOp("in");
                break;
            case 1:
                rulesBean.setField("workStatusList");
                rulesBean.setData("3,4,5");
                rulesBean.setOp("in");
                break;
            case 2:
                rulesBean.setField("workStatusList");
                rulesBean.setData("8,12");
                rulesBean.setOp("in");
                break;
            case 3:
                rulesBean.setField("workStatusList");
                rulesBean.setData("3,4,5,6,7,8,12");
                rulesBean.setOp("in");
                break;
        }
        rulesBeans.add(rulesBean);
        CommonListBeanReq.RulesBean rulesBean1 = new CommonListBeanReq.RulesBean();
        rulesBean1.setField("doneType");
        rulesBean1.setData("0");
        rulesBean1.setOp("eq");
        rulesBeans.add(rulesBean1);
        return rulesBeans;
    }

    private void init() {
        webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
        // A long press hands the row's bean to getClipboardInfo.
        adapter.setOnLongItemClickListener((view, position) -> {
            getClipboardInfo(datas.get(position));
            return false;
        });
        adapter.setOnItemClickListener((view, position) -> {
            // Repeated taps within the double-click window are ignored so the detail screen is not
            // opened twice.
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            // Recorded so the base list code can refer to the row that was acted on.
            operatePosition = position;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowMenu", true);
            bundle.putString("tag", "orderDetail");
            // The detail screen is opened with the menu shown and with the row's order type and
            // id.
            bundle.putString("orderType", datas.get(position).getOrdertype());
            bundle.putString("orderId", datas.get(position).getId());
            webIntent.putExtras(bundle);
            startActivityForResult(webIntent, ACT_WEB);
        });
        adapter.setOnBtnClickListener((view, position) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            // operatePosition must be set before getOrderTypeCode, which reads the row at that
            // position.
            operatePosition = position;
            orderTypeCode = getOrderTypeCode();
            orderId = datas.get(position).getId();
            String orderType = datas.get(position).getOrdertype();
            Bundle bundle = new Bundle();
            // The row's work status decides which screen tag each button opens; the order type
            // refines the tag only for status 6.
            int workStatus = datas.get(position).getWorkstatus();
            if (view.getId() == R.id.tv_main_button) {
                switch (workStatus) {
                    //接单
                    case 3:
                    case 4:
                    case 5:
                        bundle.putString("tag", "acceptOrder");
                        bundle.putString("orderId", orderId);
                        webIntent.putExtras(bundle);
                        break;
                    //施工
                    case 6:
                        // Each known order type code maps to its own tag, and any other type,
                        // including null, falls back to "others".
                        if (TextUtils.equals("0101", orderType)) {
                            bundle.putString("tag", "selfInstall");
                            bundle.putString("orderId", orderId);
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0102", orderType)) {
                            bundle.putString("tag", "selfMaintenance");
                            bundle.putString("orderId", orderId);
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0103", orderType)) {
                            bundle.putString("tag", "selfDismantle");
                            bundle.putString("orderId", orderId);
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0104", orderType)) {
                            bundle.putString("tag", "selfReplacement");
                            bundle.putString("orderId", orderId);
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0301", orderType)) {
                            bundle.putString("tag", "film");
                            bundle.putString("orderId", orderId);
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("1404", orderType)) {
                            bundle.putString("tag", "usedCar");
                            bundle.putString("orderId", orderId);
                            webIntent.putExtras(bundle);
                        } else {
                            bundle.putString("tag", "others");
                            bundle.putString("orderId", orderId);
                            webIntent.putExtras(bundle);
                        }
                        break;
                }
                // The screen is not started here; check asks the server first, and onSuccess
                // starts webIntent only if the user is allowed.
                check(ID_IS_HAS_PERMISSION_OTHER);
            } else if (view.getId() == R.id.tv_submain_button) {
                //第二按钮（指派、修改）
                switch (workStatus) {
                    //指派
                    case 3:
                    case 5:
                        bundle.putString("tag", "distributeOrder");
                        bundle.putString("orderType", orderType);
                        bundle.putString("orderId", orderId);
                        webIntent.putExtras(bundle);
                        break;
                    //修改
                    case 7:
                    case 8:
                    case 9:
                    case 11:
                    case 12:
                        bundle.putString("tag", "changeMsg");
                        bundle.putString("orderId", orderId);
                        bundle.putString("orderType", orderType);
                        webIntent.putExtras(bundle);
                        break;
                }
                // Statuses outside the listed cases add no extras before the same permission
                // check.
                check(ID_IS_HAS_PERMISSION_OTHER);
            } else if (view.getId() == R.id.tv_three_button) {
                //第三按钮异常反馈
                bundle.putBoolean("isShowMenu", true);
                bundle.putString("tag", "abnormal");
                bundle.putString("orderType", orderType);
                bundle.putString("orderId", orderId);
                webIntent.putExtras(bundle);
                // Problem reports open at once, with no permission check.
                startActivityForResult(webIntent, ACT_WEB);
            } else if (view.getId() == R.id.iv_menu) {
                //下拉框选择（取消接单、指派）
                List<String> menus = new ArrayList<>();
                // Only status 6 gets menu items, so other statuses show an empty menu.
                switch (workStatus) {
                    case 6:
                        menus.add("取消接单");
                        //指派
                        if (SharePreferenceUtils.getBoolean(getContext(), "designateNew")) {
                            menus.add("指派");
                        }
                        break;
                }
                showMenus(menus, position, view);
            }
        });
    }


    /**
     * Shows a progress dialog and asks the workflow runtime for the current item of orderId under
     * orderTypeCode; the id passed in comes back in onSuccess and picks what happens next.
     */
    private void check(int id) {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("targetEntityId", orderId);
        params.put("workflowItemCode", orderTypeCode);
        httpDao.get("WorkflowRuntime/GetRuntimeItem", params, id);
    }

    @Override
    public void onSuccess(String response, int id) {
        // The base class handles the reply first; the branches below act only on this fragment's
        // request ids.
        super.onSuccess(response, id);
        if (ID_IS_HAS_PERMISSION_CANCEL == id || ID_IS_HAS_PERMISSION_OTHER == id) {
            IsHasPermissionBeanRtn isHasPermissionBeanReq = JsonUtils.json2Class(response, IsHasPermissionBeanRtn.class);
            // When the user may act, the OTHER id launches the prepared intent, while the CANCEL
            // id goes on to post the audit.
            if (isHasPermissionBeanReq.isIsAllowUserAuit()) {
                if (ID_IS_HAS_PERMISSION_OTHER == id) {
                    // The progress dialog is closed only on paths that end here; the cancel path
                    // keeps it up for the audit post.
                    dismissProgressDialog();
                    startActivityForResult(webIntent, ACT_WEB);
                } else {
                    Map params = new HashMap<>();
                    params.put("workflowItemCode", orderTypeCode);
                    params.put("targetEntityId", orderId);
                    params.put("runtimeActorId", isHasPermissionBeanReq.getCurrentActor().getId());
                    params.put("originName", isHasPermissionBeanReq.getCurrentActor().getOriginName());
                    params.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));
                    // The first handling status of type "DECLINED" provides statusCode; with none,
                    // the key is left out of the request.
                    if (isHasPermissionBeanReq.getHandlingStatuses() != null && !isHasPermissionBeanReq.getHandlingStatuses().isEmpty()) {
                        for (IsHasPermissionBeanRtn.HandlingStatusesBean handlingStatusesBean : isHasPermissionBeanReq.getHandlingStatuses()) {
                            if (TextUtils.equals(handlingStatusesBean.getHandlingStatusType(), "DECLINED")) {
                                params.put("statusCode", handlingStatusesBean.getCode());
                                break;
                            }
                        }
                    }
                    // input was stored by the cancel dialog before the lock check started this
                    // chain.
                    params.put("remark", input);
                    params.put("stepNodeCode", isHasPermissionBeanReq.getCurrentStep().getWorkflowNodeCode());
                    httpDao.post("WorkflowRuntime/Audit", params, ID_AUDIT);
                }
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (ID_AUDIT == id) {
            ToastUtils.showToasts("取消接单成功");
            // After a successful cancel the list reloads so the row shows its new status.
            onRefresh();
        } else if (ID_IS_LOCK == id) {
            IsOrderLockBeanRtn isOrderLockBeanRtn = JsonUtils.json2Class(response, IsOrderLockBeanRtn.class);
            // Only a locked order goes on to the cancel permission check; otherwise the chain
            // stops with a message that the order's data has already been synced.
            if (isOrderLockBeanRtn.isIsLock()) {
                check(ID_IS_HAS_PERMISSION_CANCEL);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("该工单已经同步过数据 不允许取消接单");
            }
        }
    }

    private String getOrderTypeCode() {
        // Reads the row at operatePosition, so that field must already point at the clicked row.
        String orderType = datas.get(operatePosition).getOrdertype();
        // A null order type is passed as an empty string to OrderTypeUtil.getCode.
        if (null == orderType) {
            orderType = "";
        }
        String workflowItemCode = OrderTypeUtil.getCode(orderType);
        return workflowItemCode;
    }

    private void showMenus(List<String> menu, int position, View v) {
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }
        // The chosen menu text picks the action; the position and view come from the button click
        // that opened the menu.
        menuPopWindow = new MenuPopWindow(getActivity(), menu, text -> {
            if (TextUtils.equals("撤回", text)) {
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
                            public void onRightClick(Dialog dialog, String msg) {
                                // An empty reason keeps the dialog open and shows a prompt instead
                                // of sending.
                                if (TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToasts("请输入撤回原因");
                                    return;
                                }
                                showProgressDialog();
                                dialog.dismiss();
                                Map params = new HashMap<>();
                                // Posts a withdraw for the last clicked order with the stored
                                // login and user names and the typed reason.
                                params.put("workflowItemCode", orderTypeCode);
                                params.put("targetEntityId", orderId);
                                params.put("operatorLoginName", SharePreferenceUtils.getString(getActivity(), "name"));
                                params.put("operatorName", SharePreferenceUtils.getString(getActivity(), "myUsername"));
                                params.put("remark", msg);
                                httpDao.post("WorkflowRuntime/CancelToPreStep", params, ID_CANCEL_TO_PER_STEP);
                            }
                        }).show();
            } else if (TextUtils.equals("取消接单", text)) {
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
                            public void onRightClick(Dialog dialog, String msg) {
                                if (TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToasts("请输入取消接单原因");
                                    return;
                                }
                                // Saved in a field because the audit that needs it is sent only
                                // after the lock and permission replies.
                                input = msg;
                                dialog.dismiss();
                                //先判断是否锁单
                                showProgressDialog();
                                Map<String, String> params = new HashMap<>();
                                params.put("id", orderId);
                                httpDao.get("Order/CheckOverhaulIsLockForApp", params, ID_IS_LOCK);
                            }
                        }).show();
            } else if (TextUtils.equals("异常反馈", text)) {
                // A fresh intent is used here, so no extras left in the shared webIntent carry
                // over.
                Intent aWebIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowMenu", true);
                bundle.putString("tag", "abnormal");
                bundle.putString("orderType", datas.get(position).getOrdertype());
                bundle.putString("orderId", datas.get(position).getId());
                aWebIntent.putExtras(bundle);
                startActivityForResult(aWebIntent, ACT_WEB);
            } else if (TextUtils.equals("指派", text)) {
                Intent aWebIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag", "designate");
                bundle.putString("orderType", datas.get(position).getOrdertype());
                bundle.putString("orderId", datas.get(position).getId());
                aWebIntent.putExtras(bundle);
                // Started without a result, so returning from the assign screen does not trigger
                // the refresh in onActivityResult.
                startActivity(aWebIntent);
            }
        });
        menuPopWindow.showAtDropDownRight(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from a screen opened with ACT_WEB refreshes the list while keeping the
        // scroll position.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == ACT_WEB) {
                refreshWithScroll();
            }
        }
    }

}
