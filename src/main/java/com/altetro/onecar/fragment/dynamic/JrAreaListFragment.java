/*
 * Shows one tab of finance work orders as a list and runs each order's actions from it, built on
 * BaseDynamicFragment, which gets its adapter, title, filter rules and provider code from the
 * overrides here. A row button sets the shared fields (orderId, workOrderId, subjectCode,
 * workStatus and others) from the clicked row, then mostly calls check. When the server allows it,
 * the reply returns through onSuccess under the same request id and opens the web detail activity
 * or a sign popup. The sign popups call back through SignListener for address refresh, distance
 * check, image picking and commit. Picked images go through onActivityResult, OSS upload and back
 * into the sign popup. All replies read the shared fields when they arrive, so those fields always
 * describe the last row clicked.
 */
package com.altetro.onecar.fragment.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.dynamic.JrAreaListAdapter;
import com.altetro.onecar.api.MyStringCallback;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.example.fileselector.bean.OssResponseBean;
import com.altetro.onecar.bean.RefreshTabNumBean;
import com.altetro.onecar.bean.SignFirstResponseBean;
import com.altetro.onecar.bean.SignRequestBean;
import com.altetro.onecar.bean.SignResponseBean;
import com.altetro.onecar.bean.TravelModeBean;
import com.altetro.onecar.bean.TravelModeResponseBean;
import com.altetro.onecar.bean.UploadImageBeanRtn;
import com.altetro.onecar.interfaces.SignListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.GlideEngine;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.OSSUtils;
import com.altetro.onecar.utils.SDCardUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.StringUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.WorkOrderUtils;
import com.altetro.onecar.view.CancelRoutePopupWindow;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.SecondVisitPopWindow;
import com.altetro.onecar.view.SignFinishPopupWindow;
import com.altetro.onecar.view.SignPopupWindow;
import com.altetro.onecar.view.SignStartPopupWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 描述：财金大区经理列表界面
 */
public class JrAreaListFragment extends BaseDynamicFragment implements SignListener {
    /**
     * Request ids. Each is passed as the type of an httpDao call and comes back as the type in
     * onSuccess, so each must differ from the others and from the static ids declared further down
     * (82, 120, 13, 28). ACT_WEB also serves as the activity request code.
     */
    private final int ACT_WEB = 1;//跳转网页
    private final int CHECK_START = 2;//发起出发前检查
    private final int CHECK_SIGN = 3;//发起签到前检查
    private final int CHECK_FINISH = 4;//发起结束访问前检查
    private final int CHECK_ASSIGN = 5;//发起接单前检查
    private final int CHECK_RESULT = 6;//发起提交结果前检查
    private final int GET_FIRST_SIGN_INFO = 7;//获取第一次签到信息
    private final int GET_SIGN_INFO = 8;//获取后续签到信息
    private final int SIGN_IN = 9;//提交签到信息
    private final int UPLOAD_IMAGES = 10;//提交图片信息到后台
    private final int CHECK_APPOINTMENT = 12;//预约发起前检查
    /**
     * onActivityResult treats any request code of at least 1000 as an image picker result. Request
     * codes reaching doSelectImage must therefore be 1000 or more, or the picked images are
     * ignored.
     */
    private final int OTHER = 1000;//给其它接口预留的。要回调到activity的最少1000开始

    private String appCode;
    /**
     * Both orderId and workOrderId are set to the id of the clicked row, so they normally hold the
     * same value. check reads orderId, and the sign requests read workOrderId.
     */
    private String orderId;
    private String workOrderId;
    /**
     * Sent as a decimal string in the CheckCanAccept body, for example 11 becomes "11".
     */
    private int workStatus;
    private String title;
    /**
     * Tab index read from the arguments; getRulesParams turns it into the workStatus filter.
     */
    private int value;
    private String suitFunctionCode;
    /**
     * Copied from the last clicked row and forwarded in every bundle sent to the detail activity.
     */
    private boolean isSpecialWaterMark;
    /**
     * Borrower name followed directly by the app code, with no separator. For example, "A" and
     * "B01" give "AB01". Passed to the record change, result and appointment pages.
     */
    private String mFolderName;
    /**
     * The popup's own image list, handed in by doUploadImage. New uploads are inserted at its
     * front and the same list is given back to the popup.
     */
    private List<UploadImageBeanRtn.DataBean> signUploadList;
    private SignStartPopupWindow signStartPopupWindow;
    private SignPopupWindow signPopupWindow;
    private SignFinishPopupWindow signFinishPopupWindow;
    private SecondVisitPopWindow secondVisitPopWindow;
    /**
     * These three lists are recreated for each picker batch. uploadImageList and uploadBeanList
     * grow together, so index i in one matches index i in the other.
     */
    private List<String> uploadImageList;
    private List<String> uploadFailImageList;
    private List<UploadImageBeanRtn.DataBean> uploadBeanList;
    private JrAreaListAdapter adapter;
    /**
     * A failed location lookup reports this exact text as the address, and doGetFirstSignInfo
     * compares against it.
     */
    private final String NO_ADDRESS = "定位失败，点击重试";
    private String workflowItemCode = "FinanceServiceVisit";
    /**
     * Empty until a row is clicked. WorkOrderUtils uses it to choose the workflow code and the
     * before/after page tags.
     */
    private String subjectCode = "";
    private int fragmentSize;
    /**
     * Recreated on every button click. The distribute and second visit upload actions put their
     * bundles into it.
     */
    private Intent webIntent;

    /**
     * The owner sets this value, and getFragmentSize hands it to the base class.
     */
    public void setFragmentSize(int size) {
        this.fragmentSize = size;
    }

    /**
     * Kept apart from the base progress dialog. onSuccess closes the base dialog on every reply,
     * while this one stays up until the image upload batch or the resource post finishes, or onErr
     * runs.
     */
    private Dialog mPicProgressDialog;//防止重新创建PB的对话框
    /**
     * Sent in a RefreshTabNumBean each time the base class reports that data is ready.
     */
    private String countTag;//角标标记

    /**
     * Null until onCreateView builds it.
     */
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

    /**
     * Builds the query filters: suitFunctionCode equals the argument value, CreatedAt is sorted
     * descending, and a workStatus "in" rule is picked by value. Value 0 gives
     * "3,4,6,12,13,14,15,17", 1 gives "11", 2 gives "9", and 3 gives the union of all three. Any
     * other value adds no status rule, so only the function code and sort rules are sent.
     */
    @Override
    protected List<Object> getRulesParams() {
        //查询条件

        List<Object> rules = new ArrayList<>();
        CommonListBeanReq.SuitFunctionBean functionCode = new CommonListBeanReq.SuitFunctionBean();
        functionCode.setField("suitFunctionCode");
        functionCode.setData(suitFunctionCode);
        rules.add(functionCode);

        CommonListBeanReq.SortBean param = new CommonListBeanReq.SortBean();
        param.setField("CreatedAt");
        param.setSort("desc");
        rules.add(param);

        CommonListBeanReq.RulesBean bean = new CommonListBeanReq.RulesBean();
        switch (value) {
            case 0:
                bean.setField("workStatus");
                bean.setData("3,4,6,12,13,14,15,17");
                bean.setOp("in");
                bean.setSearchtype("1");
                rules.add(bean);
                break;

            case 1:
                bean.setField("workStatus");
                bean.setData("11");
                bean.setOp("in");
                bean.setSearchtype("1");
                rules.add(bean);
                break;

            case 2:
                bean.setField("workStatus");
                bean.setData("9");
                bean.setOp("in");
                bean.setSearchtype("1");
                rules.add(bean);
                break;

            case 3:
                bean.setField("workStatus");
                bean.setData("3,4,6,9,11,12,13,14,15,17");
                bean.setOp("in");
                bean.setSearchtype("1");
                rules.add(bean);
                break;


        }

        return rules;
    }

    /**
     * Reads the arguments first, because getRulesParams and getTitle depend on them. The adapter
     * is built over the inherited datas list before super.onCreateView runs. Without a bundle,
     * title stays null and value stays 0.
     */
    @Override
    public void onCreateView(ViewGroup tvNoData) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing title becomes "" so getTitle never returns null once a bundle exists.
            title = bundle.getString("title") == null ? "" : bundle.getString("title");
            value = bundle.getInt("value");
            suitFunctionCode = bundle.getString("suitFunctionCode");
            countTag = bundle.getString("countTag");
        }
        adapter = new JrAreaListAdapter(getAct(), datas, R.layout.item_finanical_todo_new);
        super.onCreateView(tvNoData);
        init();
        initAllSignPopup();

        //数据刷新完，更新角标
        setDatasReadyLsn(obj -> {
            EventBus.getDefault().post(new RefreshTabNumBean(countTag));
        });
    }

    /**
     * Fixed provider code. doSign also sets it on httpDao before posting the sign-in.
     */
    @Override
    protected String getServiceProviderCode() {
        return "1002";
    }

    /**
     * Wires the adapter's three listeners: row tap, action buttons and the "more" action.
     */
    private void init() {
        // A row tap opens the detail page without any permission check. operatePosition was just
        // set to position, so both index the same row.
        adapter.setOnItemClickListener((view, position) -> {
            //防止重复点击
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
            bundle.putBoolean("isArea", true);
            bundle.putString("afcCompleteType", datas.get(position).getAfcCompleteType());
            bundle.putString("arrivalSignTime", datas.get(operatePosition).getArrivalSignTime());
            bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
            intent.putExtras(bundle);
            startActivityForResult(intent, ACT_WEB);
        });
        // Copies the clicked row into the shared fields before any request, because the async
        // replies read those fields later. The action is chosen by the button's visible text, so a
        // label that matches no case does nothing.
        adapter.setOnBtnClickListener((view, position) -> {
            //防止重复点击
            if (CommonUtil.isSameViewFastClick(view)) {
                return;
            }
            isSpecialWaterMark = datas.get(position).getSpecialWaterMark();
            operatePosition = position;
            webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            orderId = datas.get(position).getId();
            workStatus = datas.get(position).getWorkstatus();
            subjectCode = datas.get(position).getSubjectcode();
            mFolderName = datas.get(position).getBorrowername() + datas.get(position).getAppcode();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);

            CommonDataRegroupBean item = datas.get(position);
            appCode = item.getAppcode();
            workOrderId = item.getId();
            if (view.getId() == R.id.tv_main_button) {
                String btnName = ((SafeTextView) view).getText().toString();
                switch (btnName) {
                    case "出发":
                        check(CHECK_START);
                        break;
                    // Sign-in also starts the travel mode lookup. It runs alongside the permission
                    // check, and neither waits for the other.
                    case "签到":
                        initGetTravelMode();
                        check(CHECK_SIGN);
                        break;
                    case "结束访问":
                        check(CHECK_FINISH);
                        break;
                    case "接单":
                        check(CHECK_ASSIGN);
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
                    // Distribute and evaluate open their pages at once, with no permission check.
                    case "分派":
                        bundle.putString("tag", "distributeOrder");
                        bundle.putString("orderId", datas.get(position).getId());
                        bundle.putBoolean("isArea", true);
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case "评价":
                        Intent intent = new Intent(mContext, FinancialWebOrderDetailActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("tag", "orderComment");
                        bundle2.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
                        bundle2.putString("orderId", datas.get(position).getId());
                        bundle2.putString("afcCompleteType", datas.get(position).getAfcCompleteType());
                        intent.putExtras(bundle2);
                        startActivityForResult(intent, ACT_WEB);
                        break;
                }

            } else if (view.getId() == R.id.tv_submain_button) {
                String btnName = ((SafeTextView) view).getText().toString();
                switch (btnName) {
                    case "二访上传":
                        Bundle uploadBundle = new Bundle();
                        uploadBundle.putString("tag", "secondVisitUpload");
                        uploadBundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(uploadBundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case "提交结果":
                        check(CHECK_RESULT);
                        break;
                }
            } else if (view.getId() == R.id.tv_appointment_btn) {
                String btnName = ((SafeTextView) view).getText().toString();
                switch (btnName) {
                    case "预约":
                        check(CHECK_APPOINTMENT);
                        break;
                    case "发起二访":
                        showSecondVisitPop(item.getId());
                        break;

                }
            }

        });
        // Sets only the ids, subject code and status before the cancel check. The other row fields
        // keep the values from the last button click.
        adapter.setMoreClickListener((view, position) -> {
            orderId = workOrderId = datas.get(position).getId();
            subjectCode = datas.get(position).getSubjectcode();
            workStatus = datas.get(position).getWorkstatus();
            check(CHECK_CANCEL);
        });
    }

    /**
     * Creates each popup once per onCreateView. The three sign popups get this fragment as their
     * SignListener.
     */
    private void initAllSignPopup() {
        //初始化popupWindow
        signStartPopupWindow = new SignStartPopupWindow(getContext(), this);
        signStartPopupWindow.setPopupGravity(Gravity.BOTTOM);
        signPopupWindow = new SignPopupWindow(getContext(), this);
        signPopupWindow.setPopupGravity(Gravity.BOTTOM);
        signFinishPopupWindow = new SignFinishPopupWindow(getContext(), this);
        signFinishPopupWindow.setPopupGravity(Gravity.BOTTOM);
        secondVisitPopWindow = new SecondVisitPopWindow(getContext());
        secondVisitPopWindow.setPopupGravity(Gravity.CENTER);
        // The cancel popup hands back its remark and the order info set by doCancelRoute. These
        // are posted, and the reply arrives as POST_CANCEL_ROUTE.
        cancelRoutePopupWindow = new CancelRoutePopupWindow(getContext(), (remark, subjectCode, workOrderId) -> {
            //调取行程取消接口
            Map<String, String> map = new HashMap<>();
            map.put("workOrderId", workOrderId);
            map.put("subjectCode", subjectCode);
            map.put("remark", remark);
            showProgressDialog();
            httpDao.post("https://serviceorder-api.vendor.example/api/FinanceCommon/DepartureCancel", map, POST_CANCEL_ROUTE);
        });
        cancelRoutePopupWindow.setPopupGravity(Gravity.CENTER);
    }

    /**
     * 判断财金操作权限
     *
     * @param checkId
     */
    private void check(int checkId) {
        Map<String, String> map = new HashMap<>();
        map.put("workOrderId", orderId);
        map.put("workStatus", workStatus + "");
        showProgressDialog();
        OkHttpUtils
                .postString()
                .url("https://serviceorder-api.vendor.example/api/Order/CheckCanAccept")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(map))
                .build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                // Strips the exception wrapper. For example, java.lang.Exception: ["No access"]
                // loses [" , then the prefix, then "] , leaving No access.
                String msg = e != null ? e.toString().replace("[\"", "").replace("java.lang.Exception: ", "") : "";
                msg = msg.replace("\"]", "");
                ToastUtils.showToasts(msg);
                onRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                // The match is exact, so "True" or " true" counts as a refusal.
                if (TextUtils.equals("true", response)) {
                    // The dialog is closed and reopened so it stays on screen for the second
                    // request.
                    dismissProgressDialog();
                    showProgressDialog();
                    Map<String, String> map = new HashMap<>();
                    map.put("targetEntityId", orderId);
                    // The workflow code comes from the row's subject code, not from the
                    // workflowItemCode field.
                    map.put("workflowItemCode", WorkOrderUtils.getWorkCode(subjectCode));
                    httpDao.get("WorkflowRuntime/GetRuntimeItem", map, checkId);
                } else {
                    dismissProgressDialog();
                    ToastUtils.showToasts("权限校验，无权操作");
                }
            }
        });
    }

    /**
     * Posts fixed team and rule group codes with the user id stored under "sub". On a non-empty
     * reply it parses a JSON array and saves the first entry's travel mode under "travelModel". An
     * empty array, a missing user detail or an error leaves the stored value unchanged.
     */
    private void initGetTravelMode() {
        ArrayList<String> teamCodes = new ArrayList<>();
        ArrayList<String> ruleGroupCodes = new ArrayList<>();
        TravelModeBean bean = new TravelModeBean();
        bean.setApplicationId("YOUR_APPLICATION_ID");
        teamCodes.add("ZR01CU001");
        teamCodes.add("ZR01ZR001");
        teamCodes.add("10020001");
        bean.setTeamCodes(teamCodes);
        ruleGroupCodes.add("EHCFRule001");
        bean.setValid(true);
        bean.setRuleGroupCodes(ruleGroupCodes);
        String userId = SharePreferenceUtils.getString(getActivity(), "sub");
        bean.setUserId(userId);
        OkHttpUtils.postString().url("https://serviceorder-api.vendor.example/api/UserInfoManage/OutInterface/GetUserByGroups")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(bean))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                TravelModeResponseBean.UserDetailBean userDetailBean;
                Gson gson = new Gson();
                //解析Json
                List<TravelModeResponseBean> travelModeBeans = gson.fromJson(response, new TypeToken<List<TravelModeResponseBean>>() {
                }.getType());
                if (travelModeBeans.size() > 0) {
                    if ((userDetailBean = travelModeBeans.get(0).getUserDetail()) != null) {
                        SharePreferenceUtils.setString(getContext(), "travelModel", userDetailBean.getTravelMode());
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 录错修改跳转
     */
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
        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * 接单跳转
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

    /**
     * 提交结果跳转
     */
    private void doResult() {
        Bundle bundle = new Bundle();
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
     * 预约跳转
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

    /**
     * 开始签到
     */
    private void doSignStart() {
        doGetFirstSignInfo();
        signStartPopupWindow.showPopupWindow();
    }

    /**
     * 签到（后续签到）
     */
    private void doSignNext() {
        signPopupWindow.showPopupWindow();
        doGetSignInfo();
    }

    /**
     * 结束访问
     */
    private void doSignLast() {
        // Same order as doSignNext: show first, so that the GET_SIGN_INFO reply goes to the finish
        // popup.
        signFinishPopupWindow.showPopupWindow();
        doGetSignInfo();
    }

    /**
     * Adds the subject code and provider code to the request. The reply, as SIGN_IN, closes
     * whichever sign popup is open.
     */
    private void doSign(SignRequestBean bean) {
        showProgressDialog();
        bean.setSubjectCode(subjectCode);
        httpDao.setServiceProviderCode(getServiceProviderCode())
                .post("FinanceCommon/SignIn", bean, SIGN_IN);
    }

    //只有第一次进来才需要使用
    private void doGetFirstSignInfo() {
        getSingleAddressInfo((lng, lat, address, extra) -> {
            if (TextUtils.equals(address, NO_ADDRESS)) {
                ToastUtils.showToasts("未获取到定位，请移动位置后重试");
                return;
            }
            String locatLng = SharePreferenceUtils.getString(getContext(), "lng");
            String locatLat = SharePreferenceUtils.getString(getContext(), "lat");
            Map<String, String> map = new HashMap<>();
            map.put("positionName", address);
            map.put("locatLng", locatLng);
            map.put("locatLat", locatLat);
            map.put("workOrderId", workOrderId);
            showProgressDialog();
            httpDao.post("FinanceCommon/GetFirstSignInfo", map, GET_FIRST_SIGN_INFO);
        });
    }

    /**
     * The key here is "WorkOrderId" with a capital W, unlike the other requests.
     */
    private void doGetSignInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("WorkOrderId", workOrderId);
        showProgressDialog();
        httpDao.get("FinanceCommon/GetSignInfo", map, GET_SIGN_INFO);
    }

    /**
     * Popup callback to retry the location. Case 0 refetches the whole first sign info. Cases 1
     * and 2 only refresh the address shown in the matching popup. Other values do nothing.
     */
    @Override
    public void doRefreshAddress(int value) {
        switch (value) {
            case 0://第一次签到
                doGetFirstSignInfo();
                break;
            case 1://后续签到
                setAddressInfo(signPopupWindow);
                break;
            case 2://结束访问
                setAddressInfo(signFinishPopupWindow);
                break;
        }
    }

    /**
     * Completes the popup's request with the current work order, the app code only when it is
     * non-empty, a fixed order type and a fixed remark, then posts it.
     */
    @Override
    public void doCommit(SignRequestBean signRequestBean) {
        signRequestBean.setWorkOrderId(workOrderId);
        if (!TextUtils.isEmpty(this.appCode)) {
            signRequestBean.setAppCode(this.appCode);
        }
        signRequestBean.setOrdertype("8101");
        signRequestBean.setRemark("签到通过");
        doSign(signRequestBean);
    }

    /**
     * Posts the popup's coordinates and parses the reply as a number. A value of 5 or less, for
     * example "3.2", commits at once. A larger value opens a confirm popup, where confirm commits
     * and cancel closes the sign popup. A body that is not a number throws in parseDouble and
     * shows the server error toast from the catch.
     */
    @Override
    public void checkArriveSignInfo(SignRequestBean signRequestBean) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("workOrderId", workOrderId);
        map.put("locatLng", signRequestBean.getLocatLng());
        map.put("locatLat", signRequestBean.getLocatLat());
        OkHttpUtils
                .postString()
                .url("https://serviceorder-api.vendor.example/api/FinanceCommon/CheckArriveSignInfo")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(map))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .addHeader("Authorization", SharePreferenceUtils.getString(AppContext.getInstance(), "Authorization"))
                .build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                // The toast and string work sit inside a try, so a failure there is only printed.
                try {
                    if (e != null) {
                        String msg = e.toString().replace("[\"", "").replace("java.lang.Exception: ", "");
                        msg = msg.replace("\"]", "");
                        ToastUtils.showToasts(msg);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showToasts("服务器异常,请稍后再试");
                }
                try {
                    double value = Double.parseDouble(response);
                    if (value <= 5) {//直接签到不用提示
                        doCommit(signRequestBean);
                    } else {
                        QuickPopupBuilder.with(getActivity())
                                .contentView(R.layout.pop_is_sign)
                                .config(new QuickPopupConfig()
                                        .gravity(Gravity.CENTER)
                                        .dismissOnOutSideTouch(true)
                                        .withClick(R.id.tv_cancel, view -> {
                                            if (signPopupWindow != null && signPopupWindow.isShowing()) {
                                                signPopupWindow.dismiss();
                                            }
                                        }, true)
                                        .withClick(R.id.tv_confirm, view -> {
                                            doCommit(signRequestBean);
                                        }, true)
                                ).show();
                    }
                } catch (Exception e) {
                    ToastUtils.showToasts("服务器异常,请稍后再试");
                }

            }
        });
    }

    /**
     * Keeps a reference to the popup's list, so that uploads finished later are merged into that
     * same list, then asks for permissions.
     */
    @Override
    public void doUploadImage(int requestCode, int maxSelectNum, List<UploadImageBeanRtn.DataBean> imgList) {
        this.signUploadList = imgList;
        doSelectImage(requestCode, maxSelectNum);
    }

    /**
     * Builds one resource entry per item with a non-empty showurl. Skipped items do not advance
     * the counter j. Each file name is the fixed prefix, a yyyyMMddHHmmssSSS timestamp, "+", j,
     * and the extension from StringUtil.getFileType, so the second kept item gets 2 after the "+".
     * The reply comes back as UPLOAD_IMAGES.
     */
    @Override
    public void uploadImageToService(List<UploadImageBeanRtn.DataBean> list) {
        List<SignRequestBean.ResourcesListBean> resourceData = new ArrayList<>();
        int j = 0;
        for (UploadImageBeanRtn.DataBean bean : list) {
            if (!TextUtils.isEmpty(bean.getShowurl())) {
                SignRequestBean.ResourcesListBean resourcesListBean = new SignRequestBean.ResourcesListBean();
                j++;
                if (!TextUtils.isEmpty(bean.getShowurl())) {
                    resourcesListBean.setFilename("村委打卡" + new SimpleDateFormat("yyyyMMddHHmmssSSS+").format(new Date())
                            + j + StringUtil.getFileType(bean.getShowurl()));
                }
                resourcesListBean.setUrl(bean.getShowurl());
                resourcesListBean.setFileType(bean.getFileType());
                resourcesListBean.setFileLength(bean.getFileLength());
                resourceData.add(resourcesListBean);
            }
        }
        showPicProgressDialog();
        httpDao.post("ResourceItem/AddResourceItems", resourceData, UPLOAD_IMAGES);
    }

    /**
     * 打开相册
     */
    private void doSelectImage(int requestCode, int maxSelectNum) {
        //申请权限
        XXPermissions.with(getActivity())
                .permission("android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            selectImage(requestCode, maxSelectNum);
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
     * 图片选择
     */
    private void selectImage(int requestCode, int maxSelectNum) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(1)// 图片最少选择1张的意思
                .maxSelectNum(maxSelectNum)// 图片选择张数
                .isPreviewImage(true)// 是否可预览图片
                .isAndroidQTransform(false)
                .enableCrop(false)// 是否裁剪
                .isOriginalImageControl(true)// 开启原图功能
                .isPageStrategy(true, 40, true)
                .isAutomaticTitleRecyclerTop(true)
                .forResult(requestCode);
    }

    /**
     * Fetches STS credentials and initializes OSSUtils with them. An error only shows a toast. An
     * empty body, a null parse or a missing sts block leaves OSSUtils unchanged.
     */
    private void initOss() {
        Map<String, String> map = new HashMap<>();
        map.put("bucketName", "vpshz");
        map.put("appCode", "YOUR_OSS_APP_CODE");
        OkHttpUtils
                .postString()
                .url("https://sre-open-api.vendor.example/api/v1/buckets/sts")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(map))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToasts("OSS初始化失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (TextUtils.isEmpty(response))
                            return;
                        OssResponseBean bean = new Gson().fromJson(response, OssResponseBean.class);
                        if (bean == null)
                            return;
                        OssResponseBean.StsBean sts = bean.getSts();
                        if (sts != null) {
                            OSSUtils.ossInit(getContext(), sts.getEndpoint(), sts.getSts_AccessId(), sts.getSts_AccessKeySecret(), sts.getSecurityToken());
                        }
                    }

                });
    }

    /**
     * Counts the finished uploads in the current batch. onActivityResult resets it to 0, and
     * successImg compares it with the batch size.
     */
    private int size = 0;

    /**
     * 上传到oss
     *
     * @param filename     oss上传的文件路径
     * @param path         上传的文件路径
     * @param selectedSize 需要上传的张数
     */
    private void doUploadManyImage(String filename, String path, int selectedSize) {
        OSSUtils.getInstance().upImageForSign(getContext(), new OSSUtils.OssSignUpdateCallback() {
            @Override
            public void successVideo(String result) {

            }

            @Override
            public void successImg(String name, String path, String fileType, String fileLength, String showUrl) {
                getActivity().runOnUiThread(() -> {
                    size++;
                    if (TextUtils.equals(path, "上传失败")) {
                        uploadFailImageList.add(path);
                    } else {
                        uploadImageList.add(path);
                        uploadBeanList.add(new UploadImageBeanRtn.DataBean(path, path, fileLength, fileType, showUrl));
                    }
                    if (size == selectedSize) {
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
                        // Each success is inserted at index 0, so the order is reversed. Successes
                        // A then B turn the list into B, A, followed by the old items.
                        for (int i = 0; i < uploadImageList.size(); i++) {
                            // With no popup list, nothing is merged, and setImageData receives the
                            // null list.
                            if (signUploadList == null) {
                                continue;
                            }
                            UploadImageBeanRtn.DataBean dataBean = uploadBeanList.get(i);
                            signUploadList.add(0, dataBean);
                        }
                        signPopupWindow.setImageData(signUploadList);
                    }
                });
            }

            // Closes the dialog and shows the message. size and the lists are left unchanged.
            @Override
            public void failureImg(String result) {
                getActivity().runOnUiThread(() -> {
                    dismissPicProgressDialog();
                    ToastUtils.showToasts(result);
                });
            }

            @Override
            public void inProgress(long plus, long soFarBytes) {

            }

        }, filename, path);
    }

    /**
     * 接口回调（成功）
     */
    @Override
    public void onSuccess(String result, int type) {
        super.onSuccess(result, type);
        dismissProgressDialog();
        Gson gson = new Gson();

        switch (type) {
            case GET_FIRST_SIGN_INFO:
                if (!TextUtils.isEmpty(result)) {
                    SignFirstResponseBean firstSignResponseBean = gson.fromJson(result, SignFirstResponseBean.class);
                    signStartPopupWindow.setData(firstSignResponseBean);
                }
                break;
            case GET_SIGN_INFO:
                if (!TextUtils.isEmpty(result)) {
                    SignResponseBean signResponseBean = gson.fromJson(result, SignResponseBean.class);
                    // The target popup is chosen by which one is currently showing. If neither is
                    // open, the data is dropped.
                    if (signPopupWindow.isShowing()) {
                        signPopupWindow.setData(signResponseBean);
                        setAddressInfo(signPopupWindow);
                    } else if (signFinishPopupWindow.isShowing()) {
                        signFinishPopupWindow.setData(signResponseBean);
                        setAddressInfo(signFinishPopupWindow);
                    }
                }
                break;
            // The list reloads before the popups close. Only the start popup gets its commit
            // button enabled again. A matched popup returns early.
            case SIGN_IN:
                onRefresh();
                if (signStartPopupWindow.isShowing()) {
                    signStartPopupWindow.dismiss();
                    //重置按钮状态为可点击
                    signStartPopupWindow.setBtnCommitEnable(true);
                    ToastUtils.showToasts("出发成功");
                    return;
                } else if (signPopupWindow.isShowing()) {
                    signPopupWindow.dismiss();
                    ToastUtils.showToasts("签到成功");
                    return;
                } else if (signFinishPopupWindow.isShowing()) {
                    signFinishPopupWindow.dismiss();
                    ToastUtils.showToasts("签到成功");
                    return;
                }

                break;
            // The server returns the stored resource entries. These go to the sign popup together
            // with the current orderId.
            case UPLOAD_IMAGES:
                if (!TextUtils.isEmpty(result)) {
                    List<SignRequestBean.ResourcesListBean> temp = gson.fromJson(result, new TypeToken<List<SignRequestBean.ResourcesListBean>>() {
                    }.getType());//返回后台图片标识以字符串形式给前台，再由前台返回给后台
                    dismissPicProgressDialog();
                    signPopupWindow.setUploadToServiceData(temp, orderId);
                }
                break;
            case POST_CANCEL_ROUTE://行程取消
                dismissProgressDialog();
                ToastUtils.showToasts("行程取消成功");
                cancelRoutePopupWindow.dismiss();
                onRefresh();
                break;
            case SECOND_VISIT_TAG:
                dismissProgressDialog();
                ToastUtils.showToasts("发起二访成功");
                secondVisitPopWindow.dismiss();
                onRefresh();
                break;
        }

        //电话洽谈检查通过后开始出发
        if (type == CHECK_PHONE_TALKS_START) {
            doSignStart();
            return;
        }

        // All seven check types share the same runtime-item reply format. Their action runs only
        // when isIsAllowUserAuit is true.
        if (type == CHECK_START ||
                type == CHECK_SIGN ||
                type == CHECK_FINISH ||
                type == CHECK_ASSIGN ||
                type == CHECK_RESULT ||
                type == CHECK_APPOINTMENT ||
                type == CHECK_CANCEL) {
            IsHasPermissionBeanRtn isHasPermissionBeanRtn = JsonUtils.json2Class(result, IsHasPermissionBeanRtn.class);
            if (isHasPermissionBeanRtn.isIsAllowUserAuit()) {
                switch (type) {
                    case CHECK_START:
                        // Phone talk subjects need one more server check before the start popup.
                        // Other subjects start at once.
                        if (WorkOrderUtils.isPhoneTalks(subjectCode)) {
                            checkStartChickIn();
                        } else {
                            doSignStart();
                        }
                        break;
                    case CHECK_SIGN://发起签到
                        doSignNext();
                        break;
                    case CHECK_FINISH://结束访问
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
                }
            } else {
                ToastUtils.showToasts("权限校验，无权操作");
            }
        }
    }

    /**
     * Built in initAllSignPopup. doCancelRoute gives it the current order before it is shown.
     */
    private CancelRoutePopupWindow cancelRoutePopupWindow;

    /**
     * Reached after the CHECK_CANCEL permission reply. It uses the ids set by the "more" listener.
     */
    private void doCancelRoute() {
        if (cancelRoutePopupWindow != null) {
            cancelRoutePopupWindow.setOrderInfo(workOrderId, subjectCode);
            cancelRoutePopupWindow.showPopupWindow();
        }
    }


    /**
     * Static request ids. They must stay distinct from the instance ids 1 to 12 and must stay
     * below 1000.
     */
    private static final int POST_CANCEL_ROUTE = 82;
    private static final int CHECK_CANCEL = 120;//订单取消
    private static final int CHECK_PHONE_TALKS_START = 13;//电话洽谈出发前检查
    private static final int SECOND_VISIT_TAG = 28;//发起二访


    /**
     * Posts the order and subject code. A successful reply under CHECK_PHONE_TALKS_START opens the
     * start sign popup.
     */
    private void checkStartChickIn() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("workOrderId", workOrderId);
        map.put("subjectCode", subjectCode);
        httpDao.post("https://serviceorder-api.vendor.example/api/FinanceCommon/CheckNegotiationRecord", map, CHECK_PHONE_TALKS_START);

    }


    /**
     * Closes both dialogs before the base error handling, so neither stays on screen after a
     * failed request.
     */
    @Override
    public void onErr(String result, int type) {
        dismissProgressDialog();
        dismissPicProgressDialog();
        super.onErr(result, type);
    }

    /**
     * Acts only on RESULT_OK. ACT_WEB refreshes the list and keeps the scroll position. Codes of
     * 1000 or more start an upload batch: the counters and lists are reset, credentials are
     * fetched, and each picked image is uploaded with the batch size passed along.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == ACT_WEB) {
                refreshWithScroll();
            } else if (requestCode >= OTHER) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection changes nothing.
                if (selectList.size() > 0) {
                    uploadImageList = new ArrayList<>();
                    uploadFailImageList = new ArrayList<>();
                    uploadBeanList = new ArrayList<>();
                    size = 0;
                    showPicProgressDialog();
                    initOss();
                    for (LocalMedia localMedia : selectList) {
                        // Uses the real path and falls back to getPath when the real path is
                        // empty.
                        String upLoadImgPath = localMedia.getRealPath();
                        if (TextUtils.isEmpty(upLoadImgPath)) {//获取文件的真实路径
                            upLoadImgPath = localMedia.getPath();
                            if (TextUtils.isEmpty(upLoadImgPath)) {
                                upLoadImgPath = localMedia.getRealPath();
                            }
                        }
                        // The object key is "serviceplatform/", then the time with hh on the
                        // 12-hour clock, one random digit from 0 to 9, the image's position in the
                        // selection and the extension of the original file name.
                        String fileName = "serviceplatform/" + new SimpleDateFormat("yyyyMMdd_hhmmssSSS").format(new Date()) + new Random().nextInt(10) + selectList.indexOf(localMedia) + getFileType(localMedia.getFileName());
                        // Originals are uploaded unchanged. Non-original images over 1 by
                        // SDCardUtils.isGreaterThan, and smaller HEIC files, are compressed at
                        // quality 60 into cacheFilePath plus the object key. All other files are
                        // uploaded as they are.
                        if (localMedia.isOriginal()) {
                            doUploadManyImage(fileName, upLoadImgPath, selectList.size());
                        } else if (SDCardUtils.isGreaterThan(upLoadImgPath, 1)) {//大于1M压缩上传
                            doUploadManyImage(
                                    fileName,
                                    SDCardUtils.compressNormalImage(upLoadImgPath, cacheFilePath + fileName, 60)
                                    ,
                                    selectList.size());
                        } else {
                            String fileType = getFileType(upLoadImgPath);
                            // The extension is upper-cased with Locale.ROOT, so both ".heic" and
                            // ".HEIC" match.
                            if (TextUtils.equals(fileType.toUpperCase(Locale.ROOT), ".HEIC")) {//ios的图片可能存在HEIC格式，因此在这里要处理一下
                                doUploadManyImage(
                                        fileName,
                                        SDCardUtils.compressNormalImage(upLoadImgPath, cacheFilePath + fileName, 60), selectList.size());
                            } else {
                                doUploadManyImage(fileName, upLoadImgPath, selectList.size());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示进度提示框(图片)
     */
    private void showPicProgressDialog() {
        if (mPicProgressDialog == null) {
            mPicProgressDialog = new Dialog(getContext(), R.style.DialogStyle);
            mPicProgressDialog.setCancelable(false);
            mPicProgressDialog.getWindow().setContentView(R.layout.layout_pb);
        }
        mPicProgressDialog.show();
    }

    /**
     * 关闭进度提示框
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

    /**
     * Sets the order id and the confirm listener each time before the popup is shown.
     */
    private void showSecondVisitPop(String orderId) {
        secondVisitPopWindow.setData(orderId);
        secondVisitPopWindow.setConfirmListener(this::onConfirm);
        secondVisitPopWindow.showPopupWindow();
    }

    /**
     * Posts the order and reason. The SECOND_VISIT_TAG reply closes the popup, shows a toast and
     * reloads the list.
     */
    public void onConfirm(String orderId, String reason) {
        Map<String, String> map = new HashMap<>();
        map.put("workOrderId", orderId);
        map.put("remark", reason);
        showProgressDialog();
        httpDao.post("https://serviceorder-api.vendor.example/api/FinanceCommon/InitiateSecondVisit", map, SECOND_VISIT_TAG);
    }

}
