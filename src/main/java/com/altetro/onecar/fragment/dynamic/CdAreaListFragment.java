/*
 * Shows a filtered list of work orders and sends each row's taps, buttons and pop-up menu choices
 * either to WebOrderDetailActivity or into a chain of HTTP requests. onCreateView reads title,
 * value and suitFunctionCode from the arguments and builds the adapter; the base class then sets
 * up the list, and init wires the listeners. getRulesParams turns suitFunctionCode and value into
 * the filter beans handed to the base class. Button and menu handlers store the tapped row's id
 * and order type code in fields, and onSuccess reads those fields back as each response arrives,
 * matched by the request id given to httpDao. A web page that returns RESULT_OK causes the list to
 * refresh.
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
import com.altetro.onecar.adapter.dynamic.CdAreaListAdapter;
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

/**
 * Uses datas, operatePosition, httpDao and the progress dialog helpers from its superclass chain
 * rather than declaring them here.
 */
public class CdAreaListFragment extends BaseDynamicFragment{

    private String title;

    /**
     * Tab selector from the arguments, which getRulesParams maps to a status filter; it stays 0
     * when the key or the whole bundle is absent, because Bundle.getInt and the field default both
     * give 0.
     */
    private int value;

    private String suitFunctionCode;

    private CdAreaListAdapter adapter;

    private MenuPopWindow menuPopWindow;


    /**
     * Set by a button or menu action and read later by check and onSuccess, so a second action
     * made before the responses arrive replaces the values the earlier chain will send.
     */
    private String orderTypeCode;
    private String orderId;   //订单id
    /**
     * Reason typed in the cancel dialog, kept until onSuccess sends it as the audit remark.
     */
    private String input;
    /**
     * Built by a button click, then launched either at once or from onSuccess once the permission
     * check allows it.
     */
    private Intent webIntent;

    /**
     * Request code for the web page launches; onActivityResult refreshes only for this code.
     */
    private final int ACT_WEB = 1;
    /**
     * Request ids passed to httpDao so onSuccess can tell which response it has received.
     */
    private final int ID_IS_HAS_PERMISSION_OTHER = 2;
    private final int ID_CANCEL_TO_PER_STEP = 3;
    private final int ID_IS_LOCK = 4;
    private final int ID_IS_HAS_PERMISSION_CANCEL = 5;
    private final int ID_AUDIT = 6;

    /**
     * Shared by both input dialogs; each menu choice sets the title, subtitle and hint again
     * before build.
     */
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();

    private int fragmentSize;

    /**
     * Stored value that getFragmentSize hands back to the base class; it stays 0 unless this is
     * called.
     */
    public void setFragmentSize(int size) {
        this.fragmentSize = size;
    }

    @Override
    public void onCreateView(ViewGroup decorView) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Falls back to an empty string, so getTitle returns no null once arguments exist.
            title = bundle.getString("title") == null ? "" : bundle.getString("title");
            value = bundle.getInt("value");
            suitFunctionCode = bundle.getString("suitFunctionCode");
        }
        // Created before super.onCreateView, so getAdapter already returns it while the base class
        // runs.
        adapter = new CdAreaListAdapter(getAct(), datas, R.layout.item_peding_list_new);
        super.onCreateView(decorView);
        // Runs after the base setup because the listeners need the adapter and read rows from
        // datas.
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
        // The list holds the suit function bean first and the status rule second.
        List<Object> params = new ArrayList<>();
        CommonListBeanReq.SuitFunctionBean suitFunctionBean = new CommonListBeanReq.SuitFunctionBean();
        suitFunctionBean.setField("suitFunctionCode");
        suitFunctionBean.setData(this.suitFunctionCode);
        params.add(suitFunctionBean);

        CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
        // Example: value 1 gives field workStatusList, op "in" and data "7,9,11"; value 3 covers
        // all the statuses of cases 0 to 2. Any other value still adds a rules bean, with nothing
        // set.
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
        return params;
    }

    private void init() {
        webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
        // A long press hands the row to getClipboardInfo and returns false.
        adapter.setOnLongItemClickListener((v, position) -> {
            getClipboardInfo(datas.get(position));
            return false;
        });
        adapter.setOnItemClickListener((v, position) -> {
            // Drops rapid repeat taps so the page does not open twice.
            if (CommonUtil.isFastDoubleClick()) return;
            operatePosition = position;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowMenu", true);
            bundle.putString("tag", "orderDetail");
            bundle.putString("orderType", datas.get(position).getOrdertype());
            bundle.putString("orderId", datas.get(position).getId());
            bundle.putString("detailType", "1");
            webIntent.putExtras(bundle);
            // A plain row tap opens the detail page with its menu shown and refreshes on return.
            startActivityForResult(webIntent, ACT_WEB);
        });

        adapter.setOnBtnClickListener((view, position) -> {
            if (CommonUtil.isFastDoubleClick()) return;
            operatePosition = position;
            // A fresh intent per button click keeps extras from an earlier click out, since
            // putExtras merges into any extras already present.
            webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
            // getOrderTypeCode reads operatePosition, so the assignment above must come first.
            orderTypeCode = getOrderTypeCode();
            orderId = datas.get(position).getId();
            Bundle bundle = new Bundle();
            bundle.putString("detailType", "1");

            // The work status picks both the page tag and whether the page opens now or only after
            // the permission check.
            int status = datas.get(position).getWorkstatus();
            if (view.getId() == R.id.tv_main_button) {
                // Statuses 3, 4 and 5 open acceptOrder at once; status 6 picks a tag from the
                // order type, for example "0102" gives "selfMaintenance" and any unlisted type
                // gives "others".
                switch (status) {
                    case 3:
                    case 4:
                    case 5:
                        bundle.putString("tag", "acceptOrder");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                        break;
                    case 6:
                        String orderType = datas.get(position).getOrdertype();
                        if (TextUtils.equals("0101", orderType)) {
                            bundle.putString("tag", "selfInstall");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0102", orderType)) {
                            bundle.putString("tag", "selfMaintenance");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0103", orderType)) {
                            bundle.putString("tag", "selfDismantle");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0104", orderType)) {
                            bundle.putString("tag", "selfReplacement");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0301", orderType)) {
                            bundle.putString("tag", "film");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("1404", orderType)) {
                            bundle.putString("tag", "usedCar");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        } else {
                            bundle.putString("tag", "others");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        }
                        break;
                }
                // For any other status the main button launches nothing.
                if (status == 3 || status == 4 || status == 5) {
                    startActivityForResult(webIntent, ACT_WEB);
                } else if (status == 6) {
                    check(ID_IS_HAS_PERMISSION_OTHER);
                }
            } else if (view.getId() == R.id.tv_submain_button) {
                // Statuses 3 and 5 open distributeOrder at once; 7, 8, 9, 11 and 12 open changeMsg
                // only after the permission check; other statuses do nothing.
                switch (status) {
                    case 3:
                    case 5:
                        bundle.putString("tag", "distributeOrder");
                        bundle.putString("orderType", datas.get(position).getOrdertype());
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                        break;
                    case 7:
                    case 8:
                    case 9:
                    case 11:
                    case 12:
                        bundle.putString("tag", "changeMsg");
                        bundle.putString("orderId", datas.get(position).getId());
                        bundle.putString("orderType", datas.get(position).getOrdertype());
                        webIntent.putExtras(bundle);
                        break;
                }
                if (status == 3 || status == 5) {
                    startActivityForResult(webIntent, ACT_WEB);
                } else {
                    if (status == 7 || status == 8 || status == 9 || status == 11 || status == 12) {
                        check(ID_IS_HAS_PERMISSION_OTHER);
                    }
                }
            } else if (view.getId() == R.id.tv_three_button) {
                // The third button opens the abnormal page at once, whatever the status.
                bundle.putBoolean("isShowMenu", true);
                bundle.putString("tag", "abnormal");
                bundle.putString("orderType", datas.get(position).getOrdertype());
                bundle.putString("orderId", datas.get(position).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            } else if (view.getId() == R.id.iv_menu) {
                // Only status 6 gets menu items, and the second item only when the designateNew
                // preference is true; other statuses pass an empty list.
                List<String> lists = new ArrayList<>();
                if (status == 6) {
                    lists.add("撤回");
                    if (SharePreferenceUtils.getBoolean(getContext(), "designateNew"))
                        lists.add("指派");
                }
                showMenus(lists, position, view);
            }
        });
    }

    /**
     * A null order type becomes an empty string before the code lookup.
     */
    private String getOrderTypeCode(){
        String orderType = datas.get(operatePosition).getOrdertype();
        return OrderTypeUtil.getCode(orderType == null ? "" : orderType);
    }

    /**
     * Sends the orderId and orderTypeCode fields, which the caller must set first; the id comes
     * back to onSuccess, which hides the progress dialog on denial or before opening the page.
     */
    private void check(int id) {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("targetEntityId", orderId);
        params.put("workflowItemCode", orderTypeCode);
        httpDao.get("WorkflowRuntime/GetRuntimeItem", params, id);
    }

    private void showMenus(List<String> lists, int position, View view) {
        if (menuPopWindow != null)
            menuPopWindow = null;
        // The menu callback reads the row from its own position argument, not from
        // operatePosition.
        menuPopWindow = new MenuPopWindow(getActivity(), lists, content -> {
            orderTypeCode = OrderTypeUtil.getCode(datas.get(position).getOrdertype());
            if (TextUtils.equals("撤回", content)) {
                // An empty reason shows a toast and leaves the dialog open; otherwise
                // CancelToPreStep is posted with the operator names read from preferences.
                inputDialogBuilder.addTitle("撤回").addSubtitle("若确定要撤回重新处理，请填写原因").addHint("请输入撤回原因").build(getActivity()).addListener(new DialogListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(Dialog dialog, String str) {
                        if (TextUtils.isEmpty(str)) {
                            ToastUtils.showToasts("请输入撤回原因");
                        } else {
                            showProgressDialog();
                            dialog.dismiss();

                            orderId = datas.get(position).getId();

                            Map<String, Object> params = new HashMap<>();
                            params.put("workflowItemCode", orderTypeCode);
                            params.put("targetEntityId", orderId);
                            params.put("operatorLoginName", SharePreferenceUtils.getString(getActivity(), "name"));
                            params.put("operatorName", SharePreferenceUtils.getString(getActivity(), "myUsername"));
                            params.put("remark", str);
                            httpDao.post("WorkflowRuntime/CancelToPreStep", params, ID_CANCEL_TO_PER_STEP);
                        }
                    }
                }).show();
            } else if (TextUtils.equals("取消接单", content)) {
                // On a non-empty reason the text is saved in input and the lock check starts;
                // onSuccess continues the chain from its response.
                inputDialogBuilder.addTitle("取消接单").addSubtitle("若确定取消接单，请填写原因").addHint("请输入取消接单原因").build(getActivity()).addListener(new DialogListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(Dialog dialog, String str) {
                        if (TextUtils.isEmpty(str)) {
                            ToastUtils.showToasts("请输入取消接单原因");
                        } else {
                            input = str;
                            dialog.dismiss();
                            orderId = datas.get(position).getId();
                            showProgressDialog();
                            Map<String, String> params = new HashMap<>();
                            params.put("id", orderId);
                            httpDao.get("Order/CheckOverhaulIsLockForApp", params, ID_IS_LOCK);
                        }
                    }
                }).show();
            } else if (TextUtils.equals("异常反馈", content)) {
                // Opens the same abnormal page as the third button.
                Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowMenu", true);
                bundle.putString("tag", "abnormal");
                bundle.putString("orderType", datas.get(position).getOrdertype());
                bundle.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, ACT_WEB);
            } else if (TextUtils.equals("指派", content)) {
                Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag", "designate");
                bundle.putString("orderType", datas.get(position).getOrdertype());
                bundle.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle);
                // Started without a request code, so returning from this page does not refresh the
                // list.
                startActivity(intent);
            }
        });
        // The menu drops down from the tapped view.
        menuPopWindow.showAtDropDownRight(view);
    }

    @Override
    public void onSuccess(String content, int id) {
        // The base class handles the response first, then the id selects the step.
        super.onSuccess(content, id);
        if (ID_CANCEL_TO_PER_STEP == id) {
            ToastUtils.showToasts("撤回成功");
            onRefresh();
        } else if (id == ID_IS_LOCK) {
            // Only the exact text "true" lets the cancel go on to the permission lookup; any other
            // reply hides the dialog and shows a refusal toast.
            if (TextUtils.equals("true", content)) {
                Map<String, String> params = new HashMap<>();
                params.put("targetEntityId", orderId);
                params.put("workflowItemCode", orderTypeCode);
                httpDao.get("WorkflowRuntime/GetRuntimeItem", params, ID_IS_HAS_PERMISSION_CANCEL);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("该工单已经同步过数据 不允许取消接单");
            }
        } else if (ID_IS_HAS_PERMISSION_CANCEL == id || ID_IS_HAS_PERMISSION_OTHER == id) {
            // Both permission ids share this parsing and the denial branch; they differ only in
            // what follows approval.
            IsHasPermissionBeanRtn beanRtn = JsonUtils.json2Class(content, IsHasPermissionBeanRtn.class);
            if (beanRtn.isIsAllowUserAuit()) {
                // For a button action, approval opens the intent prepared when the button was
                // tapped.
                if (ID_IS_HAS_PERMISSION_OTHER == id) {
                    dismissProgressDialog();
                    startActivityForResult(webIntent, ACT_WEB);
                } else {
                    // For a cancel, the audit payload takes the actor and step from the permission
                    // response and the operator id from preferences.
                    Map<String, Object> params = new HashMap<>();
                    params.put("workflowItemCode", orderTypeCode);
                    params.put("targetEntityId", orderId);
                    params.put("runtimeActorId", beanRtn.getCurrentActor().getId());
                    params.put("originName", beanRtn.getCurrentActor().getOriginName());
                    params.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));

                    // statusCode comes from the first handling status of type "DECLINED"; when
                    // none matches, the key is left out.
                    if (beanRtn.getHandlingStatuses() != null && !beanRtn.getHandlingStatuses().isEmpty()) {
                        for (IsHasPermissionBeanRtn.HandlingStatusesBean handlingStatuses : beanRtn.getHandlingStatuses()) {
                            if (TextUtils.equals(handlingStatuses.getHandlingStatusType(), "DECLINED")) {
                                params.put("statusCode", handlingStatuses.getCode());
                                break;
                            }
                        }
                    }
                    // The reason saved from the cancel dialog goes in as the remark.
                    params.put("remark", input);
                    params.put("stepNodeCode", beanRtn.getCurrentStep().getWorkflowNodeCode());
                    httpDao.post("WorkflowRuntime/Audit", params, ID_AUDIT);
                }
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (ID_AUDIT == id) {
            ToastUtils.showToasts("取消接单成功");
            onRefresh();
        }
    }

    /**
     * A fixed code handed to the base class.
     */
    @Override
    protected String getServiceProviderCode() {
        return "1001";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a page started with ACT_WEB reports RESULT_OK; cancelled pages leave
        // the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == ACT_WEB) {
            refreshWithScroll();
        }
    }

}
