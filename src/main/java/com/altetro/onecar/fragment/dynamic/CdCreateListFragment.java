/*
 * Shows a paged order list for one suit function, filtered by a completeTimeMin rule and doneType
 * 2, and lets the user open, delete or pay for an order. The base fragment handles loading through
 * getRulesParams, getAdapter and the shared datas list, and passes each HTTP reply to onSuccess
 * with a request id. Row taps store operatePosition and build an intent for the web order-detail
 * activity. Deletion takes two calls, a check and then the delete, and keeps the order id and
 * reason in fields between them. The pay button waits for a server check before it launches its
 * prepared intent, and a RESULT_OK from any ACT_WEB page refreshes the list with scrolling.
 */
package com.altetro.onecar.fragment.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.dynamic.CdCreateListAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.interfaces.DialogListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.DataUtils;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.InputDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CdCreateListFragment extends BaseDynamicFragment {
    /**
     * Request code for every web order page this fragment starts; onActivityResult refreshes only
     * for this code.
     */
    private final int ACT_WEB = 1;
    /**
     * Set by the host through setFragmentSize and returned to the base class by getFragmentSize.
     */
    private int fragmentSize;
    private String suitFunctionCode;
    private String title;

    /**
     * Ids given to httpDao so onSuccess can tell which reply arrived; deletion always sends
     * ID_CHECK_DELETE first and ID_DELETE_ORDER only after it succeeds.
     */
    private final int ID_CHECK = 2;
    private final int ID_CHECK_DELETE = 3;
    private final int ID_DELETE_ORDER = 4;
    /**
     * The pay flow builds this bundle and webIntent and launches them later from onSuccess, so
     * they must stay fields across the async check.
     */
    private Bundle webBundle;
    /**
     * Order chosen for deletion; set before the dialog opens and reused by both delete requests.
     */
    private String workOrderId;
    private CdCreateListAdapter adapter;
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    /**
     * Deletion reason from the dialog, kept until the second delete request sends it.
     */
    private String remark;
    private Intent webIntent;

    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
    }

    @Override
    public void onCreateView(ViewGroup container) {
        // Arguments are optional; without them title and suitFunctionCode stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing title becomes an empty string, so getTitle returns a non-null value
            // whenever arguments exist.
            title = bundle.getString("title") == null ? "" : bundle.getString("title");
            suitFunctionCode = bundle.getString("suitFunctionCode");
        }
        // Created before super.onCreateView and before init, which attaches all click listeners to
        // it.
        adapter = new CdCreateListAdapter(getAct(), datas, R.layout.item_peding_list_new);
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
        rulesBean.setField("completeTimeMin");
        rulesBean.setData(DataUtils.delDateDay(new Date(), -30.0));
        rulesBean.setOp("in");
        params.add(rulesBean);

        CommonListBeanReq.RulesBean rulesBean2 = new CommonListBeanReq.RulesBean();
        rulesBean2.setField("doneType");
        rulesBean2.setData("2");
        rulesBean2.setOp("eq");
        params.add(rulesBean2);

        return params;
    }

    private void init() {
        // A long press copies the row through the base helper and returns false to the adapter.
        adapter.setOnLongItemClickListener((v, position) -> {
            getClipboardInfo(datas.get(position));
            return false;
        });
        adapter.setOnItemClickListener((v, operatePosition) -> {
            // Rapid repeat taps are dropped, so one order does not open twice.
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            // Stored in the base class field so that later callbacks know which row was acted on.
            CdCreateListFragment.this.operatePosition = operatePosition;

            webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
            webBundle = new Bundle();
            webBundle.putBoolean("isShowMenu", true);
            webBundle.putString("tag", "orderDetail");
            webBundle.putString("orderType", datas.get(operatePosition).getOrdertype()
            );
            webBundle.putString("orderId", datas.get(operatePosition).getId());
            // Detail type 2 is sent from this list; the dispatch list sends 3.
            webBundle.putString("detailType", "2");
            webIntent.putExtras(webBundle);
            startActivityForResult(webIntent, ACT_WEB);
        });
        adapter.setOnBtnClickListener((view, operatePosition) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            CdCreateListFragment.this.operatePosition = operatePosition;
            CommonDataRegroupBean dataBean = datas.get(operatePosition);
            int workstatus = dataBean.getWorkstatus();
            // The secondary button deletes only for work statuses 1 to 6 and 16; for any other
            // status the tap only records the position.
            if (view.getId() == R.id.tv_submain_button) {
                switch (workstatus) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 16:
                        workOrderId = dataBean.getId();
                        showDeleteDialog();
                        break;
                    default:
                        break;
                }
            } else if (view.getId() == R.id.tv_four_button) {
                Bundle bundle = new Bundle();
                Intent abnormalIntent = new Intent(getContext(), WebOrderDetailActivity.class);
                bundle.putBoolean("isShowMenu", true);
                bundle.putString("tag", "abnormal");
                bundle.putString("orderType", datas.get(operatePosition).getOrdertype());
                bundle.putString("orderId", datas.get(operatePosition).getId());
                abnormalIntent.putExtras(bundle);
                startActivityForResult(abnormalIntent, ACT_WEB);
            } else if (view.getId() == R.id.tv_main_button) {
                // Only status 16 reacts here. A progress dialog shows, the pay intent is built and
                // kept in webIntent, and the CheckCanAccept2 reply in onSuccess decides whether to
                // open it.
                if (workstatus == 16) {

                    showProgressDialog();
                    webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
                    webBundle = new Bundle();
                    webBundle.putString("tag", "pay");
                    webBundle.putString("orderId", dataBean.getId());
                    webBundle.putString("orderType", dataBean.getOrdertype());
                    webBundle.putString("custSettleId", dataBean.getCustsettleid());
                    webBundle.putString("isCustomer", dataBean.getIsCustomer());
                    webIntent.putExtras(webBundle);

                    Map<String, String> maps = new HashMap<>();
                    maps.put("workOrderId", datas.get(operatePosition).getId());
                    maps.put("workStatus", String.valueOf(workstatus));
                    httpDao.post("https://serviceorder-api.example/api/Order/CheckCanAccept2", maps, ID_CHECK);
                }

            }
        });
    }

    private void showDeleteDialog() {
        // The builder field is reused, so each call sets the title, subtitle and hint again before
        // it builds a new dialog.
        inputDialogBuilder.addTitle("确认删除").addSubtitle("注意：工单删除后无法恢复，确认删除吗？").addHint("请输入删除原因").build(getActivity()).addListener(new DialogListener() {
            @Override
            public void onLeftClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(Dialog dialog, String value) {
                // An empty reason keeps the dialog open and shows a prompt; only a non-empty
                // reason starts the delete chain.
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.showToasts("请输入删除原因");
                } else {
                    remark = value;
                    showProgressDialog();
                    dialog.dismiss();
                    Map<String, String> map = new HashMap<>();
                    map.put("workOrderId", workOrderId);
                    httpDao.post("OrderDelete/CheckDeleteOrder", map, ID_CHECK_DELETE);
                }
            }
        }).show();
    }

    @Override
    public void onSuccess(String reponse, int id) {
        // Base handling runs first for every reply.
        super.onSuccess(reponse, id);
        // A successful check at once posts the real deletion with the stored order id and reason,
        // and a successful deletion reloads the list through onRefresh.
        if (id == ID_CHECK_DELETE) {
            Map<String, String> maps = new HashMap<>();
            maps.put("workOrderId", workOrderId);
            maps.put("remark", remark);
            httpDao.post("OrderDelete/DeleteOrder", maps, ID_DELETE_ORDER);
        } else if (id == ID_DELETE_ORDER) {
            onRefresh();
        } else if (id == ID_CHECK) {
            dismissProgressDialog();
            // The pay page opens only when the reply's data field is the text true; otherwise the
            // progress dialog just closes.
            if (TextUtils.equals("true", JsonUtils.getJsonCodeFromString(reponse, "data"))) {
                startActivityForResult(webIntent, ACT_WEB);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and RESULT_OK must both match, so a cancelled web page leaves the list
        // as it is.
        if (resultCode == Activity.RESULT_OK && ACT_WEB == requestCode) {
            refreshWithScroll();
        }
    }

    @Override
    protected String getServiceProviderCode() {
        return "1001";
    }
}
