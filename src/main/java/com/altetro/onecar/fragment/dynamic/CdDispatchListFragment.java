/*
 * Shows a paged list of dispatch orders, filtered by a suit function code, a set of work statuses
 * chosen by the value argument, and doneType 4. From the list the user can accept, distribute,
 * report, withdraw, assign or cancel orders. A button tap stores the row in operatePosition,
 * orderId and orderTypeCode and prepares webIntent; the main and secondary buttons then ask the
 * workflow runtime for the current item, and onSuccess opens webIntent only if that reply lets the
 * user audit. Withdraw posts directly, while cancel runs a chain of a lock check, a runtime lookup
 * and an audit post, carried between calls by the orderId, orderTypeCode and input fields. A
 * RESULT_OK from any ACT_WEB page refreshes the list with scrolling.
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
import com.altetro.onecar.adapter.dynamic.CdDispatchListAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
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

public class CdDispatchListFragment extends BaseDynamicFragment {
    /**
     * ACT_WEB is an activity request code and ID_IS_HAS_PERMISSION_OTHER is an HTTP request id;
     * they share the value 1 but arrive through different callbacks.
     */
    private final int ACT_WEB = 1;
    private final int ID_IS_HAS_PERMISSION_OTHER = 1;
    private final int ID_CANCEL_TO_PER_STEP = 3;
    /**
     * Ids for the cancel chain: ID_IS_LOCK, then ID_IS_HAS_PERMISSION_CANCEL, then ID_AUDIT, each
     * sent from the onSuccess branch of the one before.
     */
    private final int ID_IS_LOCK = 4;
    private final int ID_IS_HAS_PERMISSION_CANCEL = 5;
    private final int ID_AUDIT = 6;
    /**
     * Shared intent for the row buttons; it is replaced on each button tap and launched either at
     * once or after the permission reply.
     */
    private Intent webIntent;
    private int fragmentSize;
    private String suitFunctionCode;
    /**
     * Tab selector that getRulesParams maps to a set of work statuses.
     */
    private int value;
    private String title;
    private CdDispatchListAdapter adapter;
    private MenuPopWindow menuPopWindow;
    /**
     * Workflow item code and order id of the last tapped row, read by check, the withdraw post and
     * the audit post.
     */
    private String orderTypeCode;
    private String orderId;
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    /**
     * Cancel reason kept from the dialog until the audit post sends it as remark.
     */
    private String input;

    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
    }

    @Override
    public void onCreateView(ViewGroup container) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title") == null ? "" : bundle.getString("title");
            // getInt returns 0 when the key is absent, so a missing value selects the 3,5,6 set.
            value = bundle.getInt("value");
            suitFunctionCode = bundle.getString("suitFunctionCode");
        }
        adapter = new CdDispatchListAdapter(getAct(), datas, R.layout.item_peding_list_new);
        super.onCreateView(container);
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
        List<Object> params = new ArrayList<>();

        CommonListBeanReq.SuitFunctionBean suitFunctionBean = new CommonListBeanReq.SuitFunctionBean();
        suitFunctionBean.setField("suitFunctionCode");
        suitFunctionBean.setData(suitFunctionCode);
        params.add(suitFunctionBean);

        CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
        // value picks the workStatusList set: 0 gives 3,5,6, 1 gives 7,9,11, 2 gives 8,12 and 3
        // gives all eight. Any other value leaves this rule with no field, data or op, and it is
        // still added.
        switch (value) {
            case 0:
                rulesBean.setField("workStatusList");
                rulesBean.setData("3,5,6");
                rulesBean.setOp("in");
                break;
            case 1:
                rulesBean.setField("workStatusList");
                rulesBean.setData("7,9,11");
                rulesBean.setOp("in");
                break;
            case 2:
                rulesBean.setField("workStatusList");
                rulesBean.setData("8,12");
                rulesBean.setOp("in");
                break;
            case 3:
                rulesBean.setField("workStatusList");
                rulesBean.setData("3,5,6,7,8,9,11,12");
                rulesBean.setOp("in");
                break;

        }
        params.add(rulesBean);

        CommonListBeanReq.RulesBean rulesBean2 = new CommonListBeanReq.RulesBean();
        rulesBean2.setField("doneType");
        rulesBean2.setData("4");
        rulesBean2.setOp("eq");
        params.add(rulesBean2);

        return params;
    }

    private void init() {
        // Built here so webIntent is non-null before any tap; the button listener builds a new one
        // on each tap anyway.
        webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
        adapter.setOnLongItemClickListener((v, position) -> {
            getClipboardInfo(datas.get(position));
            return false;
        });
        // A row tap opens the detail page with detailType 3 through a local intent, leaving
        // webIntent untouched.
        adapter.setOnItemClickListener((v, operatePosition) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            CdDispatchListFragment.this.operatePosition = operatePosition;

            Intent detailIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowMenu", true);
            bundle.putString("tag", "orderDetail");
            bundle.putString("orderType", datas.get(operatePosition).getOrdertype());
            bundle.putString("orderId", datas.get(operatePosition).getId());
            bundle.putString("detailType", "3");
            detailIntent.putExtras(bundle);
            startActivityForResult(detailIntent, ACT_WEB);
        });
        adapter.setOnBtnClickListener((view, operatePosition) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            CdDispatchListFragment.this.operatePosition = operatePosition;
            // Each button tap starts from a new webIntent and recomputes orderTypeCode and
            // orderId, so later async replies use this row's values.
            webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
            orderTypeCode = getOrderTypeCode();
            orderId = datas.get(operatePosition).getId();

            Bundle bundle = new Bundle();
            int workstatus = datas.get(operatePosition).getWorkstatus();
            Intent successIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
            // Main button: the status picks the page tag. For status 6 the order type chooses
            // among the self-service pages, with others as the fallback, so type 0102 gives
            // selfMaintenance. Statuses outside the listed cases add no extras. The permission
            // check runs in every case.
            if (view.getId() == R.id.tv_main_button) {
                switch (workstatus) {
                    case 3:
                    case 4:
                    case 5:
                        bundle.putString("tag", "acceptOrder");
                        bundle.putString("orderId", datas.get(operatePosition).getId());
                        webIntent.putExtras(bundle);
                        break;
                    case 6:
                        String orderType = datas.get(operatePosition).getOrdertype();
                        if (TextUtils.equals("0101", orderType)) {
                            bundle.putString("tag", "selfInstall");
                            bundle.putString("orderId", datas.get(operatePosition).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0102", orderType)) {
                            bundle.putString("tag", "selfMaintenance");
                            bundle.putString("orderId", datas.get(operatePosition).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0103", orderType)) {
                            bundle.putString("tag", "selfDismantle");
                            bundle.putString("orderId", datas.get(operatePosition).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0104", orderType)) {
                            bundle.putString("tag", "selfReplacement");
                            bundle.putString("orderId", datas.get(operatePosition).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0301", orderType)) {
                            bundle.putString("tag", "film");
                            bundle.putString("orderId", datas.get(operatePosition).getId());
                            webIntent.putExtras(bundle);
                        } else {
                            bundle.putString("tag", "others");
                            bundle.putString("orderId", datas.get(operatePosition).getId());
                            webIntent.putExtras(bundle);
                        }
                        break;
                    case 7:
                    case 8:
                    case 9:
                    case 11:
                    case 12:
                        bundle.putString("tag", "changeMsg");
                        bundle.putString("orderId", datas.get(operatePosition).getId());
                        bundle.putString("orderType", datas.get(operatePosition).getOrdertype());
                        successIntent.putExtras(bundle);
                        webIntent.putExtras(bundle);
                        break;
                }
                check(ID_IS_HAS_PERMISSION_OTHER);
            } else if (view.getId() == R.id.tv_submain_button) {
                // Distribute extras are added only for statuses 3 and 5; the permission check runs
                // whatever the status.
                if (workstatus == 3 || workstatus == 5) {
                    bundle.putString("tag", "distributeOrder");
                    bundle.putString("orderType", datas.get(operatePosition).getOrdertype());
                    bundle.putString("orderId", datas.get(operatePosition).getId());
                    webIntent.putExtras(bundle);
                }
                check(ID_IS_HAS_PERMISSION_OTHER);
            } else if (view.getId() == R.id.tv_three_button) {
                bundle.putBoolean("isShowMenu", true);
                bundle.putString("tag", "abnormal");
                bundle.putString("orderType", datas.get(operatePosition).getOrdertype());
                bundle.putString("orderId", datas.get(operatePosition).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            } else if (view.getId() == R.id.iv_menu) {
                // This local list shadows the datas field and is filled only for status 6, so
                // other statuses pass an empty list to showMenus.
                List<String> datas = new ArrayList<>();
                if (workstatus == 6) {
                    datas.add("撤回");
                    datas.add("指派");
                }
                showMenus(datas, operatePosition, view);
            }
        });
    }

    /**
     * Maps the row's order type to a workflow item code through OrderTypeUtil, passing an empty
     * string when the type is null.
     */
    private String getOrderTypeCode() {
        String orderType = datas.get(operatePosition).getOrdertype();
        return OrderTypeUtil.getCode((orderType == null ? "" : orderType));
    }

    /**
     * Fetches the runtime workflow item for the current order. checkType becomes the request id,
     * and onSuccess uses it to choose between opening webIntent and going on with the cancel
     * chain. The progress dialog stays up until that branch closes it.
     */
    private void check(int checkType) {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("targetEntityId", orderId);
        params.put("workflowItemCode", orderTypeCode);
        httpDao.get("WorkflowRuntime/GetRuntimeItem", params, checkType);
    }

    private void showMenus(List<String> menuItems, int operatePosition, View anchorView) {
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }
        // A menu choice is matched by its item text, so these labels must equal the ones added in
        // the button listener.
        menuPopWindow = new MenuPopWindow(getActivity(), menuItems, value -> {
            if (TextUtils.equals("撤回", value)) {
                inputDialogBuilder.addTitle("撤回").addSubtitle("若确定要撤回重新处理，请填写原因").addHint("请输入撤回原因").build(getActivity()).addListener(new DialogListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(Dialog dialog, String value) {
                        // Withdraw needs a non-empty reason, then posts CancelToPreStep with the
                        // operator's login and display names read from shared preferences.
                        if (TextUtils.isEmpty(value)) {
                            ToastUtils.showToasts("请输入撤回原因");
                        } else {
                            showProgressDialog();
                            dialog.dismiss();
                            Map<String, String> maps = new HashMap<>();
                            maps.put("workflowItemCode", orderTypeCode);
                            maps.put("targetEntityId", orderId);
                            maps.put("operatorLoginName", SharePreferenceUtils.getString(getActivity(), "name"));
                            maps.put("operatorName", SharePreferenceUtils.getString(getActivity(), "myUsername"));
                            maps.put("remark", value);
                            httpDao.post("WorkflowRuntime/CancelToPreStep", maps, ID_CANCEL_TO_PER_STEP);
                        }
                    }
                }).show();
            } else if (TextUtils.equals("取消接单", value)) {
                inputDialogBuilder.addTitle("取消接单").addSubtitle("若确定取消接单，请填写原因").addHint("请输入取消接单原因").build(getActivity()).addListener(new DialogListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(Dialog dialog, String value) {
                        if (TextUtils.isEmpty(value)) {
                            ToastUtils.showToasts("请输入取消接单原因");
                        } else {
                            // The reason is stored, not sent yet; after the lock and permission
                            // checks pass, it goes out as the audit remark.
                            input = value;
                            dialog.dismiss();
                            showProgressDialog();
                            Map<String, String> params = new HashMap<>();
                            params.put("id", orderId);
                            httpDao.get("Order/CheckOverhaulIsLockForApp", params, ID_IS_LOCK);
                        }
                    }
                }).show();

            } else if (TextUtils.equals("指派", value)) {
                // Assignment opens with startActivity, not startActivityForResult, so its result
                // never reaches onActivityResult and no refresh follows.
                Intent designateIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag", "designate");
                bundle.putString("orderType", datas.get(operatePosition).getOrdertype());
                bundle.putString("orderId", datas.get(operatePosition).getId());
                designateIntent.putExtras(bundle);
                startActivity(designateIntent);
            }
        });
        menuPopWindow.showAtDropDownRight(anchorView);
    }

    @Override
    public void onSuccess(String reponse, int id) {
        super.onSuccess(reponse, id);
        if (ID_CANCEL_TO_PER_STEP == id) {
            ToastUtils.showToasts("撤回成功");
            onRefresh();
        } else if (ID_IS_LOCK == id) {
            // The lock reply is compared as raw text: only a body of exactly true goes on to the
            // permission check, and anything else closes the dialog and shows a message.
            if (TextUtils.equals("true", reponse)) {
                check(ID_IS_HAS_PERMISSION_CANCEL);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("该工单已经同步过数据，不允许取消接单");
            }
        } else if (ID_IS_HAS_PERMISSION_CANCEL == id || ID_IS_HAS_PERMISSION_OTHER == id) {
            // Both permission ids share this parsing; the reply's audit flag decides whether the
            // user may act on this step.
            IsHasPermissionBeanRtn responseObj = JsonUtils.json2Class(reponse, IsHasPermissionBeanRtn.class);
            if (responseObj.isIsAllowUserAuit()) {
                // For a button tap, approval just opens the prepared webIntent.
                if (ID_IS_HAS_PERMISSION_OTHER == id) {
                    dismissProgressDialog();
                    startActivityForResult(webIntent, ACT_WEB);
                } else {
                    // For a cancel, the audit request is built from the reply's current actor and
                    // step, the user id from preferences and the stored reason.
                    Map<String, String> params = new HashMap<>();
                    params.put("workflowItemCode", orderTypeCode);
                    params.put("targetEntityId", orderId);
                    params.put("runtimeActorId", responseObj.getCurrentActor().getId());
                    params.put("originName", responseObj.getCurrentActor().getOriginName());
                    params.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));
                    if (responseObj.getHandlingStatuses() != null && !responseObj.getHandlingStatuses().isEmpty()) {
                        // statusCode comes from the first handling status whose type is DECLINED;
                        // if none matches or the list is null or empty, the key is left out.
                        for (IsHasPermissionBeanRtn.HandlingStatusesBean handlingStatus : responseObj.getHandlingStatuses()) {
                            if (TextUtils.equals(handlingStatus.getHandlingStatusType(), "DECLINED")) {
                                params.put("statusCode", handlingStatus.getCode());
                                break;
                            }
                        }
                    }
                    params.put("remark", input);
                    params.put("stepNodeCode", responseObj.getCurrentStep().getWorkflowNodeCode());
                    httpDao.post("WorkflowRuntime/Audit", params, ID_AUDIT);
                }
            } else {
                // Denied permission ends either flow here with a message and closes the dialog.
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (ID_AUDIT == id) {
            // A successful audit reloads the list so the cancelled order drops out of it.
            ToastUtils.showToasts("取消接单成功");
            onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and RESULT_OK must both match, so backing out of a web page does not
        // reload.
        if (resultCode == Activity.RESULT_OK && ACT_WEB == requestCode) {
            refreshWithScroll();
        }
    }

    @Override
    protected String getServiceProviderCode() {
        return "1001";
    }
}
