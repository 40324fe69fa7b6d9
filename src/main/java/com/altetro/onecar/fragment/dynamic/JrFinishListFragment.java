/*
 * Shows the finance work orders with work status 9 or 11, filtered by the arguments this fragment
 * receives and sorted by last record time, newest first. Tapping a row or one of its buttons
 * copies that row's data into fields that later steps read. The fragment then opens
 * FinancialWebOrderDetailActivity with a page tag, or first sends a request whose id sends the
 * answer through onSuccess. The stay-sign popup drives a chain: permission request,
 * PictureSelector, onActivityResult (watermark, compress, upload to OSS, count callbacks up to the
 * batch size), then the results go back to the popup. Any detail page that returns RESULT_OK makes
 * the list refresh.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.dynamic.JrTodoListAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.example.fileselector.bean.OssResponseBean;
import com.altetro.onecar.bean.RefreshTabNumBean;
import com.altetro.onecar.bean.SignRequestBean;
import com.altetro.onecar.bean.UploadImageBeanRtn;
import com.altetro.onecar.interfaces.StaySignListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.DateUtil;
import com.altetro.onecar.utils.GlideEngine;
import com.altetro.onecar.utils.ImageUtil;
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
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.StaySignPopupWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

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

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

/**
 * 金融已完成列表
 */

public class JrFinishListFragment extends BaseDynamicFragment {
    /**
     * Request code for every launch of the detail activity; onActivityResult refreshes the list
     * when this code comes back with RESULT_OK.
     */
    private final int ACT_WEB = 1;
    /**
     * CHECK_ASSIGN and CHECK_RESULT are both the HTTP id passed to check(), and onSuccess uses
     * them to pick the accept page or the submit page.
     */
    private final int CHECK_ASSIGN = 2;
    private final int CHECK_RESULT = 3;
    /**
     * Set from outside through setFragmentSize and handed back to the base class by
     * getFragmentSize.
     */
    private int fragmentSize;
    private String title;
    private int value;
    private String suitFunctionCode;
    /**
     * The row's borrower name joined directly to its appcode, with no separator. It is passed as
     * "mFolderName" to the record-change and submit pages.
     */
    private String mFolderName;
    private String appCode;
    /**
     * Carried in the RefreshTabNumBean that is posted each time the list data is ready.
     */
    private String countTag;
    private JrTodoListAdapter adapter;
    /**
     * Filled from the "applyStatus" argument. When it is empty, getRulesParams sends no
     * followfrequency rule.
     */
    private String followfrequency;
    private String returnedStatus;
    /**
     * Rebuilt on every button click. For receivable submission it is held unlaunched until
     * onSuccess gets the ID_CHECK_RETURN answer.
     */
    private Intent webIntent;
    public static final int ID_CHECK_RETURN = 4;
    private int size = 0;
    /**
     * HTTP ids for posting resource items and for the accommodation sign commit; both answers are
     * handled in onSuccess.
     */
    private static final int UPLOAD_IMAGES_STAY_SIGN = 14;
    private static final int STAY_SIGN = 15;
    /**
     * Counts the successImg callbacks of the current own-sign batch. onActivityResult resets it to
     * 0, and results are pushed to the popup once it equals the batch size.
     */
    private int sizeStaySign = 0;
    /**
     * Recreated for each batch. The fail list gets the URLs that equal the "上传失败" marker, and the
     * image list and bean list grow together, so their indexes match.
     */
    private List<String> uploadFailImageListStaySign;
    private List<String> uploadImageListStaySign;
    private List<UploadImageBeanRtn.DataBean> uploadBeanListStaySign;
    private Dialog mPicProgressDialog;
    /**
     * Counter and lists for the other-person batch (request codes 3000 and up), kept apart so two
     * batches never mix their counts.
     */
    private int sizeStaySignOther = 0;
    private List<String> uploadFailImageListStaySignOther;
    private List<String> uploadImageListStaySignOther;
    private List<UploadImageBeanRtn.DataBean> uploadBeanListStaySignOther;
    /**
     * Created once in initAllSignPopup and shared by both upload batches, the commit request and
     * the resource-item upload.
     */
    private StaySignPopupWindow staySignPopupWindow;
    /**
     * The list the popup hands over in doUploadImage; new beans are inserted into this same list
     * before it is given back with setImageData.
     */
    private List<UploadImageBeanRtn.DataBean> signUploadListStaySign;
    private List<UploadImageBeanRtn.DataBean> signUploadListStaySignOther;
    /**
     * Address text from the popup, written onto each picked image as its watermark line unless the
     * row uses a special watermark.
     */
    private String addressGd;
    /**
     * Taken from the last tapped row. It is forwarded to every detail page and decides whether the
     * address goes into the watermark.
     */
    private boolean isSpecialWaterMark;

    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
    }

    @Override
    public void onCreateView(ViewGroup viewGroup) {
        // Arguments are read before the adapter is built and before super.onCreateView, so the
        // fields exist when the base class sets up the list. When arguments are present, a missing
        // title becomes an empty string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title") == null ? "" : bundle.getString("title");
            value = bundle.getInt("value");
            suitFunctionCode = bundle.getString("suitFunctionCode");
            followfrequency = bundle.getString("applyStatus");
            countTag = bundle.getString("countTag");
            returnedStatus = bundle.getString("returnedStatus");
        }
        // The adapter shares the inherited datas list. It is created before super.onCreateView,
        // and init() attaches the listeners afterwards.
        adapter = new JrTodoListAdapter(getAct(), datas, R.layout.item_finanical_todo_new, true);
        super.onCreateView(viewGroup);
        init();
        initAllSignPopup();

        // Each time the base class reports new data, a RefreshTabNumBean tagged with countTag is
        // posted on EventBus so subscribers can update tab counts.
        setDatasReadyLsn(obj -> {
            EventBus.getDefault().post(new RefreshTabNumBean(countTag));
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
        // Builds the server query. It holds the suit function, workstatus in "9,11", an optional
        // followfrequency "in" rule, a returnedstatus "eq" rule and a descending sort on
        // lastrecordtime, in that order.
        List<Object> list = new ArrayList<>();
        CommonListBeanReq.SuitFunctionBean suitFunctionBean = new CommonListBeanReq.SuitFunctionBean();
        suitFunctionBean.setField("suitFunctionCode");
        suitFunctionBean.setData(suitFunctionCode);
        list.add(suitFunctionBean);

        CommonListBeanReq.RulesBean rulesBean1 = new CommonListBeanReq.RulesBean();
        rulesBean1.setField("workstatus");
        rulesBean1.setData("9,11");
        rulesBean1.setOp("in");
        rulesBean1.setSearchtype("1");
        list.add(rulesBean1);

        CommonListBeanReq.RulesBean rulesBean2 = new CommonListBeanReq.RulesBean();
        rulesBean2.setField("followfrequency");
        rulesBean2.setData(followfrequency);
        rulesBean2.setOp("in");
        rulesBean2.setSearchtype("1");
        // The frequency rule is skipped when followfrequency is null or empty, so the list is then
        // not limited by frequency.
        if (!TextUtils.isEmpty(followfrequency)) {
            list.add(rulesBean2);
        }

        CommonListBeanReq.RulesBean rulesBean3 = new CommonListBeanReq.RulesBean();
        rulesBean3.setField("returnedstatus");
        rulesBean3.setData(this.returnedStatus);
        rulesBean3.setOp("eq");
        rulesBean3.setSearchtype("0");
        // Added whatever returnedStatus holds, including null.
        list.add(rulesBean3);

        CommonListBeanReq.SortBean sort = new CommonListBeanReq.SortBean();
        sort.setField("lastrecordtime");
        sort.setSort("desc");
        list.add(sort);

        return list;
    }

    /**
     * Stays -1 until a row is tapped; afterwards it holds the index of the last tapped row, used
     * by doRecordChange.
     */
    private int operatePosition = -1;
    /**
     * Sent with every runtime check as the workflow item code.
     */
    private String workflowItemCode = "FinanceServiceVisit";
    private String subjectCode = "";//板块Code
    /**
     * Set only by a button click, not by a row click. check(), doRecordChange, doAssign, doResult
     * and the resource upload answer all read it.
     */
    private String orderId;
    private String workOrderId;

    private void init() {
        // A row tap opens the order detail page with isFinish true, and stores the row's watermark
        // flag and position for later use.
        adapter.setOnItemClickListener((view, position) -> {
            // Drops the second tap of a quick double tap, so the page is not opened twice.
            if (CommonUtil.isFastDoubleClick()) return;
            isSpecialWaterMark = datas.get(position).getSpecialWaterMark();
            operatePosition = position;
            Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tag", "orderDetail");
            bundle.putString("orderType", datas.get(position).getOrdertype());
            bundle.putString("orderId", datas.get(position).getId());
            bundle.putBoolean("isFinish", true);
            bundle.putString("afcCompleteType", datas.get(position).getAfcCompleteType());
            // Reads through operatePosition, which was set to this same position two lines above.
            bundle.putString("arrivalSignTime", datas.get(operatePosition).getArrivalSignTime());
            bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);

            intent.putExtras(bundle);
            startActivityForResult(intent, ACT_WEB);
        });
        // Every button first records the row's id, status, appcode, subject code and folder name
        // in fields, then acts by view id. For the main button it acts by the button's displayed
        // text.
        adapter.setOnBtnClickListener((btn, index) -> {
            // Ignores repeated quick taps on the same button view.
            if (CommonUtil.isSameViewFastClick(btn)) {
                return;
            }
            isSpecialWaterMark = datas.get(index).getSpecialWaterMark();
            webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();

            operatePosition = index;
            orderId = datas.get(operatePosition).getId();
            workStatus = datas.get(index).getWorkstatus();
            bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);

            CommonDataRegroupBean commonData = datas.get(operatePosition);
            appCode = commonData.getAppcode();
            workOrderId = commonData.getId();

            subjectCode = commonData.getSubjectcode();
            mFolderName = datas.get(operatePosition).getBorrowername() + datas.get(operatePosition).getAppcode();
            if (btn.getId() == R.id.tv_main_button) {
                //点击主要按钮（如接单，结果提交，纠错处理）
                String buttonName = ((SafeTextView) btn).getText().toString();
                // "分派" opens the distribute page directly. "接单" and "提交结果" first run a permission
                // check whose answer opens the page. "录错修改" goes to doRecordChange, and any other
                // text does nothing.
                switch (buttonName) {
                    case "分派":
                        //分派
                        bundle.putString("tag", "distributeOrder");
                        bundle.putString("orderId", datas.get(index).getId());

                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case "接单":
                        //接单
                        check(CHECK_ASSIGN);
                        break;
                    case "录错修改":
                        //纠错
                        doRecordChange();
                        break;
                    case "提交结果":
                        //结果提交
                        check(CHECK_RESULT);
                        break;
                }

            } else if (btn.getId() == R.id.tv_submain_button) {
                //点击次要按钮（如提交结果）
                String buttonName = ((SafeTextView) btn).getText().toString();
                // The secondary button acts only when its text is "提交结果"; it then takes the same
                // checked path as the main button.
                if (TextUtils.equals("提交结果", buttonName)) {
                    check(CHECK_RESULT);
                }
            } else if (btn.getId() == R.id.tv_receivable_submission) {
                //点击去应收提报
                if (commonData.getPaymentenable() == 1) {
                    // With paymentenable 1, webIntent gets the receivable extras but is not
                    // started yet. CheckCanReturn is asked first, and onSuccess launches it only
                    // if the answer is "true".
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("tag", "receivableSubmission");
                    bundle1.putString("orderId", datas.get(index).getId());
                    bundle1.putString("appCode", datas.get(index).getAppcode());
                    bundle1.putString("customerName", datas.get(index).getCustomername());
                    bundle1.putString("visitorName", datas.get(index).getServicename());
                    bundle1.putString("visitorCode", datas.get(index).getServicecode());
                    bundle1.putString("returnedId", datas.get(index).getId());
                    bundle1.putString("caseTime", datas.get(index).getCasetime());
                    bundle1.putString("retreatTime", datas.get(index).getRetreattime());
                    bundle1.putString("borrowerName", datas.get(index).getBorrowername());
                    bundle1.putBoolean("isSpecialWaterMark", isSpecialWaterMark);

                    // webIntent carries bundle1 here, not the shared bundle, so the watermark flag
                    // is also put in bundle1.
                    webIntent.putExtras(bundle1);

                    showProgressDialog();
                    Map<String, String> param = new HashMap<>();
                    param.put("workOrderId", datas.get(index).getId());
                    httpDao.get("FinanceOrder/Visit/CheckCanReturn", param, ID_CHECK_RETURN);
                } else {
                    // Any paymentenable other than 1 shows a dialog with only a confirm button,
                    // which just closes it.
                    showDialog("回款提报已关闭，如需提报请联系示例服务商",
                            (dialog, tvSure, tvCancel) -> {
                                tvCancel.setVisibility(View.GONE);
                                tvSure.setText("确认");
                                tvSure.setOnClickListener(v -> dialog.dismiss());
                            });
                }
            } else if (btn.getId() == R.id.tv_history_button) {
                //点击历史底部按钮
                bundle.putString("tag", "orderNegotiation");
                bundle.putString("orderId", datas.get(index).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            } else if (btn.getId() == R.id.tv_follow_bottom_button) {
                //点击底部按钮（按状态操作按钮）
                bundle.putString("tag", "orderFrequency");
                bundle.putString("followFrequency", datas.get(index).getFollowfrequency());
                bundle.putString("orderId", datas.get(index).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            } else if (btn.getId() == R.id.tv_stay_sign_btn) {
                // Shows the popup first, then fills its address through setAddressInfo.
                staySignPopupWindow.showPopupWindow();
                setAddressInfo(staySignPopupWindow);
            }
        });
    }

    private void initAllSignPopup() {
        // The popup reports user actions through these callbacks. Image picks go through
        // doSelectImage, commits and resource uploads become HTTP posts, and their answers come
        // back in onSuccess by id.
        staySignPopupWindow = new StaySignPopupWindow(getContext(), new StaySignListener() {
            @Override
            public void doRefreshAddress() {
                setAddressInfo(staySignPopupWindow);
            }

            @Override
            public void doCommit(SignRequestBean signRequestBeanNew) {
                // The commit is sent for the last button-clicked row. appCode is set only when it
                // is non-empty, and the request carries the code from getServiceProviderCode.
                signRequestBeanNew.setWorkOrderId(workOrderId);
                if (!TextUtils.isEmpty(appCode)) {
                    signRequestBeanNew.setAppCode(appCode);
                }
                showProgressDialog();
                signRequestBeanNew.setSubjectCode(subjectCode);
                httpDao.setServiceProviderCode(getServiceProviderCode()).post("FinanceCommon/AccommodationSign", signRequestBeanNew, STAY_SIGN);
            }

            @Override
            public void doUploadImage(int type, int count, List<UploadImageBeanRtn.DataBean> signUpList, String addressGdNow) {
                // Keeps the popup's list and address for the upload that follows. type becomes the
                // picker request code, and onActivityResult uses its range to choose the own or
                // other batch.
                signUploadListStaySign = signUpList;
                addressGd = addressGdNow;
                doSelectImage(true, type, count);
            }

            @Override
            public void doUploadImageOther(int type, int count, List<UploadImageBeanRtn.DataBean> signUpList, String addressGdNow) {
                signUploadListStaySignOther = signUpList;
                addressGd = addressGdNow;
                // Takes the same picker path as doUploadImage. Only type decides which batch the
                // chosen images land in.
                doSelectImage(true, type, count);
            }

            @Override
            public void uploadImageToService(List<SignRequestBean.ResourcesListBean> resourcesListBeans) {
                // The answer, id UPLOAD_IMAGES_STAY_SIGN, is parsed in onSuccess, which closes
                // this dialog and gives the list to the popup.
                showPicProgressDialog();
                httpDao.post("ResourceItem/AddResourceItems", resourcesListBeans, UPLOAD_IMAGES_STAY_SIGN);
            }
        }).setPopupGravity(Gravity.BOTTOM);
    }

    private int workStatus;

    /**
     * 获取运行时的一些信息
     *
     * @param requestCode
     */
    private void check(int requestCode) {
        // The progress dialog shown here is closed in onSuccess. requestCode is also the HTTP id
        // there, so it selects doAssign or doResult after the permission check.
        showProgressDialog();

        Map<String, String> param = new HashMap<>();
        param.put("targetEntityId", orderId);
        param.put("workflowItemCode", workflowItemCode);
        httpDao.get("WorkflowRuntime/GetRuntimeItem", param, requestCode);
    }

    private void doRecordChange() {
        Bundle bundle = new Bundle();
        // The page tag depends on whether WorkOrderUtils.isBeforeOrder accepts the subject code of
        // the last clicked row.
        if (WorkOrderUtils.isBeforeOrder(subjectCode)) {
            bundle.putString("tag", "beforeRecordChange");
        } else {
            bundle.putString("tag", "recordChange");
        }

        // Only for status 9 rows that have an arrival sign time: arrivalSignTime2Day is set when
        // today is before, or equal by DateUtil.dateEqual, the arrival date offset by 2 through
        // DateUtil.getOffsetDate.
        if (datas.get(operatePosition).getWorkstatus() == 9) {
            if (Judge.hasValue(datas.get(operatePosition).getArrivalSignTime())) {

                // The pattern has no time part, so the parsed value is midnight of the arrival day
                // and any time text after the date is ignored.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date arrivalSignTime = sdf.parse(datas.get(operatePosition).getArrivalSignTime());
                    Date dateNow = new Date();
                    Date cutOffDate = DateUtil.getOffsetDate(arrivalSignTime, 2);

                    if (dateNow.before(cutOffDate) || DateUtil.dateEqual(dateNow, cutOffDate)) {
                        bundle.putBoolean("arrivalSignTime2Day", true);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }

        // orderId and mFolderName come from the last button click, not from a row tap.
        bundle.putString("orderId", orderId);
        bundle.putString("mFolderName", mFolderName);
        bundle.putBoolean("isFinish", true);
        bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACT_WEB);
    }


    private void doSelectImage(boolean canCapture, int type, int max) {
        // Asks for camera and all-files storage access. The picker opens only when every
        // permission is granted; a partial grant shows a toast and opens nothing.
        XXPermissions.with(getActivity())
                .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            selectImage(canCapture, type, max);
                        } else {
                            ToastUtils.showToasts("获取权限成功，部分权限未正常授予");

                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial opens the app's permission settings page so the user
                        // can grant access by hand.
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

    private void selectImage(boolean canCapture, int type, int max) {
        // The camera and gallery calls share all settings except the source. type comes back as
        // the onActivityResult request code, and compressed files go to the work order root
        // directory. The shown callers always pass true.
        if (canCapture) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .minSelectNum(1)
                    .maxSelectNum(max)
                    .isPreviewImage(true)// 是否可预览
                    .isAndroidQTransform(false)// 是否需要处理Android Q 拷贝至应用沙河
                    .enableCrop(false)//裁剪
                    .isOriginalImageControl(true)
                    .compressSavePath(PictureUtil.getWorkorderRootDirectory())
                    .forResult(type);
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .minSelectNum(1)
                    .maxSelectNum(max)
                    .isPreviewImage(true)// 是否可预览
                    .isAndroidQTransform(false)// 是否需要处理Android Q 拷贝至应用沙河
                    .enableCrop(false)//裁剪
                    .isOriginalImageControl(true)
                    .compressSavePath(PictureUtil.getWorkorderRootDirectory())
                    .forResult(type);
        }
    }

    private void showPicProgressDialog() {
        // Created on first use and reused afterwards; it cannot be dismissed by the user.
        if (null == mPicProgressDialog) {
            mPicProgressDialog = new Dialog(getContext(), R.style.DialogStyle);
            mPicProgressDialog.setCancelable(false); // 点击外部不消失
            mPicProgressDialog.getWindow().setContentView(R.layout.layout_pb);
        }
        // 显示提示框
        mPicProgressDialog.show();
    }

    private void dismissPicProgressDialog() {
        // Closes only a dialog that exists and is showing; any exception while closing is caught
        // and printed.
        try {
            if (null != mPicProgressDialog && mPicProgressDialog.isShowing()) {
                mPicProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 转接至接单页面
     */
    private void doAssign() {
        // Reached only after the runtime check allows the user; opens the accept page for the last
        // button-clicked order.
        Bundle bundle = new Bundle();
        bundle.putString("tag", "acceptOrder");
        bundle.putString("orderId", orderId);
        bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACT_WEB);
    }

    /**
     * 转接至结果提交页面
     */
    private void doResult() {
        Bundle bundle = new Bundle();
        // Uses the same isBeforeOrder test as doRecordChange to choose between the two submit page
        // tags.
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
        startActivityForResult(intent, ACT_WEB);
    }

    private void initOss() {
        // Gets upload credentials by posting JSON with the saved Authorization header and the
        // device id. The callback only initializes OSSUtils and starts no upload itself.
        String url = "https://oss-api.example/api/v1/buckets/sts";
        Map<String, String> params = new HashMap<>();
        params.put("bucketName", "vpshz");
        params.put("appCode", "YOUR_OSS_APP_CODE");

        OkHttpUtils
                .postString()
                .url(url)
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
                        // An empty body, an unparsable object or a missing sts block leaves
                        // OSSUtils as it was, with no message; only a transport error shows a
                        // toast.
                        if (!TextUtils.isEmpty(response)) {
                            OssResponseBean ossResponse = new Gson().fromJson(response, OssResponseBean.class);
                            if (ossResponse != null) {
                                OssResponseBean.StsBean stsBean = ossResponse.getSts();
                                if (stsBean != null) {
                                    OSSUtils.ossInit(getContext(), stsBean.getEndpoint(), stsBean.getSts_AccessId(),
                                            stsBean.getSts_AccessKeySecret(), stsBean.getSecurityToken());
                                }
                            }
                        }
                    }
                });
    }

    private void doUploadManyImageStaySign(int type, String objectName, String imageUrl, int allSize) {
        // Starts one OSS upload for one image of a batch of allSize. Each finished image reports
        // through successImg, and the last one settles the whole batch.
        OSSUtils.getInstance().upImageForSign(getContext(), new OSSUtils.OssSignUpdateCallback() {
            @Override
            public void inProgress(long currentSize, long totalSize) {

            }

            @Override
            public void successImg(String objectKey, String file1Url, String thumbFile1Url, String fileType, String fileId) {
                Activity activity = getActivity();
                // With no activity the callback is dropped, so that image never raises the
                // counter.
                if (activity == null) {
                    return;
                }
                // The counter and lists are changed only on the UI thread, so callbacks for images
                // in the same batch do not update them at the same time.
                activity.runOnUiThread(() -> {
                    sizeStaySign++;
                    if (TextUtils.equals(file1Url, "上传失败")) {
                        uploadFailImageListStaySign.add(file1Url);
                    } else {
                        uploadImageListStaySign.add(file1Url);
                        uploadBeanListStaySign.add(new UploadImageBeanRtn.DataBean(file1Url, file1Url,
                                fileType, thumbFile1Url, fileId));
                    }
                    // With 3 images picked, allSize is 3. If two URLs come back normal and one
                    // equals the marker, the third callback shows "上传成功共2张图片" and "上传失败共1张图片" and
                    // passes two beans on.
                    if (sizeStaySign == allSize) {
                        dismissPicProgressDialog();
                        // 通知图片上传是否成功

                        if (uploadImageListStaySign.size() > 0) {
                            ToastUtils.showToasts("上传成功共" + uploadImageListStaySign.size() + "张图片");
                        }
                        if (uploadFailImageListStaySign.size() > 0) {
                            ToastUtils.showToasts("上传失败共" + uploadFailImageListStaySign.size() + "张图片");
                        }

                        // When every image failed, the popup's images are not updated.
                        if (uploadImageListStaySign.size() == 0) {
                            return;
                        }

                        // Each bean goes in at index 0, so uploads A, B, C end up as C, B, A ahead
                        // of the images already in the list. Nothing is inserted when the popup
                        // gave no list.
                        for (int index = 0; index < uploadImageListStaySign.size(); index++) {
                            if (signUploadListStaySign != null) {
                                UploadImageBeanRtn.DataBean bean = uploadBeanListStaySign.get(index);
                                signUploadListStaySign.add(0, bean);
                            }
                        }

                        staySignPopupWindow.setImageData(type, signUploadListStaySign);
                    }
                });
            }

            @Override
            public void successVideo(String file1Url) {
            }

            @Override
            public void failureImg(String errorCode) {
                // A failure only closes the progress dialog and shows the error. It does not
                // advance sizeStaySign; OSSUtils has already counted it through successImg.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    dismissPicProgressDialog();
                    ToastUtils.showToasts(errorCode);
                });
            }
        }, objectName, imageUrl);
    }

    private void doUploadManyImageStaySignOther(int type, String objectName, String imageUrl, int allSize) {
        // Same flow as doUploadManyImageStaySign, but it uses the Other counter and lists and
        // sends the result to the popup through signUploadListStaySignOther.
        OSSUtils.getInstance().upImageForSign(getContext(), new OSSUtils.OssSignUpdateCallback() {
            @Override
            public void inProgress(long currentSize, long totalSize) {

            }

            @Override
            public void successImg(String objectKey, String file1Url, String thumbFile1Url, String fileType, String fileId) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    sizeStaySignOther++;
                    if (TextUtils.equals(file1Url, "上传失败")) {
                        uploadFailImageListStaySignOther.add(file1Url);
                    } else {
                        uploadImageListStaySignOther.add(file1Url);
                        uploadBeanListStaySignOther.add(new UploadImageBeanRtn.DataBean(file1Url, file1Url,
                                fileType, thumbFile1Url, fileId));
                    }
                    // The batch settles once the Other counter reaches allSize, which
                    // onActivityResult sets to the size of the picked list.
                    if (sizeStaySignOther == allSize) {
                        dismissPicProgressDialog();
                        // 通知图片上传是否成功

                        if (uploadImageListStaySignOther.size() > 0) {
                            ToastUtils.showToasts("上传成功共" + uploadImageListStaySignOther.size() + "张图片");
                        }
                        if (uploadFailImageListStaySignOther.size() > 0) {
                            ToastUtils.showToasts("上传失败共" + uploadFailImageListStaySignOther.size() + "张图片");
                        }

                        if (uploadImageListStaySignOther.size() == 0) {
                            return;
                        }

                        // Inserted at the front one by one, so the batch order is reversed, as in
                        // the own-sign flow.
                        for (int index = 0; index < uploadImageListStaySignOther.size(); index++) {
                            if (signUploadListStaySignOther != null) {
                                UploadImageBeanRtn.DataBean bean = uploadBeanListStaySignOther.get(index);
                                signUploadListStaySignOther.add(0, bean);
                            }
                        }

                        staySignPopupWindow.setImageData(type, signUploadListStaySignOther);
                    }
                });
            }

            @Override
            public void successVideo(String file1Url) {
            }

            @Override
            public void failureImg(String errorCode) {
                // On failure the dialog closes and the error text is shown; this callback leaves
                // the Other counter and lists as they were.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    dismissPicProgressDialog();
                    ToastUtils.showToasts(errorCode);
                });
            }
        }, objectName, imageUrl);
    }


    @Override
    public void onSuccess(String result, int id) {
        // The base class handles the result first. The shared progress dialog is then closed for
        // every id, before the switch runs.
        super.onSuccess(result, id);
        LogUtil.e("dev finish response=" + result);
        Gson gson = new Gson();
        dismissProgressDialog();
        switch (id) {
            case CHECK_ASSIGN:
            case CHECK_RESULT:

                IsHasPermissionBeanRtn bean = JsonUtils.json2Class(result, IsHasPermissionBeanRtn.class);
                // When the check does not allow the user, a toast is shown and no page opens.
                // Otherwise the same id chooses the accept page or the submit page.
                if (bean.isIsAllowUserAuit()) {
                    switch (id) {
                        case CHECK_ASSIGN:
                            doAssign();
                            break;
                        case CHECK_RESULT:
                            doResult();
                            break;
                    }
                } else {
                    ToastUtils.showToasts("权限校验，无权操作");
                }
                break;
            case ID_CHECK_RETURN:

                dismissProgressDialog();
                String dataJson = JsonUtils.getJsonCodeFromString(result, "data");
                // Only the literal data value "true" launches the held webIntent; any other value,
                // or no data field, shows the closed-submission toast.
                if (TextUtils.equals("true", dataJson)) {
                    startActivityForResult(webIntent, ACT_WEB);
                } else {
                    ToastUtils.showToasts("回款提报已关闭，如需提报请联系示例服务商");
                }

                break;
            case UPLOAD_IMAGES_STAY_SIGN:
                if (!TextUtils.isEmpty(result)) {
                    // A TypeToken is needed because a plain class cannot carry the element type of
                    // the list. The parsed resources go to the popup along with orderId.
                    Type listType = new TypeToken<List<SignRequestBean.ResourcesListBean>>() {
                    }.getType();
                    List<SignRequestBean.ResourcesListBean> signResourcesBeanList = gson.fromJson(result, listType);
                    dismissPicProgressDialog();
                    staySignPopupWindow.setUploadToServiceData(signResourcesBeanList, orderId);
                }

                break;
            case STAY_SIGN:
                // The list is refreshed on every successful commit; the success toast shows only
                // if the popup was still open and is closed here.
                onRefresh();
                if (staySignPopupWindow.isShowing()) {
                    staySignPopupWindow.dismiss();
                    ToastUtils.showToasts("住宿打卡成功");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. ACT_WEB refreshes the list; other codes are picker results
        // whose range picks the batch, and codes below 2000 that are not ACT_WEB are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACT_WEB:
                    refreshWithScroll();
                    break;
                default:
                    // A picker result with no items changes nothing, and the previous batch state
                    // remains.
                    if (requestCode >= 2000 && requestCode < 3000) { // 住宿打卡图片
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // 住宿
                        if (selectList.size() > 0) {
                            // Lists and counter are reset before any upload starts, so this
                            // batch's callbacks count from zero.
                            uploadImageListStaySign = new ArrayList<>();
                            uploadFailImageListStaySign = new ArrayList<>();
                            uploadBeanListStaySign = new ArrayList<>();
                            sizeStaySign = 0;

                            // 在ui上显示
                            showPicProgressDialog();
                            // 初始化OSS
                            initOss();
                            int index = 0;
                            for (LocalMedia localMedia : selectList) {
                                // The file path is the media's real path, or its plain path when
                                // the real path is empty.
                                String path = localMedia.getRealPath();
                                if (TextUtils.isEmpty(path)) {
                                    path = localMedia.getPath();
                                    if (TextUtils.isEmpty(path)) {
                                        path = localMedia.getRealPath();
                                    }
                                }

                                // The watermark has the address line unless the row uses a special
                                // watermark, in which case it gets an empty list of lines.
                                List<String> stringList = new ArrayList<>();
                                if (!isSpecialWaterMark) {
                                    stringList.add(addressGd);
                                }
                                // If watermarking throws, path keeps the file from before, which
                                // is then uploaded.
                                try {
                                    path = ImageUtil.getWaterMarkImage(mContext, path, stringList,
                                            true, 30, getResources().getColor(R.color.black));
                                } catch (Exception e) {
                                }
                                // Object key is "serviceplatform/", then a timestamp to the
                                // millisecond, then one random digit 0–9, then the index in the
                                // batch, then the extension of the picked file's name. "hh" is the
                                // 12-hour field.
                                String objectName = "serviceplatform/" + new SimpleDateFormat("yyyyMMdd_hhmmssSSS")
                                        .format(new Date()) + new Random().nextInt(10) + (index++) + StringUtil.getFileType(localMedia.getFileName());


                                // An original-size pick is uploaded as is. Otherwise a file that
                                // SDCardUtils.isGreaterThan reports over 1 is recompressed at
                                // quality 60 into cacheFilePath plus the object name. A smaller
                                // .HEIC file, matched without regard to case, is recompressed too;
                                // any other small file goes up unchanged.
                                if (localMedia.isOriginal()) {
                                    // Every image in the batch gets selectList.size() as allSize,
                                    // so any callback can tell when the batch is complete.
                                    doUploadManyImageStaySign(requestCode, objectName, path, selectList.size());
                                } else {
                                    if (SDCardUtils.isGreaterThan(path, 1)) {
                                        String pathSmall = SDCardUtils.compressNormalImage(path, cacheFilePath + objectName, 60);
                                        doUploadManyImageStaySign(requestCode, objectName, pathSmall, selectList.size());
                                    } else {
                                        if (TextUtils.equals(StringUtil.getFileType(path).toUpperCase(Locale.ROOT), ".HEIC")) {
                                            String pathSmall = SDCardUtils.compressNormalImage(path, cacheFilePath + objectName, 60);
                                            doUploadManyImageStaySign(requestCode, objectName, pathSmall, selectList.size());
                                        } else {
                                            doUploadManyImageStaySign(requestCode, objectName, path, selectList.size());
                                        }
                                    }
                                }
                            }
                        }

                    } else if (requestCode >= 3000) {//住宿打卡图片（别人打卡）
                        // Same steps as the own-sign branch, except that results go to the Other
                        // lists and counter.
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList.size() > 0) {
                            uploadImageListStaySignOther = new ArrayList<>();
                            uploadFailImageListStaySignOther = new ArrayList<>();
                            uploadBeanListStaySignOther = new ArrayList<>();
                            sizeStaySignOther = 0;

                            // 在ui上显示
                            showPicProgressDialog();
                            // 初始化OSS
                            initOss();
                            int index = 0;
                            for (LocalMedia localMedia : selectList) {
                                String path = localMedia.getRealPath();
                                if (TextUtils.isEmpty(path)) {
                                    path = localMedia.getPath();
                                    if (TextUtils.isEmpty(path)) {
                                        path = localMedia.getRealPath();
                                    }
                                }

                                List<String> stringList = new ArrayList<>();
                                if (!isSpecialWaterMark) {
                                    stringList.add(addressGd);
                                }
                                try {
                                    path = ImageUtil.getWaterMarkImage(mContext, path, stringList,
                                            true, 30, getResources().getColor(R.color.black));
                                } catch (Exception e) {
                                    // Here a watermark failure is printed, and the unwatermarked
                                    // path is still uploaded.
                                    e.printStackTrace();
                                }
                                // Named the same way as in the own-sign branch, so each image in a
                                // batch gets its own index.
                                String objectName = "serviceplatform/" + new SimpleDateFormat("yyyyMMdd_hhmmssSSS")
                                        .format(new Date()) + new Random().nextInt(10) + (index++) + StringUtil.getFileType(localMedia.getFileName());


                                // Same upload choice as the own-sign branch: original, oversized,
                                // HEIC or plain.
                                if (localMedia.isOriginal()) {
                                    doUploadManyImageStaySignOther(requestCode, objectName, path, selectList.size());
                                } else {
                                    if (SDCardUtils.isGreaterThan(path, 1)) {
                                        String pathSmall = SDCardUtils.compressNormalImage(path, cacheFilePath + objectName, 60);
                                        doUploadManyImageStaySignOther(requestCode, objectName, pathSmall, selectList.size());
                                    } else {
                                        if (TextUtils.equals(StringUtil.getFileType(path).toUpperCase(Locale.ROOT), ".HEIC")) {
                                            String pathSmall = SDCardUtils.compressNormalImage(path, cacheFilePath + objectName, 60);
                                            doUploadManyImageStaySignOther(requestCode, objectName, pathSmall, selectList.size());
                                        } else {
                                            doUploadManyImageStaySignOther(requestCode, objectName, path, selectList.size());
                                        }
                                    }
                                }
                            }
                        }
                    }
            }
        }

    }

    @Override
    protected String getServiceProviderCode() {
        // Fixed code passed to httpDao before the accommodation sign commit.
        return "1002";
    }

}
