/*
 * Keeps the user's working or resting state in shared preferences and shows a hint popup over
 * chosen screens while the user rests. The service is unbound and registers with EventBus in
 * onCreate. Events ask it to fetch or change the status, and it sends GET requests through
 * HttpDao, each tagged with a request code that onSuccess uses to tell the responses apart.
 * Responses pass through setWorkState, which saves the flag and posts WorkStateChangeMsg.
 * State-change and top-activity events rerun tryShowOrHintPop, which shows or dismisses the popup
 * on the UI thread.
 */
package com.altetro.onecar.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;

import com.altetro.onecar.activity.dynamic.CdCommonActivity;
import com.altetro.onecar.activity.dynamic.CsCommonActivity;
import com.altetro.onecar.activity.dynamic.CwCommonActivity;
import com.altetro.onecar.activity.dynamic.JrCommonActivity;
import com.altetro.onecar.activity.financial.FinancialAreaActivity;
import com.altetro.onecar.activity.financial.FinancialFinishActivity;
import com.altetro.onecar.activity.financial.FinancialFinishInterviewActivity;
import com.altetro.onecar.activity.financial.FinancialMyAreaReceivableActivity;
import com.altetro.onecar.activity.financial.FinancialMySubmitActivity;
import com.altetro.onecar.activity.financial.PaymentReportFilterActivity;
import com.altetro.onecar.activity.home.ElectTodoActivity;
import com.altetro.onecar.activity.home.FinancialTodoActivity;
import com.altetro.onecar.activity.home.ServiceTodoActivity;
import com.altetro.onecar.activity.management.AreaNotCompletedActivity;
import com.altetro.onecar.activity.management.AssignmentNotCompletedActivity;
import com.altetro.onecar.activity.management.CompletionOfConstructionActivity;
import com.altetro.onecar.activity.management.MyCreateOrderActivity;
import com.altetro.onecar.activity.traffic.CreateCWTOrderActivity;
import com.altetro.onecar.activity.traffic.OperationRefuseActivity;
import com.altetro.onecar.activity.traffic.TrafficAreaActivity;
import com.altetro.onecar.activity.traffic.TrafficFinishActivity;
import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.bean.WorkStatusResponseBean;
import com.altetro.onecar.bean.event.WorkActivityShowEvent;
import com.altetro.onecar.bean.event.WorkStateChangeEvent;
import com.altetro.onecar.bean.event.WorkStateChangeMsg;
import com.altetro.onecar.bean.event.workEvent.ChangeWorkState;
import com.altetro.onecar.bean.event.workEvent.GetWorkStatus;
import com.altetro.onecar.bean.event.workEvent.OffWorkSign;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.tcpUtils.NettyClient;
import com.altetro.onecar.view.WorkStateHintPopWindow;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkStateControllerService extends Service implements NetCallBack {

    /**
     * Request codes passed to httpDao.get and handed back to onSuccess to pick the handling
     * branch; they must stay distinct, since onSuccess tests them one after another.
     */
    private static final int GET_USER_WORK_STATUS = 18;//获取工作状态
    private static final int GET_CHANGE_WORK_STATUS_OFF_WORK = 21;
    private static final int GET_CHANGE_WORK_STATUS_NORMAL_WORK = 23;

    public static final String IS_HAS_JR_TAG = "jinrong";
    private static final int GET_CHANGE_WORK_STATUS_CLOSE_POP = 22;//退出提示弹窗
    public static final String IS_OFF_WORK_SIGN = "isOffWorkSign";//是自动打卡还是手动打卡
    public static final String IS_USER_CLOSE_TAG = "isUserCloseTag";//用户是否结束休息
    public static final String IS_WORKING_TAG = "isWorkingTag";//是否可以正常工作
    public static final String IS_AUTO_CHANGE_TAG = "isAutoChangeTag";//是否需要切换休息状态
    public static final String IS_NOT_SHOW_CHANGE_HINT = "isNotShowChangeHintTag";
    public static final String LOGIN_USER_NAME = "myUsername";//登陆用户名


    /**
     * Set to the live service in onCreate; getInstance returns null until the service has been
     * created.
     */
    private static WorkStateControllerService instance;
    NettyClient client;
    /**
     * Last activity reported by WorkActivityShowEvent; the popup is shown over it, and popup
     * changes run on its UI thread.
     */
    Activity mActivity;
    /**
     * Most recently created popup; showWorkHintPop replaces it only when it is not on screen.
     */
    WorkStateHintPopWindow pop;
    private HttpDao httpDao;


    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means clients cannot bind; the service is reached through EventBus events
        // or getInstance.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering lets the @Subscribe methods receive events; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        instance = this;
        httpDao = new HttpDao(this);
        initEnable();
    }

    public static WorkStateControllerService getInstance() {
        return instance;
    }

    private void initEnable() {
    }


    /**
     * 工作状态改变
     */
    @Subscribe
    public void onWorkStateChange(WorkStateChangeEvent event) {
        LogUtil.i("改变了: ");
        setWorkState(event.isWorking());
        tryShowOrHintPop();
    }

    /**
     * 获取最顶部activity
     */
    @Subscribe
    public void onActivityShowChanged(WorkActivityShowEvent event) {
        mActivity = event.getmActivity();
        tryShowOrHintPop();
    }

    private void initSocket(String ip, String port) {
        // Both strings are checked; if either is empty, a toast is shown and no client is made.
        if (TextUtils.isEmpty(ip) | TextUtils.isEmpty(port)) {
            ToastUtils.showToasts("IP地址或端口号为空，请稍后再试");
            return;
        }
        // Integer.parseInt throws NumberFormatException on a non-numeric port, which propagates
        // out of this method and its caller.
        client = NettyClient.getInstance(ip, Integer.parseInt(port));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void setWorkState(boolean isWorking) {
        // Only a real change rewrites the flag and clears IS_USER_CLOSE_TAG, so an earlier
        // dismissal no longer holds after a switch; WorkStateChangeMsg is posted on every call,
        // changed or not.
        if (isWorking != SharePreferenceUtils.getBoolean(this, IS_WORKING_TAG, false)) {
            SharePreferenceUtils.setBoolean(this, IS_WORKING_TAG, isWorking);
            SharePreferenceUtils.setBoolean(this, IS_USER_CLOSE_TAG, false);
        }
        EventBus.getDefault().post(new WorkStateChangeMsg());
    }

    public void setIsAutoChange(boolean isAutoChange){
        SharePreferenceUtils.setBoolean(this, IS_AUTO_CHANGE_TAG, isAutoChange);
    }
    /**
     * 尝试显示或弹窗
     */
    private void tryShowOrHintPop() {
        // Preferences are read before switching threads, and the lambda only decides. Working or
        // user-closed dismisses the popup; otherwise it is shown if the activity is on the allowed
        // list. For example, resting with no dismissal on ElectTodoActivity shows it, while a
        // screen off the list leaves any open popup untouched.
        if (mActivity != null && !mActivity.isDestroyed()) {
            boolean show = isActivityCanShow(mActivity);
            boolean isWorking = SharePreferenceUtils.getBoolean(this, IS_WORKING_TAG, false);
            boolean isUserClose = SharePreferenceUtils.getBoolean(this, IS_USER_CLOSE_TAG, false);

            mActivity.runOnUiThread(() -> {
                if (isWorking) {
                    tryClosePop();
                } else if (isUserClose) {
                    tryClosePop();
                } else {
                    if (show) {
                        showWorkHintPop(mActivity);
                    }
                }
            });
        }
    }

    /**
     * 尝试关闭弹窗
     */
    private void tryClosePop() {
        // Dismissal is posted to the activity's UI thread and skipped when the activity is
        // destroyed or no popup has been made.
        if (mActivity != null && !mActivity.isDestroyed()) {
            if (pop != null) {
                mActivity.runOnUiThread(() -> {
                    pop.dismiss();
                });
            }
        }
    }

    /**
     * 弹出工作提示pop
     */
    private void showWorkHintPop(Activity mActivity) {
        // A popup already on screen is kept, so repeated events do not stack popups.
        if (null != pop && pop.isShowing()) {
            return;
        }
        pop = new WorkStateHintPopWindow(mActivity);
        pop.setPopupGravity(Gravity.BOTTOM);
        pop.setAlignBackground(true);
        pop.setAlignBackgroundGravity(Gravity.TOP);
        // Outside touches pass through but do not close the popup; its finish button leads to
        // onFinishRest.
        pop.setOutSideDismiss(false);
        pop.setOutSideTouchable(true);
        pop.setOnFinishClickListener(this::onFinishRest);
        pop.showPopupWindow();
    }

    public void onFinishRest() {
        // Goes through the same request path as an event; the popup only appears while the stored
        // state is resting, so the request asks for status 1, and the CLOSE_POP response dismisses
        // the popup.
        doWorkStateChange(new ChangeWorkState("closePop"));
    }

    private boolean isActivityCanShow(Activity activity) {
        // Allow-list of screens where the resting hint may appear; every other activity returns
        // false.
        if (activity instanceof ElectTodoActivity ||
                activity instanceof FinancialTodoActivity ||
                activity instanceof ServiceTodoActivity ||
                activity instanceof CdCommonActivity ||
                activity instanceof CsCommonActivity ||
                activity instanceof CwCommonActivity ||
                activity instanceof JrCommonActivity ||
                activity instanceof FinancialAreaActivity ||
                activity instanceof FinancialFinishActivity ||
                activity instanceof FinancialFinishInterviewActivity ||
                activity instanceof FinancialMyAreaReceivableActivity ||
                activity instanceof FinancialMySubmitActivity ||
                activity instanceof PaymentReportFilterActivity ||
                activity instanceof AreaNotCompletedActivity ||
                activity instanceof AssignmentNotCompletedActivity ||
                activity instanceof CompletionOfConstructionActivity ||
                activity instanceof MyCreateOrderActivity ||
                activity instanceof CreateCWTOrderActivity ||
                activity instanceof TrafficAreaActivity ||
                activity instanceof TrafficFinishActivity ||
                activity instanceof OperationRefuseActivity
        ) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取工作状态
     */
    @Subscribe
    public void getWorkState(GetWorkStatus status) {
        HashMap<String, String> workMap = new HashMap<>();
        // The login name comes from preferences under LOGIN_USER_NAME; the reply reaches onSuccess
        // with GET_USER_WORK_STATUS.
        workMap.put("loginName", SharePreferenceUtils.getString(this, WorkStateControllerService.LOGIN_USER_NAME));
        httpDao.get("https://serviceorder-api.company.example/api/UserInfoManage/UserInfo/GetUserWorkStatus", workMap, GET_USER_WORK_STATUS);
    }


    /**
     * 改变工作状态
     */
    @Subscribe
    public void doWorkStateChange(ChangeWorkState changeWorkState) {
        HashMap<String, String> changeWorkStatusMap = new HashMap<>();
        boolean isWorking = SharePreferenceUtils.getBoolean(this, WorkStateControllerService.IS_WORKING_TAG, false);
        // The requested status is the opposite of the stored one, except for my_off_work_change,
        // which always asks for 0. Example: stored working true with offWork sends 0; stored false
        // with closePop sends 1.
        boolean isChangeWork = TextUtils.equals("my_off_work_change", changeWorkState.getInfo()) ? false : !isWorking;
        changeWorkStatusMap.put("userWorkStatus", getRequestWorkParams(isChangeWork));
        changeWorkStatusMap.put("loginName", SharePreferenceUtils.getString(this, WorkStateControllerService.LOGIN_USER_NAME));
        // The info string only selects the request code, since the parameters are already built;
        // info matching none of the four sends nothing.
        if (TextUtils.equals("normalWork", changeWorkState.getInfo())) {
            //工作中

            httpDao.get("https://serviceorder-api.company.example/api/UserInfoManage/UserInfo/ChangeUserWorkStatus", changeWorkStatusMap, GET_CHANGE_WORK_STATUS_NORMAL_WORK);
        } else if (TextUtils.equals("offWork", changeWorkState.getInfo())) {
            //休息中

            httpDao.get("https://serviceorder-api.company.example/api/UserInfoManage/UserInfo/ChangeUserWorkStatus", changeWorkStatusMap, GET_CHANGE_WORK_STATUS_OFF_WORK);
        } else if (TextUtils.equals("closePop", changeWorkState.getInfo())) {
            httpDao.get("https://serviceorder-api.company.example/api/UserInfoManage/UserInfo/ChangeUserWorkStatus", changeWorkStatusMap, GET_CHANGE_WORK_STATUS_CLOSE_POP);
        } else if (TextUtils.equals("my_off_work_change", changeWorkState.getInfo())) {
            // Reuses the NORMAL_WORK code, so its response is handled like a normalWork switch.
            httpDao.get("https://serviceorder-api.company.example/api/UserInfoManage/UserInfo/ChangeUserWorkStatus", changeWorkStatusMap, GET_CHANGE_WORK_STATUS_NORMAL_WORK);
        }

    }

    private void closePop() {
        if (null != pop) {
            // Dismisses directly, without posting to a UI thread as tryClosePop does.
            pop.dismiss();
        }
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        WorkStatusResponseBean responseBean = GsonUtil.fromJson(response, WorkStatusResponseBean.class);
        // Unparseable responses stop here with a toast, before any state changes.
        if (null == responseBean) {
            ToastUtils.showToasts("接口数据异常,请稍候重试");
            return;
        }
        // userWorkStatus 1 means working; any other value means resting.
        boolean params = getStatusParams(responseBean.getUserWorkStatus());
        if (GET_USER_WORK_STATUS == requestCode) {
            // A changeType other than 1 opens the socket with the address from the response.
            boolean isSocketNeed = getStatusParams(responseBean.getChangeType());
            //建立socket连接
            if (!isSocketNeed) {
                initSocket(responseBean.getSocketIP(), responseBean.getSocketPort());
            }
            // Saves whether sign-in is automatic, true only when isAutomatic is 1.
            SharePreferenceUtils.setBoolean(this, WorkStateControllerService.IS_OFF_WORK_SIGN, getStatusParams(responseBean.getIsAutomatic()));
            LogUtil.i("执行到了" + params);
            setWorkState(params);
        }

        if (GET_CHANGE_WORK_STATUS_OFF_WORK == requestCode) {
            setWorkState(params);
            ToastUtils.showToasts("工作状态切换成功");
            // OffWorkSign listeners are told after the new state is saved.
            EventBus.getDefault().post(new OffWorkSign());
        }
        if (GET_CHANGE_WORK_STATUS_NORMAL_WORK == requestCode) {
            setWorkState(params);
            ToastUtils.showToasts("工作状态切换成功");
        }
        if (GET_CHANGE_WORK_STATUS_CLOSE_POP == requestCode) {
            // The popup is closed before the state is saved and the toast shown.
            closePop();
            setWorkState(params);
            ToastUtils.showToasts("状态已切换至工作中");
        }
    }

    @Override
    public void onErr(String msg, int errCode) {
        httpDao.getCallBack().getErrCode();
        // When the device is offline, the server message is replaced with a network hint.
        if (!NetUtil.isNetworkConnected()) {
            msg = "请检测您的网络";
        }
        ToastUtils.showToasts(msg);
    }

    private boolean getStatusParams(Integer code) {
        // Only 1 maps to true; 0 and every other value map to false. The code must be non-null,
        // because the comparison unboxes it.
        if (code == 1) {
            return true;
        } else if (code == 0) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Inverse of getStatusParams for requests: true becomes "1", false becomes "0".
     */
    public static String getRequestWorkParams(boolean isWorkStatus) {
        if (isWorkStatus) {
            return "1";
        } else {
            return "0";
        }
    }
}
