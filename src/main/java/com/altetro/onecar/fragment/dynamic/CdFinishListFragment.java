/*
 * Shows a list of completed orders and lets the user open an order's web detail page, withdraw the
 * order to the previous workflow step, or cancel its acceptance. getRulesParams supplies the list
 * query filters, and init wires the row tap, the long press and the row buttons to
 * WebOrderDetailActivity or to a popup menu. A menu choice opens an input dialog whose confirm
 * button starts HTTP requests, and onSuccess routes each response by its case id. Withdrawing
 * takes one request, while cancelling runs lock check, then runtime item lookup, then audit, each
 * started from the previous response. The order id, order type code and reason are kept in fields
 * between these callbacks.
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
import com.altetro.onecar.adapter.dynamic.CdFinishListAdapter;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CD完工
 */
public class CdFinishListFragment extends BaseDynamicFragment {
    /**
     * Created once in init and reused for every row tap; each tap puts the same five keys, so the
     * previous row's values are overwritten.
     */
    private Intent webIntent;
    /**
     * ACT_WEB is the request code for every WebOrderDetailActivity launch; the other ids tag HTTP
     * requests so onSuccess can tell the responses apart.
     */
    private final int ACT_WEB = 1;
    private final int ID_CANCEL_TO_PER_STEP = 2;
    private final int ID_IS_LOCK = 3;
    private final int ID_IS_HAS_PERMISSION = 4;
    private final int ID_AUDIT = 5;
    /**
     * Set when a menu entry is chosen and read again by onSuccess for the GetRuntimeItem and Audit
     * requests.
     */
    private String orderTypeCode;
    /**
     * Set when a dialog is confirmed; later requests in the cancel chain reuse it rather than
     * re-reading the row.
     */
    private String orderId;
    private CdFinishListAdapter adapter;
    /**
     * Shared by both dialogs; each use sets title, subtitle and hint again before build.
     */
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    /**
     * Holds the cancel reason from the dialog until the Audit request, two responses later, sends
     * it as remark.
     */
    private String input;
    private MenuPopWindow menuPopWindow;
    private String title;
    private int fragmentSize;
    private String suitFunctionCode;

    @Override
    protected int getFragmentSize() {
        return fragmentSize;
    }

    /**
     * The value set here is what getFragmentSize hands back.
     */
    public void setFragmentSize(int size) {
        this.fragmentSize = size;
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    public void onCreateView(ViewGroup container) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Title falls back to an empty string when the argument is missing, while
            // suitFunctionCode stays null in that case.
            title = bundle.getString("title") == null ? "" : bundle.getString("title");
            suitFunctionCode = bundle.getString("suitFunctionCode");
        }
        // The adapter is built on the inherited datas list, the same list the click handlers index
        // by position; init then attaches listeners to it after the base view is created.
        adapter = new CdFinishListAdapter(getAct(), this.datas, R.layout.item_peding_list_new);
        super.onCreateView(container);
        init();
    }

    @Override
    protected BaseRecyclerViewAdapter<CommonDataRegroupBean> getAdapter() {
        return adapter;
    }

    @Override
    protected String getServiceProviderCode() {
        return "1001";
    }

    @Override
    protected List<Object> getRulesParams() {
        // Three filters are sent: the suit function code, a completion time cap and a done type of
        // "1".
        List<Object> mList = new ArrayList<>();
        CommonListBeanReq.SuitFunctionBean field = new CommonListBeanReq.SuitFunctionBean();
        field.setField("suitFunctionCode");
        field.setData(suitFunctionCode);
        mList.add(field);

        CommonListBeanReq.RulesBean finishedTime = new CommonListBeanReq.RulesBean();//已完工
        finishedTime.setField("completeTimeMax");
        // The cap is the current device time at minute precision, so seconds are dropped and each
        // call of this method builds a fresh value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String nowDate = sdf.format(new Date());
        finishedTime.setData(nowDate);
        finishedTime.setOp("eq");
        mList.add(finishedTime);

        CommonListBeanReq.RulesBean doneType = new CommonListBeanReq.RulesBean();//完工类型
        doneType.setField("doneType");
        doneType.setData("1");
        doneType.setOp("eq");
        mList.add(doneType);
        return mList;
    }


    private void init() {
        webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);

        // A long press passes the row to getClipboardInfo.
        adapter.setOnLongItemClickListener((View view, int position) -> {
            getClipboardInfo(datas.get(position));
            return false;
        });

        adapter.setOnItemClickListener((View view, int position) -> {
            // Rapid repeat taps are ignored so the detail page is not opened twice.
            if (CommonUtil.isFastDoubleClick()) return;
            // Stores the tapped row in the inherited operatePosition field.
            operatePosition = position;

            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowMenu", true);
            bundle.putString("tag", "orderDetail");
            bundle.putString("orderType", this.datas.get(position).getOrdertype());
            bundle.putString("orderId", this.datas.get(position).getId());
            bundle.putString("detailType", "4");
            webIntent.putExtras(bundle);
            startActivityForResult(webIntent, ACT_WEB);
        });

        adapter.setOnBtnClickListener((View view, int position) -> {
            if (CommonUtil.isFastDoubleClick()) return;
            operatePosition = position;
            Bundle bundle = new Bundle();
            // The row's workstatus decides which page tag is sent for the main and secondary
            // buttons and which menu entries appear.
            int status = this.datas.get(position).getWorkstatus();
            // Button taps build a new intent each time, unlike row taps, which reuse webIntent.
            Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
            if (view.getId() == R.id.tv_main_button) {
                // Statuses 3 to 5 open "acceptOrder"; status 6 opens "selfInstall" only for order
                // type "0101"; 7, 8, 9, 11 and 12 open "changeMsg". Any other status, for example
                // 10, does nothing.
                switch (status) {
                    case 3:
                    case 4:
                    case 5:
                        //跳转工单详情页
                        bundle.putString("tag", "acceptOrder");
                        bundle.putString("orderId", this.datas.get(position).getId());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, ACT_WEB);
                        break;
                    case 6:
                        if (TextUtils.equals("0101", this.datas.get(position).getOrdertype())) {
                            //自行安装车机
                            bundle.putString("tag", "selfInstall");
                            bundle.putString("orderId", this.datas.get(position).getId());
                            intent.putExtras(bundle);
                            startActivityForResult(intent, ACT_WEB);
                        }
                        break;
                    case 7:
                    case 8:
                    case 9:
                    case 11:
                    case 12:
                        //去受理
                        bundle.putString("tag", "changeMsg");
                        bundle.putString("orderId", this.datas.get(position).getId());
                        bundle.putString("orderType", this.datas.get(position).getOrdertype());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, ACT_WEB);
                        break;
                }
            } else if (view.getId() == R.id.tv_submain_button) {
                // The secondary button reacts only to the statuses that open "changeMsg"; all
                // others are ignored.
                switch (status) {
                    case 7:
                    case 8:
                    case 9:
                    case 11:
                    case 12:
                        //去受理
                        bundle.putString("tag", "changeMsg");
                        bundle.putString("orderId", this.datas.get(position).getId());
                        bundle.putString("orderType", this.datas.get(position).getOrdertype());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, ACT_WEB);
                        break;
                }
            } else if (view.getId() == R.id.iv_menu) {
                // "撤回" is always offered, and "取消接单" is added only at status 6; the menu callback
                // matches these exact labels.
                List<String> menus = new ArrayList<>();
                menus.add("撤回");
                //状态为6时可取消接单
                if (status == 6) {
                    menus.add("取消接单");
                }
                showMenus(menus, position, view);
            }
        });


    }

    private void showMenus(List<String> menus, int position, View view) {
        // A new popup replaces any earlier one on every menu tap.
        if (menuPopWindow != null){
            menuPopWindow = null;
        }
        menuPopWindow = new MenuPopWindow(getActivity(), menus, (String s) -> {
            // The order type code is worked out from the row as soon as any entry is picked and
            // kept in a field for the later callbacks.
            orderTypeCode = OrderTypeUtil.getCode(datas.get(position).getOrdertype());
            if (TextUtils.equals("撤回", s)) {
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
                            public void onRightClick(Dialog dialog, String text) {
                                // An empty reason shows a toast and returns before dismiss, so the
                                // dialog stays open for input.
                                if (TextUtils.isEmpty(text)) {
                                    ToastUtils.showToasts("请输入撤回原因");
                                    return;
                                }
                                showProgressDialog();
                                dialog.dismiss();
                                orderId = datas.get(position).getId();
                                Map params = new HashMap<>();
                                params.put("workflowItemCode", orderTypeCode);
                                params.put("targetEntityId", orderId);
                                params.put("operatorLoginName", SharePreferenceUtils.getString(getActivity(), "name"));
                                params.put("operatorName", SharePreferenceUtils.getString(getActivity(), "myUsername"));
                                params.put("remark", text);
                                // Withdrawal is a single request; its success is handled under
                                // ID_CANCEL_TO_PER_STEP with a toast and a refresh.
                                httpDao.post("WorkflowRuntime/CancelToPreStep", params, ID_CANCEL_TO_PER_STEP);
                            }
                        }).show();
            } else if (TextUtils.equals("取消接单", s)) {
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
                            public void onRightClick(Dialog dialog, String text) {
                                // As with withdrawal, an empty reason keeps the dialog open.
                                if (TextUtils.isEmpty(text)) {
                                    ToastUtils.showToasts("请输入取消接单原因");
                                    return;
                                }
                                // The reason is saved here because it is not sent until the final
                                // Audit request.
                                input = text;
                                dialog.dismiss();
                                orderId = datas.get(position).getId();
                                showProgressDialog();
                                Map<String, String> params = new HashMap<>();
                                params.put("id", orderId);
                                // First step of the cancel chain: ask whether the order may still
                                // be cancelled.
                                httpDao.get("Order/CheckOverhaulIsLockForApp", params, ID_IS_LOCK);
                            }
                        }).show();
            }
        });

        menuPopWindow.showAtDropDownRight(view);
    }

    @Override
    public void onSuccess(String content, int caseId) {
        // The base handler runs first for every case before the case-specific branch.
        super.onSuccess(content, caseId);
        if (ID_CANCEL_TO_PER_STEP == caseId) {
            ToastUtils.showToasts("撤回成功");
            onRefresh();
        } else if (ID_IS_LOCK == caseId) {
            // The body must be exactly "true"; any other text, such as "false" or "True", ends the
            // chain with a toast and closes the progress dialog.
            if (TextUtils.equals("true", content)) {
                Map<String, String> params = new HashMap<>();
                params.put("targetEntityId", orderId);
                params.put("workflowItemCode", orderTypeCode);
                // Second step: fetch the runtime item, whose response decides permission.
                httpDao.get("WorkflowRuntime/GetRuntimeItem", params, ID_IS_HAS_PERMISSION);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("该工单已经同步过数据 不允许取消接单");
            }
        } else if (ID_IS_HAS_PERMISSION == caseId) {
            IsHasPermissionBeanRtn isHasPermissionBeanRtn = JsonUtils.json2Class(content, IsHasPermissionBeanRtn.class);
            // Only when auditing is allowed does the chain continue; otherwise progress is closed
            // and a refusal toast is shown.
            if (isHasPermissionBeanRtn.isIsAllowUserAuit()) {
                Map params = new HashMap<>();
                params.put("workflowItemCode", orderTypeCode);
                params.put("targetEntityId", orderId);
                params.put("runtimeActorId", isHasPermissionBeanRtn.getCurrentActor().getId());
                params.put("originName", isHasPermissionBeanRtn.getCurrentActor().getOriginName());
                params.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));
                //取拒绝状态的编码
                if (null != isHasPermissionBeanRtn.getHandlingStatuses() && !isHasPermissionBeanRtn.getHandlingStatuses().isEmpty()) {
                    for (IsHasPermissionBeanRtn.HandlingStatusesBean data : isHasPermissionBeanRtn.getHandlingStatuses()) {
                        if (TextUtils.equals(data.getHandlingStatusType(), "DECLINED")) {
                            params.put("statusCode", data.getCode());
                            break;
                        }
                    }
                }
                params.put("remark", input);
                params.put("stepNodeCode", isHasPermissionBeanRtn.getCurrentStep().getWorkflowNodeCode());
                // Final step; its success shows a toast and refreshes the list.
                httpDao.post("WorkflowRuntime/Audit", params, ID_AUDIT);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (ID_AUDIT == caseId) {
            ToastUtils.showToasts("取消接单成功");
            onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return refreshes the list, and ACT_WEB covers every page launched from
        // this fragment.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACT_WEB:
                    refreshWithScroll();
                    break;
                default:
                    break;
            }
        }
    }
}
