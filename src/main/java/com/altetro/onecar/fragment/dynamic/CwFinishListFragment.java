/*
 * Shows a list of orders for service provider code "1003", filtered by the value argument, and
 * runs workflow actions from each row. The arguments read in onCreateView pick the title, the
 * filter set and the suit function code, and getRulesParams turns them into rule and sort beans
 * for the list request. Row and button clicks either open TrafficWebOrderDetailActivity with a tag
 * naming the action, or first call check. The GetRuntimeItem response from check comes back to
 * onSuccess under its request code, which gates the detail launch or the withdraw or cancel post.
 * orderId, webIntent and input are filled by the click or dialog handler and read later in
 * onSuccess, so they must be set before check runs.
 */
package com.altetro.onecar.fragment.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.dynamic.CwFinishListAdapter;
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
import java.util.List;
import java.util.Map;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class CwFinishListFragment extends BaseDynamicFragment {
    /**
     * Set from outside through setFragmentSize and handed back by getFragmentSize; it stays 0
     * until set.
     */
    private int fragmentSize;
    private String title;
    /**
     * Chooses the filter set in getRulesParams; only 0, 1 and 2 have rules.
     */
    private int value;
    /**
     * Id of the row whose button was clicked last; check and the withdraw and cancel posts in
     * onSuccess read it, and the item click does not update it.
     */
    private String orderId;
    /**
     * Request code for every detail-page launch; onActivityResult refreshes the list only for this
     * code.
     */
    private final int ACT_WEB = 1;
    /**
     * Request codes passed to httpDao and compared in onSuccess, so each value must be distinct;
     * 2, 4 and 5 are permission checks sent through check, and 6 and 7 are the posts that follow
     * them.
     */
    private final int ID_IS_HAS_PERMISSION_OTHER = 2;
    private final int ID_IS_HAS_PERMISSION_WITHDRAW = 4;
    private final int ID_IS_HAS_PERMISSION_CANCEL = 5;
    private final int ID_WITHDRAW = 6;
    private final int ID_CANCEL = 7;
    /**
     * Request code for the no-return post; 3 is kept apart from the other request codes so
     * onSuccess can tell the responses apart.
     */
    private final static int DO_NOT_NEED_RETURN = 3;
    /**
     * Workflow item sent by check and by the cancel audit; the withdraw post sends the same value
     * as a literal.
     */
    private String workflowItemCode = "CarAgent001";
    /**
     * Reason from the last confirmed withdraw or cancel dialog, kept until the permission response
     * arrives and the post is built.
     */
    private String input;
    /**
     * One builder serves both dialogs, so each use sets title, subtitle and hint again before
     * build.
     */
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    private CwFinishListAdapter adapter;
    /**
     * Intent prepared by the button handler; it is launched at once, or from onSuccess once the
     * ID_IS_HAS_PERMISSION_OTHER check allows it.
     */
    private Intent webIntent;
    private String suitFunctionCode;

    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
    }

    @Override
    public void onCreateView(ViewGroup viewGroup) {
        // A missing "title" becomes an empty string; without a bundle, title stays null and value
        // stays 0.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            title = bundle.getString("title") == null ? "" :
                    bundle.getString("title");
            value = bundle.getInt("value");
            suitFunctionCode = bundle.getString("suitFunctionCode");
        }
        // The adapter is built before super.onCreateView so getAdapter already has it to return,
        // and init runs afterwards to attach click listeners to it.
        adapter = new CwFinishListAdapter(getAct(), datas, R.layout.item_manager_todo_new);
        super.onCreateView(viewGroup);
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
        // Raw lists, because the suit function bean, the rule beans and the sort bean all go into
        // one list.
        List rules = new ArrayList();
        List sort = new ArrayList();
        CommonListBeanReq.SuitFunctionBean suitFunctionBean = new CommonListBeanReq.SuitFunctionBean();
        suitFunctionBean.setField("suitFunctionCode");
        suitFunctionBean.setData(suitFunctionCode);
        rules.add(suitFunctionBean);

        // Each case fills three rules: workstatus in 9,10,11,12 with searchtype "1", a return
        // filter, and suspendstatus eq "0", the last two with searchtype "2".
        CommonListBeanReq.RulesBean pendingBean = null, finishedBean = null, overBean = null;
        CommonListBeanReq.SortBean sortBean = new CommonListBeanReq.SortBean();
        // Value 0 filters vhsreturnstate eq "0", value 1 filters vhsreturndatetime over a date
        // range, and value 2 filters vhsallreturndatetime the same way; any other value leaves the
        // three beans null, and they are still added below.
        switch (value) {
            case 0:
                pendingBean = new CommonListBeanReq.RulesBean();
                pendingBean.setField("workstatus");
                pendingBean.setData("9,10,11,12");
                pendingBean.setOp("in");
                pendingBean.setSearchtype("1");

                finishedBean = new CommonListBeanReq.RulesBean();
                finishedBean.setField("vhsreturnstate");
                finishedBean.setData("0");
                finishedBean.setOp("eq");
                finishedBean.setSearchtype("2");

                overBean = new CommonListBeanReq.RulesBean();
                overBean.setField("suspendstatus");
                overBean.setData("0");
                overBean.setOp("eq");
                overBean.setSearchtype("2");

                sortBean.setField("lastrecordtime");
                sortBean.setSort("desc");
                break;
            case 1:
                pendingBean = new CommonListBeanReq.RulesBean();
                pendingBean.setField("workstatus");
                pendingBean.setData("9,10,11,12");
                pendingBean.setOp("in");
                pendingBean.setSearchtype("1");

                finishedBean = new CommonListBeanReq.RulesBean();
                finishedBean.setField("vhsreturndatetime");
                // One Date feeds both ends of the range, with offsets -30.0 and 0.0 passed to
                // delDateDay; the pair is stored twice, as a comma-joined string in data and as a
                // two-element array in datas.
                Date date = new Date();
                finishedBean.setData(DataUtils.delDateDay(date, -30.0) + "," + DataUtils.delDateDay(date, 0.0));
                finishedBean.setDatas(new String[]{DataUtils.delDateDay(date, -30.0), DataUtils.delDateDay(date, 0.0)});
                finishedBean.setOp("bt");
                finishedBean.setSearchtype("2");

                overBean = new CommonListBeanReq.RulesBean();
                overBean.setField("suspendstatus");
                overBean.setData("0");
                overBean.setOp("eq");
                overBean.setSearchtype("2");

                sortBean.setField("lastrecordtime");
                sortBean.setSort("desc");
                break;
            case 2:
                pendingBean = new CommonListBeanReq.RulesBean();
                pendingBean.setField("workstatus");
                pendingBean.setData("9,10,11,12");
                pendingBean.setOp("in");
                pendingBean.setSearchtype("1");

                finishedBean = new CommonListBeanReq.RulesBean();
                finishedBean.setField("vhsallreturndatetime");
                Date date2 = new Date();
                finishedBean.setData(DataUtils.delDateDay(date2, -30.0) + "," + DataUtils.delDateDay(date2, 0.0));
                finishedBean.setDatas(new String[]{DataUtils.delDateDay(date2, -30.0), DataUtils.delDateDay(date2, 0.0)});
                finishedBean.setOp("bt");
                finishedBean.setSearchtype("2");

                overBean = new CommonListBeanReq.RulesBean();
                overBean.setField("suspendstatus");
                overBean.setData("0");
                overBean.setOp("eq");
                overBean.setSearchtype("2");

                sortBean.setField("lastrecordtime");
                sortBean.setSort("desc");
                break;
        }
        rules.add(pendingBean);
        rules.add(finishedBean);
        rules.add(overBean);
        sort.add(sortBean);
        // The sort bean is appended after the rules, giving the order: suit function, three rules,
        // sort.
        rules.addAll(sort);
        return rules;
    }

    @Override
    protected String getServiceProviderCode() {
        return "1003";
    }

    private void init() {
        // Initial value only; the button handler replaces it with a fresh intent on every click.
        webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
        adapter.setOnItemClickListener((view, position) -> {
            // Skips rapid repeat taps so one tap cannot open the page twice.
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            // The item click only opens the detail view with tag "cw_detail" and needs no
            // permission check.
            operatePosition = position;
            Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tag", "cw_detail");
            bundle.putString("orderId", datas.get(operatePosition).getId());
            intent.putExtras(bundle);
            startActivityForResult(intent, ACT_WEB);
        });
        adapter.setOnBtnClickListener((view, position) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            operatePosition = position;
            // A new intent per click keeps extras from an earlier row from carrying over.
            webIntent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            orderId = datas.get(position).getId();
            CommonDataRegroupBean bean = datas.get(position);
            int workStatus = bean.getWorkstatus();
            bundle.putString("orderId", datas.get(position).getId());
            // The main button's action depends on workStatus: take order for 3 to 5, submit or
            // sign for 6, return for 9 to 11, and modify for 12.
            if (view.getId() == R.id.tv_main_button) {
                switch (workStatus) {
                    case 3:
                    case 4:
                    case 5:
                        bundle.putString("tag", "cw_take_order");
                        webIntent.putExtras(bundle);
                        break;
                    case 6:
                        // Signupstatus "1" leads to "cw_submit" behind a permission check; any
                        // other value opens "cw_sign" at once.
                        if (TextUtils.equals("1", bean.getSignupstatus())) {
                            bundle.putString("tag", "cw_submit");
                            webIntent.putExtras(bundle);
                            // webIntent is already filled, so onSuccess can launch it once the
                            // GetRuntimeItem response allows the user.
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
                        bundle.putString("tag", "cw_modify");
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;

                }
            } else if (view.getId() == R.id.tv_submain_button) {
                // The secondary button handles dispatch (3, 5), receipt (6), no-return
                // confirmation (10) and withdraw (11); other statuses do nothing.
                switch (workStatus) {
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
                    case 10:
                        // The confirm popup is handed orderId directly rather than reading the
                        // field later.
                        showDoNotNeedReturnPop(orderId);
                        break;
                    case 11:
                        // The withdraw dialog keeps itself open with a toast when the reason is
                        // empty; a non-empty reason is stored in input before check, so the
                        // ID_IS_HAS_PERMISSION_WITHDRAW branch can send it as remark.
                        inputDialogBuilder
                                .addTitle("撤回")
                                .addSubtitle("若确定要撤回重新处理，请填写原因")
                                .addHint("请输入撤回原因")
                                .build(getActivity())
                                .addListener(new DialogListener() {
                                    @Override
                                    public void onLeftClick(Dialog inputDialog) {
                                        inputDialog.dismiss();
                                    }

                                    @Override
                                    public void onRightClick(Dialog inputDialog, String content) {
                                        if (TextUtils.isEmpty(content)) {
                                            ToastUtils.showToasts("请输入撤回原因");
                                            return;
                                        } else {
                                            input = content;
                                            inputDialog.dismiss();
                                            check(ID_IS_HAS_PERMISSION_WITHDRAW);
                                        }
                                    }
                                }).show();
                        break;
                    default:
                        break;
                }
            } else if (view.getId() == R.id.iv_menu) {
                List<String> menuList = new ArrayList<>();
                // "Cancel order" is offered only at status 6, and "assign" is always offered;
                // these labels must match the strings that showMenus compares.
                if (workStatus == 6) {
                    menuList.add("取消接单");
                }
                menuList.add("指派");
                showMenus(menuList, operatePosition, view);
            }
        });
    }

    /**
     * 查询当前订单的流程运行项，结果在 onSuccess 中按 requestCode 处理
     *
     * @param requestCode 请求码
     */
    private void check(int requestCode) {
        // The progress dialog shown here is closed in onSuccess by whichever branch ends the
        // chain.
        this.showProgressDialog();
        Map params = new HashMap<String, String>();
        params.put("targetEntityId", orderId);
        params.put("workflowItemCode", workflowItemCode);
        // The requestCode travels with the request, so onSuccess knows which action this check is
        // for.
        httpDao.get("WorkflowRuntime/GetRuntimeItem", params, requestCode);
    }

    /**
     * Confirming posts FileReturn with noReturn "1" under DO_NOT_NEED_RETURN; the cancel handler
     * does nothing.
     */
    private void showDoNotNeedReturnPop(final String workOrderId) {
        QuickPopupBuilder.with(getActivity())
                .contentView(R.layout.pop_do_not_need_return)
                .config(new QuickPopupConfig().gravity(Gravity.CENTER)
                        .withClick(R.id.tv_cancel, v -> {

                        }, true)
                        .withClick(R.id.tv_confirm, v -> {
                            Map params = new HashMap<String, String>();
                            params.put("workOrderId", workOrderId);
                            params.put("noReturn", "1");
                            showProgressDialog();
                            httpDao.post("CarAgentOrder/FileReturn", params, DO_NOT_NEED_RETURN);
                        }, true)
                        .outSideDismiss(true)
                ).show();
    }

    private MenuPopWindow menuPopWindow;

    private void showMenus(List<String> popWindowData, int position, View clickedView) {
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }
        // The callback picks the action by comparing the clicked label's text.
        menuPopWindow = new MenuPopWindow(getActivity(), popWindowData, type -> {
            if (TextUtils.equals("指派", type)) {
                Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag", "cw_assigned");
                // Uses the position captured at click time, not the orderId field.
                bundle.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, ACT_WEB);
            } else if (TextUtils.equals("取消接单", type)) {
                // Mirrors the withdraw flow: a non-empty reason goes into input, then check runs
                // with ID_IS_HAS_PERMISSION_CANCEL.
                inputDialogBuilder
                        .addTitle("取消接单")
                        .addSubtitle("若确定取消接单，请填写原因")
                        .addHint("请输入取消接单原因")
                        .build(getActivity())
                        .addListener(new DialogListener() {
                            @Override
                            public void onLeftClick(Dialog inputDialog) {
                                inputDialog.dismiss();
                            }

                            @Override
                            public void onRightClick(Dialog inputDialog, String content) {
                                if (TextUtils.isEmpty(content)) {
                                    ToastUtils.showToasts("请输入取消接单原因");
                                    return;
                                } else {
                                    inputDialog.dismiss();
                                    input = content;
                                    check(ID_IS_HAS_PERMISSION_CANCEL);
                                }
                            }
                        }).show();
            }
        });
        menuPopWindow.showAtDropDownRight(clickedView);
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        // The swipe-refresh indicator is stopped for every response, whatever its request code.
        super.onSuccess(response, requestCode);
        this.swipeRefreshLayout.setRefreshing(false);
        // A permission check for a detail action: close the progress dialog, then launch the
        // stored webIntent only if the user is allowed.
        if (requestCode == ID_IS_HAS_PERMISSION_OTHER) {
            this.dismissProgressDialog();
            IsHasPermissionBeanRtn isHasPermissionBeanRtn = JsonUtils.json2Class(response, IsHasPermissionBeanRtn.class);
            if (isHasPermissionBeanRtn.isIsAllowUserAuit()) {//允许操作
                startActivityForResult(webIntent, ACT_WEB);
            } else {
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (requestCode == ID_IS_HAS_PERMISSION_WITHDRAW) {
            IsHasPermissionBeanRtn isHasPermissionBeanRtn = JsonUtils.json2Class(response, IsHasPermissionBeanRtn.class);
            // When denied, close the dialog and stop; when allowed, the dialog stays up through
            // the WithdrawRecord post.
            if (!isHasPermissionBeanRtn.isIsAllowUserAuit()) {
                this.dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
                return;
            }
            Map params = new HashMap<String, String>();
            params.put("workflowItemCode", "CarAgent001");//车代模块代码
            params.put("targetEntityId", orderId);//订单id
            // Operator login name and display name come from the SharedPreferences keys "name" and
            // "myUsername".
            params.put("operatorLoginName", SharePreferenceUtils.getString(getActivity(), "name"));//操作人登录名
            params.put("operatorName", SharePreferenceUtils.getString(getActivity(), "myUsername"));//操作人姓名
            params.put("remark", input);//备注
            httpDao.post("CarAgentOrder/WithdrawRecord", params, ID_WITHDRAW);
        } else if (requestCode == ID_IS_HAS_PERMISSION_CANCEL) {
            IsHasPermissionBeanRtn isHasPermissionBeanRtn = JsonUtils.json2Class(response, IsHasPermissionBeanRtn.class);
            if (isHasPermissionBeanRtn.isIsAllowUserAuit()) {
                //允许操作
                Map params = new HashMap<String, String>();
                params.put("workflowItemCode", workflowItemCode);
                params.put("targetEntityId", orderId);
                // Actor id and origin name come from currentActor in the permission response, and
                // the operator id from the preference key "sub".
                params.put("runtimeActorId", isHasPermissionBeanRtn.getCurrentActor().getId());
                params.put("originName", isHasPermissionBeanRtn.getCurrentActor().getOriginName());
                params.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));
                // statusCode is the code of the first handling status typed "DECLINED"; with a
                // null or empty list, or no such entry, the key is not sent.
                if (isHasPermissionBeanRtn.getHandlingStatuses() != null && !isHasPermissionBeanRtn.getHandlingStatuses().isEmpty()) {
                    for (IsHasPermissionBeanRtn.HandlingStatusesBean bean : isHasPermissionBeanRtn.getHandlingStatuses()) {
                        if (TextUtils.equals(bean.getHandlingStatusType(), "DECLINED")) {//拒绝
                            params.put("statusCode", bean.getCode());
                            break;
                        }
                    }
                }
                params.put("remark", input);//填写的原因
                // The audit targets the node of the order's current step from the same response.
                params.put("stepNodeCode", isHasPermissionBeanRtn.getCurrentStep().getWorkflowNodeCode());
                httpDao.post("WorkflowRuntime/Audit", params, ID_CANCEL);
            } else {
                this.dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (requestCode == ID_WITHDRAW) {
            // After a successful withdraw or cancel, the list reloads to show the new state.
            ToastUtils.showToasts("撤回成功");
            this.onRefresh();
        } else if (requestCode == ID_CANCEL) {
            ToastUtils.showToasts("取消接单成功");
            this.onRefresh();
        } else if (requestCode == DO_NOT_NEED_RETURN) {
            // The no-return post closes its own progress dialog before refreshing.
            this.dismissProgressDialog();
            ToastUtils.showToasts("操作成功");
            this.onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from an ACT_WEB launch refreshes, through refreshWithScroll; backing
        // out of the detail page leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ACT_WEB) {
                refreshWithScroll();
            }
        }
    }
}
