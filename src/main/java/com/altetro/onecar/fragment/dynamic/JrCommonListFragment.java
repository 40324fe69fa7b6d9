/*
 * Shows financial visit work orders in the base dynamic list, reshapes each row's fields, and runs
 * the per-order actions started from the row buttons, such as accept, depart, sign in, submit,
 * appointment, route cancel, stay sign, second visit and offline caching. A button tap stores the
 * tapped order in shared fields like orderId, workOrderId, workStatus, subjectCode and
 * operatePosition. The asynchronous steps that follow read those fields back, so the fields
 * describe the most recently tapped row. Many actions first pass check, which asks CheckCanAccept
 * and then fetches a workflow runtime item under a request id; onSuccess uses that id in several
 * independent switches to pick the next step. Photos taken for the sign popups return through
 * onActivityResult, where the request-code range picks one of three parallel upload pipelines. Tab
 * label counts are queried through a 400 ms debounced handler whenever search, filter or pull
 * rules change.
 */
package com.altetro.onecar.fragment.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.financial.FinancialReciveDetailActivity;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.dynamic.JrCommonListAdapter;
import com.altetro.onecar.adapter.dynamic.financial.JrSearchLabelAdapter;
import com.altetro.onecar.api.MyStringCallback;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.CommonListBeanRtn;
import com.altetro.onecar.bean.FileBean;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.altetro.onecar.bean.OfflineDetailBean;
import com.example.fileselector.bean.OssResponseBean;
import com.altetro.onecar.bean.RefreshTabNumBean;
import com.altetro.onecar.bean.SecondRemarkBean;
import com.altetro.onecar.bean.SignFirstResponseBean;
import com.altetro.onecar.bean.SignRequestBean;
import com.altetro.onecar.bean.SignResponseBean;
import com.altetro.onecar.bean.TravelModeBean;
import com.altetro.onecar.bean.TravelModeResponseBean;
import com.altetro.onecar.bean.UploadImageBeanRtn;
import com.altetro.onecar.bean.dao.OfflineJrBean;
import com.altetro.onecar.bean.event.CopyOrderInfoEvent;
import com.altetro.onecar.bean.financial.FinancialActBean;
import com.altetro.onecar.bean.financial.FinancialSearchLabelBean;
import com.altetro.onecar.bean.financial.FinancialTabBean;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.dao.OfflineJrBeanDao;
import com.altetro.onecar.interfaces.SignListener;
import com.altetro.onecar.interfaces.StaySignListener;
import com.altetro.onecar.utils.ClipboardUtils;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.DataUtils;
import com.altetro.onecar.utils.DateUtil;
import com.altetro.onecar.utils.FileDownloadUtil;
import com.altetro.onecar.utils.GetJsonDataUtil;
import com.altetro.onecar.utils.GlideEngine;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.ImageUtil;
import com.altetro.onecar.utils.JrNewGetListCountUtils;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.OSSUtils;
import com.altetro.onecar.utils.PictureUtil;
import com.altetro.onecar.utils.SDCardUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.StringUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.WorkOrderUtils;
import com.altetro.onecar.view.CancelRoutePopupWindow;
import com.altetro.onecar.view.FinancialOrderColorSelectPopView;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.SecondConfirmPopWindow;
import com.altetro.onecar.view.SignFinishPopupWindow;
import com.altetro.onecar.view.SignPopupWindow;
import com.altetro.onecar.view.SignStartPopupWindow;
import com.altetro.onecar.view.StaySignPopupWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class JrCommonListFragment extends BaseDynamicFragment implements SignListener {

    /**
     * Offline records of the current user, loaded by tryIsMax so that doLoseEfficacy can compare
     * their order ids with the ids the server reports back.
     */
    List<OfflineJrBean> dataInfoList;
    /**
     * Order ids of the cached records, sent to GetNetlessRecordList; doLoseEfficacy subtracts the
     * server's reply from a copy of this list to find the records it must drop.
     */
    List<String> orderIdList = new ArrayList<>();
    /**
     * Detail-page intent rebuilt on each button tap. The receivable branch fills it but only
     * starts it later, when the ID_CHECK_RETURN reply says "true", so a tap in between would
     * replace the intent that gets started.
     */
    private Intent webIntent;
    private String suitFunctionCode;
    private String title;
    private int fragmentSize;
    private String workOrderId;
    /**
     * Image list of the sign popup, handed over in doUploadImage; finished uploads are inserted at
     * its front and the same list object is passed back to the popup.
     */
    private List<UploadImageBeanRtn.DataBean> signUploadList;
    /**
     * Image lists of the stay-sign popup's two upload slots; each plays for its slot the part that
     * signUploadList plays for the sign popup.
     */
    private List<UploadImageBeanRtn.DataBean> signUploadListStaySign;
    private List<UploadImageBeanRtn.DataBean> signUploadListStaySignOther;
    private String appCode;

    private SignPopupWindow signPopupWindow;
    private SignStartPopupWindow signStartPopupWindow;
    private SignFinishPopupWindow signFinishPopupWindow;
    private SecondConfirmPopWindow secondConfirmPopWindow;
    private StaySignPopupWindow staySignPopupWindow;
    private CancelRoutePopupWindow cancelRoutePopupWindow;
    /**
     * Per-batch upload results for the sign popup: successful names, failure markers and result
     * beans. onActivityResult creates all three again before each new batch, so results never mix
     * across batches.
     */
    private List<String> uploadImageList;
    private List<String> uploadImageListStaySign;
    private List<String> uploadImageListStaySignOther;
    private List<String> uploadFailImageList;
    private List<String> uploadFailImageListStaySign;
    private List<String> uploadFailImageListStaySignOther;
    private List<UploadImageBeanRtn.DataBean> uploadBeanList;
    private List<UploadImageBeanRtn.DataBean> uploadBeanListStaySign;
    private List<UploadImageBeanRtn.DataBean> uploadBeanListStaySignOther;
    /**
     * Number of upload callbacks counted so far in the current batch of each pipeline; a batch
     * counts as finished when its counter equals the batch size. Each counter is reset to 0 before
     * its batch starts.
     */
    private int size = 0;
    private int sizeStaySign = 0;
    private int sizeStaySignOther = 0;
    /**
     * Address text last sent by the stay-sign popup; it is drawn as a watermark on stay-sign
     * photos unless the tapped order has a special watermark.
     */
    private String addressGd;
    private FinancialOrderColorSelectPopView colorSelectPop;
    /**
     * Request ids handed to httpDao and matched again in onSuccess. onSuccess runs every switch
     * for every id, so these values must stay distinct from each other and from the other request
     * ids below.
     */
    private static final int GET_SIGN_INFO = 11;
    private static final int CHECK_APPOINTMENT = 12;
    private static final int CHECK_PHONE_TALKS_START = 13;
    private static final int UPLOAD_IMAGES_STAY_SIGN = 14;
    private static final int POST_CANCEL_ROUTE = 82;
    private static final int CHANGE_ORDER_COLOR = 129;

    private String workflowItemCode = "FinanceServiceVisit";
    /**
     * Special-watermark flag of the last tapped row, forwarded to the detail pages and used to
     * drop the address from stay-sign watermarks.
     */
    private boolean isSpecialWaterMark;
    /**
     * True only when the parent function code equals the done-orders code; it is passed on to the
     * detail and record-change pages.
     */
    private boolean isFinish;
    protected int value;

    private static final int GET_ORDERID_LIST = 19;
    /**
     * Row waiting to be cached when the offline limit has been reached; doLoseEfficacy downloads
     * it after stale records are removed.
     */
    CommonDataRegroupBean dataRegroupBean;
    private List<FileBean> dFileList;
    /**
     * DAO of offline records, obtained in onCreateView. Every query here filters by userId, so
     * each user sees and counts only their own cache.
     */
    OfflineJrBeanDao dao;
    /**
     * Row index that is redrawn once an offline cache finishes; only the direct-download branch of
     * the offline button sets it.
     */
    int posistion;
    private String userId;

    private String mFolderName;
    /**
     * Maximum number of cached orders per user, read from preferences with a default of 5; a new
     * cache is started directly only while the stored count is below it.
     */
    private int maxOfflineSize = 0;

    private static final int GET_FIRST_SIGN_INFO = 8;
    protected boolean isHomePaiCheng;
    private JrCommonListAdapter adapter;
    private Dialog mPicProgressDialog;
    private String orderId;
    private int workStatus;
    /**
     * Request code of every detail-page activity started here; a RESULT_OK return refreshes the
     * list with scrolling.
     */
    private final int ACT_WEB = 1;
    private static final int SIGN_IN = 9;
    private static final int UPLOAD_IMAGES = 10;
    private static final int STAY_SIGN = 15;
    private String subjectCode = "";
    /**
     * Set by the depart button so that the start popup opens once when the GET_FIRST_SIGN_INFO
     * reply arrives. It is cleared there, so later address refreshes only update the data of that
     * popup.
     */
    private boolean startMoveShowOnce = false;
    private static final int ID_CHECK_RETURN = 7;
    private static final int CHECK_START = 2;
    private static final int CHECK_SIGN = 3;
    private static final int CHECK_FINISH = 4;
    private static final int CHECK_RESULT = 5;
    private static final int CHECK_ASSIGN = 6;
    private static final int CHECK_CANCEL = 120;
    /**
     * Lowest request code used for sign-popup photos. onActivityResult treats 1000 to 1999 as the
     * sign popup, 2000 to 2999 as the first stay-sign slot, and 3000 and up as the second
     * stay-sign slot.
     */
    private static final int OTHER = 1000;
    private static final int GET_SECOND_VISIT_REMARK_TAG = 21;
    private static final int DO_SECOND_VISIT_TAG = 22;
    /**
     * Tag of this tab, posted in a RefreshTabNumBean each time the base list reports its data
     * ready.
     */
    private String countTag;
    private JrSearchLabelAdapter labelAdapter;
    private List<FinancialSearchLabelBean> labelBeanList;
    private FinancialTabBean financialTabBean;
    /**
     * Count-query builder made in onCreateView with this tab's label rule; it stays null when the
     * fragment has no arguments, and then counts are never queried.
     */
    private JrNewGetListCountUtils.CountRequestBuilder countRequestBuilder;
    @BindView(R.id.rl_jr_search_label)
    RecyclerView rlJrSearchLabel;
    @BindView(R.id.ll_jr_time)
    LinearLayout llJrTime;
    @BindView(R.id.tv_not_planning)
    TextView tvNotPlanning;
    @BindView(R.id.tv_today_door)
    TextView tvTodayDoor;
    @BindView(R.id.tv_tomorrow_door)
    TextView tvTomorrowDoor;
    @BindView(R.id.tv_out_time)
    TextView tvOutTime;
    @BindView(R.id.tv_other)
    TextView tvOther;

    protected FinancialActBean financialActBean;
    /**
     * Day-only parser for arrival sign times. SimpleDateFormat.parse reads the leading date and
     * ignores any trailing time text, so a value with a time part still parses.
     */
    private SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd");

    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultGet(false);
    }

    @Override
    public void onCreateView(@NonNull ViewGroup rootView) {
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            financialTabBean = (FinancialTabBean) bundle.getSerializable("tabInfo");
            financialActBean = (FinancialActBean) bundle.getSerializable("parentInfo");
            title = financialTabBean.getTabTitle();
            suitFunctionCode = financialActBean.getSuitFunctionCode();
            countTag = financialTabBean.getTag();
            isHomePaiCheng = bundle.getBoolean("isHomePaiCheng", false);
            if (null != financialActBean) {
                // Only the done-orders function code makes isFinish true; a null parent bean
                // leaves it false.
                isFinish = TextUtils.equals("myDoneOrder_1002", financialActBean.getSuitFunctionCode());
            }
            // 获取标签数量的参数接口
            countRequestBuilder = JrNewGetListCountUtils.getInstance()
                    .setObject(this)
                    .addParentRule(JrNewGetListCountUtils.getLabelRule(financialActBean, financialTabBean, getContext()));
        }
        // Built before super.onCreateView, so getAdapter already returns this adapter if the base
        // setup asks for it.
        adapter = new JrCommonListAdapter(
                getAct(), datas, R.layout.item_finanical_common, financialActBean);

        super.onCreateView(rootView);
        init();
        initAllSignPopup();
        initColorPop();

        initLabelView();

        userId = SharePreferenceUtils.getString(getContext(), "sub");
        // 数据库初始化
        dao = GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();

        // Limit for this device's offline cache per user; if the preference is missing, 5 is used.
        maxOfflineSize = SharePreferenceUtils.getInt(getContext(), "offlineMaxSizeTag", 5);

        // Every time the base list has new data, the tab count is asked to refresh through a
        // RefreshTabNumBean carrying this tab's tag.
        setDatasReadyLsn(datas1 -> EventBus.getDefault().post(new RefreshTabNumBean(countTag)));

        // Removes any pending message before scheduling a new one, the same debounce the rule
        // setters use, so several triggers within 400 ms lead to one count query.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 400);
    }

    /**
     * Returns early when the tab has no labels, which leaves labelAdapter null. With one label the
     * row is hidden, but that label is still selected, so its rules still apply to the list.
     */
    protected void initLabelView() {
        if (null == financialTabBean) return;
        labelBeanList = financialTabBean.getSearchLabelList();
        if (null == labelBeanList) return;
        if (labelBeanList.isEmpty()) return;
        if (labelBeanList.size() > 1) {
            rlJrSearchLabel.setVisibility(View.VISIBLE);
        } else {
            rlJrSearchLabel.setVisibility(View.GONE);
        }
        labelAdapter = new JrSearchLabelAdapter(getContext(), labelBeanList, R.layout.item_jr_select_label);
        // The span count equals the number of labels, so all labels share one row; for example, 3
        // labels give 3 columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), labelBeanList.size());
        rlJrSearchLabel.setLayoutManager(gridLayoutManager);
        rlJrSearchLabel.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener((view, position) -> {
            if (CommonUtil.isFastDoubleClick()) return;
            changeLabelSelected(position);
        });
        // Selecting the first label here fills jrNewLabelRules before any label is tapped.
        changeLabelSelected(0);
    }

    /**
     * Marks only the tapped label as selected and rebuilds the inherited label rules: filter rules
     * first, then sort rules, each looked up by the label's rule key in its own JSON file. A label
     * with an empty sort key adds only filter rules, because getSortListUtil returns an empty list
     * for it.
     */
    private void changeLabelSelected(int position) {
        for (FinancialSearchLabelBean labelBean : labelBeanList) {
            labelBean.setSelect(false);
        }
        labelBeanList.get(position).setSelect(true);
        labelAdapter.setDataList(labelBeanList);
        // Cleared first so that the rules of the previously selected label don't stay in the
        // request.
        jrNewLabelRules.clear();
        List<Object> labelRules = getRuleListUtil(labelBeanList.get(position).getLabelRule(), "jr_label_rule.json");
        jrNewLabelRules.addAll(labelRules);
        List<CommonListBeanReq.SortBean> labelSorts = getSortListUtil(labelBeanList.get(position).getSortRule(), "jr_sort_rule.json");
        jrNewLabelRules.addAll(labelSorts);
        setJrNewLabelRules(jrNewLabelRules);
    }

    /**
     * When a color is chosen, the server is told the new color and the row is updated at once,
     * without waiting for the reply. onSuccess has no branch for CHANGE_ORDER_COLOR.
     */
    private void initColorPop() {
        colorSelectPop = new FinancialOrderColorSelectPopView(getContext());
        colorSelectPop.setPopupGravity(Gravity.CENTER);
        colorSelectPop.setOnClickListener((colorBean, bean, position) -> {
            Map<String, Object> params = new HashMap<>();
            params.put("workOrderId", bean.getId());
            params.put("orderColor", bean.getOrderColor());
            httpDao.post("https://serviceorder-api.example/api/FinanceCommon/MarkerOrderColor", params, CHANGE_ORDER_COLOR);
            // The bean from the popup replaces the row at the same position, and only that item is
            // redrawn.
            datas.set(position, bean);
            adapter.notifyItemChanged(position);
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
        List<Object> rule = new ArrayList<>();
        CommonListBeanReq.SuitFunctionBean suitFunctionBean = new CommonListBeanReq.SuitFunctionBean();
        suitFunctionBean.setField("suitFunctionCode");
        suitFunctionBean.setData(suitFunctionCode);
        rule.add(suitFunctionBean);
        setRuleData(rule);
        return rule;
    }

    /**
     * Appends the rules in a fixed order: order type, then subject, then tab. A key that is empty
     * adds nothing.
     */
    protected void setRuleData(List<Object> rule) {
        List<Object> orderRules = getRuleListUtil(financialActBean.getOrderRule(), "jr_order_type_rule.json");
        List<Object> subjectRules = getRuleListUtil(financialActBean.getSubjectRule(), "jr_subject_rule.json");
        List<Object> tabRules = getRuleListUtil(financialTabBean.getTabRule(), "jr_tab_rule.json");
        rule.addAll(orderRules);
        rule.addAll(subjectRules);
        rule.addAll(tabRules);
    }

    /**
     * Reads the JSON file named by url through GetJsonDataUtil, parses it into a map from key to
     * JSON text, and parses the text stored under rule into a list of generic objects. An empty
     * rule returns a new empty list without reading the file. For example, rule "a" in a file
     * whose "a" entry holds a one-element array yields a one-element list.
     */
    private List<Object> getRuleListUtil(String rule, String url) {
        if (TextUtils.isEmpty(rule)) return new ArrayList<>();
        String json = GetJsonDataUtil.getJson(mContext, url);
        Map<String, String> orderRuleMap = GsonUtil.jsonToMaps(json);
        return GsonUtil.jsonToList(orderRuleMap.get(rule), Object.class);
    }

    /**
     * Same lookup as getRuleListUtil, but the entry is parsed into SortBean objects so that it can
     * join the label rules as sort rules.
     */
    private List<CommonListBeanReq.SortBean> getSortListUtil(String rule, String url) {
        if (TextUtils.isEmpty(rule)) return new ArrayList<>();
        String json = GetJsonDataUtil.getJson(mContext, url);
        Map<String, String> orderRuleMap = GsonUtil.jsonToMaps(json);
        return GsonUtil.jsonToList(orderRuleMap.get(rule), CommonListBeanReq.SortBean.class);
    }

    private void init() {
        // The receive-info link opens the receive detail page for the work order id that the
        // adapter passes in.
        adapter.setJrReceiveInfoListener(workOrderId -> {
            Intent intent = new Intent(getActivity(), FinancialReciveDetailActivity.class);
            intent.putExtra("workOrderId", workOrderId);
            startActivity(intent);
        });
        // A tap on a row opens the order detail page filled from that row; fast double taps are
        // ignored. operatePosition is recorded for later steps.
        adapter.setOnItemClickListener((v, pos) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            operatePosition = pos;
            Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tag", "orderDetail");
            bundle.putString("orderId", datas.get(pos).getId());
            isSpecialWaterMark = datas.get(pos).getSpecialWaterMark();
            bundle.putString("afcCompleteType", datas.get(pos).getAfcCompleteType());
            bundle.putBoolean("isFinish", isFinish);
            bundle.putString("arrivalSignTime", datas.get(operatePosition).getArrivalSignTime());
            bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
            intent.putExtras(bundle);
            startActivityForResult(intent, ACT_WEB);
        });
        // Every field set below is overwritten on each button tap. The asynchronous steps started
        // here, such as check, signing and uploads, read these fields back, so they always refer
        // to the last tapped row.
        adapter.setOnBtnClickListener((v, pos) -> {
            if (CommonUtil.isSameViewFastClick(v)) {
                return;
            }
            // 数据源实体类中 系统预设了特殊水印 这里传递此水印逻辑
            isSpecialWaterMark = datas.get(pos).getSpecialWaterMark();
            webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
            operatePosition = pos;
            orderId = datas.get(pos).getId();
            workStatus = datas.get(pos).getWorkstatus();
            CommonDataRegroupBean workOrder = datas.get(pos);
            appCode = workOrder.getAppcode();
            workOrderId = workOrder.getId();
            subjectCode = workOrder.getSubjectcode();
            // Folder name is borrower name and app code joined without a separator; for example,
            // name X and code 12 give X12.
            mFolderName = datas.get(pos).getBorrowername() + datas.get(pos).getAppcode();
            // 主要按钮
            if (v.getId() == R.id.tv_main_button) {
                // Dispatch uses the button's displayed text, so any change to the labels set in
                // the adapter must be mirrored in these cases; text that matches no case does
                // nothing.
                switch (((SafeTextView) v).getText().toString()) {
                    case "分派":
                        bundle.putString("tag", "distributeOrder");
                        bundle.putString("orderId", datas.get(pos).getId());
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case "接单":
                        check(CHECK_ASSIGN);
                        break;
                    case "出发":
                        startMoveShowOnce = true;
                        // The travel-mode query runs alongside check; its result only updates the
                        // start popup and a preference.
                        initGetTravelMode();
                        check(CHECK_START);
                        break;
                    case "签到":
                        check(CHECK_SIGN);
                        break;

                    case "结束访问":
                        check(CHECK_FINISH);
                        break;
                    case "提交结果":
                        check(CHECK_RESULT);
                        break;
                    case "录错修改":
                        doRecordChange();
                        break;
                    case "预约":
                        check(CHECK_APPOINTMENT);
                        break;
                    default:
                        break;
                }
            }
            // 次要按钮
            else if (v.getId() == R.id.tv_submain_button) {
                // The secondary button goes through its own text switch; "提交结果" appears under both
                // buttons and leads to the same check.
                switch (((SafeTextView) v).getText().toString()) {
                    case "提交结果":
                        check(CHECK_RESULT);
                        break;
                    case "二访确认":
                        showSecondComfit(workOrderId);
                        break;
                    case "二访上传":
                        bundle.putString("tag", "secondVisitUpload");
                        bundle.putString("orderId", datas.get(pos).getId());
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                }
            } else if (v.getId() == R.id.tv_receivable_submission) {
                // A paymentenable value of 1 sends the server check first; any other value only
                // shows the closed-notice dialog.
                if (workOrder.getPaymentenable() == 1) {
                    bundle.putString("tag", "receivableSubmission");
                    bundle.putString("orderId", datas.get(pos).getId());
                    bundle.putString("appCode", datas.get(pos).getAppcode());
                    bundle.putString("customerName", datas.get(pos).getCustomername());
                    bundle.putString("visitorName", datas.get(pos).getServicename());
                    bundle.putString("visitorCode", datas.get(pos).getServicecode());
                    bundle.putString("returnedId", datas.get(pos).getId());
                    bundle.putString("caseTime", datas.get(pos).getCasetime());
                    bundle.putString("retreatTime", datas.get(pos).getRetreattime());
                    bundle.putString("borrowerName", datas.get(pos).getBorrowername());
                    webIntent.putExtras(bundle);
                    showPicProgressDialog();
                    Map<String, String> params = new HashMap<>();
                    params.put("workOrderId", datas.get(pos).getId());
                    // The reply comes back under ID_CHECK_RETURN, where the prepared webIntent is
                    // started only if the data field is "true".
                    httpDao.get("FinanceOrder/Visit/CheckCanReturn", params, ID_CHECK_RETURN);
                } else {
                    showDialog("回款提报已关闭，如需提报请联系示例公司",
                            (dialog, btnLeft, btnRight) -> {
                                btnRight.setVisibility(View.GONE);
                                btnLeft.setText("确认");
                                btnLeft.setOnClickListener(view -> {
                                    dialog.dismiss();
                                });
                            });
                }
            } else if (v.getId() == R.id.tv_appointment_btn) {
                // 预约
                check(CHECK_APPOINTMENT);
            } else if (v.getId() == R.id.tv_history_button) {
                // 历史
                bundle.putString("tag", "orderNegotiation");
                bundle.putString("orderId", datas.get(pos).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            } else if (v.getId() == R.id.tv_offline_bottom_button) {
                // 离线
                // 先判断当前用户的离线缓存数量是否超过设置上限
                long count = dao.queryBuilder().where(OfflineJrBeanDao.Properties.UserId.eq(userId)).count();
                if (count < maxOfflineSize) {
                    posistion = pos;
                    doDownloadOfflineData(datas.get(pos));
                } else {
                    tryIsMax();
                    // Kept for doLoseEfficacy, which downloads this row after removing stale
                    // records.
                    dataRegroupBean = datas.get(pos);
                }
            } else if (v.getId() == R.id.tv_follow_bottom_button) {
                // 跟进
                bundle.putString("tag", "orderFrequency");
                bundle.putString("followFrequency", datas.get(pos).getFollowfrequency());
                bundle.putString("orderId", datas.get(pos).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            } else if (v.getId() == R.id.tv_stay_sign_btn) {
                // 住宿打卡
                staySignPopupWindow.showPopupWindow();
                // The popup is shown first, then its address is filled in.
                setAddressInfo(staySignPopupWindow);
            } else if (v.getId() == R.id.tv_update_visit_time_btn) {
                // 修改家访时间
                doUpdateVisitTime();
            } else if (v.getId() == R.id.cl_mark_title_parent) {
                // 重新选择标注颜色
                showColorPop(datas.get(pos), pos);
            }
        });
        adapter.setMoreClickListener((v, pos) -> {
            // The more menu sets orderId and workOrderId to the same id; operatePosition is left
            // as it was.
            orderId = workOrderId = datas.get(pos).getId();
            subjectCode = datas.get(pos).getSubjectcode();
            workStatus = datas.get(pos).getWorkstatus();
            // 行程取消
            check(CHECK_CANCEL);
        });
    }

    private void showColorPop(CommonDataRegroupBean bean, int pos) {
        colorSelectPop.showColorPop(bean, pos);
    }

    /**
     * Loads all cached records of this user, collects their order ids and asks
     * GetNetlessRecordList which of them are still valid. The reply reaches doLoseEfficacy through
     * the GET_ORDERID_LIST branch of onSuccess.
     */
    private void tryIsMax() {
        // 此处就查询的所有数据
        dataInfoList = dao.queryBuilder()
                .where(OfflineJrBeanDao.Properties.UserId.eq(userId))
                .list();

        // Streams need API level 24, so older devices use the loop; both collect ids in record
        // order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            orderIdList = dataInfoList.stream().map(o -> o.getOrderId()).collect(Collectors.toList());
        } else {
            for (OfflineJrBean jrBean : dataInfoList) {
                orderIdList.add(jrBean.getOrderId());
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("workOrderIds", orderIdList);
        showProgressDialog();
        httpDao.post("https://serviceorder-api.example/api/FinanceOrder/Visit/GetNetlessRecordList", params, GET_ORDERID_LIST);


    }

    /**
     * Reads the reply as a JSON list of order ids that are still valid and finds the local ids
     * missing from it. Those records are deleted together with their cache folders, then the
     * pending row is downloaded. For example, local ids A, B, C and a reply of A, C leave B to
     * delete. If nothing is stale, the limit popup is shown and nothing is cached. Parse errors
     * are swallowed silently.
     */
    private void doLoseEfficacy(String json) {
        try {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> rData = GsonFactory.getSingletonGson().fromJson(json, type);

            List<String> temp = new ArrayList<>(orderIdList);
            temp.removeAll(rData);

            Log.d("TAG", "ds" + temp.size());

            if (temp.size() > 0) {
                try {
                    // 在本地数据库中进行删除
                    List<OfflineJrBean> daos = new ArrayList<>();
                    for (String s : temp) {
                        // An id without a stored record is skipped, and its folder is not touched.
                        OfflineJrBean offlineJrBean = dao.queryBuilder().where(OfflineJrBeanDao.Properties.OrderId.eq(s)).unique();
                        if (null != offlineJrBean) {
                            daos.add(offlineJrBean);
                            // 递归删除一个文件夹下的所有文件
                            JrCommonListFragment.this.deleteDirectory(getAct().getExternalCacheDir().toString() + File.separator + s + File.separator);
                        }
                    }
                    // All matched records are deleted in one transaction after the loop.
                    dao.deleteInTx(daos);
                } catch (Exception e) {
                    ToastUtils.showToasts("工单移除失败");
                } finally {
                    // 进行新增
                    doDownloadOfflineData(dataRegroupBean);
                }
            } else {
                // Nothing is stale, so no room can be made; the popup just closes on confirm.
                QuickPopupConfig popupConfig = new QuickPopupConfig().gravity(Gravity.CENTER)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.tv_confirm, v -> {

                        }, true);
                QuickPopupBuilder.with(getActivity())
                        .contentView(R.layout.pop_is_max_data)
                        .config(popupConfig)
                        .show();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Fetches the full order detail by id, picks out the attachments to download, and stores an
     * OfflineJrBean holding the detail JSON, the row JSON and the user id. With no attachments the
     * raw reply is stored at once; otherwise downLoadFile stores the record after the files
     * arrive. Network errors, empty replies and parse errors show a toast and close the progress
     * dialog.
     */
    private void doDownloadOfflineData(CommonDataRegroupBean dataRegroupBean) {
        showProgressDialog();
        // 下载文件对象
        dFileList = new ArrayList<>();
        String authorization = SharePreferenceUtils.getString(AppContext.getInstance(), "Authorization");
        OkHttpUtils.get()
                .url("https://serviceorder-api.example/api/FinanceCommon/GetOrderById")
                .addHeader("Authorization", authorization)
                .addParams("Id", dataRegroupBean.getId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissProgressDialog();
                        ToastUtils.showToasts("缓存出错");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            if (TextUtils.isEmpty(s)) {
                                ToastUtils.showToasts("后台返回数据出错");
                                dismissProgressDialog();
                                return;
                            }

                            OfflineDetailBean offlineDetailBean = JsonUtils.json2Class(s, OfflineDetailBean.class);

                            List<FileBean> downListFile = new ArrayList<>();
                            // 此处获取到offlineDetailBean，其中包含json中所有内容，我们只需拿到ResourceModule中url为需要下载的文件链接
                            if (null != offlineDetailBean.getResourceModule() && !offlineDetailBean.getResourceModule().isEmpty()) {
                                for (int j = 0; j < offlineDetailBean.getResourceModule().size(); j++) {
                                    OfflineDetailBean.ResourceModuleBean resourceModuleBean = offlineDetailBean.getResourceModule().get(j);
                                    // Only resources with sourceType 2 are downloaded; all others
                                    // keep their remote URL in the stored detail.
                                    if (resourceModuleBean.getSourceType() == 2) {
                                        FileBean fileBean = new FileBean();
                                        String downLoadUrl = resourceModuleBean.getUrl();
                                        fileBean.setUrl(downLoadUrl);
                                        fileBean.setFileName(resourceModuleBean.getFileName());
                                        fileBean.setFileType(resourceModuleBean.getFileType());
                                        String fileName = resourceModuleBean.getFileName();
                                        if (TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(downLoadUrl)) {
                                            // Falls back to the last URL segment; for example, a
                                            // URL ending in /files/report.pdf gives report.pdf. If
                                            // both the name and the URL are empty, the name stays
                                            // empty.
                                            fileName = downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1);
                                        }
                                        // 下载文件到本地时，需要手动获取一个本地路径patch
                                        String patch = FileDownloadUtil.INSTANCE.getFilePath(getActivity(), offlineDetailBean.getWorkOrderId()) + fileName;
                                        fileBean.setPatch(patch);
                                        downListFile.add(fileBean);
                                    }
                                }
                            }
                            if (downListFile.isEmpty()) {
                                OfflineJrBean bean = new OfflineJrBean();
                                bean.setOrderId(dataRegroupBean.getId());
                                // The raw reply is stored unchanged because no URL needed
                                // rewriting.
                                bean.setOrderDetailInfo(s);
                                // 获取列表给的item数据
                                bean.setOrderItemInfo(new Gson().toJson(dataRegroupBean));
                                bean.setHasShow(true);
                                bean.setUserId(userId);
                                dao.insert(bean);
                                ToastUtils.showToasts("缓存完成");
                                // Redraws the row at posistion so that it can show its cached
                                // state.
                                adapter.notifyItemChanged(posistion);
                                dismissProgressDialog();
                            } else {
                                // 进入文件下载
                                downLoadFile(offlineDetailBean, downListFile, dataRegroupBean);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToasts("缓存出错");
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * 下载离线工单的附件，成功后把本地路径写回详情并存入数据库，失败时询问是否重试
     *
     * @param offlineDetailBean 离线详情数据
     * @param downListFile      需要下载的文件
     * @param dataRegroupBean   工单列表数据
     */
    private void downLoadFile(OfflineDetailBean offlineDetailBean, List<FileBean> downListFile, CommonDataRegroupBean dataRegroupBean) {
        // Each finished file replaces the URL of the first resource with the same exact URL by its
        // local path, so the stored detail opens local files. If two resources share one URL, only
        // the first one is rewritten.
        FileDownloadUtil.INSTANCE.download(getActivity(), downListFile, offlineDetailBean.getWorkOrderId(), (b, fileBeans, fileBeans1) -> {
            dFileList.addAll(fileBeans);
            if (!fileBeans.isEmpty()) {
                for (int k = 0; k < fileBeans.size(); k++) {
                    String url = fileBeans.get(k).getUrl();
                    String patch = fileBeans.get(k).getPatch();
                    for (int i = 0; i < offlineDetailBean.getResourceModule().size(); i++) {
                        if (TextUtils.equals(offlineDetailBean.getResourceModule().get(i).getUrl(), url)) {
                            offlineDetailBean.getResourceModule().get(i).setUrl(patch);
                            break;
                        }
                    }
                }
            }

            // When the callback's first argument is true, the record is stored; otherwise the user
            // is asked whether to retry.
            if (b) {
                OfflineJrBean bean = new OfflineJrBean();
                bean.setOrderId(dataRegroupBean.getId());
                bean.setOrderDetailInfo(JsonUtils.class2Json(offlineDetailBean));
                // 获取列表给的item数据
                bean.setOrderItemInfo(new Gson().toJson(dataRegroupBean));
                // 将下载的文件写入数据库方便后面查看
                bean.setDownloadFile(JsonUtils.class2Json(dFileList));
                bean.setHasShow(true);
                bean.setUserId(userId);
                dao.insert(bean);
                ToastUtils.showToasts("缓存完成");
                adapter.notifyItemChanged(posistion);
            } else {
                // 如果任然无法成功的缓存,则弹窗询问用户是否进行一次重试
                showDialog("缓存失败，是否重试", (dialog, btnLeft, btnRight) -> {
                    btnLeft.setText("取消");
                    btnLeft.setOnClickListener(v1 -> {
                        dialog.dismiss();
                    });
                    btnRight.setText("重试");
                    btnRight.setOnClickListener(v1 -> {
                        showProgressDialog();
                        dialog.dismiss();
                        // The retry downloads the callback's third list with the same detail bean,
                        // so URLs rewritten in earlier attempts stay rewritten.
                        downLoadFile(offlineDetailBean, fileBeans1, dataRegroupBean);
                    });
                });
            }
            // Runs on both branches; a retry shows the progress dialog again before it downloads.
            dismissProgressDialog();
        });
    }

    /**
     * Creates every sign popup once. The start, sign and finish popups report back through this
     * fragment's SignListener methods, while the stay-sign and cancel-route popups get their own
     * listeners. The stay-sign commit goes to AccommodationSign under STAY_SIGN, and its resources
     * go under UPLOAD_IMAGES_STAY_SIGN.
     */
    private void initAllSignPopup() {
        signStartPopupWindow = new SignStartPopupWindow(getContext(), this);
        signStartPopupWindow.setPopupGravity(Gravity.BOTTOM);
        signPopupWindow = new SignPopupWindow(getContext(), this);
        signPopupWindow.setPopupGravity(Gravity.BOTTOM);
        signFinishPopupWindow = new SignFinishPopupWindow(getContext(), this);
        signFinishPopupWindow.setPopupGravity(Gravity.BOTTOM);
        secondConfirmPopWindow = new SecondConfirmPopWindow(getContext());
        secondConfirmPopWindow.setPopupGravity(Gravity.CENTER);
        staySignPopupWindow = new StaySignPopupWindow(getContext(), new StaySignListener() {
            @Override
            public void doRefreshAddress() {
                setAddressInfo(staySignPopupWindow);
            }

            @Override
            public void doCommit(SignRequestBean signRequestBean) {
                // The order is filled from the shared fields of the last tap; the app code is set
                // only when it is non-empty.
                signRequestBean.setWorkOrderId(workOrderId);
                if (!TextUtils.isEmpty(appCode)) {
                    signRequestBean.setAppCode(appCode);
                }
                showProgressDialog();
                signRequestBean.setSubjectCode(subjectCode);
                httpDao.setServiceProviderCode(getServiceProviderCode()).post("FinanceCommon/AccommodationSign", signRequestBean, STAY_SIGN);
            }

            @Override
            public void doUploadImage(int position, int size, List<UploadImageBeanRtn.DataBean> dataBeans, String text) {
                signUploadListStaySign = dataBeans;
                addressGd = text;
                // Both stay-sign slots open the camera only, and both write the popup's text into
                // addressGd for the watermark.
                doSelectImage(true, position, size);
            }

            @Override
            public void doUploadImageOther(int position, int size, List<UploadImageBeanRtn.DataBean> dataBeans, String text) {
                signUploadListStaySignOther = dataBeans;
                addressGd = text;
                doSelectImage(true, position, size);
            }

            @Override
            public void uploadImageToService(List<SignRequestBean.ResourcesListBean> rData) {
                showPicProgressDialog();
                httpDao.post("ResourceItem/AddResourceItems", rData, UPLOAD_IMAGES_STAY_SIGN);
            }
        });
        staySignPopupWindow.setPopupGravity(Gravity.BOTTOM);
        // The popup hands back the remark, subject code and order id; the POST_CANCEL_ROUTE reply
        // refreshes the list and closes the popup.
        cancelRoutePopupWindow = new CancelRoutePopupWindow(getContext(), (remark, subjectCode, workOrderId) -> {
            Map<String, String> map = new HashMap<>();
            map.put("workOrderId", workOrderId);
            map.put("subjectCode", subjectCode);
            map.put("remark", remark);
            showProgressDialog();
            httpDao.post("https://serviceorder-api.example/api/FinanceCommon/DepartureCancel", map, POST_CANCEL_ROUTE);
        });
        cancelRoutePopupWindow.setPopupGravity(Gravity.CENTER);
    }

    /**
     * Posts a fixed group query with the current user id and stores the first returned user's
     * travel mode in preferences and in the start popup. Errors and empty replies are ignored, so
     * the popup keeps its earlier mode.
     */
    private void initGetTravelMode() {
        List<String> teamCodes = new ArrayList<>();
        List<String> ruleGroupCodes = new ArrayList<>();
        TravelModeBean travelModeBean = new TravelModeBean();
        travelModeBean.setApplicationId("YOUR_APPLICATION_ID");
        teamCodes.add("ZR01CU001");
        teamCodes.add("ZR01ZR001");
        teamCodes.add("10020001");
        travelModeBean.setTeamCodes(teamCodes);
        ruleGroupCodes.add("EHCFRule001");
        travelModeBean.setValid(true);
        travelModeBean.setRuleGroupCodes(ruleGroupCodes);
        travelModeBean.setUserId(SharePreferenceUtils.getString(getActivity(), "sub"));
        OkHttpUtils.postString()
                .url("https://serviceorder-api.example/api/UserInfoManage/OutInterface/GetUserByGroups")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(travelModeBean))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        List<TravelModeResponseBean> userList = new Gson().fromJson(response, new TypeToken<List<TravelModeResponseBean>>() {
                        }.getType());
                        // An empty list or a null user detail leaves everything unchanged.
                        if (userList.size() > 0) {
                            TravelModeResponseBean.UserDetailBean detailBean = userList.get(0).getUserDetail();
                            if (detailBean != null) {
                                SharePreferenceUtils.setString(getContext(), "travelModel", detailBean.getTravelMode());
                                if (signStartPopupWindow != null) {
                                    signStartPopupWindow.setTravelModel(detailBean.getTravelMode());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Two-step gate. CheckCanAccept must answer exactly "true"; then GetRuntimeItem is fetched
     * with checkId as its request id, so the reply lands in onSuccess under that id, where a
     * permission flag decides whether the action runs. Any other answer, or an error, shows a
     * toast and refreshes the list. The call uses orderId and workStatus from the last tap.
     */
    private void check(int checkId) {
        // 调用CheckCanAccept，校验工单当前状态是否允许操作
        Map<String, String> properties = new HashMap<>();
        properties.put("workOrderId", orderId);
        properties.put("workStatus", workStatus + "");

        showProgressDialog();
        OkHttpUtils.postString()
                .url("https://serviceorder-api.example/api/Order/CheckCanAccept")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(properties))
                .build()
                .execute(new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        String error = "";
                        if (null == e) {
                            error = "";
                        } else {
                            error = e.toString();
                            // Strips the wrapper from the message; for example,
                            // java.lang.Exception: ["Not allowed"] becomes Not allowed.
                            error = error.replace("[\"", "").replace("java.lang.Exception: ", "");
                        }
                        error = error.replace("\"]", "");
                        ToastUtils.showToasts(error);
                        onRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (TextUtils.equals("true", response)) {
                            // 允许执行动作，获取工作流运行项
                            dismissProgressDialog();
                            showProgressDialog();
                            Map<String, String> params = new HashMap<>();
                            params.put("targetEntityId", orderId);
                            // The workflow item code is derived from the subject code of the last
                            // tap.
                            String workCode = WorkOrderUtils.getWorkCode(subjectCode);
                            params.put("workflowItemCode", workCode);
                            httpDao.get("WorkflowRuntime/GetRuntimeItem", params, checkId);
                        } else {
                            dismissProgressDialog();
                            ToastUtils.showToasts("当前工单状态不允许此操作");
                            onRefresh();
                        }
                    }
                });
    }

    /**
     * Built once, made non-cancelable, and reused for every upload batch and the receivable check.
     */
    private void showPicProgressDialog() {
        if (null == mPicProgressDialog) {
            mPicProgressDialog = new Dialog(getContext(), R.style.DialogStyle);
            mPicProgressDialog.setCancelable(false);
            mPicProgressDialog.getWindow().setContentView(R.layout.layout_pb);
        }
        mPicProgressDialog.show();
    }

    /**
     * Exceptions are caught and only printed, so a dismiss after the window is gone does not crash
     * the fragment.
     */
    private void dismissPicProgressDialog() {
        try {
            if (mPicProgressDialog != null && mPicProgressDialog.isShowing()) {
                mPicProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doRefreshAddress(int index) {
        switch (index) {
            case 0:
                doGetFirstSignInfo();
                break;
            case 1:
                setAddressInfo(signPopupWindow);
                break;
            case 2:
                setAddressInfo(signFinishPopupWindow);
                break;
        }
    }


    @Override
    public void doCommit(SignRequestBean signRequestBean) {
        signRequestBean.setWorkOrderId(workOrderId);
        if (!TextUtils.isEmpty(appCode)) {
            signRequestBean.setAppCode(appCode);
        }
        signRequestBean.setOrdertype("8101");
        signRequestBean.setRemark("签到通过");
        doSign(signRequestBean);
    }


    @Override
    public void checkArriveSignInfo(SignRequestBean bean) {
        if (WorkOrderUtils.isBeforeOrder(subjectCode)) {
            doCommit(bean);
        } else {
            doCheckArriveSignInfo(bean);
        }
    }

    /**
     * 监测家访签到位置
     */
    private void doCheckArriveSignInfo(SignRequestBean signRequestBean) {
        // Posts the order id and coordinates, and reads the reply as a number compared with 5. A
        // value of 5 or less, for example 3.2, commits at once; a larger value, for example 12,
        // opens a confirm popup where cancel closes the sign popup and confirm commits anyway. A
        // reply that is not a number ends in a toast.
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("workOrderId", workOrderId);
        map.put("locatLng", signRequestBean.getLocatLng());
        map.put("locatLat", signRequestBean.getLocatLat());
        new Gson().toJson(map);
        OkHttpUtils.postString()
                .url("https://serviceorder-api.example/api/FinanceCommon/CheckArriveSignInfo")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(map))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        if (e != null) {
                            try {
                                ToastUtils.showToasts(e.toString().replace("[\"", "")
                                        .replace("java.lang.Exception: ", "").replace("\"]", ""));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgressDialog();
                        if (TextUtils.isEmpty(response)) {
                            ToastUtils.showToasts("服务器异常,请稍后再试");
                        }
                        try {
                            //返回校验距离
                            if (Double.parseDouble(response) <= 5) {
                                doCommit(signRequestBean);
                            } else {
                                //  打开弹窗
                                QuickPopupConfig popupConfig = new QuickPopupConfig().gravity(Gravity.CENTER)
                                        .dismissOnOutSideTouch(true)
                                        .withClick(R.id.tv_cancel, v -> {
                                            if (signPopupWindow != null && signPopupWindow.isShowing()) {
                                                signPopupWindow.dismiss();
                                            }
                                        }, true)
                                        .withClick(R.id.tv_confirm, v -> {
                                            doCommit(signRequestBean);
                                        }, true);
                                QuickPopupBuilder.with(getActivity())
                                        .contentView(R.layout.pop_is_sign)
                                        .config(popupConfig)
                                        .show();
                            }
                        } catch (Exception e) {
                            ToastUtils.showToasts("服务器异常,请稍后再试");
                        }
                    }
                });

    }

    @Override
    public void doUploadImage(int position, int size, List<UploadImageBeanRtn.DataBean> dataBeans) {
        signUploadList = dataBeans;
        doSelectImage(false, position, size);
    }

    @Override
    public void uploadImageToService(List<UploadImageBeanRtn.DataBean> rData) {
        List<SignRequestBean.ResourcesListBean> itemBeans = new ArrayList<>();
        int j = 0;
        for (UploadImageBeanRtn.DataBean dataBean : rData) {
            if (!TextUtils.isEmpty(dataBean.getShowurl())) {
                SignRequestBean.ResourcesListBean listBean = new SignRequestBean.ResourcesListBean();
                j = j + 1;
                String str1 = "";
                if (!TextUtils.isEmpty(dataBean.getShowurl())) {
                    str1 = "村委打卡" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + j + StringUtil.getFileType(dataBean.getShowurl());
                    listBean.setFilename(str1);
                }
                listBean.setUrl(dataBean.getShowurl());
                listBean.setFileType(dataBean.getFileType());
                listBean.setFileLength(dataBean.getFileLength());
                itemBeans.add(listBean);
            }
        }
        showPicProgressDialog();
        httpDao.post("ResourceItem/AddResourceItems", itemBeans, UPLOAD_IMAGES);
    }

    /**
     * Takes one location fix. If the callback text is the failure text, a toast is shown and
     * nothing is sent; otherwise the position name is posted with lng and lat read from
     * preferences, not from the callback.
     */
    private void doGetFirstSignInfo() {
        getSingleAddressInfo((street, city, text, type) -> {
            if (TextUtils.equals(text, "定位失败，点击重试")) {
                ToastUtils.showToasts("未获取到定位，请移动位置后重试");
                return;
            }
            String lng = SharePreferenceUtils.getString(getContext(), "lng");
            String lat = SharePreferenceUtils.getString(getContext(), "lat");
            Map<String, String> param = new HashMap<>();
            param.put("positionName", text);
            param.put("locatLng", lng);
            param.put("locatLat", lat);
            param.put("workOrderId", workOrderId);
            showProgressDialog();
            httpDao.post("FinanceCommon/GetFirstSignInfo", param, GET_FIRST_SIGN_INFO);
        });
    }

    /**
     * The subject code is added here, and the service provider code is set on httpDao just before
     * the post.
     */
    private void doSign(SignRequestBean signRequestBean) {
        showProgressDialog();
        signRequestBean.setSubjectCode(subjectCode);
        httpDao.setServiceProviderCode(getServiceProviderCode()).post("FinanceCommon/SignIn", signRequestBean, SIGN_IN);
    }

    /**
     * Asks for the camera and storage permissions; the picker opens only when all of them are
     * granted. A partial grant shows a toast, and a permanent denial opens the app's permission
     * settings.
     */
    private void doSelectImage(boolean onlyCamera, int type, int size) {
        XXPermissions.with(getActivity())
                .permission(Permission.CAMERA)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            selectImage(onlyCamera, type, size);
                        } else {
                            ToastUtils.showToasts("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.showToasts("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity());
                        } else {
                            ToastUtils.showToasts("获取权限失败");
                        }
                    }
                });
    }

    /**
     * position becomes the picker's request code, which onActivityResult uses to route the result
     * by range; maxSelectNum caps how many photos can be picked. Compressed copies are saved under
     * the work-order root directory.
     */
    private void selectImage(boolean onlyCamera, int position, int maxSelectNum) {
        if (onlyCamera) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .minSelectNum(1)
                    .maxSelectNum(maxSelectNum)
                    .previewImage(true)
                    .isAndroidQTransform(false)
                    .enableCrop(false)
                    .isOriginalImageControl(true)
                    .compressSavePath(PictureUtil.getWorkorderRootDirectory())
                    .forResult(position);
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .minSelectNum(1)
                    .maxSelectNum(maxSelectNum)
                    .previewImage(true)
                    .isAndroidQTransform(false)
                    .enableCrop(false)
                    .isOriginalImageControl(true)
                    .compressSavePath(PictureUtil.getWorkorderRootDirectory())
                    .forResult(position);
        }
    }

    /**
     * The start popup is not shown here; the GET_FIRST_SIGN_INFO branch shows it once, using
     * startMoveShowOnce.
     */
    private void doSignStart() {
        doGetFirstSignInfo();
    }

    /**
     * The popup is shown before the request, so when GET_SIGN_INFO answers it finds this popup
     * showing and fills it.
     */
    private void doSignNext() {
        signPopupWindow.showPopupWindow();
        doGetSignInfo();
    }

    private void doSignLast() {
        signFinishPopupWindow.showPopupWindow();
        doGetSignInfo();
    }

    /**
     * The reply comes back as GET_SIGN_INFO and goes to whichever of the sign and finish popups is
     * showing.
     */
    private void doGetSignInfo() {
        Map<String, String> param = new HashMap<>();
        param.put("WorkOrderId", workOrderId);
        showProgressDialog();
        httpDao.get("FinanceCommon/GetSignInfo", param, GET_SIGN_INFO);
    }

    /**
     * Opens the accept page for the order kept from the last tap.
     */
    private void doAssign() {
        Bundle bundle = new Bundle();
        bundle.putString("tag", "acceptOrder");
        bundle.putString("orderId", orderId);
        bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACT_WEB);
    }

    private void doResult() {
        Bundle bundle = new Bundle();
        // Before-orders open the before-submit page; all others open the normal submit page.
        if (WorkOrderUtils.isBeforeOrder(subjectCode)) {
            bundle.putString("tag", "beforeSubmit");
        } else {
            bundle.putString("tag", "submit");
        }
        bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
        bundle.putString("orderId", orderId);
        bundle.putString("mFolderName", mFolderName);
        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACT_WEB);
    }

    /**
     * 录错修改
     */
    private void doRecordChange() {
        Bundle bundle = new Bundle();
        if (WorkOrderUtils.isBeforeOrder(subjectCode)) {
            bundle.putString("tag", "beforeRecordChange");
        } else {
            bundle.putString("tag", "recordChange");
        }
        // 判断是否已经签到，并且签到时间加两天是否不早于当前时间
        if (datas.get(operatePosition).getWorkstatus() == 9 && Judge.hasValue(datas.get(operatePosition).getArrivalSignTime())) {
            try {
                Date arrivalSignTime = sdfDay.parse(datas.get(operatePosition).getArrivalSignTime());
                Date nowDate = new Date();
                Date targetDate1 = DateUtil.getOffsetDate(arrivalSignTime, 2);
                if (nowDate.before(targetDate1) || DateUtil.dateEqual(nowDate, targetDate1)) {
                    bundle.putBoolean("arrivalSignTime2Day", true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
        bundle.putString("orderId", orderId);
        bundle.putString("mFolderName", mFolderName);
        bundle.putBoolean("isFinish", isFinish);
        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACT_WEB);
    }

    /**
     * 修改家访时间
     */
    private void doUpdateVisitTime() {
        Bundle bundle = new Bundle();
        bundle.putString("tag", "updateVisitTime");
        bundle.putString("orderId", orderId);
        bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);

        // Searches the row body for the first appointtime field and stops at the first match. A
        // value containing T keeps only the part before the first T, so a date-time string passes
        // only its date.
        List<List<CommonListBeanRtn.ResultBean>> list = datas.get(operatePosition).getBody();
        if (Judge.hasValue(list)) {
            for (int i = 0; i < list.size(); i++) {
                List<CommonListBeanRtn.ResultBean> resultBeans = list.get(i);
                if (!Judge.hasValue(resultBeans)) continue;
                boolean isFind = false;
                for (CommonListBeanRtn.ResultBean bean : resultBeans) {
                    if (TextUtils.equals("appointtime", bean.getField())) {
                        String value = String.valueOf(bean.getFieldValue());
                        if (Judge.hasValue(value) && value.contains("T")) {
                            value = value.split("T")[0];
                        }
                        bundle.putString("appointTime", value);
                        isFind = true;
                        break;
                    }
                }
                if (isFind) {
                    break;
                }
            }
        }

        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACT_WEB);
    }


    /**
     * Opens the appointment page with the folder name used for the order's files.
     */
    private void doAppointment() {
        Bundle bundle = new Bundle();
        bundle.putString("tag", "appointment");
        bundle.putString("orderId", orderId);
        bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
        bundle.putString("mFolderName", mFolderName);
        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACT_WEB);
    }

    private void doCancelRoute() {
        // Shows the popup only if it was created, passing the order and subject from the last tap.
        if (cancelRoutePopupWindow != null) {
            cancelRoutePopupWindow.setOrderInfo(workOrderId, subjectCode);
            cancelRoutePopupWindow.showPopupWindow();
        }
    }

    /**
     * Fetches temporary STS credentials for a fixed bucket and initialises OSSUtils with them; a
     * failure only shows a toast. It is called once before each picked batch.
     */
    private void initOss() {
        Map<String, String> param = new HashMap<>();
        param.put("bucketName", "vpshz");
        param.put("appCode", "YOUR_APP_CODE");
        OkHttpUtils.postString()
                .url("https://sre-open-api.example/api/v1/buckets/sts")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(param))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToasts("OSS初始化失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            OssResponseBean ossBean = new Gson().fromJson(response, OssResponseBean.class);
                            if (ossBean != null) {
                                OssResponseBean.StsBean stsBean = ossBean.getSts();
                                if (stsBean != null) {
                                    OSSUtils.ossInit(getContext(), stsBean.getEndpoint(), stsBean.getSts_AccessId()
                                            , stsBean.getSts_AccessKeySecret(), stsBean.getSecurityToken());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Called once per picked file. successImg runs on the UI thread, counts the file, and sorts it
     * into success or failure by the failure marker text. When the count equals allSize, the batch
     * summary toasts appear and the successful results go into signUploadList and the sign popup.
     * For example, a batch of 3 with one failure toasts 2 successes and 1 failure, and inserts two
     * items.
     */
    private void doUploadManyImage(String bucketObjectName, String filePath, int allSize) {
        OSSUtils.getInstance().upImageForSign(getContext(), new OSSUtils.OssSignUpdateCallback() {
            @Override
            public void successImg(String s, String s1, String fileType, String fileLength, String fileName) {
                getActivity().runOnUiThread(() -> {
                    JrCommonListFragment.this.size = JrCommonListFragment.this.size + 1;
                    if (TextUtils.equals(s1, "上传失败")) {
                        uploadFailImageList.add(s1);
                    } else {
                        uploadImageList.add(s1);
                        uploadBeanList.add(new UploadImageBeanRtn.DataBean(s1, s1, fileLength, fileType, fileName));
                    }
                    if (JrCommonListFragment.this.size == allSize) {
                        dismissPicProgressDialog();
                        if (uploadImageList.size() > 0) {
                            ToastUtils.showToasts("上传成功共" + uploadImageList.size() + "张图片");
                        }
                        if (uploadFailImageList.size() > 0) {
                            ToastUtils.showToasts("上传失败共" + uploadFailImageList.size() + "张图片");
                        }
                        if (uploadImageList.size() == 0) {
                            return;
                        }
                        // Each URL is inserted at index 0, so the batch ends up in reverse order
                        // ahead of the old items. Uploading [a, b] onto [x] gives [b, a, x]. Every
                        // new item keeps the fileType, fileLength and fileName of its own callback.
                        for (int i = 0; i < uploadImageList.size(); i++) {
                            if (null != signUploadList) {
                                // uploadBeanList and uploadImageList grow in the same branch, so
                                // index i is valid in both.
                                UploadImageBeanRtn.DataBean dataBean = uploadBeanList.get(i);
                                signUploadList.add(0, dataBean);
                            }
                        }
                        signPopupWindow.setImageData(signUploadList);
                    }
                });
            }

            @Override
            public void successVideo(String s) {

            }

            @Override
            public void failureImg(String s) {
                getActivity().runOnUiThread(() -> {
                    dismissPicProgressDialog();
                    ToastUtils.showToasts(s);
                });
            }

            @Override
            public void inProgress(long arg0, long arg1) {

            }
        }, bucketObjectName, filePath);
    }

    /**
     * Same counting scheme as doUploadManyImage, for the first stay-sign slot; requestCode tells
     * the popup which slot gets the images.
     */
    private void doUploadManyImageStaySign(int requestCode, String bucketObjectName, String filePath, int allSize) {
        OSSUtils.getInstance().upImageForSign(getContext(), new OSSUtils.OssSignUpdateCallback() {
            @Override
            public void successImg(String s, String s1, String fileType, String fileLength, String fileName) {
                getActivity().runOnUiThread(() -> {
                    JrCommonListFragment.this.sizeStaySign = JrCommonListFragment.this.sizeStaySign + 1;
                    if (TextUtils.equals(s1, "上传失败")) {
                        uploadFailImageListStaySign.add(s1);
                    } else {
                        uploadImageListStaySign.add(s1);
                        uploadBeanListStaySign.add(new UploadImageBeanRtn.DataBean(s1, s1, fileLength, fileType, fileName));
                    }
                    if (JrCommonListFragment.this.sizeStaySign == allSize) {
                        dismissPicProgressDialog();
                        if (uploadImageListStaySign.size() > 0) {
                            ToastUtils.showToasts("上传成功共" + uploadImageListStaySign.size() + "张图片");
                        }
                        if (uploadFailImageListStaySign.size() > 0) {
                            ToastUtils.showToasts("上传失败共" + uploadFailImageListStaySign.size() + "张图片");
                        }
                        if (uploadImageListStaySign.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < uploadImageListStaySign.size(); i++) {
                            if (null != signUploadListStaySign) {
                                UploadImageBeanRtn.DataBean dataBean = uploadBeanListStaySign.get(i);
                                signUploadListStaySign.add(0, dataBean);
                            }
                        }
                        staySignPopupWindow.setImageData(requestCode, signUploadListStaySign);
                    }
                });
            }

            @Override
            public void successVideo(String s) {

            }

            @Override
            public void failureImg(String s) {
                getActivity().runOnUiThread(() -> {
                    dismissPicProgressDialog();
                    ToastUtils.showToasts(s);
                });
            }

            @Override
            public void inProgress(long arg0, long arg1) {

            }
        }, bucketObjectName, filePath);
    }

    /**
     * Same counting scheme again, for the second stay-sign slot, using its own counter and lists
     * so the two slots never mix.
     */
    private void doUploadManyImageStaySignOther(int requestCode, String bucketObjectName, String filePath, int allSize) {
        OSSUtils.getInstance().upImageForSign(getContext(), new OSSUtils.OssSignUpdateCallback() {
            @Override
            public void successImg(String s, String s1, String fileType, String fileLength, String fileName) {
                getActivity().runOnUiThread(() -> {
                    JrCommonListFragment.this.sizeStaySignOther++;
                    if (TextUtils.equals(s1, "上传失败")) {
                        uploadFailImageListStaySignOther.add(s1);
                    } else {
                        uploadImageListStaySignOther.add(s1);
                        uploadBeanListStaySignOther.add(new UploadImageBeanRtn.DataBean(s1, s1, fileLength, fileType, fileName));
                    }
                    if (JrCommonListFragment.this.sizeStaySignOther == allSize) {
                        dismissPicProgressDialog();
                        if (uploadImageListStaySignOther.size() > 0) {
                            ToastUtils.showToasts("上传成功共" + uploadImageListStaySignOther.size() + "张图片");
                        }
                        if (uploadFailImageListStaySignOther.size() > 0) {
                            ToastUtils.showToasts("上传失败共" + uploadFailImageListStaySignOther.size() + "张图片");
                        }
                        if (uploadImageListStaySignOther.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < uploadImageListStaySignOther.size(); i++) {
                            if (null != signUploadListStaySignOther) {
                                UploadImageBeanRtn.DataBean dataBean = uploadBeanListStaySignOther.get(i);
                                signUploadListStaySignOther.add(0, dataBean);
                            }
                        }
                        staySignPopupWindow.setImageData(requestCode, signUploadListStaySignOther);
                    }
                });
            }

            @Override
            public void successVideo(String s) {

            }

            @Override
            public void failureImg(String s) {
                getActivity().runOnUiThread(() -> {
                    dismissPicProgressDialog();
                    ToastUtils.showToasts(s);
                });
            }

            @Override
            public void inProgress(long arg0, long arg1) {

            }
        }, bucketObjectName, filePath);
    }

    @Override
    public void onSuccess(String response, int id) {
        super.onSuccess(response, id);
        LogUtil.e("dev TODO response=" + response);
        dismissProgressDialog();
        Gson gson = new Gson();
        switch (id) {
            case GET_FIRST_SIGN_INFO:
                if (!TextUtils.isEmpty(response)) {
                    // The start popup opens only on the first reply after a depart tap, and only
                    // while the sign popup is closed; later replies just refresh its data.
                    if (!signPopupWindow.isShowing() && startMoveShowOnce) {
                        startMoveShowOnce = false;
                        signStartPopupWindow.showPopupWindow();
                    }
                    signStartPopupWindow.setBtnCommitEnable(true);
                    SignFirstResponseBean bean = gson.fromJson(response, SignFirstResponseBean.class);
                    signStartPopupWindow.setData(bean);
                }
                break;
            case POST_CANCEL_ROUTE:
                dismissProgressDialog();
                onRefresh();
                cancelRoutePopupWindow.dismiss();
                ToastUtils.showToasts("行程取消成功");
                break;
            case SIGN_IN:
                // The list is refreshed first. The popups are checked in the order start, sign,
                // finish, and only the first one showing is closed, with its toast.
                onRefresh();
                if (signStartPopupWindow.isShowing()) {
                    signStartPopupWindow.dismiss();
                    signStartPopupWindow.setBtnCommitEnable(true);
                    ToastUtils.showToasts("出发成功");
                } else if (signPopupWindow.isShowing()) {
                    signPopupWindow.dismiss();
                    ToastUtils.showToasts("签到成功");
                } else if (signFinishPopupWindow.isShowing()) {
                    signFinishPopupWindow.dismiss();
                    ToastUtils.showToasts("签到成功");
                }
                break;
            case GET_SIGN_INFO:
                if (!TextUtils.isEmpty(response)) {
                    SignResponseBean bean = gson.fromJson(response, SignResponseBean.class);
                    // The data goes to whichever popup is open; if neither is open, it is dropped.
                    if (signPopupWindow.isShowing()) {
                        signPopupWindow.setData(bean);
                        setAddressInfo(signPopupWindow);
                    } else if (signFinishPopupWindow.isShowing()) {
                        signFinishPopupWindow.setData(bean);
                        setAddressInfo(signFinishPopupWindow);
                    }
                }
                break;
            case UPLOAD_IMAGES:
                if (!TextUtils.isEmpty(response)) {
                    List<SignRequestBean.ResourcesListBean> rData = gson.fromJson(response, new TypeToken<List<SignRequestBean.ResourcesListBean>>() {
                    }.getType());
                    dismissPicProgressDialog();
                    signPopupWindow.setUploadToServiceData(rData, orderId);
                }
                break;
            case STAY_SIGN:
                onRefresh();
                if (staySignPopupWindow.isShowing()) {
                    staySignPopupWindow.dismiss();
                    ToastUtils.showToasts("住宿打卡成功");
                }
                break;
            case UPLOAD_IMAGES_STAY_SIGN:
                if (!TextUtils.isEmpty(response)) {
                    List<SignRequestBean.ResourcesListBean> rData = gson.fromJson(response, new TypeToken<List<SignRequestBean.ResourcesListBean>>() {
                    }.getType());
                    dismissPicProgressDialog();
                    staySignPopupWindow.setUploadToServiceData(rData, orderId);
                }
                break;
        }
        switch (id) {
            case CHECK_PHONE_TALKS_START:
                doSignStart();
                break;
            case GET_ORDERID_LIST:
                doLoseEfficacy(response);
                break;
        }
        switch (id) {
            case CHECK_START:
            case CHECK_SIGN:
            case CHECK_FINISH:
            case CHECK_RESULT:
            case CHECK_ASSIGN:
            case CHECK_APPOINTMENT:
            case CHECK_CANCEL:
                // The GetRuntimeItem reply is parsed, and its allow flag decides whether the
                // action runs; otherwise a no-permission toast is shown.
                if (JsonUtils.json2Class(response, IsHasPermissionBeanRtn.class).isIsAllowUserAuit()) {
                    switch (id) {
                        case CHECK_SIGN:
                            doSignNext();
                            break;
                        case CHECK_START:
                            // Phone-talk orders first pass CheckNegotiationRecord, whose
                            // CHECK_PHONE_TALKS_START reply continues to doSignStart; other orders
                            // start directly.
                            if (WorkOrderUtils.isPhoneTalks(subjectCode)) {
                                checkStartChickIn();
                            } else {
                                doSignStart();
                            }
                            break;
                        case CHECK_FINISH:
                            doSignLast();
                            break;
                        case CHECK_ASSIGN:
                            doAssign();
                            break;
                        case CHECK_RESULT:
                            doResult();
                            break;
                        case CHECK_APPOINTMENT:
                            doAppointment();
                            break;
                        case CHECK_CANCEL:
                            doCancelRoute();
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtils.showToasts("权限校验，无权操作");
                }
                break;
        }
        switch (id) {
            case ID_CHECK_RETURN:
                dismissPicProgressDialog();
                // The webIntent prepared by the receivable button is started only when the data
                // field equals "true".
                if (TextUtils.equals("true", JsonUtils.getJsonCodeFromString(response, "data"))) {
                    startActivityForResult(webIntent, ACT_WEB);
                } else {
                    ToastUtils.showToasts("回款提报已关闭，如需提报请联系示例公司");
                }
                break;
        }

        switch (id) {
            case GET_SECOND_VISIT_REMARK_TAG:
                doShowSecondResponse(response);
                break;
            case DO_SECOND_VISIT_TAG:
                doConfirmSecondVisitResponse(response);
                break;
        }
    }

    /**
     * The reply arrives as CHECK_PHONE_TALKS_START, which continues with doSignStart; an error
     * goes to onErr instead.
     */
    private void checkStartChickIn() {
        showProgressDialog();
        Map<String, String> param = new HashMap<>();
        param.put("workOrderId", workOrderId);
        param.put("subjectCode", subjectCode);
        httpDao.post("https://serviceorder-api.example/api/FinanceCommon/CheckNegotiationRecord", param, CHECK_PHONE_TALKS_START);
    }

    @Override
    public void onErr(String error, int id) {
        dismissProgressDialog();
        dismissPicProgressDialog();
        super.onErr(error, id);
        if (null != signStartPopupWindow) {
            signStartPopupWindow.setBtnCommitEnable(true);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ACT_WEB) {
                refreshWithScroll();
            } else if (requestCode >= OTHER && requestCode < 2000) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                // An empty selection leaves the state of the previous batch untouched.
                if (list.size() > 0) {
                    uploadImageList = new ArrayList<>();
                    uploadFailImageList = new ArrayList<>();
                    uploadBeanList = new ArrayList<>();
                    size = 0;
                    showPicProgressDialog();
                    initOss();
                    int index = 0;
                    for (LocalMedia localMedia : list) {
                        // The object key is "serviceplatform/" + a yyyyMMdd_hhmmssSSS timestamp +
                        // one random digit (0–9) + the index in the batch + the source extension.
                        // Files picked within the same millisecond differ by that index.
                        String fileName = "serviceplatform/" + new SimpleDateFormat("yyyyMMdd_hhmmssSSS").format(new Date()) + new Random().nextInt(10) + (index++) + StringUtil.getFileType(localMedia.getFileName());
                        // The real path is preferred, with the plain path as the fallback.
                        String key = localMedia.getRealPath();
                        if (TextUtils.isEmpty(key)) {
                            key = localMedia.getPath();
                            if (TextUtils.isEmpty(key)) {
                                key = localMedia.getRealPath();
                            }
                        }
                        // Originals are uploaded unchanged. Other files are compressed at quality
                        // 80 when SDCardUtils reports them above a threshold of 1, and HEIC files
                        // are always converted; everything else is uploaded as picked.
                        if (localMedia.isOriginal()) {
                            doUploadManyImage(fileName, key, list.size());
                        } else {
                            if (SDCardUtils.isGreaterThan(key, 1)) {
                                key = SDCardUtils.compressNormalImage(key, cacheFilePath + fileName, 80);
                                doUploadManyImage(fileName, key, list.size());
                            } else {
                                // HEIC格式的图片需要转换后再上传
                                if (TextUtils.equals(StringUtil.getFileType(key).toUpperCase(Locale.ROOT), ".HEIC")) {
                                    key = SDCardUtils.compressNormalImage(key, cacheFilePath + fileName, 80);
                                    doUploadManyImage(fileName, key, list.size());
                                } else {
                                    doUploadManyImage(fileName, key, list.size());
                                }
                            }
                        }
                    }
                }
            } else if (requestCode >= 2000 && requestCode < 3000) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list.size() > 0) {
                    uploadImageListStaySign = new ArrayList<>();
                    uploadFailImageListStaySign = new ArrayList<>();
                    uploadBeanListStaySign = new ArrayList<>();
                    sizeStaySign = 0;
                    showPicProgressDialog();
                    initOss();
                    int index = 0;
                    for (LocalMedia localMedia : list) {
                        String fileName = "serviceplatform/" + new SimpleDateFormat("yyyyMMdd_hhmmssSSS").format(new Date()) + new Random().nextInt(10) + (index++) + StringUtil.getFileType(localMedia.getFileName());
                        String key = localMedia.getRealPath();
                        if (TextUtils.isEmpty(key)) {
                            key = localMedia.getPath();
                            if (TextUtils.isEmpty(key)) {
                                key = localMedia.getRealPath();
                            }
                        }
                        // With a special watermark the address list stays empty, so no address is
                        // drawn.
                        List<String> addressList = new ArrayList<>();
                        if (!isSpecialWaterMark) {
                            addressList.add(addressGd);
                        }
                        try {
                            // If watermarking throws, the photo is uploaded from the path it had
                            // before watermarking.
                            key = ImageUtil.getWaterMarkImage(mContext, key, addressList, true, 30, getResources().getColor(R.color.black));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (localMedia.isOriginal()) {
                            doUploadManyImageStaySign(requestCode, fileName, key, list.size());
                        } else {
                            if (SDCardUtils.isGreaterThan(key, 1)) {
                                // Stay-sign photos are compressed at quality 60 instead of the
                                // sign popup's 80.
                                key = SDCardUtils.compressNormalImage(key, cacheFilePath + fileName, 60);
                                doUploadManyImageStaySign(requestCode, fileName, key, list.size());
                            } else {
                                // HEIC格式的图片需要转换后再上传
                                if (TextUtils.equals(StringUtil.getFileType(key).toUpperCase(Locale.ROOT), ".HEIC")) {
                                    key = SDCardUtils.compressNormalImage(key, cacheFilePath + fileName, 60);
                                    doUploadManyImageStaySign(requestCode, fileName, key, list.size());
                                } else {
                                    doUploadManyImageStaySign(requestCode, fileName, key, list.size());
                                }
                            }
                        }
                    }
                }
            } else if (requestCode >= 3000) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list.size() > 0) {
                    uploadImageListStaySignOther = new ArrayList<>();
                    uploadFailImageListStaySignOther = new ArrayList<>();
                    uploadBeanListStaySignOther = new ArrayList<>();
                    sizeStaySignOther = 0;
                    showPicProgressDialog();
                    initOss();
                    int index = 0;
                    for (LocalMedia localMedia : list) {
                        String fileName = "serviceplatform/" + new SimpleDateFormat("yyyyMMdd_hhmmssSSS").format(new Date()) + new Random().nextInt(10) + (index++) + StringUtil.getFileType(localMedia.getFileName());
                        String key = localMedia.getRealPath();
                        if (TextUtils.isEmpty(key)) {
                            key = localMedia.getPath();
                            if (TextUtils.isEmpty(key)) {
                                key = localMedia.getRealPath();
                            }
                        }
                        List<String> addressList = new ArrayList<>();
                        if (!isSpecialWaterMark) {
                            addressList.add(addressGd);
                        }
                        try {
                            key = ImageUtil.getWaterMarkImage(mContext, key, addressList, true, 30, getResources().getColor(R.color.black));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (localMedia.isOriginal()) {
                            doUploadManyImageStaySignOther(requestCode, fileName, key, list.size());
                        } else {
                            if (SDCardUtils.isGreaterThan(key, 1)) {
                                key = SDCardUtils.compressNormalImage(key, cacheFilePath + fileName, 60);
                                doUploadManyImageStaySignOther(requestCode, fileName, key, list.size());
                            } else {
                                // HEIC格式的图片需要转换后再上传
                                if (TextUtils.equals(StringUtil.getFileType(key).toUpperCase(Locale.ROOT), ".HEIC")) {
                                    key = SDCardUtils.compressNormalImage(key, cacheFilePath + fileName, 60);
                                    doUploadManyImageStaySignOther(requestCode, fileName, key, list.size());
                                } else {
                                    doUploadManyImageStaySignOther(requestCode, fileName, key, list.size());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param dir 将要删除的文件目录
     * @return boolean Returns "true" if all deletions were successful.
     * If a deletion fails, the method stops attempting to
     * delete and returns "false".
     */
    private boolean deleteDirectory(String dir) {
        //如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) {
            // A separator is appended if missing, so dir/a and dir/a/ resolve alike.
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败：" + dir + "不存在！");
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Files are deleted one by one and subfolders recursively, and the loop stops at the first
        // failure, leaving the rest in place.
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                // 如果deleteFile(files[i].getAbsolutePath())返回false，则表示删除失败，退出for循环
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
            //删除子目录
            else if (files[i].isDirectory()) {
                // 如果deleteDirectory(files[i].getAbsolutePath())返回false，则表示删除失败，退出for循环
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        //删除当前目录
        if (dirFile.delete()) {
            System.out.println("删除目录" + dir + "成功！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath$Name 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    private boolean deleteFile(String filePath$Name) {
        // A missing path returns false too, so a file that vanished during the walk stops
        // deleteDirectory.
        File file = new File(filePath$Name);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + filePath$Name + "成功！");
                return true;
            } else {
                System.out.println("删除单个文件" + filePath$Name + "失败！");
                return false;
            }
        } else {
            System.out.println("删除单个文件失败：" + filePath$Name + "不存在！");
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView, so a destroyed fragment receives no more
        // copy events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCopyEvent(CopyOrderInfoEvent event) {
        if (isFragmentShow) {
            doCopyOrder();
        }
    }

    /**
     * Builds the clipboard text: a header with the display name and the current time, a CRLF, then
     * one block per row from paramsCopyOrderInfo. An empty list only shows a toast and leaves the
     * clipboard unchanged.
     */
    private void doCopyOrder() {
        if (datas.isEmpty()) {
            ToastUtils.showToasts("工单列表为空,暂无法复制");
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("家访员");
        buffer.append(SharePreferenceUtils.getString(getActivity(), "displayName"));
        buffer.append(DataUtils.getNowTime());
        buffer.append("外访计划:");
        buffer.append("\r\n");
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            buffer.append(paramsCopyOrderInfo(datas.get(i)));
        }
        ClipboardUtils.copyText(buffer.toString());
        ToastUtils.showToasts("内容已复制到剪切板");
    }

    /**
     * Formats one row as app code, full-width colon, customer name, interviewee and address type,
     * separated by full-width commas, followed by a newline and a CRLF.
     */
    String paramsCopyOrderInfo(CommonDataRegroupBean bean) {
        StringBuffer sb = new StringBuffer();
        sb.append(bean.getAppcode()).append("：").append(bean.getCustomername());
        sb.append("，").append(bean.getIntervieweeName());
        sb.append("，").append(bean.getAddressTypeName());
        sb.append("\n");
        sb.append("\r\n");
        return sb.toString();
    }

    @Override
    protected void addAllList() {
        datas.addAll(setJrCustomInfo(beanRtn));
    }

    /**
     * 设置附加属性
     */
    private List<CommonDataRegroupBean> setJrCustomInfo(CommonListBeanRtn beanRtn) {
        List<CommonDataRegroupBean> regroupData = beanRtn.getRegroupData();
        for (CommonDataRegroupBean bean : regroupData) {
            List<List<CommonListBeanRtn.ResultBean>> body = setJrCustomInfo(bean);
            if (!TextUtils.isEmpty(bean.getReceiveInfo())
                    && (WorkOrderUtils.isInterviewTalks(bean.getSubjectcode())
                    || WorkOrderUtils.isPhoneTalks(bean.getSubjectcode()))
                    && !WorkOrderUtils.isBeiBobui(bean)) {
                CommonListBeanRtn.ResultBean resultBean = new CommonListBeanRtn.ResultBean();
                resultBean.setJrCustomInfo(bean.getReceiveInfo());
                resultBean.setIsJrCustomShowType(1);
                body.add(new ArrayList<CommonListBeanRtn.ResultBean>() {{
                    add(resultBean);
                }});
                bean.setBody(body);
            }
        }
        return regroupData;
    }

    /**
     * 设置附加属性
     */
    private List<List<CommonListBeanRtn.ResultBean>> setJrCustomInfo(CommonDataRegroupBean bean) {
        List<List<CommonListBeanRtn.ResultBean>> list = bean.getBody();
        if (null == list) return list;
        List<List<CommonListBeanRtn.ResultBean>> tempList = new ArrayList<>();
        int followTimeIndex = -1;
        int appointTimeIndex = -1;
        int afcrejectreasonIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            List<CommonListBeanRtn.ResultBean> resultBeans = list.get(i);
            if (resultBeans.isEmpty()) continue;
            for (CommonListBeanRtn.ResultBean resultBean : resultBeans) {
                if (TextUtils.equals("retreattime", resultBean.getField())) {
                    resultBean.setJrTitleTextColor("#000000");
                    String jrValueTextColor = "#000000";
                    if (WorkOrderUtils.isYiShangMen(bean)) {
                        jrValueTextColor = "#F25047";
                    }
                    resultBean.setJrValueTextColor(jrValueTextColor);
                    resultBean.setJrTextBold(true);
                }
                if (TextUtils.equals("requiredtime", resultBean.getField()) && TextUtils.equals("1", bean.getOverTimeTag())) {
                    resultBean.setJrValueTextColor("#FFF25047");
                }
                if (TextUtils.equals("appointtime", resultBean.getField()) && WorkOrderUtils.isBeiBobui(bean)) {
                    appointTimeIndex = i;
                }
                if (TextUtils.equals("afcrejectreason", resultBean.getField())) {
                    if (!WorkOrderUtils.isBeiBobui(bean)) {
                        afcrejectreasonIndex = i;
                    }
                    resultBean.setJrValueTextColor("#FFF25047");
                }
                if (TextUtils.equals("unfollowdays", resultBean.getField())) {
                    resultBean.setJrValueTextColor("#EBB655");
                    Object fieldValue = resultBean.getFieldValue();
                    if (null == fieldValue) {
                        resultBean.setFieldValue("");
                    } else {
                        String value = CommonUtil.toString(fieldValue);
                        if (TextUtils.isEmpty(value)) {
                            resultBean.setFieldValue("");
                        } else {
                            if (TextUtils.equals(value, "0")) {
                                resultBean.setFieldValue("");
                            } else {
                                resultBean.setFieldValue(String.format("%s天未跟进", value));
                            }
                        }
                    }
                }
                if (TextUtils.equals("followtime", resultBean.getField())) {
                    // 面访单和电访单之外的工单，以及倍播单，不展示跟进时间
                    if ((!WorkOrderUtils.isInterviewTalks(bean.getSubjectcode())
                            && !WorkOrderUtils.isPhoneTalks(bean.getSubjectcode()))
                            || WorkOrderUtils.isBeiBobui(bean)) {
                        followTimeIndex = i;
                    }
                }
            }
        }
        // Each index keeps only the last matching line. removeAll compares by equality, so it also
        // removes any other body line equal to a removed one.
        if (followTimeIndex != -1) {
            tempList.add(list.get(followTimeIndex));
        }
        if (afcrejectreasonIndex != -1) {
            tempList.add(list.get(afcrejectreasonIndex));
        }
        if (appointTimeIndex != -1) {
            tempList.add(list.get(appointTimeIndex));
        }
        if (!tempList.isEmpty()) {
            list.removeAll(tempList);
        }
        return list;
    }

    /**
     * 获取标签页数量
     */
    public void queryCountWithOtherRule() {
        // Counts are skipped while any search, filter or pull rule is active, and also when no
        // builder exists.
        if (!checkShowTabNum()) return;
        if (null == countRequestBuilder) return;
        countRequestBuilder.query();
    }

    /**
     * Any active rule blanks the label counts and blocks the query, because the counts would not
     * match the filtered list.
     */
    private boolean checkShowTabNum() {
        if (Judge.hasValue(searchRules)) {
            setDefaultLabelList();
            return false;
        }
        if (Judge.hasValue(filtrateRules)) {
            setDefaultLabelList();
            return false;
        }
        if (Judge.hasValue(pullRules)) {
            setDefaultLabelList();
            return false;
        }
        return true;
    }

    private void setDefaultLabelList() {
        // The count text of every label is cleared and the labels are redrawn; this does nothing
        // when no labels were set up.
        if (null != labelAdapter) {
            List<FinancialSearchLabelBean> tabBeans = labelAdapter.getList();
            for (FinancialSearchLabelBean tabBean : tabBeans) {
                tabBean.setNumbInfo("");
            }
            labelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the field and redraws the label adapter.
     */
    public void setLabelList(List<FinancialSearchLabelBean> list) {
        this.labelBeanList = list;
        labelAdapter.notifyDataSetChanged();
    }

    public List<FinancialSearchLabelBean> getLabelBeanList() {
        return labelBeanList;
    }

    /**
     * Main-thread handler whose message only runs queryCountWithOtherRule; callers remove pending
     * messages first, so this acts as a debounce.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            queryCountWithOtherRule();
        }
    };

    @Override
    public void setPullRules(List<CommonListBeanReq.RulesBean> pullRules) {
        super.setPullRules(pullRules);
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 400);
    }


    @Override
    public void setSearchRules(List<Object> searchRules) {
        super.setSearchRules(searchRules);
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 400);
    }

    @Override
    public void setFiltrateRules(List<CommonListBeanReq.RulesBean> filtrateRules) {
        super.setFiltrateRules(filtrateRules);
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 400);
    }

    /**
     * Stores workOrderId for the popup, then loads the second-visit remark under
     * GET_SECOND_VISIT_REMARK_TAG.
     */
    private void showSecondComfit(String workOrderId) {
        Map<String, String> params = new HashMap<>();
        params.put("workOrderId", workOrderId);
        this.workOrderId = workOrderId;
        showProgressDialog();
        httpDao.get("https://serviceorder-api.example/api/FinanceCommon/getSecondVisitRemark", params, GET_SECOND_VISIT_REMARK_TAG);
    }


    /**
     * An empty or unparsable reply shows a toast and stops. Otherwise the popup gets the visit id
     * and remark, and its confirm calls doConfirmSecondVisit with the status and reject remark the
     * user chose.
     */
    private void doShowSecondResponse(String json) {
        dismissProgressDialog();
        if (TextUtils.isEmpty(json)) {
            ToastUtils.showToasts("获取数据失败,请稍候再试");
            return;
        }
        SecondRemarkBean secondRemarkBean = GsonUtil.fromJson(json, SecondRemarkBean.class);
        if (null == secondRemarkBean) {
            ToastUtils.showToasts("获取数据失败,请稍候再试");
            return;
        }
        String secoVisitId = secondRemarkBean.getId();
        String secondVisitRemark = secondRemarkBean.getInitiateRemark();
        secondConfirmPopWindow.setData(workOrderId, secoVisitId, secondVisitRemark);
        secondConfirmPopWindow.setListener((id, workOrderId, status, rejectRemark) -> doConfirmSecondVisit(id, workOrderId, status, rejectRemark));
        secondConfirmPopWindow.showPopupWindow();
    }

    /**
     * Posts the popup's choice; the DO_SECOND_VISIT_TAG reply goes to
     * doConfirmSecondVisitResponse.
     */
    private void doConfirmSecondVisit(String id, String workOrderId, int status, String rejectRemark) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("workOrderId", workOrderId);
        params.put("status", status);
        params.put("rejectRemark", rejectRemark);
        showProgressDialog();
        httpDao.post("https://serviceorder-api.example/api/FinanceCommon/confirmSecondVisit", params, DO_SECOND_VISIT_TAG);
    }

    /**
     * The reply body is not read; any successful reply counts as confirmed, closes the popup and
     * refreshes the list.
     */
    private void doConfirmSecondVisitResponse(String json) {
        dismissProgressDialog();
        ToastUtils.showToasts("二访确认成功");
        secondConfirmPopWindow.dismiss();
        onRefresh();
    }

    @Override
    protected String getServiceProviderCode() {
        return "1002";

    }
}
