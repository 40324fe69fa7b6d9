/*
 * Supplies the shared base for the app's fragments: it inflates or reuses a root view, wires the
 * common title bar and ButterKnife bindings, and creates an HttpDao that reports back through this
 * fragment's onSuccess and onErr. The framework's onCreateView stores the inflater before calling
 * the abstract onCreateView(ViewGroup), and that method must call a setView overload so rootView
 * is set before it is returned. Failed requests become user messages, a return to login, a timeout
 * retry or a device popup. It also provides a progress dialog, a one-shot location lookup with
 * retries that fills the sign popups, clipboard text for an order, a user-token request, receipt
 * filter mapping and camera permission prompts.
 */
package com.altetro.onecar.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.LoginActivity;
import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.application.AppManager;
import com.altetro.onecar.base.BaseActivity.GetSingleAddressInfoListener;
import com.altetro.onecar.bean.LoginStepSecond;
import com.altetro.onecar.bean.PedingResponseBean;
import com.altetro.onecar.bean.ServiceTodoListBeanReq;
import com.altetro.onecar.interfaces.NormalDialogListener;
import com.altetro.onecar.listener.ResultListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.GPSUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.LocationPermissionRequestUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.networkutil.NetworkLogUtils;
import com.altetro.onecar.utils.networkutil.NetworkTimeoutUtils;
import com.altetro.onecar.view.PermissionRequestPopup;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.SignDevicePopWindow;
import com.altetro.onecar.view.SignFinishPopupWindow;
import com.altetro.onecar.view.SignPopupWindow;
import com.altetro.onecar.view.StaySignPopupWindow;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import razerdp.basepopup.BasePopupWindow;

/**
 * 基类Fragment
 *
 */
public abstract class BaseFragment extends Fragment implements NetCallBack {
    /**
     * setAddressInfo puts this text in place of an empty address, so the sign popups show a retry
     * hint instead of a blank field.
     */
    public static final String NO_ADDRESS = "定位失败，点击重试";
    protected View mStatusBarView;
    protected TextView tvLeft;
    protected TextView rightImg;
    protected SafeTextView tvTitle;
    protected ImageView leftImag;
    /**
     * Set by setView. When it is already non-null on a later onCreateView, that same view is
     * detached from its old parent and returned instead of being inflated again.
     */
    private View rootView;
    // 缓存文件路径
    protected String cacheFilePath = Environment.getExternalStorageDirectory().getPath() + "/";
    /**
     * context is the host activity and is refreshed in onCreateView. mContext is the application
     * context, which is used for preferences, the clipboard and token storage.
     */
    protected Context context;
    protected Context mContext;
    private Dialog mProgressDialog;
    private RotateAnimation mRotateAnimation;
    /**
     * Assigned only on the first pass of onCreateView. The resource-based setView overloads
     * dereference it, so they work only when called from onCreateView(ViewGroup) or later.
     */
    private LayoutInflater mInflate;
    protected HttpDao httpDao;
    public LocationClient mSingleLocation = null;
    /**
     * Counts the retries in the current lookup. getSingleAddressInfo resets it to 0, and the
     * listener retries while it is below tryAgainSize, so one lookup makes at most 1 + 3 = 4
     * location attempts.
     */
    private int tryAgainNumb = 0;
    //重试次数
    private int tryAgainSize = 3;
    /**
     * Recreated on every onCreateView with the host activity. onErr shows it when the server
     * message is exactly "illegal Device".
     */
    private SignDevicePopWindow signDevicePop;

    /**
     * UI布局
     *
     * @param container viewGroup
     */
    public abstract void onCreateView(ViewGroup container);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Captures both contexts at attach time, so helpers called before the view exists still have a
     * context.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity.getApplicationContext();
        this.context = getActivity();

    }


    /**
     * Requires an attached fragment whose application object is an AppContext, because the cast is
     * unconditional.
     */
    public AppContext getApplication() {
        return (AppContext) getActivity().getApplication();
    }

    /**
     * Inflates without attaching to root, then delegates to setView(View, String), which stores
     * the root, wires the title bar and binds the views.
     */
    public View setView(int resource, ViewGroup root, String title) {
        this.rootView = mInflate.inflate(resource, root, false);
        return setView(rootView, title);
    }

    /**
     * The title and back-button wiring is done again by setView(View, String). With attachToRoot
     * true and a non-null root, inflate returns the root itself, so the lookups and the stored
     * rootView refer to the container.
     */
    public View setView(int resource, ViewGroup root, boolean attachToRoot, String title) {
        View v = mInflate.inflate(resource, root, attachToRoot);
        tvTitle = v.findViewById(R.id.tvTitle);
        tvLeft = v.findViewById(R.id.tvLeft);
        leftImag = v.findViewById(R.id.image_left);
        rightImg = v.findViewById(R.id.tv_right);
        if (leftImag != null) {
            leftImag.setOnClickListener(view -> {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            });
        }
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setText("");
            }
        }

        return setView(v, title);
    }

    /**
     * A null or empty title clears the title text. The back image finishes the host activity when
     * it is still attached. ButterKnife binds this fragment's annotated fields to views under v,
     * so subclasses can use them once this returns.
     */
    public View setView(View v, String title) {
        this.rootView = v;
        tvTitle = v.findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setText("");
            }
        }
        tvLeft = v.findViewById(R.id.tvLeft);
        leftImag = v.findViewById(R.id.image_left);
        rightImg = v.findViewById(R.id.tv_right);
        if (leftImag != null) {
            leftImag.setOnClickListener(view -> {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            });
        }
        //        将framgent内的控件与其绑定
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Requires an attached activity. If the decor view has not been created yet, nothing is
     * hidden.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * httpDao is created before the subclass builds its view, so requests started inside
     * onCreateView(ViewGroup) already have a DAO. The result is null if the subclass never called
     * setView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        httpDao = new HttpDao(this, this.getActivity());
        ViewGroup parent;
        if (this.rootView != null) {
            // A cached view can have only one parent, and returning it while it is still attached
            // to the old container would make the framework's addView throw IllegalStateException.
            parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        } else {
            //启用选项菜单
            setHasOptionsMenu(true);
            this.context = getActivity();
            mInflate = inflater;
            onCreateView(container);
        }

        signDevicePop = new SignDevicePopWindow(context);
        signDevicePop.setPopupGravity(Gravity.CENTER);
        return rootView;
    }

    /**
     * Default no-op; subclasses override it to handle successful requests.
     */
    @Override
    public void onSuccess(String url, int method) {
    }


    /**
     * Reports the host activity's resume and pause to the analytics SDK, paired with onPause
     * below.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this.getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this.getActivity());
    }

    /**
     * Creates one dialog lazily and reuses it. Showing is posted to the UI thread, so network
     * callbacks may call this, and the isShowing check keeps repeated calls from stacking. Any
     * exception is printed and the dialog is dismissed.
     */
    public void showProgressDialog() {

        try {
            if (mProgressDialog == null) {
                mProgressDialog = new Dialog(getContext(), R.style.DialogStyle);
                Window window = mProgressDialog.getWindow();
                if (window != null) {
                    window.setContentView(R.layout.layout_pb);
                }
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (!mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.dismissProgressDialog();

        }
    }

    /**
     * Does nothing unless the dialog is showing and the host activity is neither finishing nor
     * destroyed. The dismiss is posted to the UI thread.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                getActivity().runOnUiThread(() -> mProgressDialog.dismiss());
            }
        }
    }

    protected void startActivity(Class<?> cls) {
        if (getActivity() != null) {
            Intent t = new Intent(getActivity(), cls);
            getActivity().startActivity(t);
        }
    }

    /**
     * Falls back to the AppManager's current activity when the fragment is detached, so late
     * callbacks still have an activity to show UI on.
     */
    public Activity getAct() {
        Activity activity = getActivity();
        return activity == null ? AppManager.getAppManager().currentActivity() : activity;
    }

    /**
     * Uses the fragment's own startActivity(Intent) and does nothing when the fragment is
     * detached.
     */
    protected void startActivity(Class<?> cls, String key, Serializable object) {
        if (getActivity() != null) {
            Intent t = new Intent(getActivity(), cls);
            t.putExtra(key, object);
            startActivity(t);
        }

    }

    /**
     * Requires an attached fragment. Because the request goes through the activity, the result is
     * delivered to the activity's onActivityResult.
     */
    protected void startActivity4Result(Class<?> cls, int requestCode, String key, Serializable object) {
        Intent t = new Intent(getActivity(), cls);
        t.putExtra(key, object);
        getActivity().startActivityForResult(t, requestCode);
    }

    protected void startActivity(Class<?> cls, Bundle b) {
        if (getActivity() != null) {
            Intent t = new Intent(getActivity(), cls);
            t.putExtras(b);
            startActivity(t);
        }
    }

    /**
     * Null or empty content is ignored.
     */
    public void showToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            ToastUtils.showToasts(content);
        }
    }

    /**
     * Closes the progress dialog together with this fragment's view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示dialog
     *
     * @param content  提示内容
     * @param listener dialog监听事件
     */
    public void showDialog(String content, NormalDialogListener listener) {
        // Works only when the host is a BaseActivity; under any other host nothing is shown.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog(content, listener);
        }
    }

    @Override
    public void onErr(String error, int errCode) {

        // The code comes from the DAO's callback, not the errCode parameter. When the device is
        // offline, the message is replaced first, so the exception-name checks below cannot match
        // and only code 0 triggers a retry.
        int code = httpDao.getCallBack().getErrCode();
        String msg = error;
        if (!NetUtil.isNetworkConnected()) {
            msg = "请检测您的网络";
        }
        // On 401 the login screen is started and every activity finished, but the method
        // continues: the switch below overwrites msg with the 401 text, which is then toasted and
        // uploaded.
        if (code == 401) {
            //异常登录 登录过期
            startActivity(LoginActivity.class);
            AppManager.getAppManager().finishAllActivity();
            msg = "您的登录已过期，请重新登录";
        } else if (code == 444) {
            dismissProgressDialog();
            SharePreferenceUtils.setBoolean(getContext(), "isLogin", false);
            msg = "您的账号已在其他地方登录，如非本人操作，建议您尽快修改密码以保障账号安全";
            showDialog(msg, (dialog, cancel, confirm) -> {
                dialog.setCancelable(false);
                cancel.setVisibility(View.GONE);
                confirm.setText("确认");
                confirm.setOnClickListener((confirmView) -> {
                    Intent intent = new Intent(getAct(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    AppManager.getAppManager().finishAllActivity();
                });
            });
            return;
        }
        dismissProgressDialog();
        // Maps HTTP codes to fixed messages; for example, 503 gives the server-error text, which
        // is then toasted and uploaded. Codes that are not listed keep the original or offline
        // message.
        switch (code) {
            case 404:
                msg = "很抱歉，您访问的内容不存在。";
                break;
            case 401:
                msg = "您的登录已过期，请重新登录。";
                break;
            case 408:
                msg = "已超时，请刷新或重新打开页面。";
                break;
            case 429:
                msg = "操作过于频繁，请稍后再试。";
                break;
            case 500:
            case 501:
            case 502:
            case 503:
            case 504:
            case 505:
            case 506:
            case 507:
                msg = "服务器异常，请稍后重试。";
                break;
            case 509:
            case 510:
                msg = "服务器异常，请稍后重试。";
                break;
        }
        // Code 0, an unresolvable host or a socket timeout replays the DAO's last URL and
        // parameters through the timeout helper and returns before any toast or upload.
        if (code == 0) {
            NetworkTimeoutUtils.getInstance(getActivity()).tryTimeout(httpDao.getReqUrl(), httpDao.getReqParams());
            return;
        }
        if (msg.contains("java.net.UnknownHostException")) {
            //域名无法解析,
            NetworkTimeoutUtils.getInstance(getActivity()).tryTimeout(httpDao.getReqUrl(), httpDao.getReqParams());
            return;
        }

        if (msg.contains("java.net.SocketTimeoutException")) {
            //网络超时，访问超时
            NetworkTimeoutUtils.getInstance(getActivity()).tryTimeout(httpDao.getReqUrl(), httpDao.getReqParams());
            return;
        }
        // 获取当前设备签到操作
        if (TextUtils.equals(msg, "illegal Device")) {
            signDevicePop.showPopupWindow();
            return;
        }

        // Only errors that reach this point are toasted and logged remotely with the request that
        // failed.
        showToast(msg);
        NetworkLogUtils.uploadErrorInfo(httpDao.getReqUrl(), httpDao.getReqParams(), msg);
    }

    /**
     * Starts a permission query through the helper with a null callback, then checks fine location
     * synchronously. If it is not granted, the listener gets four empty strings at once, which
     * setAddressInfo shows as NO_ADDRESS. This is the only place the retry counter is reset.
     */
    public void getSingleAddressInfo(GetSingleAddressInfoListener singleAddressInfoListener) {
        LocationPermissionRequestUtils.getInstance().queryLocationPermission(getActivity(), null);
        if (XXPermissions.isGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            tryAgainNumb = 0;
            initSingleAddress(singleAddressInfoListener);
        } else {
            singleAddressInfoListener.addressInfo("", "", "", "");

        }
    }

    /**
     * Each attempt builds a new client, stores it in mSingleLocation and asks for a single fix,
     * with a scan span of 0 and one-time location, with addresses included. setAgreePrivacy is
     * called before the client is constructed.
     */
    protected void initSingleAddress(GetSingleAddressInfoListener singleAddressInfoListener) {

        try {
            LocationClient.setAgreePrivacy(true);
            // 创建LocationClientOption对象
            LocationClientOption option = new LocationClientOption();
            // 设置定位模式为高精度模式
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 设置返回定位结果为百度经纬度
            option.setCoorType("bd09ll");
            // 设置发起定位请求的间隔时间
            option.setScanSpan(0);
            //可选，设置是否只定位一次
            option.setOnceLocation(true);
            //可选，设置是否使用gps
            option.setOpenGps(true);
            //可选，设置是否当GPS有效时按照1S1次频率输出GPS结果
            option.setLocationNotify(true);
            //可选，定位SDK内部是一个service，并放到了独立进程。
            //设置是否在stop的时候杀死这个进程
            option.setIgnoreKillProcess(false);
            option.SetIgnoreCacheException(false);
            // 设置WiFi缓存的有效期
            option.setWifiCacheTimeOut(5 * 60 * 1000);
            option.setEnableSimulateGps(false);
            // 设置允许返回详细地址信息
            option.setIsNeedAddress(true);
            // 创建LocationClient对象
            mSingleLocation = new LocationClient(getContext());
            mSingleLocation.setLocOption(option);
            mSingleLocation.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Only a result carrying an address string counts as success. It is handed to
                    // GPSUtil, which produces the listener callback, and the client is then
                    // stopped.
                    if (bdLocation.getAddrStr() != null) {
                        GPSUtil.getSingleGaoDeAddressInfo(getActivity(), singleAddressInfoListener, bdLocation);
                        unbindLocation(mSingleLocation);
                    } else {
                        // Example: the first attempt has no address, so the counter goes from 0 to
                        // 1 and a new client starts. After the fourth such attempt the counter is
                        // 3, which is not below 3, so the listener gets empty strings and the
                        // client is stopped.
                        if(tryAgainNumb<tryAgainSize){
                            tryAgainNumb++;
                            initSingleAddress(singleAddressInfoListener);
                        }else{
                            singleAddressInfoListener.addressInfo("", "", "", "");
                            unbindLocation(mSingleLocation);
                        }
                    }
                }
            });
            // 开始定位
            mSingleLocation.start();
        } catch (Exception e) {
            // If setup throws, the caller still gets exactly one empty result. mSingleLocation may
            // then be an earlier client or null, and unbindLocation handles null.
            singleAddressInfoListener.addressInfo("", "", "", "");
            unbindLocation(mSingleLocation);
        }
    }

    private void unbindLocation(LocationClient mLocation) {
        if(mLocation!=null){
            mLocation.stop();
        }
    }

    /**
     * description 将维修内容拼接放入粘贴板
     */
    protected void getClipboardInfo(PedingResponseBean.DataBean param) {
        // Builds five labeled lines: location, required time, construction, contact and remarks,
        // each ending in a newline. Null address parts become empty, but a null install time,
        // contact name or phone is appended as the text "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append("地点：");
        buffer.append(Objects.toString(param.getProName(), "") + Objects.toString(param.getCityName(), "") + Objects.toString(param.getAreaName(), "") + Objects.toString(param.getInstallAddress(), ""));
        buffer.append("\n");
        buffer.append("要求：");
        buffer.append(param.getInstallTime());
        buffer.append("\n");
        buffer.append("施工：");
        StringBuilder builder = new StringBuilder();
        // Skips empty items and joins the rest with newlines; for example, ["A", "", "B"] gives
        // "A\nB".
        if (param.getConstructionInfo() != null && !param.getConstructionInfo().isEmpty()) {
            for (String s : param.getConstructionInfo()) {
                if (!TextUtils.isEmpty(s)) {
                    if (TextUtils.isEmpty(builder)) {
                        builder.append(s);
                    } else {
                        builder.append("\n");
                        builder.append(s);
                    }

                }
            }
        }
        buffer.append(builder);
        buffer.append("\n");
        buffer.append("联系：");
        buffer.append(param.getLinkMan() + "  " + param.getLinkTel());
        buffer.append("\n");
        buffer.append("备注：");
        StringBuilder contentBuilder = new StringBuilder();
        StringBuilder userInfoBuilder = new StringBuilder();
        StringBuilder carInfoBuilder = new StringBuilder();
        contentBuilder.append(Objects.toString(param.getRemark(), ""));
        // The customer and store names are joined with a comma when both are present; otherwise
        // whichever one exists is used.
        if (!TextUtils.isEmpty(param.getCustomerName()) && !TextUtils.isEmpty(param.getCustStoreName())) {
            userInfoBuilder.append(param.getCustomerName());
            userInfoBuilder.append(",");
            userInfoBuilder.append(param.getCustStoreName());
        } else if (!TextUtils.isEmpty(param.getCustomerName())) {
            userInfoBuilder.append(param.getCustomerName());
        } else if (!TextUtils.isEmpty(param.getCustStoreName())) {
            userInfoBuilder.append(param.getCustStoreName());
        }
        // Joins user name, VIN, plate and car name with commas, skipping empty ones. For example,
        // an empty user name, VIN "X" and plate "P" give "X,P".
        if (!TextUtils.isEmpty(param.getUserName())) {
            carInfoBuilder.append(param.getUserName());
        }
        if (!TextUtils.isEmpty(param.getVinNumber())) {
            if (!TextUtils.isEmpty(param.getUserName())) {
                carInfoBuilder.append(",");
            }
            carInfoBuilder.append(param.getVinNumber());
        }
        if (!TextUtils.isEmpty(param.getPlateNumber())) {
            if (!TextUtils.isEmpty(carInfoBuilder)) {
                carInfoBuilder.append(",");
            }
            carInfoBuilder.append(param.getPlateNumber());
        }
        if (!TextUtils.isEmpty(param.getCarFullName())) {
            if (!TextUtils.isEmpty(carInfoBuilder)) {
                carInfoBuilder.append(",");
            }
            carInfoBuilder.append(param.getCarFullName());
        }
        // Remark, customer info and car info each go on their own line. A newline is added only
        // when something non-empty precedes the part, so there are no blank lines.
        StringBuilder detailBuilder = new StringBuilder();
        detailBuilder.append(contentBuilder);
        if (!TextUtils.isEmpty(userInfoBuilder)) {
            if (!TextUtils.isEmpty(contentBuilder)) {
                detailBuilder.append("\n");
            }
            detailBuilder.append(userInfoBuilder);
        }
        if (!TextUtils.isEmpty(carInfoBuilder)) {
            if (!TextUtils.isEmpty(contentBuilder) || !TextUtils.isEmpty(userInfoBuilder)) {
                detailBuilder.append("\n");
            }
            detailBuilder.append(carInfoBuilder);
        }
        if (TextUtils.isEmpty(detailBuilder)) {
            detailBuilder.append("");
        }
        buffer.append(detailBuilder);
        buffer.append("\n");
        // Uses the application context's clipboard and replaces its primary clip, then confirms
        // with a toast.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", buffer.toString());
        cmb.setPrimaryClip(mClipData);
        ToastUtils.showToasts("内容已复制到剪切板");
    }

    /**
     * description 获取用户token
     */
    protected void getUserInfo(String tag, ResultListener listener) {
        // Sends a GET with the stored Authorization value, a fixed origin tag and the device id.
        // On success it stores the returned auth token and the request time in epoch milliseconds,
        // then reports true. A parse failure reports false. An empty body dismisses the dialog but
        // calls the listener with neither value.
        showProgressDialog();
        OkHttpUtils.get().url("https://identity.example/connect/userinfo").addHeader("Authorization", SharePreferenceUtils.getString(mContext, "Authorization", null)).addHeader("EHCFOriginTag", "3").addHeader("AppOpenId", CommonUtil.getDeviceId()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i(tag+" 出错了：" + e.getMessage());
                dismissProgressDialog();
                listener.onResult(false);
            }

            @Override
            public void onResponse(String resposne, int id) {
                LogUtil.i(tag+" [getUserInfo] resposne received");
                dismissProgressDialog();
                try {
                    if (!TextUtils.isEmpty(resposne)) {
                        LoginStepSecond loginStepSecond = JsonUtils.json2Class(resposne, LoginStepSecond.class);
                        SharePreferenceUtils.setString(mContext, "UserCenterToken", loginStepSecond.getAuthToken());
                        SharePreferenceUtils.setlong(mContext, "userCenterTokenReqTime", System.currentTimeMillis());
                        listener.onResult(true);
                    }
                } catch (Exception ex) {
                    listener.onResult(false);
                }
            }
        });
    }

    /**
     * description 获取标题
     */
    protected String getTitleInfo(View v) {
        // Scans only the direct children of a ViewGroup, and the last TextView wins. For example,
        // children [TextView "A", ImageView, TextView "B"] give "B". A non-group view or one with
        // no TextView gives "".
        String msg = "";
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View m = group.getChildAt(i);
                if (m instanceof TextView) {
                    msg = ((TextView) m).getText().toString();
                }
            }
        }
        return msg;
    }


    /**
     * Writes the filter into json in place and returns the same object. Type 0 means collected
     * (1). Type 1 means uncollected with 0 days. Type 2 means uncollected with 30 days. A null or
     * any other type leaves json unchanged.
     */
    protected ServiceTodoListBeanReq getReceiptData(Integer type, ServiceTodoListBeanReq json) {
        if (type == null) return json;
        switch (type) {
            case 0:
                json.setIsCollectedFile(1);
                break;
            case 1:
                json.setIsCollectedFile(0);
                json.setUnCollectedDays(0);
                break;
            case 2:
                json.setIsCollectedFile(0);
                json.setUnCollectedDays(30);
                break;
        }
        return json;
    }

    /**
     * Inverse of getReceiptData: (1, any days) gives 0, (0, 0) gives 1 and (0, 30) gives 2. Any
     * other combination, or a null json, gives null.
     */
    protected Integer setReceiptState(ServiceTodoListBeanReq json) {
        if (json == null) {
            return null;
        }
        Integer isCollectedFile = json.getIsCollectedFile();
        Integer unCollectedDays = json.getUnCollectedDays();
        if (isCollectedFile != null && isCollectedFile == 1) {
            return 0;
        }
        if (isCollectedFile != null && isCollectedFile == 0) {
            if (unCollectedDays != null && unCollectedDays == 0) {
                return 1;
            }
            if (unCollectedDays != null && unCollectedDays == 30) {
                return 2;
            }
        }
        return null;
    }

    //动态申请拍照权限
    public boolean tryHasCameraPermission() {
        List<String> permission = new ArrayList<>();
        permission.add(Manifest.permission.CAMERA);
        permission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (XXPermissions.isGranted(getAct(), permission)) {
            return true;
        } else {
            getAct().runOnUiThread(this::showCameraPermissions);
            return false;
        }
    }

    private void showCameraPermissions() {
        // The permission request runs only when the user confirms in the popup. A partial grant
        // toasts a notice, and a permanent denial opens the app's permission settings page.
        PermissionRequestPopup permissionRequestPopup = new PermissionRequestPopup(getAct(), "为了保证能够正常使用示例应用的扫一扫,拍照等功能,需要获取您的", "相机及文件读写权限,建议允许", () -> {
            XXPermissions.with(getAct())
                    .permission(Permission.CAMERA)
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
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
        });
        permissionRequestPopup.setPopupGravity(Gravity.CENTER);
        permissionRequestPopup.showPopupWindow();
    }

    /**
     * 获取文件后缀
     *
     * @return 文件后缀（含“.”），无后缀时为空字符串
     */
    protected String getFileType(String mName) {
        // Requires a non-null name. Matching is case-insensitive on the lowercased name and needs
        // at least one character before the dot. Longer alternatives such as docx, xlsx, pptx and
        // html come before doc, xls, ppt and htm, so "a.docx" yields ".docx". For example,
        // "scan.PDF" gives ".pdf".
        String fileType = "";
        String name = mName.toLowerCase();
        String pattern = "(?i).+\\" + "."
                + "(jpg|jpeg|png|gif|bmp|ico|tiff|svg|webp|pdf|docx|doc|xlsx|xls|pptx|ppt|txt|csv|rtf|html|htm|xml|json|zip|rar|7z|tar|gz|mp3|wav|ogg|flac|aac|wma|avi|mp4|mkv|mov|wmv|flv|rmvb|swf)";

        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(name);

        if (matcher.find()) {
            fileType = "." + matcher.group(1);
        } else {
            // Names without a listed extension fall back to the last dot, so "notes.md" gives
            // ".md" and "README" gives "".
            fileType = getSubInfo(name);
        }
        return fileType;
    }

    //获取文件后缀名的方法
    private String getSubInfo(String fileName) {
        // Returns the text from the last dot, inclusive, so "a.b.md" gives ".md". A null name or a
        // name without a dot gives "".
        String subString = "";

        if (fileName != null) {
            int index = fileName.lastIndexOf(".");
            if (index != -1) {
                subString = fileName.substring(index);
            }
        }

        return subString;
    }

    /**
     * description 获取当前位置
     */
    protected void setAddressInfo(BasePopupWindow popupWindow) {
        // Fills the address of whichever sign popup type is passed in, with an empty address
        // replaced by NO_ADDRESS. Any other popup type is left untouched. The callback arguments
        // arrive in the order province, city, address, area.
        getSingleAddressInfo((province, city, addressInfo, area) -> {
            if (TextUtils.isEmpty(addressInfo)) {
                addressInfo = NO_ADDRESS;
            }
            if (popupWindow instanceof StaySignPopupWindow) {
                ((StaySignPopupWindow) popupWindow)
                        .setAddressInfo(province, city, addressInfo, area);

            } else if (popupWindow instanceof SignFinishPopupWindow) {
                ((SignFinishPopupWindow) popupWindow)
                        .setAddressInfo(province, city, addressInfo, area);
            } else if (popupWindow instanceof SignPopupWindow) {
                ((SignPopupWindow) popupWindow)
                        .setAddressInfo(province, city, addressInfo, area);
            }
        });
    }
}
