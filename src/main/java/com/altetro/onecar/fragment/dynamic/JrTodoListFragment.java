/*
 * Lists finance visit work orders for one tab and runs the actions on each row: accepting,
 * departing, signing in, submitting results, appointments, route cancelling, receivable submission
 * and offline caching. Most row actions go through check, which asks the server whether the
 * order's current status allows the action. If it does, a workflow runtime query is sent whose
 * request id comes back to onSuccess and picks the popup or web page to open. Photo uploads go
 * from a popup to doSelectImage, the picker result in onActivityResult, one OSS upload per file,
 * and back to the popup once every file has reported. Fields such as orderId, workOrderId,
 * subjectCode, workStatus and operatePosition hold the last clicked row and are read by the later
 * asynchronous callbacks. A click on another row before a reply arrives therefore changes which
 * order the reply acts on.
 */
package com.altetro.onecar.fragment.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.dynamic.JrTodoListAdapter;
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
import com.altetro.onecar.bean.SignFirstResponseBean;
import com.altetro.onecar.bean.SignRequestBean;
import com.altetro.onecar.bean.SignResponseBean;
import com.altetro.onecar.bean.TravelModeBean;
import com.altetro.onecar.bean.TravelModeResponseBean;
import com.altetro.onecar.bean.UploadImageBeanRtn;
import com.altetro.onecar.bean.dao.OfflineJrBean;
import com.altetro.onecar.bean.event.CopyOrderInfoEvent;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.dao.OfflineJrBeanDao;
import com.altetro.onecar.interfaces.SignListener;
import com.altetro.onecar.interfaces.StaySignListener;
import com.altetro.onecar.utils.ClipboardUtils;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.DataUtils;
import com.altetro.onecar.utils.FileDownloadUtil;
import com.altetro.onecar.utils.GlideEngine;
import com.altetro.onecar.utils.ImageUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.OSSUtils;
import com.altetro.onecar.utils.PictureUtil;
import com.altetro.onecar.utils.RecordUtil;
import com.altetro.onecar.utils.SDCardUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.StringUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.WorkOrderUtils;
import com.altetro.onecar.view.CancelRoutePopupWindow;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.SignFinishPopupWindow;
import com.altetro.onecar.view.SignPopupWindow;
import com.altetro.onecar.view.SignStartPopupWindow;
import com.altetro.onecar.view.StaySignPopupWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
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

/**
 * Fills in the hooks of BaseDynamicFragment: the adapter, the title, the query rules and the
 * provider code. It also overrides onSuccess and onErr to receive every httpDao reply by request
 * id. datas, operatePosition, labelRules, httpDao and the progress dialog helpers come from the
 * base class. As the SignListener, this fragment serves the start, stay and arrival sign popups.
 */
public class JrTodoListFragment extends BaseDynamicFragment implements SignListener {

    /**
     * Request ids for httpDao calls, handed back as requestId in onSuccess. check() also reuses
     * the CHECK_* ids as the id of the workflow runtime query, so onSuccess knows which action the
     * permission reply belongs to. Each id must stay unique within this list, or two replies would
     * take the same branch.
     */
    private static final int CHECK_START = 2;//出发
    private static final int CHECK_SIGN = 3;//签到
    private static final int CHECK_FINISH = 4;//到达签到
    private static final int CHECK_RESULT = 5;//提交结果
    private static final int CHECK_ASSIGN = 6;//接单
    private static final int ID_CHECK_RETURN = 7;//回款提报检查
    private static final int GET_FIRST_SIGN_INFO = 8;//签到信息
    private static final int SIGN_IN = 9;//签到
    private static final int UPLOAD_IMAGES = 10;//上传图片
    private static final int GET_SIGN_INFO = 11;//获取签到信息
    private static final int CHECK_APPOINTMENT = 12;//获取预约/改约
    private static final int CHECK_PHONE_TALKS_START = 13;//电访出发
    private static final int STAY_SIGN = 15;//住宿打卡
    private static final int UPLOAD_IMAGES_STAY_SIGN = 14;//上传图片
    private static final int GET_ORDERID_LIST = 19;//获取orderIds
    private static final int POST_CANCEL_ROUTE = 82;//行程取消
    private static final int CHECK_CANCEL = 120;//取消行程

    /**
     * Lower bound of the picker request codes. onActivityResult treats codes from 1000 to 1999 as
     * sign popup photos, 2000 to 2999 as the first stay-sign photo slot and 3000 or more as the
     * other stay-sign slot.
     */
    private static final int OTHER = 1000;

    /**
     * Request code for every FinancialWebOrderDetailActivity launch; a RESULT_OK reply with this
     * code refreshes the list through refreshWithScroll.
     */
    private final int ACT_WEB = 1;

    private String title;
    /**
     * Tab number read from the arguments. setRuleData uses 8 to 11 to add a status filter and sort
     * order, and only 10 shows the time label row.
     */
    protected int value;
    private int workStatus;
    private String userId;

    /**
     * Sent as the first query rule in getRulesParams; the value "myAreaOrder_1002" also sets
     * isArea, which is passed on to the detail pages.
     */
    private String suitFunctionCode;//注意：这里接收不同的suitFunctionCode，代表用功能不同
    private String countTag; //统计标记
    private String orderId;
    private String appCode;
    private String workOrderId;
    private SignPopupWindow signPopupWindow;
    private SignStartPopupWindow signStartPopupWindow;
    private StaySignPopupWindow staySignPopupWindow;
    private SignFinishPopupWindow signFinishPopupWindow;
    private CancelRoutePopupWindow cancelRoutePopupWindow;
    /**
     * List owned by the stay sign popup and handed over in doUploadImage. When a batch finishes,
     * doUploadManyImage inserts the new upload beans at its front and passes it back to the popup.
     */
    private List<UploadImageBeanRtn.DataBean> signUploadList;

    /**
     * Address text from the stay-sign popup, used as the watermark line on stay-sign photos unless
     * the row has the special watermark flag.
     */
    private String addressGd;
    private boolean isSpecialWaterMark;
    private Intent webIntent;
    private JrTodoListAdapter adapter;
    /**
     * Only set through setFragmentSize and returned by getFragmentSize; it stays 0 if the setter
     * is never called.
     */
    private int fragmentSize;
    private Dialog mPicProgressDialog;
    private String mFolderName;
    /**
     * Per-batch results for sign popup uploads, recreated in onActivityResult before each batch.
     * The success lists hold server paths and the beans that are later prepended to
     * signUploadList.
     */
    private List<String> uploadImageList;//上传成功集合
    private List<String> uploadFailImageList; //上传失败集合
    private List<UploadImageBeanRtn.DataBean> uploadBeanList;
    /**
     * Separate result lists for the two stay-sign photo slots, so that batches for the two slots
     * do not share counters or lists.
     */
    private List<UploadImageBeanRtn.DataBean> signUploadListStaySign;//装数据
    /**
     * All cached rows of the current user, loaded by tryIsMax when the cache is full.
     */
    List<OfflineJrBean> dataInfoList;//批量数据
    private List<String> uploadImageListStaySign;//住宿签到上传成功集合
    private List<String> uploadFailImageListStaySign;//上传失败集合
    private List<UploadImageBeanRtn.DataBean> uploadBeanListStaySign;
    private List<UploadImageBeanRtn.DataBean> signUploadListStaySignOther;
    private List<String> uploadImageListStaySignOther;//住宿签到上传成功集合
    private List<String> uploadFailImageListStaySignOther;//上传失败集合
    private List<UploadImageBeanRtn.DataBean> uploadBeanListStaySignOther;
    /**
     * greenDAO access to the offline cache table; rows are filtered by UserId, so each logged-in
     * user has a separate cache and limit.
     */
    OfflineJrBeanDao dao;
    /**
     * Count of finished upload callbacks in the current batch, reset to 0 in onActivityResult. A
     * batch counts as done when its counter equals the number of selected files.
     */
    private int size = 0;
    private int sizeStaySign = 0;
    private int sizeStaySignOther = 0;
    private List<FileBean> dFileList;
    /**
     * Highest number of cached orders per user, read from preferences with a default of 5. The
     * offline button compares the current row count with it before caching.
     */
    private int maxOfflineSize = 0;
    private String workflowItemCode = "FinanceServiceVisit";
    private String subjectCode = "";
    /**
     * Set only by the depart button and cleared on the first GET_FIRST_SIGN_INFO reply, so the
     * start popup opens once per press and not on later address refreshes.
     */
    private boolean startMoveShowOnce = false;//出发后只弹出一次
    /**
     * Row waiting to be cached while the limit check in tryIsMax and doLoseEfficacy runs;
     * doLoseEfficacy caches it once room has been freed.
     */
    CommonDataRegroupBean dataRegroupBean;//获取必要参数用
    /**
     * Row index that the cache callbacks refresh with notifyItemChanged. It is kept in a field
     * because the download finishes after the click handler has returned.
     */
    int posistion;
    protected boolean isArea = false; //是否-我的区域进入
    /**
     * Order ids sent to the server by tryIsMax; doLoseEfficacy compares the reply with this list
     * to find cache rows to drop.
     */
    List<String> orderIdList = new ArrayList<>();//批量导入ids

    /**
     * Address text that means locating failed; doGetFirstSignInfo compares the returned address
     * with it and stops without calling the server.
     */
    public static final String NO_ADDRESS = "定位失败，点击重试";

    @BindView(R.id.tv_today_door)
    TextView tvTodayDoor;
    @BindView(R.id.tv_tomorrow_door)
    TextView tvTomorrowDoor;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_not_planning)
    TextView tvNotPlanning;
    @BindView(R.id.tv_out_time)
    TextView tvOutTime;
    @BindView(R.id.ll_jr_time)
    LinearLayout llJrTime;

    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
    }

    @Override
    protected int getFragmentSize() {
        return fragmentSize;
    }

    @Override
    protected String getServiceProviderCode() {
        // Fixed provider code, also set on httpDao before the sign-in and stay-sign posts.
        return "1002";
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected BaseRecyclerViewAdapter<CommonDataRegroupBean> getAdapter() {
        return adapter;
    }

    @Override
    protected List<Object> getRulesParams() {
        List<Object> rules = new ArrayList<>();
        CommonListBeanReq.SuitFunctionBean suitFunctionCodeBean = new CommonListBeanReq.SuitFunctionBean();
        suitFunctionCodeBean.setField("suitFunctionCode");
        suitFunctionCodeBean.setData(suitFunctionCode);
        rules.add(suitFunctionCodeBean);
        setRuleData(rules);
        return rules;
    }

    /**
     * 特殊查询规则设置
     */
    protected void setRuleData(List<Object> rules) {
        // Only one SortBean and one RulesBean are created up front; tab 10 creates two more sort
        // beans, because each rule in the list has to be a separate object.
        CommonListBeanReq.SortBean sort = new CommonListBeanReq.SortBean();// json对象，排序规则
        CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
        // Tabs other than 8 to 11 add nothing here, so their list is filtered only by
        // suitFunctionCode.
        switch (value) {
            case 8:// 待接单
                sort.setField("CreatedAt");
                sort.setSort("desc");
                rules.add(sort);
                break;
            case 9:// 待出发
                rulesBean.setField("workstatus");
                rulesBean.setData("3,4");
                rulesBean.setOp("in");
                rulesBean.setSearchtype("1");
                rules.add(rulesBean);
                sort.setField("CreatedAt");
                sort.setSort("desc");
                rules.add(sort);
                break;
            case 10:   //在途
                rulesBean.setField("workstatus");
                rulesBean.setData("6,13,14,15,17");
                rulesBean.setOp("in");
                rulesBean.setSearchtype("1");
                rules.add(rulesBean);
                // The sort field is an expression sent to the server as is. It is followed by
                // RequiredTime ascending and then appcode ascending, and the rules list keeps that
                // order.
                sort.setField("field(WorkStatus,'13','14')");
                sort.setSort("desc");
                rules.add(sort);
                CommonListBeanReq.SortBean sort2 = new CommonListBeanReq.SortBean();// json对象，排序规则
                sort2.setField("RequiredTime");
                sort2.setSort("asc");
                rules.add(sort2);
                CommonListBeanReq.SortBean sort3 = new CommonListBeanReq.SortBean();// json对象，排序规则
                sort3.setField("appcode");
                sort3.setSort("asc");
                rules.add(sort3);
                break;
            case 11:
                rulesBean.setField("workstatus");
                rulesBean.setData("12");
                rulesBean.setOp("in");
                rulesBean.setSearchtype("1");
                rules.add(rulesBean);
                sort.setField("AuditTime");
                sort.setSort("asc");
                rules.add(sort);
                break;
        }
    }

    @Override
    public void onCreateView(ViewGroup viewGroup) {
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing title becomes an empty string, so getTitle never returns null when
            // arguments exist.
            title = bundle.getString("title") == null ? "" : bundle.getString("title");
            value = bundle.getInt("value");
            suitFunctionCode = bundle.getString("suitFunctionCode");
            countTag = bundle.getString("countTag");
            isArea = TextUtils.equals("myAreaOrder_1002", suitFunctionCode);
        }
        // The adapter is built before super.onCreateView, so getAdapter returns it from this point
        // on; it shares the base class datas list.
        adapter = new JrTodoListAdapter(getAct(), datas, R.layout.item_finanical_todo_new);
        super.onCreateView(viewGroup);
        // init attaches the click listeners to the adapter, so it has to run after the adapter is
        // created.
        init();
        // The popups are created here, before any click, because the button handlers and onSuccess
        // call them without null checks.
        initAllSignPopup();
        userId = SharePreferenceUtils.getString(getContext(), "sub");
        dao = GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();
        maxOfflineSize = SharePreferenceUtils.getInt(getContext(), "offlineMaxSizeTag", 5);
        // Each time list data arrives, the tab counter identified by countTag is told to refresh.
        setDatasReadyLsn(isDataReady -> {
            // 数据回来后通知更新tab对应的计数
            EventBus.getDefault().post(new RefreshTabNumBean(countTag));
        });
        setJrTimeSelect(value);
        // Asks for storage permission and offers to handle a leftover recording file.
        tryHasCacheRecording();
    }

    private void setJrTimeSelect(int value) {
        // Only tab 10 shows the time label row; showing it also selects the today label, which
        // adds the first label rule.
        llJrTime.setVisibility(value == 10 ? View.VISIBLE : View.GONE);
        if (llJrTime.getVisibility() == View.VISIBLE) {
            setDefaultLabelSelect();
        }
    }

    private void setDefaultLabelSelect() {
        changeLabelState(tvTodayDoor);
    }

    @OnClick({R.id.tv_out_time, R.id.tv_today_door, R.id.tv_tomorrow_door, R.id.tv_other, R.id.tv_not_planning})
    public void onViewClicked(View view) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_out_time:
            case R.id.tv_today_door:
            case R.id.tv_tomorrow_door:
            case R.id.tv_other:
            case R.id.tv_not_planning:
                changeLabelState(view);
                break;
        }
    }

    private void changeLabelState(View view) {
        // The five labels act as a radio group that may also be empty. Clicking the selected label
        // clears it and all label rules. Clicking another label selects it, clears the rest and
        // sets one eq rule on accessArrangement.
        TextView tvClick = null;
        if (view instanceof TextView) {
            tvClick = (TextView) view;
        }
        // Clicking an already selected label turns it off and refreshes with no label rule.
        if (tvClick.isSelected()) {
            tvClick.setSelected(false);
            tvClick.setTextColor(0XCC000000);
            labelRules.clear();
            // 取消选中，不设置条件,重新刷新
            setLabelRules(labelRules);
            return;
        }
        tvClick.setSelected(true);
        tvClick.setTextColor(0XFF3E74FA);
        if (tvClick != tvOutTime) {
            tvOutTime.setSelected(false);
            tvOutTime.setTextColor(0XCC000000);
        }
        if (tvClick != tvTodayDoor) {
            tvTodayDoor.setSelected(false);
            tvTodayDoor.setTextColor(0XCC000000);
        }
        if (tvClick != tvTomorrowDoor) {
            tvTomorrowDoor.setSelected(false);
            tvTomorrowDoor.setTextColor(0XCC000000);
        }
        if (tvClick != tvOther) {
            tvOther.setSelected(false);
            tvOther.setTextColor(0XCC000000);
        }
        if (tvClick != tvNotPlanning) {
            tvNotPlanning.setSelected(false);
            tvNotPlanning.setTextColor(0XCC000000);
        }
        // 超时标签及默认值为0
        String rulesData = "0";
        rulesData = tvTodayDoor.isSelected() ? "1" : rulesData;
        rulesData = tvTomorrowDoor.isSelected() ? "2" : rulesData;
        rulesData = tvOther.isSelected() ? "3" : rulesData;
        rulesData = tvNotPlanning.isSelected() ? "4" : rulesData;
        // Cleared first so that labelRules never holds more than the one label rule.
        labelRules.clear();
        CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
        rulesBean.setField("accessArrangement");
        rulesBean.setData(rulesData);
        rulesBean.setOp("eq");
        rulesBean.setSearchtype("0");
        labelRules.add(rulesBean);
        setLabelRules(labelRules);
    }

    private void init() {
        // A row tap opens the order detail page. operatePosition is stored so that the page's
        // RESULT_OK can refresh the list, and arrivalSignTime is read through it, which here
        // equals position.
        adapter.setOnItemClickListener((view, position) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            operatePosition = position;
            Intent webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tag", "orderDetail");
            bundle.putString("orderId", datas.get(position).getId());
            isSpecialWaterMark = datas.get(position).getSpecialWaterMark();
            bundle.putString("afcCompleteType", datas.get(position).getAfcCompleteType());
            bundle.putString("arrivalSignTime", datas.get(operatePosition).getArrivalSignTime());
            bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
            bundle.putBoolean("isArea", isArea);
            webIntent.putExtras(bundle);
            startActivityForResult(webIntent, ACT_WEB);
        });
        // A row button tap first copies the row's ids, status, subject code and folder name into
        // fields that check, the popups and onSuccess read later. It then picks the action from
        // the view id and, for the main button, from the text it shows.
        adapter.setOnBtnClickListener((view, position) -> {
            if (CommonUtil.isSameViewFastClick(view)) {
                return;
            }
            isSpecialWaterMark = datas.get(position).getSpecialWaterMark();
            webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
            operatePosition = position;
            orderId = datas.get(operatePosition).getId();
            workStatus = datas.get(operatePosition).getWorkstatus();
            CommonDataRegroupBean dataRegroupBean = datas.get(operatePosition);
            appCode = dataRegroupBean.getAppcode();
            workOrderId = dataRegroupBean.getId();
            subjectCode = dataRegroupBean.getSubjectcode();
            // Folder name made of the borrower name followed by the app code; it is passed to the
            // result, appointment and record change pages.
            mFolderName = datas.get(operatePosition).getBorrowername() + datas.get(operatePosition).getAppcode();
            if (view.getId() == R.id.tv_main_button) {
                // 点击主要按钮
                String buttonText = ((SafeTextView) view).getText().toString();
                // Actions are chosen by the visible button text, so a label not listed here does
                // nothing and the adapter text has to match exactly.
                switch (buttonText) {
                    case "接单":
                        // 检查是否可接单
                        check(CHECK_ASSIGN);
                        break;
                    case "出发":
                        // Lets the first start sign reply after this press open the start popup;
                        // the travel mode request runs alongside the check and only updates the
                        // popup if it answers.
                        startMoveShowOnce = true;
                        initGetTravelMode();
                        // 检查是否可出发
                        check(CHECK_START);
                        break;
                    case "签到":
                        // 检查是否可签到
                        check(CHECK_SIGN);
                        break;
                    case "提交结果":
                        // 检查是否可提交结果
                        check(CHECK_RESULT);
                        break;
                    case "结束访问":
                        // 检查是否可结束访问
                        check(CHECK_FINISH);
                        break;
                    // Distribution opens the web page at once, without the status check.
                    case "分派":
                        //直接跳转
                        bundle.putString("tag", "distributeOrder");
                        bundle.putString("orderId", datas.get(operatePosition).getId());
                        bundle.putBoolean("isArea", isArea);
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case "预约":
                        // 检查是否可预约/改约
                        check(CHECK_APPOINTMENT);
                        break;
                    // Record correction also skips the check and opens the matching page at once.
                    case "录错修改":
                        doRecordChange(); //直接跳转
                        break;
                    default:
                        break;
                }
            } else if (view.getId() == R.id.tv_submain_button) {
                // 点击次要按钮
                String buttonText = ((SafeTextView) view).getText().toString();
                switch (buttonText) {
                    case "提交结果":
                        // 检查是否可提交结果
                        check(CHECK_RESULT);
                        break;
                }
            } else if (view.getId() == R.id.tv_receivable_submission) {
                // When receivable submission is enabled for the row, the intent is prepared in the
                // webIntent field and the server is asked whether submission is open. The
                // ID_CHECK_RETURN reply starts webIntent only if its data field is "true".
                if (dataRegroupBean.getPaymentenable() == 1) {
                    bundle.putString("tag", "receivableSubmission");
                    bundle.putString("orderId", datas.get(operatePosition).getId());
                    bundle.putString("appCode", datas.get(operatePosition).getAppcode());
                    bundle.putString("customerName", datas.get(operatePosition).getCustomername());
                    bundle.putString("visitorName", datas.get(operatePosition).getServicename());
                    bundle.putString("visitorCode", datas.get(operatePosition).getServicecode());
                    bundle.putString("returnedId", datas.get(operatePosition).getId());
                    bundle.putString("caseTime", datas.get(operatePosition).getCasetime());
                    bundle.putString("retreatTime", datas.get(operatePosition).getRetreattime());
                    bundle.putString("borrowerName", datas.get(operatePosition).getBorrowername());
                    webIntent.putExtras(bundle);
                    // 检查回款提报是否开启
                    showPicProgressDialog();
                    Map<String, String> params = new HashMap<>();
                    params.put("workOrderId", datas.get(operatePosition).getId());
                    httpDao.get("FinanceOrder/Visit/CheckCanReturn", params, ID_CHECK_RETURN);
                } else {
                    // Single-button notice: the sub button is hidden and the title button only
                    // closes the dialog.
                    showDialog("回款提报已关闭，如需提报请联系恒达科技", (dialog, title, sub) -> {
                        sub.setVisibility(View.GONE);
                        title.setText("确认");
                        title.setOnClickListener(v -> {
                            dialog.dismiss();
                        });
                    });
                }
            } else if (view.getId() == R.id.tv_appointment_btn) {
                // 检查权限是否可预约
                check(CHECK_APPOINTMENT);
            } else if (view.getId() == R.id.tv_history_button) {
                //直接跳转
                bundle.putString("tag", "orderNegotiation");
                bundle.putString("orderId", datas.get(operatePosition).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            } else if (view.getId() == R.id.tv_offline_bottom_button) {
                //点击缓存
                if (dao.queryBuilder().where(OfflineJrBeanDao.Properties.UserId.eq(userId)).count() < maxOfflineSize) {
                    //因为异步，所以要设置个值
                    posistion = position;
                    doDownloadOfflineData(datas.get(operatePosition));
                } else {
                    //达到缓存上限，先清理失效工单
                    tryIsMax();
                    // Kept in the field for doLoseEfficacy, which caches this row once the
                    // GET_ORDERID_LIST reply has been handled.
                    this.dataRegroupBean = datas.get(operatePosition);
                }
            } else if (view.getId() == R.id.tv_follow_bottom_button) {
                //直接跳转
                bundle.putString("tag", "orderFrequency");
                bundle.putString("followFrequency", datas.get(operatePosition).getFollowfrequency());
                bundle.putString("orderId", datas.get(operatePosition).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            } else if (view.getId() == R.id.tv_stay_sign_btn) {
                //获取地址
                staySignPopupWindow.showPopupWindow();
                setAddressInfo(staySignPopupWindow);
            } else if (view.getId() == R.id.tv_update_visit_time_btn) {
                doUpdateVisitTime();
            }
        });
        // The more menu only starts route cancelling; orderId and workOrderId both get the row id,
        // because check reads orderId and doCancelRoute reads workOrderId.
        adapter.setMoreClickListener((text, position) -> {
            orderId = workOrderId = datas.get(position).getId();
            subjectCode = datas.get(position).getSubjectcode();
            workStatus = datas.get(position).getWorkstatus();
            check(CHECK_CANCEL);
        });
    }

    private void tryIsMax() {
        //获取所有的workOrderId
        dataInfoList = dao.queryBuilder()
                .where(OfflineJrBeanDao.Properties.UserId.eq(userId))
                .list();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            orderIdList = dataInfoList.stream().map(bean -> {
                return bean.getOrderId();
            }).collect(Collectors.toList());
        } else {
            for (OfflineJrBean bean : dataInfoList) {
                orderIdList.add(bean.getOrderId());
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderIds", orderIdList);
        showProgressDialog();
        httpDao.post("https://service-api.example/api/FinanceOrder/Visit/GetNetlessRecordList", params, GET_ORDERID_LIST);
    }

    private void doLoseEfficacy(String response) {
        // Reads the reply as a list of order ids and deletes every sent id that is missing from
        // it, along with its attachment folder under the external cache directory. Sent A, B, C
        // with reply A, C removes B and then caches the waiting row. If nothing is removed, a
        // popup says the limit is reached; a reply that cannot be parsed is ignored.
        try {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> uselessList = GsonFactory.getSingletonGson().fromJson(response, type);
            List<String> needRemove = new ArrayList<>(orderIdList);
            needRemove.removeAll(uselessList);
            Log.d("TAG", "ds" + needRemove.size());
            if (needRemove.size() > 0) {
                try {
                    List<OfflineJrBean> idjrBeans = new ArrayList<>();
                    //删除添加
                    for (String orderId : needRemove) {
                        // Each cached row is looked up by order id only, and unique() expects at
                        // most one row per id.
                        OfflineJrBean jrBean = dao.queryBuilder()
                                .where(OfflineJrBeanDao.Properties.OrderId.eq(orderId))
                                .unique();
                        if (null != jrBean) {
                            idjrBeans.add(jrBean);
                            //删除附件
                            deleteDirectory(getAct().getExternalCacheDir().toString() + File.separator + orderId + File.separator);
                        }
                    }
                    // All matched rows are deleted in one transaction. The finally block starts
                    // caching even when a deletion fails.
                    dao.deleteInTx(idjrBeans);
                } catch (Exception e) {
                    ToastUtils.showToasts("工单移除失败");
                } finally {
                    //可以缓存了
                    doDownloadOfflineData(dataRegroupBean);
                }
            } else {
                QuickPopupBuilder.with(getActivity())
                        .contentView(R.layout.pop_is_max_data)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .dismissOnOutSideTouch(true)
                                .withClick(R.id.tv_confirm, v -> {
                                }, true))
                        .show();
            }
        } catch (Exception e) {
            // 解析失败时不处理
        }
    }

    private void doDownloadOfflineData(CommonDataRegroupBean orderInfo) {
        // Fetches the full order detail with the saved token. Resources with sourceType 2 are
        // collected as files to download into the order's folder. With no such files the raw reply
        // is stored as the cache row at once; otherwise downLoadFile stores it after the
        // downloads. dFileList is reset here because retries append to it.
        showProgressDialog();
        dFileList = new ArrayList<>();
        String token = SharePreferenceUtils.getString(AppContext.getInstance(), "Authorization");
        OkHttpUtils
                .get()
                .url("https://service-api.example/api/FinanceCommon/GetOrderById")
                .addHeader("Authorization", token)
                .addParams("Id", orderInfo.getId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        ToastUtils.showToasts("缓存出错");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            if (TextUtils.isEmpty(response)) {
                                ToastUtils.showToasts("后台返回数据出错");
                                dismissProgressDialog();
                                return;
                            }
                            OfflineDetailBean orderDetail = JsonUtils.json2Class(response, OfflineDetailBean.class);
                            List<FileBean> dataList = new ArrayList<>();
                            if (orderDetail.getResourceModule() != null && !orderDetail.getResourceModule().isEmpty()) {
                                for (int i = 0; i < orderDetail.getResourceModule().size(); i++) {
                                    OfflineDetailBean.ResourceModuleBean resourceModuleBean = orderDetail.getResourceModule().get(i);
                                    if (resourceModuleBean.getSourceType() == 2) {
                                        FileBean fileBean = new FileBean();
                                        String url = resourceModuleBean.getUrl();
                                        fileBean.setUrl(url);
                                        fileBean.setFileName(resourceModuleBean.getFileName());
                                        fileBean.setFileType(resourceModuleBean.getFileType());
                                        String fileName = resourceModuleBean.getFileName();
                                        // Without a file name the last path segment of the URL is
                                        // used, so "files/a.pdf" is saved as "a.pdf".
                                        if (TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(url)) {
                                            fileName = url.substring(url.lastIndexOf("/") + 1);
                                        }
                                        // 本地保存路径
                                        fileBean.setPatch(FileDownloadUtil.INSTANCE.getFilePath(getActivity(), orderDetail.getWorkOrderId()) + fileName);
                                        dataList.add(fileBean);
                                    }
                                }
                            }
                            // Without attachments the detail is stored exactly as the server sent
                            // it, together with the list row as JSON, and the row is redrawn to
                            // show its cached state.
                            if (dataList.isEmpty()) {
                                OfflineJrBean bean = new OfflineJrBean();
                                bean.setOrderId(orderInfo.getId());
                                bean.setOrderDetailInfo(response);
                                bean.setOrderItemInfo(new Gson().toJson(orderInfo));
                                bean.setHasShow(true);
                                bean.setUserId(userId);
                                dao.insert(bean);
                                ToastUtils.showToasts("缓存完成");
                                adapter.notifyItemChanged(posistion);
                                dismissProgressDialog();
                            } else {
                                downLoadFile(orderDetail, dataList, orderInfo);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToasts("缓存出错");
                            dismissProgressDialog();
                        }

                    }
                });

    }

    private void downLoadFile(OfflineDetailBean orderDetail, List<FileBean> dataList, CommonDataRegroupBean orderInfo) {
        // The download callback gives an overall status plus the successful and failed files. Each
        // successful URL in the detail is replaced by its local path, so the cached detail opens
        // local copies. On full success a cache row is saved with the rewritten detail and every
        // downloaded file. Otherwise a retry dialog downloads only the failed files again.
        FileDownloadUtil.INSTANCE.download(getActivity(), dataList, orderDetail.getWorkOrderId(), (status, success, fails) ->
        {
            // Successes add up across retries, so the saved file list also holds files downloaded
            // in earlier attempts.
            dFileList.addAll(success);
            if (!success.isEmpty()) {
                for (int i = 0; i < success.size(); i++) {
                    String url = success.get(i).getUrl();
                    String patch = success.get(i).getPatch();
                    // Only the first resource with a matching URL is rewritten; a second resource
                    // with the same URL keeps its remote address.
                    for (int j = 0; j < orderDetail.getResourceModule().size(); j++) {
                        if (TextUtils.equals(orderDetail.getResourceModule().get(j).getUrl(), url)) {
                            orderDetail.getResourceModule().get(j).setUrl(patch);
                            break;
                        }
                    }
                }
            }
            if (status) {
                OfflineJrBean bean = new OfflineJrBean();
                bean.setOrderId(orderInfo.getId());
                bean.setOrderDetailInfo(JsonUtils.class2Json(orderDetail));
                bean.setOrderItemInfo(new Gson().toJson(orderInfo));
                bean.setDownloadFile(JsonUtils.class2Json(dFileList));
                bean.setHasShow(true);
                bean.setUserId(userId);
                dao.insert(bean);
                // 本地缓存完成 可以在适配器中增加标记 刷新UI
                ToastUtils.showToasts("缓存完成");
                adapter.notifyItemChanged(posistion);
            } else {
                showDialog("缓存失败，是否重试", (dialog, title, sub) -> {
                    title.setText("取消");
                    title.setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                    sub.setText("重试");
                    sub.setOnClickListener(v -> {
                        showProgressDialog();
                        dialog.dismiss();
                        // The retry passes the same orderDetail, whose URLs are already partly
                        // rewritten, so a later success only rewrites the URLs that are still
                        // remote.
                        downLoadFile(orderDetail, fails, orderInfo);
                    });
                });
            }
            // Runs after every download callback, including the failure path, so the spinner
            // closes while the retry dialog is shown.
            dismissProgressDialog();
        });
    }

    private void initAllSignPopup() {
        // The start, stay and arrival sign popups report to this fragment through SignListener,
        // and doRefreshAddress(type) tells them apart. The stay-sign popup has its own listener
        // and lists so its uploads stay apart from the others. The cancel popup posts the
        // departure cancel.
        signStartPopupWindow = new SignStartPopupWindow(getContext(), this);
        signStartPopupWindow.setPopupGravity(Gravity.BOTTOM);
        signPopupWindow = new SignPopupWindow(getContext(), this);
        signPopupWindow.setPopupGravity(Gravity.BOTTOM);
        signFinishPopupWindow = new SignFinishPopupWindow(getContext(), this);
        signFinishPopupWindow.setPopupGravity(Gravity.BOTTOM);
        //住宿打卡
        staySignPopupWindow = new StaySignPopupWindow(getContext(), new StaySignListener() {
            @Override
            public void doRefreshAddress() {
                //获取地址信息
                setAddressInfo(staySignPopupWindow);
            }

            @Override
            public void doCommit(SignRequestBean signRequestBean) {
                //拼装请求补充的信息
                signRequestBean.setWorkOrderId(workOrderId);
                if (!TextUtils.isEmpty(appCode)) {
                    signRequestBean.setAppCode(appCode);
                }
                showProgressDialog();
                //进行住宿打卡签到请求
                signRequestBean.setSubjectCode(subjectCode);
                httpDao.setServiceProviderCode(getServiceProviderCode()).post("FinanceCommon/AccommodationSign", signRequestBean, STAY_SIGN);
            }

            @Override
            public void doUploadImage(int requestCode, int selectNum, List<UploadImageBeanRtn.DataBean> signUploadList, String address) {
                // The popup's list is kept so that finished uploads can be prepended to it. The
                // address becomes the photo watermark, and the true flag allows camera capture
                // only.
                signUploadListStaySign = signUploadList;
                addressGd = address;
                doSelectImage(true, requestCode, selectNum);
            }

            @Override
            public void doUploadImageOther(int requestCode, int selectNum, List<UploadImageBeanRtn.DataBean> signUploadList, String address) {
                // Same as doUploadImage but for the second photo slot, which has its own list and
                // upload counter.
                signUploadListStaySignOther = signUploadList;
                addressGd = address;
                doSelectImage(true, requestCode, selectNum);
            }

            @Override
            public void uploadImageToService(List<SignRequestBean.ResourcesListBean> resourcesList) {
                showPicProgressDialog();
                // Registers the uploaded stay-sign files with the server; the
                // UPLOAD_IMAGES_STAY_SIGN reply goes back into the stay popup.
                httpDao.post("ResourceItem/AddResourceItems", resourcesList, UPLOAD_IMAGES_STAY_SIGN);
            }
        });
        staySignPopupWindow.setPopupGravity(Gravity.BOTTOM);
        // Cancelling needs a remark plus the subject code and order id that doCancelRoute passed
        // to the popup; the POST_CANCEL_ROUTE reply closes it and refreshes the list.
        cancelRoutePopupWindow = new CancelRoutePopupWindow(getContext(), (cancelRemark, sCode, wId) -> {
            Map<String, Object> params = new HashMap<>();
            params.put("workOrderId", wId);
            params.put("subjectCode", sCode);
            params.put("remark", cancelRemark);
            showProgressDialog();
            httpDao.post("https://service-api.example/api/FinanceCommon/DepartureCancel", params, POST_CANCEL_ROUTE);
        });
        cancelRoutePopupWindow.setPopupGravity(Gravity.CENTER);
    }

    private void initGetTravelMode() {
        // Asks for the current user's record under the listed team and rule group codes. The
        // travel mode of the first user in the reply is saved to preferences as "travelModel" and
        // passed to the start popup. Errors and empty replies change nothing.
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
        //获取用户的出行方式
        OkHttpUtils.postString().url("https://service-api.example/api/UserInfoManage/OutInterface/GetUserByGroups").mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(travelModeBean))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //获取出行方式失败时不处理
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        List<TravelModeResponseBean> list = new Gson().fromJson(response, new TypeToken<List<TravelModeResponseBean>>() {
                        }.getType());
                        // An empty list leaves the previously saved travel mode in place.
                        if (list.size() > 0) {
                            TravelModeResponseBean.UserDetailBean userDetailBean = list.get(0).getUserDetail();
                            if (userDetailBean != null) {
                                SharePreferenceUtils.setString(getContext(), "travelModel", userDetailBean.getTravelMode());
                                if (signStartPopupWindow != null) {
                                    signStartPopupWindow.setTravelModel(userDetailBean.getTravelMode());
                                }
                            }
                        }
                    }
                });
    }

    private void check(int tag) {
        //提交检验
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderId", orderId);
        params.put("workStatus", workStatus + "");
        showProgressDialog();
        OkHttpUtils.postString().url("https://service-api.example/api/Order/CheckCanAccept")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(params))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        String err = "";
                        if (e != null) {
                            // Removes the exception wrapper, so a message such as
                            // java.lang.Exception: ["text"] is shown as just text.
                            err = e.toString().replace("[\"", "").replace("java.lang.Exception: ", "");
                        }
                        err = err.replace("\"]", "");
                        ToastUtils.showToasts(err);
                        onRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (TextUtils.equals("true", response)) {
                            dismissProgressDialog();
                            showProgressDialog();
                            Map<String, String> params = new HashMap<>();
                            params.put("targetEntityId", orderId);
                            // The workflow item code is derived from the row's subject code, so
                            // each order type is checked against its own workflow.
                            params.put("workflowItemCode", WorkOrderUtils.getWorkCode(subjectCode));
                            httpDao.get("WorkflowRuntime/GetRuntimeItem", params, tag);
                        } else {
                            dismissProgressDialog();
                            ToastUtils.showToasts("当前工单状态不允许此操作");
                            onRefresh();
                        }
                    }
                });
    }

    /**
     * One dialog is made on first use and reused; it cannot be cancelled, so it stays until
     * dismissPicProgressDialog runs.
     */
    private void showPicProgressDialog() {
        if (mPicProgressDialog == null) {
            mPicProgressDialog = new Dialog(getContext(), R.style.DialogStyle);
            mPicProgressDialog.setCancelable(false);
            mPicProgressDialog.getWindow().setContentView(R.layout.layout_pb);
        }
        mPicProgressDialog.show();
    }

    private void dismissPicProgressDialog() {
        // Closing can throw if the window is gone, so the exception is caught and only printed.
        try {
            if (mPicProgressDialog != null && mPicProgressDialog.isShowing()) {
                mPicProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doRefreshAddress(int type) {
        switch (type) {
            case 0://第一次签到
                doGetFirstSignInfo();
                break;
            case 1://停留签到
                setAddressInfo(signPopupWindow);
                break;
            case 2://到达签到
                setAddressInfo(signFinishPopupWindow);
                break;
        }
    }

    @Override
    public void doCommit(SignRequestBean signRequestBean) {
        //拼装请求补充的信息
        signRequestBean.setWorkOrderId(workOrderId);
        if (!TextUtils.isEmpty(appCode)) {
            signRequestBean.setAppCode(appCode);
        }
        signRequestBean.setOrdertype("8101");
        signRequestBean.setRemark("签到通过");
        //进行签到请求
        doSign(signRequestBean);
    }

    @Override
    public void checkArriveSignInfo(SignRequestBean signRequestBean) {
        if (WorkOrderUtils.isBeforeOrder(subjectCode)) {
            doCommit(signRequestBean);
        } else {
            doCheckArriveSignInfo(signRequestBean);
        }
    }

    /**
     * 校验签到位置与工单位置的距离，超出时需确认后再签到
     */
    private void doCheckArriveSignInfo(SignRequestBean signRequestBean) {
        // Posts the sign coordinates for the order and reads the reply as a number. A value up to
        // 5, such as 3.2, signs at once; a larger value such as 12 asks for confirmation first.
        // Cancelling closes the stay popup; a reply that is not a number shows a server error
        // toast.
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderId", workOrderId);
        params.put("locatLng", signRequestBean.getLocatLng());
        params.put("locatLat", signRequestBean.getLocatLat());
        new Gson().toJson(params);
        OkHttpUtils.postString()
                .url("https://service-api.example/api/FinanceCommon/CheckArriveSignInfo")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(params))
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
                                String err = e.toString().replace("[\"", "").replace("java.lang.Exception: ", "");
                                err = err.replace("\"]", "");
                                ToastUtils.showToasts(err);
                            } catch (Exception e1) {
                                e1.printStackTrace();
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
                            double dis = Double.parseDouble(response);
                            if (dis <= 5) {
                                //距离不超过5直接签到
                                doCommit(signRequestBean);
                            } else {
                                //距离超过5时弹窗确认后再签到
                                QuickPopupBuilder.with(getActivity())
                                        .contentView(R.layout.pop_is_sign)
                                        .config(new QuickPopupConfig()
                                                .gravity(Gravity.CENTER)
                                                .dismissOnOutSideTouch(true)
                                                .withClick(R.id.tv_cancel, v -> {
                                                    if (signPopupWindow != null && signPopupWindow.isShowing()) {
                                                        signPopupWindow.dismiss();
                                                    }
                                                }, true)
                                                .withClick(R.id.tv_confirm, v -> {
                                                    doCommit(signRequestBean);
                                                }, true)
                                        )
                                        .show();
                            }
                        } catch (Exception e) {
                            ToastUtils.showToasts("服务器异常,请稍后再试");
                        }

                    }
                });
    }

    @Override
    public void doUploadImage(int requestCode, int selectNum, List<UploadImageBeanRtn.DataBean> signUploadList) {
        this.signUploadList = signUploadList;
        doSelectImage(false, requestCode, selectNum);
    }

    @Override
    public void uploadImageToService(List<UploadImageBeanRtn.DataBean> signUploadList) {
        List<SignRequestBean.ResourcesListBean> resourcesList = new ArrayList<>();
        int index = 0;
        for (UploadImageBeanRtn.DataBean recordItem : signUploadList) {
            if (!TextUtils.isEmpty(recordItem.getShowurl())) {
                // 转为上传需要的bean
                SignRequestBean.ResourcesListBean listBean = new SignRequestBean.ResourcesListBean();
                index++;
                if (!TextUtils.isEmpty(recordItem.getShowurl())) {
                    listBean.setFilename("村委打卡" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + index + StringUtil.getFileType(recordItem.getShowurl()));
                }
                listBean.setUrl(recordItem.getShowurl());
                listBean.setFileType(recordItem.getFileType());
                listBean.setFileLength(recordItem.getFileLength());
                resourcesList.add(listBean);
            }
        }
        showPicProgressDialog();
        httpDao.post("ResourceItem/AddResourceItems", resourcesList, UPLOAD_IMAGES);
    }

    private void doGetFirstSignInfo() {
        // Asks for one location fix; the NO_ADDRESS text stops the request with a toast. The
        // coordinates are read from preferences, so they come from the last stored fix, and the
        // GET_FIRST_SIGN_INFO reply fills the start popup.
        getSingleAddressInfo((status, type, address, city) -> {
            if (TextUtils.equals(address, NO_ADDRESS)) {
                ToastUtils.showToasts("未获取到定位，请移动位置后重试");
                return;
            }
            String lng = SharePreferenceUtils.getString(getContext(), "lng");
            String lat = SharePreferenceUtils.getString(getContext(), "lat");
            Map<String, Object> params = new HashMap<>();
            params.put("positionName", address);
            params.put("locatLng", lng);
            params.put("locatLat", lat);
            params.put("workOrderId", workOrderId);
            showProgressDialog();
            httpDao.post("FinanceCommon/GetFirstSignInfo", params, GET_FIRST_SIGN_INFO);
        });
    }

    private void doSign(SignRequestBean signRequestBean) {
        showProgressDialog();
        signRequestBean.setSubjectCode(subjectCode);
        httpDao.setServiceProviderCode(getServiceProviderCode()).post("FinanceCommon/SignIn", signRequestBean, SIGN_IN);
    }

    private void doSelectImage(boolean isOnlyCamera, int requestCode, int selectNum) {
        // 权限申请
        XXPermissions.with(getActivity()).permission("android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            selectImage(isOnlyCamera, requestCode, selectNum);
                        } else {
                            ToastUtils.showToasts("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.showToasts("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity());
                        } else {
                            ToastUtils.showToasts("获取权限失败");
                        }
                    }
                });
    }

    private void selectImage(boolean isOnlyCamera, int requestCode, int selectNum) {
        // Both branches use the same options and differ only in camera versus gallery; at least
        // one and at most selectNum images, with the result delivered to onActivityResult under
        // requestCode.
        if (isOnlyCamera) {
            //拍照
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .minSelectNum(1)
                    .maxSelectNum(selectNum)
                    .isPreviewImage(true)
                    .isAndroidQTransform(false)
                    .enableCrop(false)
                    .isOriginalImageControl(true)
                    .compressSavePath(PictureUtil.getWorkorderRootDirectory())
                    .forResult(requestCode);
        } else {
            //相册
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .minSelectNum(1)
                    .maxSelectNum(selectNum)
                    .isPreviewImage(true)
                    .isAndroidQTransform(false)
                    .enableCrop(false)
                    .isOriginalImageControl(true)
                    .compressSavePath(PictureUtil.getWorkorderRootDirectory())
                    .forResult(requestCode);
        }
    }

    /**
     * Starting a trip only needs the first sign info; onSuccess opens the start popup when it
     * arrives.
     */
    private void doSignStart() {
        doGetFirstSignInfo();
    }

    private void doSignNext() {// 停留签到处理
        // The popup is shown before the request because the GET_SIGN_INFO handler fills whichever
        // of the stay or arrival popups is showing.
        signPopupWindow.showPopupWindow();
        doGetSignInfo();
    }

    private void doSignLast() {// 到达签到处理
        signFinishPopupWindow.showPopupWindow();
        doGetSignInfo();
    }

    private void doGetSignInfo() {
        // Fetches the current sign state of the last clicked order; the reply is handled as
        // GET_SIGN_INFO.
        Map<String, String> params = new HashMap<>();
        params.put("WorkOrderId", workOrderId);
        showProgressDialog();
        httpDao.get("FinanceCommon/GetSignInfo", params, GET_SIGN_INFO);
    }

    private void doAssign() {
        // Each of these openers starts the detail page with a tag naming the page, the order id
        // and the watermark flag, using ACT_WEB so that a successful return reloads the list.
        Bundle bundle = new Bundle();
        bundle.putString("tag", "acceptOrder");
        bundle.putString("orderId", orderId);
        bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
        Intent webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        webIntent.putExtras(bundle);
        startActivityForResult(webIntent, ACT_WEB);
    }

    private void doResult() {
        Bundle bundle = new Bundle();
        // Subjects that isBeforeOrder accepts get the before-order version of the submit page.
        if (WorkOrderUtils.isBeforeOrder(subjectCode)) {
            bundle.putString("tag", "beforeSubmit");
        } else {
            bundle.putString("tag", "submit");
        }
        bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
        bundle.putString("orderId", orderId);
        bundle.putString("mFolderName", mFolderName);
        Intent webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        webIntent.putExtras(bundle);
        startActivityForResult(webIntent, ACT_WEB);
    }

    private void doRecordChange() {
        Bundle bundle = new Bundle();
        if (WorkOrderUtils.isBeforeOrder(subjectCode)) {
            bundle.putString("tag", "beforeRecordChange");
        } else {
            bundle.putString("tag", "recordChange");
        }
        bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
        bundle.putString("orderId", orderId);
        bundle.putString("mFolderName", mFolderName);
        Intent webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        webIntent.putExtras(bundle);
        startActivityForResult(webIntent, ACT_WEB);
    }

    private void doUpdateVisitTime() {
        // Opens the visit time page with the current appointment date when the row has one. The
        // row body is a list of field groups searched for the first field named appointtime. A
        // value containing T keeps only the text before the first T; with no such field no
        // appointTime is sent.
        Bundle bundle = new Bundle();
        bundle.putString("tag", "updateVisitTime");
        bundle.putString("orderId", orderId);
        bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
        List<List<CommonListBeanRtn.ResultBean>> wholeData = datas.get(operatePosition).getBody();
        if (Judge.hasValue(wholeData)) {
            boolean isFind = false;
            for (int i = 0; i < wholeData.size(); ++i) {
                List<CommonListBeanRtn.ResultBean> body = wholeData.get(i);
                if (Judge.hasValue(body)) {
                    for (CommonListBeanRtn.ResultBean item : body) {
                        String key = item.getField();
                        if (key.equals("appointtime")) {
                            String value = String.valueOf(item.getFieldValue());

                            if (Judge.hasValue(value) && value.contains("T")) {
                                value = value.split("T")[0];
                            }
                            bundle.putString("appointTime", value);
                            isFind = true;
                            break;
                        }
                    }
                }
                if (isFind) {
                    break;
                }
            }
        }
        Intent webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        webIntent.putExtras(bundle);
        startActivityForResult(webIntent, ACT_WEB);
    }

    private void doAppointment() {
        Bundle bundle = new Bundle();
        bundle.putString("tag", "appointment");
        bundle.putString("orderId", orderId);
        bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
        bundle.putString("mFolderName", mFolderName);
        Intent webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        webIntent.putExtras(bundle);
        startActivityForResult(webIntent, ACT_WEB);
    }

    private void doCancelRoute() {
        // The order id and subject code are handed to the popup here, and the popup returns them
        // in its cancel callback.
        if (cancelRoutePopupWindow != null) {
            cancelRoutePopupWindow.setOrderInfo(workOrderId, subjectCode);
            cancelRoutePopupWindow.showPopupWindow();
        }
    }

    private void initOss() {
        // Requests temporary OSS credentials and initialises OSSUtils when they arrive.
        // onActivityResult starts the uploads right after calling this, without waiting for the
        // reply.
        Map<String, Object> params = new HashMap<>();
        params.put("bucketName", "vpshz");
        params.put("appCode", "YOUR_OSS_APP_CODE");
        // 获取OSS临时凭证
        OkHttpUtils.postString().url("https://open-api.example/api/v1/buckets/sts")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToasts("OSS初始化失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            OssResponseBean responseBean = new Gson().fromJson(response, OssResponseBean.class);
                            if (responseBean != null) {
                                OssResponseBean.StsBean sts = responseBean.getSts();
                                if (sts != null) {
                                    OSSUtils.ossInit(getContext(), sts.getEndpoint(), sts.getSts_AccessId(), sts.getSts_AccessKeySecret(), sts.getSecurityToken());
                                }
                            }
                        }
                    }
                });
    }

    private void doUploadManyImage(String fileName, String localPath, int selectSize) {
        // Uploads one file. Every success callback runs on the UI thread and counts toward the
        // batch, and a serverPath equal to the failure text counts as failed. When the count
        // reaches selectSize, both totals are shown and the successful beans are prepended to
        // signUploadList, which goes back to the sign popup. With 3 files, 2 successes and 1
        // failure, two beans are added.
        OSSUtils.getInstance().upImageForSign(getContext(), new OSSUtils.OssSignUpdateCallback() {
            @Override
            public void failureImg(String msg) {
                // OSS callbacks may arrive off the main thread, so dialog and toast work is posted
                // to the UI thread.
                getActivity().runOnUiThread(() -> {
                    dismissPicProgressDialog();
                    ToastUtils.showToasts(msg);
                });
            }

            @Override
            public void inProgress(long progress, long total) {
            }

            @Override
            public void successImg(String bucketBame, String serverPath, String fileName, String fileType, String fileLength) {
                getActivity().runOnUiThread(() -> {
                    size++;
                    if (TextUtils.equals(serverPath, "上传失败")) {
                        uploadFailImageList.add(serverPath);
                    } else {
                        uploadImageList.add(serverPath);
                        uploadBeanList.add(new UploadImageBeanRtn.DataBean(serverPath, serverPath, fileType, fileName, fileLength));
                    }
                    if (size == selectSize) {
                        // 全部上传结束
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
                        // Each bean is inserted at index 0, so the batch ends up reversed in front
                        // of the old items: beans a, b give b, a, then the earlier images.
                        for (int i = 0; i < uploadImageList.size(); i++) {
                            if (signUploadList != null) {
                                UploadImageBeanRtn.DataBean bean = uploadBeanList.get(i);
                                signUploadList.add(0, bean);
                            }
                        }
                        signPopupWindow.setImageData(signUploadList);
                    }
                });
            }

            @Override
            public void successVideo(String serverPath) {
            }

        }, fileName, localPath);
    }

    private void doUploadManyImageStaySign(int requestCode, String fileName, String localPath, int selectSize) {
        // Same counting as doUploadManyImage, but with the first stay-sign lists; requestCode
        // tells the stay popup which photo slot receives the list.
        OSSUtils.getInstance().upImageForSign(getContext(), new OSSUtils.OssSignUpdateCallback() {
            @Override
            public void failureImg(String msg) {
                getActivity().runOnUiThread(() -> {
                    dismissPicProgressDialog();
                    ToastUtils.showToasts(msg);
                });
            }

            @Override
            public void inProgress(long progress, long total) {
            }

            @Override
            public void successImg(String bucketBame, String serverPath, String fileName, String fileType, String fileLength) {
                getActivity().runOnUiThread(() -> {
                    sizeStaySign++;
                    if (TextUtils.equals(serverPath, "上传失败")) {
                        uploadFailImageListStaySign.add(serverPath);
                    } else {
                        uploadImageListStaySign.add(serverPath);
                        uploadBeanListStaySign.add(new UploadImageBeanRtn.DataBean(serverPath, serverPath, fileType, fileName, fileLength));
                    }
                    if (sizeStaySign == selectSize) {
                        // 全部上传结束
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
                            if (signUploadListStaySign != null) {
                                UploadImageBeanRtn.DataBean bean = uploadBeanListStaySign.get(i);
                                signUploadListStaySign.add(0, bean);
                            }
                        }
                        staySignPopupWindow.setImageData(requestCode, signUploadListStaySign);
                    }
                });
            }

            @Override
            public void successVideo(String serverPath) {
            }

        }, fileName, localPath);
    }

    private void doUploadManyImageStaySignOther(int requestCode, String fileName, String localPath, int selectSize) {
        // Same counting again for the second stay-sign slot, with its own counter and lists so
        // that it can run alongside the first slot.
        OSSUtils.getInstance().upImageForSign(getContext(), new OSSUtils.OssSignUpdateCallback() {
            @Override
            public void failureImg(String msg) {
                getActivity().runOnUiThread(() -> {
                    dismissPicProgressDialog();
                    ToastUtils.showToasts(msg);
                });
            }

            @Override
            public void inProgress(long progress, long total) {
            }

            @Override
            public void successImg(String bucketBame, String serverPath, String fileName, String fileType, String fileLength) {
                getActivity().runOnUiThread(() -> {
                    sizeStaySignOther++;
                    if (TextUtils.equals(serverPath, "上传失败")) {
                        uploadFailImageListStaySignOther.add(serverPath);
                    } else {
                        uploadImageListStaySignOther.add(serverPath);
                        uploadBeanListStaySignOther.add(new UploadImageBeanRtn.DataBean(serverPath, serverPath, fileType, fileName, fileLength));
                    }
                    if (sizeStaySignOther == selectSize) {
                        // 全部上传结束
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
                            if (signUploadListStaySignOther != null) {
                                UploadImageBeanRtn.DataBean bean = uploadBeanListStaySignOther.get(i);
                                signUploadListStaySignOther.add(0, bean);
                            }
                        }
                        staySignPopupWindow.setImageData(requestCode, signUploadListStaySignOther);
                    }
                });
            }

            @Override
            public void successVideo(String serverPath) {
            }

        }, fileName, localPath);
    }

    @Override
    public void onSuccess(String response, int requestId) {
        super.onSuccess(response, requestId);
        LogUtil.e("dev TODO response=" + response);
        dismissProgressDialog();
        Gson gson = new Gson();
        switch (requestId) {
            case STAY_SIGN:
                //刷新，提示
                onRefresh();
                if (staySignPopupWindow.isShowing()) {
                    staySignPopupWindow.dismiss();
                    ToastUtils.showToasts("住宿打卡成功");
                }
                break;
            case CHECK_START:
            case CHECK_SIGN:
            case CHECK_FINISH:
            case CHECK_RESULT:
            case CHECK_ASSIGN:
            case CHECK_CANCEL:
            case CHECK_APPOINTMENT:
                //权限校验
                IsHasPermissionBeanRtn hasPermission = JsonUtils.json2Class(response, IsHasPermissionBeanRtn.class);
                // Departing on phone-talk orders first checks the negotiation record; its
                // CHECK_PHONE_TALKS_START reply then goes on to doSignStart.
                if (hasPermission.isIsAllowUserAuit()) {
                    switch (requestId) {
                        case CHECK_FINISH:
                            doSignLast();
                            break;
                        case CHECK_ASSIGN:
                            doAssign();
                            break;
                        case CHECK_START:
                            if (WorkOrderUtils.isPhoneTalks(subjectCode)) {
                                checkStartChickIn();
                            } else {
                                doSignStart();
                            }
                            break;
                        case CHECK_SIGN:
                            doSignNext();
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
            case ID_CHECK_RETURN:
                dismissPicProgressDialog();
                // Only the string "true" in the data field opens the receivable page prepared in
                // webIntent by the click handler.
                String isOpen = JsonUtils.getJsonCodeFromString(response, "data");
                if (TextUtils.equals("true", isOpen)) {
                    startActivityForResult(webIntent, ACT_WEB);
                } else {
                    ToastUtils.showToasts("回款提报已关闭，如需提报请联系恒达科技");
                }
                break;
            case GET_FIRST_SIGN_INFO:
                if (!TextUtils.isEmpty(response)) {
                    // The start popup opens only if the stay popup is not already showing and the
                    // depart button set the flag. Its data is refreshed either way, so address
                    // refreshes update an open popup.
                    if (!signPopupWindow.isShowing()) {
                        // 仅出发后首次弹出
                        if (startMoveShowOnce) {
                            startMoveShowOnce = false;
                            signStartPopupWindow.showPopupWindow();
                        }
                    }
                    signStartPopupWindow.setBtnCommitEnable(true);
                    SignFirstResponseBean firstResponseBean = gson.fromJson(response, SignFirstResponseBean.class);
                    signStartPopupWindow.setData(firstResponseBean);
                }
                break;
            case SIGN_IN:
                // 签到成功
                onRefresh();
                // The popups are checked in order, start, stay and arrival, and the first one
                // showing is closed with its own toast.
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
            case UPLOAD_IMAGES_STAY_SIGN:
                // The server returns the registered resources, which go back to the popup together
                // with the current order id.
                if (!TextUtils.isEmpty(response)) {
                    List<SignRequestBean.ResourcesListBean> resourcesListBeans = gson.fromJson(response, new TypeToken<List<SignRequestBean.ResourcesListBean>>() {
                    }.getType());
                    dismissPicProgressDialog();
                    staySignPopupWindow.setUploadToServiceData(resourcesListBeans, orderId);
                }
                break;
            case UPLOAD_IMAGES:
                if (!TextUtils.isEmpty(response)) {
                    List<SignRequestBean.ResourcesListBean> resourcesListBeans = gson.fromJson(response, new TypeToken<List<SignRequestBean.ResourcesListBean>>() {
                    }.getType());
                    dismissPicProgressDialog();
                    signPopupWindow.setUploadToServiceData(resourcesListBeans, orderId);
                }
                break;
            case GET_SIGN_INFO:
                if (!TextUtils.isEmpty(response)) {
                    // Fills whichever sign popup is showing, so a reply arriving after the popup
                    // was closed is dropped.
                    SignResponseBean signResponseBean = gson.fromJson(response, SignResponseBean.class);
                    if (signPopupWindow.isShowing()) {
                        signPopupWindow.setData(signResponseBean);
                        setAddressInfo(signPopupWindow);
                    } else if (signFinishPopupWindow.isShowing()) {
                        signFinishPopupWindow.setData(signResponseBean);
                        setAddressInfo(signFinishPopupWindow);
                    }
                }
                break;
            case GET_ORDERID_LIST:
                doLoseEfficacy(response);
                break;
            case POST_CANCEL_ROUTE:
                dismissProgressDialog();
                onRefresh();
                cancelRoutePopupWindow.dismiss();
                ToastUtils.showToasts("行程取消成功");
                break;
            case CHECK_PHONE_TALKS_START:
                doSignStart();
                break;
            default:
                break;
        }
    }

    private void checkStartChickIn() {
        // Posts the order and subject code; a successful CHECK_PHONE_TALKS_START reply starts the
        // first sign step.
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderId", workOrderId);
        params.put("subjectCode", subjectCode);
        httpDao.post("https://service-api.example/api/FinanceCommon/CheckNegotiationRecord", params, CHECK_PHONE_TALKS_START);
    }

    @Override
    public void onErr(final String response, int requestId) {
        dismissProgressDialog();
        dismissPicProgressDialog();
        super.onErr(response, requestId);
        if (signStartPopupWindow != null) {
            signStartPopupWindow.setBtnCommitEnable(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == ACT_WEB) {
            // 功能H5返回刷新
            refreshWithScroll();
        } else if (requestCode >= OTHER && requestCode < (OTHER + 1000)) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                uploadImageList = new ArrayList<>();
                uploadFailImageList = new ArrayList<>();
                uploadBeanList = new ArrayList<>();
                size = 0;
                showPicProgressDialog();
                initOss();
                int index = 0;
                for (LocalMedia localMedia : selectList) {
                    // When the real path is empty, getPath is used instead.
                    String realPath = localMedia.getRealPath();
                    if (TextUtils.isEmpty(realPath)) {
                        realPath = localMedia.getPath();
                        if (TextUtils.isEmpty(realPath)) {
                            realPath = localMedia.getRealPath();
                        }
                    }
                    // Object name is "serviceplatform/", a timestamp whose hour field is 12-hour,
                    // one random digit 0-9, the index in the batch and the source extension.
                    // Example: "serviceplatform/" + timestamp + "7" + "0" + ".jpg".
                    String fileName = "serviceplatform/" + new SimpleDateFormat("yyyyMMdd_hhmmssSSS").format(new Date()) + new Random().nextInt(10) + (index++) + StringUtil.getFileType(localMedia.getFileName());
                    // Images picked as original are uploaded as they are. Others above 1 MB are
                    // recompressed at quality 80, and so are HEIC files of any size; all other
                    // images are uploaded unchanged.
                    if (localMedia.isOriginal()) {
                        doUploadManyImage(fileName, realPath, selectList.size());
                    } else {
                        if (SDCardUtils.isGreaterThan(realPath, 1)) {
                            // 大于1M进行压缩
                            realPath = SDCardUtils.compressNormalImage(realPath, cacheFilePath + fileName, 80);
                            doUploadManyImage(fileName, realPath, selectList.size());
                        } else {
                            String fixPath = StringUtil.getFileType(realPath).toUpperCase(Locale.ROOT);
                            if (TextUtils.equals(fixPath, ".HEIC")) {
                                // HEIC图片压缩转换
                                realPath = SDCardUtils.compressNormalImage(realPath, cacheFilePath + fileName, 80);
                                doUploadManyImage(fileName, realPath, selectList.size());
                            } else {
                                doUploadManyImage(fileName, realPath, selectList.size());
                            }
                        }
                    }
                }
            }
        } else if (requestCode >= 2000 && requestCode < 3000) {
            // Stay-sign first slot: the same flow as the sign batch, but each photo is watermarked
            // first and recompressed at quality 60.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                uploadImageListStaySign = new ArrayList<>();
                uploadFailImageListStaySign = new ArrayList<>();
                uploadBeanListStaySign = new ArrayList<>();
                sizeStaySign = 0;
                showPicProgressDialog();
                initOss();
                int index = 0;
                for (LocalMedia localMedia : selectList) {
                    String realPath = localMedia.getRealPath();
                    if (TextUtils.isEmpty(realPath)) {
                        realPath = localMedia.getPath();
                        if (TextUtils.isEmpty(realPath)) {
                            realPath = localMedia.getRealPath();
                        }
                    }
                    // 叠加水印
                    List<String> watermark = new ArrayList<>();
                    if (!isSpecialWaterMark) {
                        watermark.add(addressGd);
                    }
                    try {
                        realPath = ImageUtil.getWaterMarkImage(mContext, realPath, watermark, true, 30, getResources().getColor(R.color.black));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String fileName = "serviceplatform/" + new SimpleDateFormat("yyyyMMdd_hhmmssSSS").format(new Date()) + new Random().nextInt(10) + (index++) + StringUtil.getFileType(localMedia.getFileName());
                    if (localMedia.isOriginal()) {
                        doUploadManyImageStaySign(requestCode, fileName, realPath, selectList.size());
                    } else {
                        if (SDCardUtils.isGreaterThan(realPath, 1)) {
                            // 大于1M进行压缩
                            realPath = SDCardUtils.compressNormalImage(realPath, cacheFilePath + fileName, 60);
                            doUploadManyImageStaySign(requestCode, fileName, realPath, selectList.size());
                        } else {
                            String fixPath = StringUtil.getFileType(realPath).toUpperCase(Locale.ROOT);
                            if (TextUtils.equals(fixPath, ".HEIC")) {
                                // HEIC图片压缩转换
                                realPath = SDCardUtils.compressNormalImage(realPath, cacheFilePath + fileName, 60);
                                doUploadManyImageStaySign(requestCode, fileName, realPath, selectList.size());
                            } else {
                                doUploadManyImageStaySign(requestCode, fileName, realPath, selectList.size());
                            }
                        }
                    }
                }
            }
        } else if (requestCode >= 3000) {
            // Stay-sign second slot, the same steps as the first slot but counted separately.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                uploadImageListStaySignOther = new ArrayList<>();
                uploadFailImageListStaySignOther = new ArrayList<>();
                uploadBeanListStaySignOther = new ArrayList<>();
                sizeStaySignOther = 0;
                showPicProgressDialog();
                initOss();
                int index = 0;
                for (LocalMedia localMedia : selectList) {
                    String realPath = localMedia.getRealPath();
                    if (TextUtils.isEmpty(realPath)) {
                        realPath = localMedia.getPath();
                        if (TextUtils.isEmpty(realPath)) {
                            realPath = localMedia.getRealPath();
                        }
                    }
                    // 叠加水印
                    List<String> watermark = new ArrayList<>();
                    if (!isSpecialWaterMark) {
                        watermark.add(addressGd);
                    }
                    try {
                        realPath = ImageUtil.getWaterMarkImage(mContext, realPath, watermark, true, 30, getResources().getColor(R.color.black));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String fileName = "serviceplatform/" + new SimpleDateFormat("yyyyMMdd_hhmmssSSS").format(new Date()) + new Random().nextInt(10) + (index++) + StringUtil.getFileType(localMedia.getFileName());
                    if (localMedia.isOriginal()) {
                        doUploadManyImageStaySignOther(requestCode, fileName, realPath, selectList.size());
                    } else {
                        if (SDCardUtils.isGreaterThan(realPath, 1)) {
                            // 大于1M进行压缩
                            realPath = SDCardUtils.compressNormalImage(realPath, cacheFilePath + fileName, 60);
                            doUploadManyImageStaySignOther(requestCode, fileName, realPath, selectList.size());
                        } else {
                            String fixPath = StringUtil.getFileType(realPath).toUpperCase(Locale.ROOT);
                            if (TextUtils.equals(fixPath, ".HEIC")) {
                                // HEIC图片压缩转换
                                realPath = SDCardUtils.compressNormalImage(realPath, cacheFilePath + fileName, 60);
                                doUploadManyImageStaySignOther(requestCode, fileName, realPath, selectList.size());
                            } else {
                                doUploadManyImageStaySignOther(requestCode, fileName, realPath, selectList.size());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除指定文件夹下所有文件
     * @param dir 文件夹完整绝对路径
     */
    private boolean deleteDirectory(String dir) {
        //如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;
        // Deletes the directory's files and subdirectories, then the directory itself. It stops at
        // the first failed deletion and returns false without removing the directory, and it also
        // returns false if the path is missing or not a directory.
        File dirFile = new File(dir);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败：" + dir + "不存在！");
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
            //删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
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
     */
    private boolean deleteFile(String path) {
        // Returns true only if the path is an existing file that was deleted; a missing file or a
        // directory gives false.
        File file = new File(path);
        //如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + path + "成功！");
                return true;
            } else {
                System.out.println("删除单个文件" + path + "失败！");
                return false;
            }
        } else {
            System.out.println("删除单个文件失败：" + path + "不存在！");
            return false;
        }
    }


    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCopyEvent(CopyOrderInfoEvent event) {
        // Copy events reach every registered tab; isFragmentShow limits the copy to the tab the
        // user is looking at.
        if (!isFragmentShow) return;
        doCopyOrder();
    }

    private void doCopyOrder() {
        // Builds a header with the user's display name and the current time, then one line per
        // loaded row, and puts the text on the clipboard. An empty list only shows a toast.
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
            CommonDataRegroupBean dataRegroupBean = datas.get(i);
            buffer.append(paramsCopyOrderInfo(dataRegroupBean));
        }
        ClipboardUtils.copyText(buffer.toString());
        ToastUtils.showToasts("内容已复制到剪切板");
    }

    String paramsCopyOrderInfo(CommonDataRegroupBean item) {
        // One row becomes app code, full-width colon, customer name, interviewee name and address
        // type, separated by full-width commas and followed by a newline and a CRLF.
        StringBuffer buffer = new StringBuffer();
        buffer.append(item.getAppcode());
        buffer.append("：");
        buffer.append(item.getCustomername());
        buffer.append("，");
        buffer.append(item.getIntervieweeName());
        buffer.append("，");
        buffer.append(item.getAddressTypeName());
        buffer.append("\n");
        buffer.append("\r\n");
        return buffer.toString();
    }

    private void tryHasCacheRecording() {
        // Asks for storage permission but checks the current grant right away, so an answer given
        // later only matters on the next call. With permission granted and a leftover recording
        // file present, an informational popup is shown whose confirm button only closes it.
        XXPermissions.with(getActivity()).permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.showToasts("为保证能正常使用安途助手，请前往设置中打开存储权限！");
                    }
                });
        if (XXPermissions.isGranted(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            RecordUtil recordUtil = RecordUtil.getInstance(getContext());
            if (null != recordUtil && recordUtil.hasTemporaryFile()) {
                QuickPopupBuilder.with(getActivity())
                        .contentView(R.layout.pop_is_has_record)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .dismissOnOutSideTouch(true)
                                .withClick(R.id.tv_confirm, v -> {
                                }, true))
                        .show();
            }
        }
    }

}
