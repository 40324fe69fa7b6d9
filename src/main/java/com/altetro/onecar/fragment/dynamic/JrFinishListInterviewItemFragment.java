/*
 * Shows a paged list of finished interview work orders and lets the user act on them. The list
 * query asks for status 9 or 11, the function code, an optional follow-frequency value and,
 * outside a search, a subject-code filter. A tap opens the detail page, and a long press asks for
 * confirmation and then removes the order over HTTP. The row buttons either open a web page at
 * once or first send a permission or eligibility request, and onSuccess reads its response to
 * decide whether to go on. The click handlers store the row's fields (operatePosition, orderId,
 * subjectCode, mFolderName, webIntent, isSpecialWaterMark), and the later response handlers read
 * them, so a response always acts on the most recently clicked row.
 */
package com.altetro.onecar.fragment.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.dynamic.JrTalksListAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.altetro.onecar.bean.RefreshTabNumBean;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.DateUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.OrderTypeUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.WorkOrderUtils;
import com.altetro.onecar.view.SafeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 公共 动态页面 fragment
 * item
 */
public class JrFinishListInterviewItemFragment extends BaseDynamicFragment {
    /**
     * Built in onCreateView over the inherited datas list and handed back through getAdapter.
     */
    private JrTalksListAdapter adapter;
    /**
     * Replaced with the long-pressed row's app code.
     */
    private String appCode = "202012251007433123svc-01";
    /**
     * Set from outside through setFragmentSize and reported back through getFragmentSize.
     */
    private int fragmentSize;

    /**
     * Request code for pages opened from the row buttons. The detail, accept, submit and
     * record-change pages use the literal 1, which equals this value, so all of them refresh the
     * list in onActivityResult when they return RESULT_OK.
     */
    private final int ACT_WEB = 1;
    /**
     * CHECK_ASSIGN and CHECK_RESULT are both httpDao action ids and permission-check kinds, so
     * onSuccess can tell which page to open after the same GetRuntimeItem call.
     */
    private final int CHECK_ASSIGN = 2;
    private final int CHECK_RESULT = 3;
    private static final int DO_REMOVE = 307;
    public static final int ID_CHECK_RETURN = 4;
    /**
     * Stays -1 until a click handler sets it. getOrderTypeCode and doRecordChange index datas with
     * it, so they must only run after a click.
     */
    private int operatePosition = -1;
    private String suitFunctionCode;
    private String countTag;
    /**
     * The date-only pattern means parsing reads just the leading year-month-day of the arrival
     * sign time.
     */
    private SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd");

    private String title;
    private int value;

    /**
     * True while pull rules are present. A search then drops the subject-code rule, so results
     * cover every subject.
     */
    private boolean isSearch = false;
    /**
     * Filled from the "applyStatus" argument. It is also passed to the adapter and used as a query
     * rule.
     */
    private String followfrequency;//滞案标记
    /**
     * Built by a click handler. For receivable submission it is only launched later, once the
     * CheckCanReturn response arrives.
     */
    private Intent webIntent;//web界面跳转
    private String orderTypeCode;//订单类型
    private String orderId;//订单ID
    private String mFolderName;
    private boolean isSpecialWaterMark;
    private String subjectCode = "";
    private String workOrderId = "WI0999956126";


    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
    }

    @Override
    public void onCreateView(ViewGroup container) {

        // If there are no arguments, every field keeps its default. A missing title becomes ""
        // rather than null.
        Bundle bundle = getArguments();
        if(bundle!=null){
            title = bundle.getString("title") == null ? "" : bundle.getString("title");
            value = bundle.getInt("value");
            suitFunctionCode = bundle.getString("suitFunctionCode");
            followfrequency = bundle.getString("applyStatus");
            countTag = bundle.getString("countTag");
        }
        adapter = new JrTalksListAdapter(getAct(), datas, R.layout.item_finanical_todo_new,followfrequency);
        super.onCreateView(container);
        isSearch = false;
        init();
        // Once data is ready, two tab-count refresh events are posted: one for this list's
        // countTag and one for a fixed tag.
        setDatasReadyLsn(e -> {
            EventBus.getDefault().post(new RefreshTabNumBean(countTag));
            EventBus.getDefault().post(new RefreshTabNumBean("blg_mftp"));
        });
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
        // Assembles the query in this order: function code, finished status, optional follow
        // frequency, optional subject code, then a descending sort on lastrecordtime. For example,
        // with an empty followfrequency and no search, the list has four entries.
        List<Object> params = new ArrayList<>();

        CommonListBeanReq.SuitFunctionBean param = new CommonListBeanReq.SuitFunctionBean();
        param.setField("suitFunctionCode");
        param.setData(suitFunctionCode);
        params.add(param);

        CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
        rulesBean.setField("workstatus");
        //已完成状态
        rulesBean.setData("9,11");
        rulesBean.setOp("in");
        rulesBean.setSearchtype("1");
        params.add(rulesBean);

        CommonListBeanReq.RulesBean rulesBean1 = new CommonListBeanReq.RulesBean();
        rulesBean1.setField("followfrequency");
        rulesBean1.setData(followfrequency);
        rulesBean1.setOp("in");
        rulesBean1.setSearchtype("1");
        // A null or empty followfrequency adds no rule, so no follow-frequency filtering applies.
        if (!TextUtils.isEmpty(followfrequency)) {
            params.add(rulesBean1);
        }

        CommonListBeanReq.RulesBean rulesBean3 = new CommonListBeanReq.RulesBean();
        rulesBean3.setField("subjectcode");//是否为面谈写入
        rulesBean3.setData("面访谈判,电话协催+面访谈判");
        rulesBean3.setOp("in");
        rulesBean3.setSearchtype("2");
        // Searching removes this rule, so results are not limited to the interview subjects.
        if (!isSearch) {
            params.add(rulesBean3);
        }
        CommonListBeanReq.SortBean sortBean = new CommonListBeanReq.SortBean();
        sortBean.setField("lastrecordtime");
        sortBean.setSort("desc");
        params.add(sortBean);

        return params;
    }

    @Override
    public void setPullRules(List<CommonListBeanReq.RulesBean> pullRules) {
        // A null or empty rule list means the search has been cleared, and getRulesParams adds the
        // subject-code filter back.
        if (null == pullRules || pullRules.isEmpty()) {
            isSearch = false;
        } else {
            isSearch = true;
        }
        this.pullRules = pullRules;
        // Only a visible fragment reloads. It restarts at page 1 so the new rules are not applied
        // to a later page.
        if (isFragmentShow) {
            //保证顺序 先有数据，再有红点
            pageIndex = 1;
            getResponse(false);
            queryRedPoint();
        }
    }

    /**
     * 获取订单类型
     *
     * @return
     */
    private String getOrderTypeCode() {
        // Reads the row at operatePosition, so the caller must set it first. A null order type is
        // passed as "" to OrderTypeUtil.getCode.
        String orderType = datas.get(operatePosition).getOrdertype();
        return OrderTypeUtil.getCode(orderType == null ? "" : orderType);
    }

    private void showRemovePop() {
        // The true flag on each click closes the popup. Cancel does nothing else, and confirm
        // starts the removal.
        QuickPopupBuilder.with(getActivity())
                .contentView(R.layout.pop_is_remove_data)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.tv_cancel, v -> {

                        }, true)
                        .withClick(R.id.tv_confirm, v -> {
                            doRemove();
                        }, true)
                )
                .show();
    }

    /**
     * 执行移除操作
     */
    private void doRemove() {
        // Sends the orderId stored by the long press. The response comes back to onSuccess as
        // DO_REMOVE, which shows a toast and reloads the list.
        showProgressDialog();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("workOrderId", orderId);
        httpDao.get("https://serviceorder-api.example/api/FinanceOrder/Visit/RemoveFromList", paramsMap, DO_REMOVE);
    }


    private void init() {
        //长按item 弹出移除确认
        adapter.setOnLongItemClickListener((view, position) -> {
            // Set before getOrderTypeCode, which reads the row at this position.
            operatePosition = position;
            webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            //订单类型
            orderTypeCode = getOrderTypeCode();
            //订单编号
            orderId = datas.get(position).getId();
            new Bundle();
            CommonDataRegroupBean data = datas.get(position);
            appCode = data.getAppcode();
            workOrderId = data.getId();
            subjectCode = data.getSubjectcode();
            // Joins borrower name and app code with no separator, so "Li" and "A1" give "LiA1".
            // Java string concatenation turns a null part into the text "null".
            mFolderName = datas.get(position).getBorrowername() + datas.get(position).getAppcode();

            showRemovePop();
            return true;
        });

        //点击item 具体详情
        adapter.setOnItemClickListener((view, position) -> {
            // Ignores a second tap that comes too fast, so one tap cannot open two detail pages.
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            operatePosition = position;
            Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            isSpecialWaterMark = datas.get(position).getSpecialWaterMark();
            bundle.putString("tag", "orderDetail");
            bundle.putString("orderType", datas.get(position).getOrdertype());
            bundle.putString("orderId", datas.get(position).getId());
            bundle.putBoolean("isFinish", true);
            bundle.putBoolean("isFinish", true);
            bundle.putString("arrivalSignTime", datas.get(operatePosition).getArrivalSignTime());
            bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
            intent.putExtras(bundle);
            // Request code 1 matches ACT_WEB, so a RESULT_OK return refreshes the list.
            startActivityForResult(intent, 1);
        });

        //点击item按钮 具体详情
        adapter.setOnBtnClickListener((view, position) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            // A negative position is ignored before it can be used as an index into datas.
            if (position < 0) {
                return;

            }
            isSpecialWaterMark = datas.get(position).getSpecialWaterMark();
            operatePosition = position;
            webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            //订单编号
            orderId = datas.get(position).getId();
            subjectCode = datas.get(position).getSubjectcode();
            //传参
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
            CommonDataRegroupBean data = datas.get(position);
            mFolderName = datas.get(position).getBorrowername() + datas.get(position).getAppcode();

            // The main button's action depends on its current text. For example, the text for
            // accepting calls check(CHECK_ASSIGN), and onSuccess calls doAssign only if the user
            // is allowed. Text that matches no case does nothing.
            if (view.getId() == R.id.tv_main_button) {

                String text = ((SafeTextView) view).getText().toString();
                switch (text) {
                    case "分派":
                        bundle.putString("tag", "distributeOrder");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case "录错修改":
                        doRecordChange();
                        break;
                    case "接单":
                        check(CHECK_ASSIGN);
                        break;
                    case "提交结果":
                        check(CHECK_RESULT);
                        break;
                    default:
                        break;
                }
            } else if (view.getId() == R.id.tv_submain_button) {
                // The secondary button only reacts when its text is the submit-result label.
                String text = ((SafeTextView) view).getText().toString();
                if (TextUtils.equals("提交结果", text)) {
                    check(CHECK_RESULT);
                }
            } else if (view.getId() == R.id.tv_receivable_submission) {
                //跳转应收提报
                //回款提报权限是否打开标记 =1打开权限，否则提示已关闭
                if (data.getPaymentenable() == 1) {
                    // These extras go on webIntent now. The page opens only if the CheckCanReturn
                    // response below returns "true".
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("tag", "receivableSubmission");
                    bundle1.putString("orderId", datas.get(position).getId());
                    bundle1.putString("appCode", datas.get(position).getAppcode());
                    bundle1.putString("customerName", datas.get(position).getCustomername());
                    bundle1.putString("visitorName", datas.get(position).getServicename());
                    bundle1.putString("visitorCode", datas.get(position).getServicecode());
                    bundle1.putString("returnedId", datas.get(position).getId());
                    bundle1.putString("caseTime", datas.get(position).getCasetime());
                    bundle1.putString("retreatTime", datas.get(position).getRetreattime());
                    bundle1.putString("borrowerName", datas.get(position).getBorrowername());
                    bundle1.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
                    webIntent.putExtras(bundle1);


                    //调用是否为可提报状态
                    showProgressDialog();
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("workOrderId", datas.get(position).getId());
                    httpDao.get("FinanceOrder/Visit/CheckCanReturn", paramsMap, ID_CHECK_RETURN);
                } else {
                    // The dialog hides its cancel button, and confirm only closes the dialog.
                    showDialog("回款提报已关闭，如需提报请联系晨曦服务", (dialog, confirm, cancel) -> {
                        cancel.setVisibility(View.GONE);
                        confirm.setText("确认");
                        confirm.setOnClickListener(v -> {
                            dialog.dismiss();
                        });
                    });
                }
            } else if (view.getId() == R.id.tv_history_button) {
                //订单协商
                bundle.putString("tag", "orderNegotiation");
                bundle.putString("orderId", datas.get(position).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            } else if (view.getId() == R.id.tv_follow_bottom_button) {
                //跟进频次
                bundle.putString("tag", "orderFrequency");
                bundle.putString("followFrequency", datas.get(position).getFollowfrequency());//用于跟进频次参数传参
                bundle.putString("orderId", datas.get(position).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            }
        });
    }

    /**
     * Uses the orderId from the last button click. The requestCode doubles as the action id, so
     * onSuccess knows whether to accept or submit.
     */
    private void check(int requestCode) {
        showProgressDialog();
        Map<String, String> param = new HashMap<>();
        param.put("targetEntityId", orderId);
        param.put("workflowItemCode", workflowItemCode);
        httpDao.get("WorkflowRuntime/GetRuntimeItem", param, requestCode);
    }

    /**
     * A field initialiser runs at construction, so this value is set before check can read it.
     */
    private String workflowItemCode = "FinanceServiceVisit";

    /**
     * 录错修改
     */
    private void doRecordChange() {
        Bundle bundle = new Bundle();
        // WorkOrderUtils.isBeforeOrder(subjectCode) decides whether the before-order or normal
        // record-change page opens.
        if (WorkOrderUtils.isBeforeOrder(subjectCode)) {
            bundle.putString("tag", "beforeRecordChange");
        } else {
            bundle.putString("tag", "recordChange");
        }
        // The time window is only checked for status 9 rows that have an arrival sign time. Other
        // rows open without the arrivalSignTime2Day flag.
        if (datas.get(operatePosition).getWorkstatus() == 9
                && Judge.hasValue(datas.get(operatePosition).getArrivalSignTime())) {//已完成状态 并且到场时间不为空 判断两天限制
            try {
                Date signTime = sdfDay.parse(datas.get(operatePosition).getArrivalSignTime());
                Date now = new Date();
                // Per the comment below, this is the sign date plus two days. The flag is set
                // while now is before that moment or DateUtil.dateEqual treats them as equal, so a
                // sign date of day D still allows changes on day D+2.
                Date addTwoDay = DateUtil.getOffsetDate(signTime, 2);
                if (now.before(addTwoDay) || DateUtil.dateEqual(now, addTwoDay)) {
                    //当前时间小于到场时间+2 或等于
                    bundle.putBoolean("arrivalSignTime2Day", true);
                }
            } catch (ParseException e) {
                // If the date can't be parsed, the flag is left unset and the page still opens.
                e.printStackTrace();
            }
        }
        // orderId, mFolderName and subjectCode come from the last button click, not from the
        // detail tap.
        bundle.putString("orderId", orderId);
        bundle.putString("mFolderName", mFolderName);
        bundle.putBoolean("isFinish", true);
        bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Runs only after the GetRuntimeItem response allows the user to act.
     */
    private void doAssign() {
        Bundle bundle = new Bundle();
        bundle.putString("tag", "acceptOrder");
        bundle.putString("orderId", orderId);
        bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Like doRecordChange, it picks the before-order or normal submit tag from subjectCode.
     */
    private void doResult() {
        Bundle bundle = new Bundle();
        if (WorkOrderUtils.isBeforeOrder(subjectCode)) {
            bundle.putString("tag", "beforeSubmit");
        } else {
            bundle.putString("tag", "submit");
        }
        bundle.putString("orderId", orderId);
        bundle.putString("mFolderName", mFolderName);
        bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }


    @Override
    public void onSuccess(String response, int action) {
        // The base class handles the response first, and then the progress dialog started by any
        // of this fragment's requests is closed.
        super.onSuccess(response, action);
        dismissProgressDialog();
        if (action == CHECK_ASSIGN || action == CHECK_RESULT) {
            IsHasPermissionBeanRtn isHasPermissionBeanRtn =
                    JsonUtils.json2Class(response, IsHasPermissionBeanRtn.class);
            // If the response denies permission, the user sees a toast and no page opens, for both
            // accept and submit.
            if (isHasPermissionBeanRtn.isIsAllowUserAuit()) {
                switch (action) {
                    case CHECK_ASSIGN:
                        doAssign();
                        break;
                    case CHECK_RESULT:
                        doResult();
                        break;
                    default:
                        break;
                }

            } else {
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (action == ID_CHECK_RETURN) {
            //是否为可提报状态
            dismissProgressDialog();
            // Only the exact string "true" in the data field opens the stored webIntent. Any other
            // value, including a missing one, shows the closed message.
            String canReturnStr = JsonUtils.getJsonCodeFromString(response, "data");
            if (TextUtils.equals("true", canReturnStr)) {
                startActivityForResult(webIntent, ACT_WEB);
            } else {
                ToastUtils.showToasts("回款提报已关闭，如需提报请联系晨曦服务");
            }
        } else if (action == DO_REMOVE) {
            dismissProgressDialog();
            ToastUtils.showToasts("移除成功");
            // Reloads the list so the removed order disappears.
            onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only ACT_WEB is handled. Because its value is 1, returns from the detail, accept, submit
        // and record-change pages also refresh the list on RESULT_OK.
        switch (requestCode) {
            case ACT_WEB:
                if (resultCode == Activity.RESULT_OK) {
                    refreshWithScroll();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns a fixed provider code to the base class.
     */
    @Override
    protected String getServiceProviderCode() {
        return "1002";
    }

}
