/*
 * Base activity that every screen extends: onCreate installs a shared frame with a title bar, a
 * back button and an error page, then calls the subclass's setContentView() and initialzeData()
 * hooks in that order. It is also the callback for its own HttpDao, so each failed request reaches
 * onErr, which maps the error code to a message, forces a new login, hands timeouts to
 * NetworkTimeoutUtils or shows and uploads the error. Beyond that it offers progress dialogs, a
 * reusable confirm dialog, permission checks that pop an explanation before asking, one-shot
 * location lookups and a helper that links tabs to a ViewPager2.
 */
package com.altetro.onecar.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.developer.kalert.KAlertDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.LoginActivity;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.SplashActivity;
import com.altetro.onecar.activity.my.OptimumUsageActivity;
import com.altetro.onecar.activity.my.PermissionActivity;
import com.altetro.onecar.adapter.HomeFragmentsAdapter2;
import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.application.ActivityHelper;
import com.altetro.onecar.application.ActivityHelperInterface;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.application.AppManager;
import com.altetro.onecar.interfaces.NormalDialogListener;
import com.altetro.onecar.interfaces.OnStatusBarRightClickListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.GPSUtil;
import com.altetro.onecar.utils.LocationPermissionRequestUtils;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.networkutil.NetworkLogUtils;
import com.altetro.onecar.utils.networkutil.NetworkTimeoutUtils;
import com.altetro.onecar.view.PermissionRequestPopup;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.SignDevicePopWindow;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements NetCallBack so the HttpDao built in onCreate reports back here; subclasses override
 * onSuccess, and the shared failure handling in onErr applies unless they override it too.
 */
public abstract class BaseActivity extends FragmentActivity implements ActivityHelperInterface, NetCallBack {

    /**
     * Built with this activity when the object is constructed; onCreate, onAttachedToWindow,
     * getActivity and getWMApplication all delegate to it.
     */
    ActivityHelper mHelper = new ActivityHelper(this);

    /**
     * Application object taken from mHelper in onCreate; Intents and the shared inflater use it,
     * so it is null until onCreate has run.
     */
    protected AppContext mContext;

    protected final boolean NO = false, YES = true;

    /**
     * Inflater from the application context, set in onCreate; inflate() uses it with no parent
     * view.
     */
    private LayoutInflater mLayoutInflater;

    // 公用进度条
    private Dialog mProgressDialog;
    private RotateAnimation mRotateAnimation;

    /**
     * Created in onCreate with this activity as both context and callback; onErr reads its last
     * error code, request url and params to decide how to react.
     */
    protected HttpDao httpDao;
    protected TextView tvLeft;
    protected SafeTextView tvTitle;
    protected TextView tvRight;
    protected TextView rightImg;
    protected ImageView leftImag;
    protected ImageView locationCity;
    protected ImageView iconRight;
    protected ImageView iconCopyOrder;
    protected ImageView iconJumpMap;
    protected TextView btnSignStart;

    /**
     * Always null: onCreate drops any saved state before storing it here, so getSavrdStaed never
     * returns a restored bundle.
     */
    protected Bundle savrdStaed;
    /**
     * Shared parameter map behind getMap/setMap; getMap recreates it if setMap(null) cleared it.
     */
    protected Map<String, Object> map = new HashMap<>();
    private int statusBarHight = 0;
    /**
     * Network state sampled once in onCreate through NetUtil; nothing in this class refreshes it
     * afterwards.
     */
    protected boolean isNetworkAvailable;
    protected boolean isNeedRefreshFromTop = false;
    /**
     * Built on the constructing thread's looper; onActivityResult posts to it with a delay, and it
     * refers to this activity only weakly.
     */
    private MyHandler handler = new MyHandler(this);

    public boolean isNeedRefreshFromTop() {
        return isNeedRefreshFromTop;
    }

    public void setNeedRefreshFromTop(boolean needRefreshFromTop) {
        isNeedRefreshFromTop = needRefreshFromTop;
    }

    /**
     * External storage root plus a trailing slash, computed once when the activity object is
     * constructed.
     */
    protected String cacheFilePath = Environment.getExternalStorageDirectory().getPath() + "/";
    /**
     * Client of the latest getSingleAddressInfo attempt; each retry replaces it with a new client.
     */
    public LocationClient mSingleLocation = null;
    /**
     * Retries used by the current single-address lookup; getSingleAddressInfo resets it to 0 and
     * it is compared with tryAgainSize, so at most 3 retries follow the first attempt.
     */
    private int tryAgainNumb = 0;
    private int tryAgainSize = 3;
    /**
     * Client for getOnlyOneLocation; replaced on every call and stopped as soon as its callback
     * fires.
     */
    public LocationClient mOnlyOneLocationClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored state is dropped before super.onCreate, so fragments and mHelper start fresh
        // instead of being rebuilt from the bundle.
        if (savedInstanceState != null) {
            savedInstanceState = null;
        }
        super.onCreate(savedInstanceState);
        httpDao = new HttpDao(this, this);
        savrdStaed = savedInstanceState;
        mHelper.onCreate(savedInstanceState);
        mContext = mHelper.getWMApplication();
        // MainActivity draws under the status bar (fitsSystemWindows false); every other screen is
        // padded below a white bar with dark icons.
        if (this instanceof MainActivity) {
            ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(false).init();
        } else {
            ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        }

        mLayoutInflater = LayoutInflater.from(mContext);
        // The base layout must be set before initView, which looks up the title bar, error page
        // and icons inside it; the subclass hook runs later and adds its own content into this
        // frame.
        setContentView(R.layout.activity_base);
        initView();
        // Registers with AppManager, whose finishAllActivity onErr calls when forcing a new login;
        // onDestroy hands the activity back through finishActivity.
        AppManager.getAppManager().addActivity(this);
        isNetworkAvailable = NetUtil.isNetworkConnected();
        // subclasses attach their own content here
        setContentView();
        // Runs after the subclass content is in place, so overrides can use views bound by
        // setView.
        initialzeData();
        AppContext.getInstance().setOnAppFrontListener(() -> {
            if (!(BaseActivity.this instanceof LoginActivity) && !(BaseActivity.this instanceof SplashActivity) && !(BaseActivity.this instanceof PermissionActivity)) {
                if (this instanceof OptimumUsageActivity) {
                } else {
                }
            }
        });
    }

    /**
     * Subclasses add their layout here, for example through setView, which inserts it into the
     * base frame and binds ButterKnife fields.
     */
    protected abstract void setContentView();

    /**
     * Data-loading hook, empty by default and called once from onCreate.
     */
    protected void initialzeData() {
    }

    /**
     * Title bar container; setView hides it when isTop is false.
     */
    protected View baseTitleTop;
    /**
     * Error page inside the base layout; showNetErrorView and showDataErrorView reveal it and
     * hideErrorView hides it again.
     */
    private View errorLayout;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc;
    private TextView tvReload;

    /**
     * Looks up the shared views of the base layout and sets their defaults: back button visible,
     * the extra icons and the sign button hidden. It also builds the centered device-sign popup
     * that onErr shows.
     */
    private void initView() {
        baseTitleTop = findViewById(R.id.view_top);
        leftImag = findViewById(R.id.image_left);
        leftImag.setVisibility(View.VISIBLE);
        // Back goes through setFinishEnable so a subclass can change what the back button does
        // without touching this listener.
        leftImag.setOnClickListener(v -> setFinishEnable());
        errorLayout = findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);

        iconRight = findViewById(R.id.icon_right);
        iconRight.setVisibility(View.GONE);

        iconCopyOrder = findViewById(R.id.icon_copy_order);
        iconCopyOrder.setVisibility(View.GONE);

        iconJumpMap = findViewById(R.id.icon_jump_to_map);
        iconJumpMap.setVisibility(View.GONE);

        btnSignStart = findViewById(R.id.btn_sign_start);
        btnSignStart.setVisibility(View.GONE);
        signDevicePop = new SignDevicePopWindow(this);
        signDevicePop.setPopupGravity(Gravity.CENTER);
    }

    /**
     * Target of the error page's reload button; empty here, so a screen that shows the error page
     * must override it for reload to do anything.
     */
    protected void onReloadClick(View v) {

    }


    protected void setFinishEnable() {
        finish();
    }

    /**
     * Shows the error page with the network image and a fixed description and wires reload to
     * onReloadClick; the page stays visible until hideErrorView is called.
     */
    public void showNetErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("\u7f51\u7edc\u51fa\u95ee\u9898\u4e86\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
        tvReload.setOnClickListener(this::onReloadClick);
    }

    /**
     * Same as showNetErrorView but with the data-error image and its own fixed description.
     */
    public void showDataErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        ivErrorImage.setImageResource(R.mipmap.image_data_error);
        tvErrorDesc.setText("\u51fa\u9519\u4e86\uff0c\u60a8\u8981\u627e\u7684\u9875\u9762\u8ff7\u8def\u4e86");
        tvReload.setOnClickListener(this::onReloadClick);
    }

    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking runs only once the stored "isCbAgree" flag is true; with the
        // default false nothing is recorded.
        if (SharePreferenceUtils.getBoolean(AppContext.getInstance().getApplicationContext(), "isCbAgree", false)) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guarded by the same flag as onResume, so every recorded resume gets a matching pause as
        // long as the flag does not change in between.
        if (SharePreferenceUtils.getBoolean(AppContext.getInstance().getApplicationContext(), "isCbAgree", false)) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHelper.onAttachedToWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity through AppManager, dismisses the shared progress dialog and then
        // asks the VM for a garbage collection.
        AppManager.getAppManager().finishActivity(this);
        dismissProgressDialog();
        System.gc();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * peekDecorView returns null before the window's decor exists; then there is no window token
     * and nothing is hidden.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public Activity getActivity() {
        return mHelper.getActivity();
    }

    @Override
    public AppContext getWMApplication() {
        return mHelper.getWMApplication();
    }

    public Bundle getSavrdStaed() {
        return savrdStaed;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public Map<String, Object> getMap() {
        // setMap(null) is allowed; the next read replaces it with an empty map, so callers never
        // get null.
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        return map;
    }

    /**
     * The title view is looked up on first use and cached, so this works whether it is called
     * before or after setView.
     */
    protected void setTitle(String title) {
        if (tvTitle == null) {
            tvTitle = findViewById(R.id.tvTitle);
        }
        tvTitle.showText(title);
    }

    /**
     * Inflated with no parent, so the root's own layout params are dropped and the MATCH_PARENT
     * values from setView(View, boolean) apply.
     */
    protected void setView(int layoutId, boolean isTop) {
        setView(LayoutInflater.from(this).inflate(layoutId, null), isTop);
    }

    /**
     * Sets the title first, then adds the layout with the title bar left visible.
     */
    protected void setView(int layoutId, String title) {
        View v = LayoutInflater.from(this).inflate(layoutId, null);
        if (tvTitle == null) {
            tvTitle = findViewById(R.id.tvTitle);
        }
        tvTitle.showText(title);
        setView(v, true);
    }

    /**
     * Adds the view to the base LinearLayout, filling it, then binds this activity's ButterKnife
     * fields against that view, so annotated views must live inside it. isTop false hides the
     * title bar; true leaves it as it was.
     */
    protected void setView(View view, boolean isTop) {
        if (!isTop && baseTitleTop != null) {
            baseTitleTop.setVisibility(View.GONE);
        }
        LinearLayout v = findViewById(R.id.view_baseactivity_framelayout);
        v.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, view);
    }

    /**
     * Null or empty text clears the label. A null resId removes any drawable; otherwise the
     * drawable sits left of the text with a 5 dp gap. A null listener keeps whatever click handler
     * was set before.
     */
    protected void setStatusBarRight(String sb, Integer resId, OnStatusBarRightClickListener onRightClickListener) {
        if (tvRight == null) {
            tvRight = findViewById(R.id.tv_right);
        }
        if (TextUtils.isEmpty(sb)) {
            tvRight.setText("");
        } else {
            tvRight.setText(sb);
        }
        if (resId == null) {
            tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(resId);
            tvRight.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvRight.setCompoundDrawablePadding(CommonUtil.dip2px(this, 5));
        }
        if (onRightClickListener != null) {
            tvRight.setOnClickListener(v -> onRightClickListener.OnStatusBarRightClickListener());
        }
    }

    /**
     * One Toast shared by all activities, built on the application context rather than any
     * activity.
     */
    private static Toast toast;

    /**
     * Reuses the static Toast but inflates a new common_toast view with the text on every call.
     * Duration 0 is Toast.LENGTH_SHORT and gravity 17 is Gravity.CENTER; the gravity is set only
     * when the toast is first created.
     */
    public static void showToast(String text) {
        if (toast == null) {
            toast = new Toast(AppContext.getInstance());
            toast.setDuration(0);
            toast.setGravity(17, 0, 0);
            ViewGroup toastView = new RelativeLayout(AppContext.getInstance());
            View inflate = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.common_toast, null);
            TextView tvCommonToast = inflate.findViewById(R.id.tv_common_toast);
            tvCommonToast.setText(text);
            toastView.addView(inflate);
            toast.setView(toastView);
        } else {
            toast.setDuration(0);
            ViewGroup toastView = new RelativeLayout(AppContext.getInstance());
            View inflate = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.common_toast, null);
            TextView tvCommonToast = inflate.findViewById(R.id.tv_common_toast);
            tvCommonToast.setText(text);
            toastView.addView(inflate);
            toast.setView(toastView);
        }
        toast.show();
    }

    /**
     * Posts to the UI thread, so network callbacks may call it. Because dismissProgressDialog
     * nulls the field, each show/dismiss cycle builds a new dialog; it can be cancelled with back
     * but not by touching outside.
     */
    public void showProgressDialog() {
        try {
            runOnUiThread(() -> {
                if (mProgressDialog == null) {
                    mProgressDialog = new Dialog(this, R.style.DialogStyle);
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    Window w = mProgressDialog.getWindow();
                    if (w != null) {
                        w.setContentView(R.layout.layout_pb);
                    }
                }

                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upload progress dialog; created on first use and kept, since dismissNewPicProgressDialog
     * does not clear it.
     */
    private KAlertDialog mDialog;

    /**
     * On first use the dialog is created and shown inside the null branch, so the isShowing check
     * after it finds it already showing; later calls only show the kept instance again.
     */
    public void showNewPicProgressDialog() {
        try {
            runOnUiThread(() -> {
                if (mDialog == null) {
                    // 5: progress style
                    mDialog = new KAlertDialog(this, 5);
                    // Type 5 in the constructor is the progress style; the bar color and title
                    // text are set only when the dialog is first built.
                    mDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    mDialog.setTitleText("\u4e0a\u4f20\u4e2d,\u8bf7\u8010\u5fc3\u7b49\u5f85");
                    mDialog.setCancelable(true);
                    mDialog.show();
                }

                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only while showing and keeps the instance, so the next showNewPicProgressDialog
     * reuses the same settings.
     */
    public void dismissNewPicProgressDialog() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The current dialog is copied into a local because the finally block clears the field at
     * once, possibly before the posted runnable runs. It is dismissed only while this activity is
     * neither finishing nor destroyed; afterwards mProgressDialog is always null, so the next show
     * builds a new one.
     */
    public void dismissProgressDialog() {
        try {
            final Dialog dialog = mProgressDialog;
            runOnUiThread(() -> {
                if (dialog != null && dialog.isShowing()) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (!getActivity().isDestroyed()) {
                            dialog.dismiss();
                        }
                    }
                    if ((mRotateAnimation != null)) {
                        mRotateAnimation.cancel();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProgressDialog = null;
        }

    }

    /**
     * Intents name the application context but are started from this activity, so no new-task flag
     * is needed.
     */
    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    protected void startActivity(Class<?> cls, String key, Serializable extra) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra(key, extra);
        startActivity(intent);
    }

    protected void startActivity(Class<?> cls, String key, Parcelable extra) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra(key, extra);
        startActivity(intent);
    }

    /**
     * Every entry of the bundle becomes an extra of the intent.
     */
    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Inflates against the application context with no parent, so the caller supplies layout
     * params when attaching the result.
     */
    protected View inflate(int resourceId) {
        return mLayoutInflater.inflate(resourceId, null);
    }

    /**
     * Shared failure path for HttpDao requests. It branches on the error code held by httpDao's
     * callback, not on requestCode. Code 444 shows a one-button dialog and returns; every other
     * code dismisses the progress dialog, may swap in a fixed text by status, then retries through
     * NetworkTimeoutUtils, shows the device-sign popup, or toasts the message and uploads it with
     * the request.
     */
    @Override
    public void onErr(String msg, int requestCode) {
        // Read before anything else. msg must be non-null whenever the code is not one the switch
        // below replaces, because the last branch calls msg.contains.
        int reqCode = httpDao.getCallBack().getErrCode();
        if (!NetUtil.isNetworkConnected()) {
            msg = "\u8bf7\u68c0\u6d4b\u60a8\u7684\u7f51\u7edc";
        }

        // token expired
        if (reqCode == 401) {
            // Code 401 opens login in a cleared task and finishes every tracked activity, then
            // goes on below: the switch replaces msg again and the final branch toasts and uploads
            // it.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            AppManager.getAppManager().finishAllActivity();
            msg = "\u60a8\u7684\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55";
        } else if (reqCode == 444) {
            // logged in elsewhere: force the user back to the login page
            dismissProgressDialog();
            // The login flag is cleared at once, before the user confirms. The dialog hides cancel
            // and turns off back-cancel, so confirm is the only way out and it leads to the login
            // screen.
            SharePreferenceUtils.setBoolean(this, "isLogin", false);
            showDialog("\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u5176\u4ed6\u5730\u65b9\u767b\u5f55\uff0c\u5982\u975e\u672c\u4eba\u64cd\u4f5c\uff0c\u5efa\u8bae\u60a8\u5c3d\u5feb\u4fee\u6539\u5bc6\u7801\u4ee5\u4fdd\u969c\u8d26\u53f7\u5b89\u5168",
                    (dialog, tvCancel, tvConfirm) -> {
                        dialog.setCancelable(false);
                        tvCancel.setVisibility(View.GONE);
                        tvConfirm.setText("\u786e\u8ba4");
                        tvConfirm.setOnClickListener(v -> {
                            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            AppManager.getAppManager().finishAllActivity();
                        });
                    });
            // Returning skips the dismiss, toast and upload steps below.
            return;
        }
        dismissProgressDialog();
        // Example: a 503 replaces msg with the fixed server-error text, then reaches the last
        // branch, which toasts it and uploads it with the request url and params. Codes not listed
        // keep the server's message.
        switch (reqCode) {
            case 401:
                msg = "\u60a8\u7684\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\u3002";
                break;
            case 404:
                msg = "\u5f88\u62b1\u6b49\uff0c\u60a8\u8bbf\u95ee\u7684\u5185\u5bb9\u4e0d\u5b58\u5728\u3002";
                break;
            case 408:
                msg = "\u5df2\u8d85\u65f6\uff0c\u8bf7\u5237\u65b0\u6216\u91cd\u65b0\u6253\u5f00\u9875\u9762\u3002";
                break;
            case 429:
                msg = "\u64cd\u4f5c\u8fc7\u4e8e\u9891\u7e41\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002";
                break;
            case 500:
            case 501:
            case 502:
            case 503:
            case 504:
            case 505:
            case 506:
            case 507:
            case 509:
            case 510:
                msg = "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002";
                break;
            default:
                break;
        }
        // With code 0 the failed request's url and params go to NetworkTimeoutUtils and no toast
        // is shown, even when msg was replaced by the offline text above.
        if (reqCode == 0) {
            NetworkTimeoutUtils.getInstance(this).tryTimeout(httpDao.getReqUrl(), httpDao.getReqParams());
        } else {
            // Host-lookup and socket-timeout failures are recognised by the exception class name
            // inside msg and handled the same way as code 0.
            if (msg.contains("java.net.UnknownHostException")) {
                NetworkTimeoutUtils.getInstance(getActivity()).tryTimeout(httpDao.getReqUrl(), httpDao.getReqParams());
            } else if (msg.contains("java.net.SocketTimeoutException")) {
                NetworkTimeoutUtils.getInstance(getActivity()).tryTimeout(httpDao.getReqUrl(), httpDao.getReqParams());
            } else if (TextUtils.equals(msg, "illegal Device")) {
                signDevicePop.showPopupWindow();
            } else {
                showToast(msg);
                NetworkLogUtils.uploadErrorInfo(httpDao.getReqUrl(), httpDao.getReqParams(), msg);
            }
        }
    }

    @Override
    public void onSuccess(String result, int requestCode) {
    }

    /**
     * Swaps the background together with the enabled state so a disabled button also looks
     * disabled.
     */
    protected void setBtnEnable(Button btn, boolean enabled) {
        if (enabled) {
            btn.setEnabled(true);
            btn.setBackgroundResource(R.drawable.btnlogin);
        } else {
            btn.setEnabled(false);
            btn.setBackgroundResource(R.drawable.btn_false_enable);
        }
    }

    private AlertDialog adSelect;
    private View adSelectView;
    private TextView tvDialogTitle, tvContainer, tvConfirm, tvCancel;

    /**
     * The dialog view and its text views are inflated once and reused, but the finally block
     * clears adSelect, so every call wraps the same view in a new AlertDialog. Both buttons are
     * made visible first, so hiding one in an earlier call does not carry over; no click listeners
     * are set here, so the callback must attach them.
     */
    public void showDialog(String tips, NormalDialogListener dialogCallBack) {
        try {
            if (this.adSelect == null) {
                adSelect = new AlertDialog.Builder(this).create();
            }
            if (adSelectView == null) {
                adSelectView = View.inflate(this, R.layout.dialog_normal, null);
            }
            if (tvDialogTitle == null) {
                tvDialogTitle = adSelectView.findViewById(R.id.tv_dialog_title);
            }
            if (tvContainer == null) {
                tvContainer = adSelectView.findViewById(R.id.tv_container);
            }
            if (tvConfirm == null) {
                tvConfirm = adSelectView.findViewById(R.id.tv_confirm);
            }
            if (tvCancel == null) {
                tvCancel = adSelectView.findViewById(R.id.tv_cancel);
            }
            tvContainer.setText(tips);
            tvConfirm.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            // The callback gets the dialog before it is shown, so it can set cancelability, button
            // texts and listeners.
            dialogCallBack.dialogCallBack(adSelect, tvCancel, tvConfirm);
            adSelect.show();
            Window window = adSelect.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                // Width is 70% of the display width, e.g. 1080 px gives 756 px.
                params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.70);
                window.setAttributes(params);
            }
            // The reused view may still sit in an earlier dialog's window; a view can have only
            // one parent, so it is detached first.
            if (adSelectView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adSelectView.getParent()).removeView(adSelectView);
            }
            // Set after show, so this view replaces what the AlertDialog displays.
            adSelect.setContentView(adSelectView);
            adSelect.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            if (adSelect != null) {
                adSelect.dismiss();
                adSelect = null;
            }
            e.printStackTrace();
        } finally {
            adSelect = null;
        }
    }

    // keep the default configuration (e.g. ignore system font scaling)
    @Override
    public Resources getResources() {
        // Runs on every resource lookup, including the framework's, so any other configuration
        // applied to these Resources is overwritten the next time they are read.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result while isNotPopWindowShow is false schedules the check. After 500 ms
        // MyHandler sets the flag to true and queries location permission, so further OK results
        // do nothing until the flag is set back to false.
        if (resultCode == RESULT_OK) {
            if (!LocationPermissionRequestUtils.getInstance().isNotPopWindowShow) {
                handler.sendEmptyMessageDelayed(0, 500);
            }
        }
    }

    /**
     * Returns at once: true if already granted, otherwise posts the explanation popup and returns
     * false without waiting for the user, so the caller has to try again after the grant.
     */
    public boolean tryHasFilePermissions() {
        if (XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
            return true;
        }
        runOnUiThread(this::showFilePermissions);
        return false;
    }

    /**
     * The popup shows the explanation texts, and its callback starts the real XXPermissions
     * request. A full grant does nothing more; a partial grant or a denial shows a toast, and a
     * permanent denial also opens the system permission page.
     */
    private void showFilePermissions() {
        PermissionRequestPopup phoneRequestPopup = new PermissionRequestPopup(this,
                "\u4e3a\u4e86\u4fdd\u8bc1\u80fd\u591f\u6b63\u5e38\u4f7f\u7528\u6613\u884c\u52a9\u624b\u7684\u56fe\u7247\u4e0a\u4f20,\u5f55\u97f3,\u626b\u7801,\u4e0b\u8f7d\u6587\u4ef6,\u67e5\u770b\u6587\u6863\u7b49\u529f\u80fd\uff0c\u9700\u8981\u83b7\u53d6\u60a8\u7684", "\u6587\u4ef6\u8bfb\u53d6\u6743\u9650,\u5efa\u8bae\u5141\u8bb8", () -> {
            XXPermissions.with(getActivity())
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                ToastUtils.showToasts("\u83b7\u53d6\u6743\u9650\u6210\u529f\uff0c\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88");
                                return;
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                ToastUtils.showToasts("\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
                                XXPermissions.startPermissionActivity(getActivity());
                            } else {
                                ToastUtils.showToasts("\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                            }
                        }
                    });
        });
        phoneRequestPopup.setPopupGravity(Gravity.CENTER);
        phoneRequestPopup.showPopupWindow();
    }

    /**
     * Same pattern as tryHasFilePermissions, for the phone-state permission.
     */
    protected boolean tryHasPhonePermission() {
        if (XXPermissions.isGranted(this, Permission.READ_PHONE_STATE)) {
            return true;
        }
        runOnUiThread(this::showPhonePermissions);
        return false;
    }

    /**
     * Same request flow as showFilePermissions, asking for READ_PHONE_STATE alone.
     */
    private void showPhonePermissions() {
        PermissionRequestPopup phoneRequestPopup = new PermissionRequestPopup(this,
                "\u4e3a\u4e86\u4fdd\u8bc1\u80fd\u591f\u6b63\u5e38\u4f7f\u7528\u6613\u884c\u52a9\u624b\u7684\u901a\u77e5\u4e2d\u81ea\u52a8\u6682\u505c\u5f55\u97f3\u529f\u80fd,\u9700\u8981\u83b7\u53d6\u60a8\u7684", "\u83b7\u53d6\u901a\u8bdd\u72b6\u6001\u6743\u9650,\u5efa\u8bae\u5141\u8bb8", () -> {
            XXPermissions.with(getActivity())
                    .permission(Permission.READ_PHONE_STATE)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                ToastUtils.showToasts("\u83b7\u53d6\u6743\u9650\u6210\u529f\uff0c\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88");
                                return;
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                ToastUtils.showToasts("\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
                                XXPermissions.startPermissionActivity(getActivity());
                            } else {
                                ToastUtils.showToasts("\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                            }
                        }
                    });
        });
        phoneRequestPopup.setPopupGravity(Gravity.CENTER);
        phoneRequestPopup.showPopupWindow();
    }

    /**
     * True only when camera and storage are both granted; the popup asks for both in one request.
     */
    public boolean tryHasCameraPermission() {
        if (XXPermissions.isGranted(this, Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)) {
            return true;
        }
        runOnUiThread(this::showCameraPermissions);
        return false;
    }

    /**
     * Asks for camera and storage in one XXPermissions call, with the same toast handling as the
     * other popups.
     */
    private void showCameraPermissions() {
        PermissionRequestPopup phoneRequestPopup = new PermissionRequestPopup(this,
                "\u4e3a\u4e86\u4fdd\u8bc1\u80fd\u591f\u6b63\u5e38\u4f7f\u7528\u6613\u884c\u52a9\u624b\u7684\u626b\u4e00\u626b,\u62cd\u7167\u7b49\u529f\u80fd,\u9700\u8981\u83b7\u53d6\u60a8\u7684", "\u76f8\u673a\u53ca\u6587\u4ef6\u8bfb\u5199\u6743\u9650,\u5efa\u8bae\u5141\u8bb8", () -> {
            XXPermissions.with(getActivity())
                    .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                ToastUtils.showToasts("\u83b7\u53d6\u6743\u9650\u6210\u529f\uff0c\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88");
                                return;
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                ToastUtils.showToasts("\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
                                XXPermissions.startPermissionActivity(getActivity());
                            } else {
                                ToastUtils.showToasts("\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                            }
                        }
                    });
        });
        phoneRequestPopup.setPopupGravity(Gravity.CENTER);
        phoneRequestPopup.showPopupWindow();
    }

    /**
     * Needs audio, storage and phone state together; if any one is missing it returns false and
     * shows the popup.
     */
    protected boolean tryHasRecordPermission() {
        if (XXPermissions.isGranted(this, Permission.RECORD_AUDIO, Permission.MANAGE_EXTERNAL_STORAGE, Permission.READ_PHONE_STATE)) {
            return true;
        }
        runOnUiThread(this::showRecordPermission);
        return false;
    }

    /**
     * Asks for all three permissions in one request, so a partial grant gives the partial-grant
     * toast.
     */
    private void showRecordPermission() {
        PermissionRequestPopup phoneRequestPopup = new PermissionRequestPopup(this,
                "\u4e3a\u4e86\u4fdd\u8bc1\u80fd\u591f\u6b63\u5e38\u4f7f\u7528\u6613\u884c\u52a9\u624b\u7684\u5f55\u97f3\u53ca\u901a\u8bdd\u81ea\u52a8\u6682\u505c\u5f55\u97f3\u7b49\u529f\u80fd,\u9700\u8981\u60a8\u7684", "\u5f55\u97f3\u6743\u9650,\u6587\u4ef6\u5b58\u50a8\u6743\u9650,\u83b7\u53d6\u901a\u8bdd\u72b6\u6001\u7b49\u6743\u9650,\u5efa\u8bae\u5141\u8bb8", () -> {
            XXPermissions.with(getActivity())
                    .permission(Permission.RECORD_AUDIO, Permission.MANAGE_EXTERNAL_STORAGE, Permission.READ_PHONE_STATE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                ToastUtils.showToasts("\u83b7\u53d6\u6743\u9650\u6210\u529f\uff0c\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88");
                                return;
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                ToastUtils.showToasts("\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
                                XXPermissions.startPermissionActivity(getActivity());
                            } else {
                                ToastUtils.showToasts("\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                            }
                        }
                    });
        });
        phoneRequestPopup.setPopupGravity(Gravity.CENTER);
        phoneRequestPopup.showPopupWindow();
    }

    /**
     * Unlike the other checks, this starts the system request directly with no explanation popup
     * and then returns the grant state right after the request is issued; the request completes
     * asynchronously, so a grant made in this dialog is not part of this call's result.
     */
    protected boolean tryHasAddressPermission() {
        XXPermissions.with(getActivity())
                .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            ToastUtils.showToasts("\u83b7\u53d6\u6743\u9650\u6210\u529f\uff0c\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88");
                            return;
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.showToasts("\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
                            XXPermissions.startPermissionActivity(getActivity());
                        } else {
                            ToastUtils.showToasts("\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                        }
                    }
                });
        if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when camera, storage and both location permissions are all granted.
     */
    public boolean tryHasWaterCameraPermission() {
        if (XXPermissions.isGranted(this, Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE, Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)) {
            return true;
        }
        runOnUiThread(this::showWaterCameraPermission);
        return false;
    }

    /**
     * Asks for all four permissions in one request, with the same partial, denied and never-ask
     * handling.
     */
    private void showWaterCameraPermission() {
        PermissionRequestPopup phoneRequestPopup = new PermissionRequestPopup(this,
                "\u4e3a\u4e86\u4fdd\u8bc1\u80fd\u591f\u6b63\u5e38\u4f7f\u7528\u6613\u884c\u52a9\u624b\u7684\u62cd\u7167\u548c\u6c34\u5370\u7167\u7247\u751f\u6210\u7b49\u529f\u80fd,\u9700\u8981\u60a8\u7684", "\u5b9a\u4f4d\u6743\u9650,\u6587\u4ef6\u5b58\u50a8\u6743\u9650,\u76f8\u673a\u62cd\u7167\u7b49\u6743\u9650,\u5efa\u8bae\u5141\u8bb8", () -> {
            XXPermissions.with(getActivity())
                    .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE, Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                ToastUtils.showToasts("\u83b7\u53d6\u6743\u9650\u6210\u529f\uff0c\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88");
                                return;
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                ToastUtils.showToasts("\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
                                XXPermissions.startPermissionActivity(getActivity());
                            } else {
                                ToastUtils.showToasts("\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                            }
                        }
                    });
        });
        phoneRequestPopup.setPopupGravity(Gravity.CENTER);
        phoneRequestPopup.showPopupWindow();
    }

    /**
     * Static with a weak reference, so a pending delayed message does not keep a finished activity
     * alive. Every message triggers the same location-permission check, whatever its what value.
     */
    public static class MyHandler extends Handler {
        private WeakReference<BaseActivity> act;

        public MyHandler(BaseActivity baseActivity) {
            act = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The flag is set before the query so onActivityResult stops scheduling checks.
            // act.get() is null once the activity has been collected, and that value is passed on
            // as is.
            LocationPermissionRequestUtils.getInstance().isNotPopWindowShow = true;
            LocationPermissionRequestUtils.getInstance().queryLocationPermission(act.get(), null);
        }
    }

    /**
     * Returns the file extension of the given url, e.g. ".pdf".
     */
    protected String getFileType(String fileUrl) {
        // fileUrl must be non-null. The pattern is unanchored and .+ is greedy, so the last listed
        // extension wins and text may follow it: "a.zip.pdf" and "a.pdf?v=2" both give ".pdf".
        // Longer names come first in the list, so "b.docx" gives ".docx", not ".doc". At least one
        // character must precede the dot, so ".pdf" alone falls through to getSubInfo.
        String typeUrl = fileUrl.toLowerCase();
        Pattern pattern = Pattern.compile("(?i).+\\.(jpg|jpeg|png|gif|bmp|ico|tiff|svg|webp|pdf|docx|doc|xlsx|xls|pptx|ppt|txt|csv|rtf|html|htm|xml|json|zip|rar|7z|tar|gz|mp3|wav|ogg|flac|aac|wma|avi|mp4|mkv|mov|wmv|flv|rmvb|swf)");
        Matcher matcher = pattern.matcher(typeUrl);
        if (matcher.find()) {
            return "." + matcher.group(1);
        } else {
            // With no listed extension, falls back to everything from the last dot of the
            // lowercased url, e.g. "clip.HEIC" gives ".heic".
            return getSubInfo(typeUrl);
        }
    }

    /**
     * Returns "" when the name is null or has no dot.
     */
    private String getSubInfo(String fileName) {
        if (fileName != null) {
            int lastIndex = fileName.lastIndexOf(".");
            if (lastIndex != -1) {
                return fileName.substring(lastIndex);
            }
        }
        return "";
    }

    /**
     * Coordinates arrive as strings; four empty strings mean no location was obtained.
     */
    public interface GetSingleAddressInfoListener {
        void addressInfo(String lat, String lng, String bdAddress, String myCity);
    }

    /** The single location as numbers, for callers that draw it (the photo watermark). */
    public interface AddressCallback extends GetSingleAddressInfoListener {
        /**
         * Implement this to receive numbers; the default addressInfo below converts and forwards
         * to it.
         */
        void getCurAddressInfo(double latitude, double longtitude, String address, String city);

        @Override
        default void addressInfo(String lat, String lng, String bdAddress, String myCity) {
            // Empty coordinates become 0; a non-empty value that is not a number makes parseDouble
            // throw NumberFormatException.
            getCurAddressInfo(TextUtils.isEmpty(lat) ? 0 : Double.parseDouble(lat), TextUtils.isEmpty(lng) ? 0 : Double.parseDouble(lng), bdAddress, myCity);
        }
    }

    /**
     * LocationPermissionRequestUtils is asked to query first, then fine location is checked at
     * once; if it is not granted at that moment the listener immediately gets four empty strings.
     * Otherwise the retry counter is reset and the lookup starts.
     */
    public void getSingleAddressInfo(GetSingleAddressInfoListener infoListener) {
        LocationPermissionRequestUtils.getInstance().queryLocationPermission(getActivity(), null);
        if (XXPermissions.isGranted(getActivity(), Permission.ACCESS_FINE_LOCATION)) {
            tryAgainNumb = 0;
            initSingleAddress(infoListener);
        } else {
            infoListener.addressInfo("", "", "", "");
        }
    }

    /**
     * Each call, including every retry, builds and starts a new one-shot LocationClient stored in
     * mSingleLocation. A fix with an address goes to GPSUtil together with the listener and the
     * client is stopped; a fix without one retries. Example: four address-less fixes in a row give
     * retries 1, 2 and 3, then four empty strings. Any exception also reports empty strings.
     */
    protected void initSingleAddress(GetSingleAddressInfoListener infoListener) {
        try {
            // The privacy flag is set to true before every client is constructed, including on
            // retries.
            LocationClient.setAgreePrivacy(true);
            // one-shot, high-accuracy location including the address
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            // Scan span 0 together with once-location asks for a single fix instead of periodic
            // updates.
            option.setScanSpan(0);
            option.setOnceLocation(true);
            option.setOpenGps(true);
            option.setLocationNotify(true);
            option.setIgnoreKillProcess(false);
            option.SetIgnoreCacheException(false);
            // Wi-Fi cache timeout of 5 × 60 × 1000 = 300000 ms, five minutes.
            option.setWifiCacheTimeOut(5 * 60 * 1000);
            option.setEnableSimulateGps(false);
            option.setIsNeedAddress(true);
            mSingleLocation = new LocationClient(this);
            mSingleLocation.setLocOption(option);
            mSingleLocation.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    String bdAddress = bdLocation.getAddrStr();
                    if (bdAddress != null) {
                        GPSUtil.getSingleGaoDeAddressInfo(getActivity(), infoListener, bdLocation);
                        // Stops the client in the field, which is this attempt's client: a retry
                        // replaces it only when no address arrived.
                        unbindLocation(mSingleLocation);
                    } else {
                        // no address yet: retry up to tryAgainSize times
                        if (tryAgainNumb < tryAgainSize) {
                            tryAgainNumb++;
                            initSingleAddress(infoListener);
                        } else {
                            infoListener.addressInfo("", "", "", "");
                            unbindLocation(mSingleLocation);
                        }
                    }
                }
            });
            mSingleLocation.start();
        } catch (Exception exception) {
            infoListener.addressInfo("", "", "", "");
            // mSingleLocation may still be null or hold an earlier attempt's client here;
            // unbindLocation ignores null.
            unbindLocation(mSingleLocation);
        }
    }

    private void unbindLocation(LocationClient mLocationClient) {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * Coordinates as strings; four empty strings mean no location or no address.
     */
    public interface GetLocationInfoListener {
        void locationInfo(String lat, String lng, String address, String myCity);
    }

    /**
     * Wraps getOnlyOneLocation and packs the four values under the keys lat, lng, bdAddress and
     * myCity. The consumer runs whenever the result arrives: right away with empty strings when
     * permission is missing, otherwise from the location callback after this method has returned.
     */
    public void getSynchronousOneLocation(Consumer<Map<String, String>> consumer) {
        getOnlyOneLocation((lat, lng, bdAddress, myCity) -> {
            Map<String, String> gpsInfo = new HashMap<>();
            gpsInfo.put("lat", lat);
            gpsInfo.put("lng", lng);
            gpsInfo.put("bdAddress", bdAddress);
            gpsInfo.put("myCity", myCity);
            consumer.accept(gpsInfo);
        });
    }

    /**
     * Same permission gate as getSingleAddressInfo, but without retries and without GPSUtil: the
     * raw fix is reported directly.
     */
    public void getOnlyOneLocation(GetLocationInfoListener infoListener) {
        LocationPermissionRequestUtils.getInstance().queryLocationPermission(getActivity(), null);
        if (XXPermissions.isGranted(getActivity(), Permission.ACCESS_FINE_LOCATION)) {
            initOnlyOneAddressInfo(infoListener);
        } else {
            infoListener.locationInfo("", "", "", "");
        }
    }

    /**
     * Creates a new client on every call. If setting it up or starting it throws, the exception is
     * only printed and the listener is never called.
     */
    protected void initOnlyOneAddressInfo(GetLocationInfoListener infoListener) {
        try {
            LocationClient.setAgreePrivacy(true);
            // one-shot, high-accuracy location including the address
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setScanSpan(0);
            option.setOnceLocation(true);
            option.setOpenGps(true);
            option.setLocationNotify(true);
            option.setIgnoreKillProcess(false);
            option.SetIgnoreCacheException(false);
            option.setWifiCacheTimeOut(5 * 60 * 1000);
            option.setEnableSimulateGps(false);
            option.setIsNeedAddress(true);
            mOnlyOneLocationClient = new LocationClient(this);
            mOnlyOneLocationClient.setLocOption(option);
            mOnlyOneLocationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    String bdAddress = bdLocation.getAddrStr();
                    if (bdAddress != null) {
                        // Coordinates become strings by concatenation, e.g. 31.2 becomes "31.2";
                        // the city comes from the same fix.
                        infoListener.locationInfo(bdLocation.getLatitude() + "", bdLocation.getLongitude() + "", bdAddress, bdLocation.getCity());
                        mOnlyOneLocationClient.stop();
                    } else {
                        // A fix without an address reports four empty strings, the same result
                        // callers get when permission is missing.
                        infoListener.locationInfo("", "", "", "");
                        mOnlyOneLocationClient.stop();
                    }
                }
            });
            mOnlyOneLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built in initView and shown from onErr when the message is exactly "illegal Device".
     */
    private SignDevicePopWindow signDevicePop;

    /**
     * status needs a title for every adapter position, because the mediator calls
     * status.get(position) for each tab. attach() must come after setAdapter, since
     * TabLayoutMediator refuses a ViewPager2 without an adapter. Offscreen limit 1 keeps one page
     * on each side of the current one alive.
     */
    protected void bindTabAdapterViewPager2(ViewPager2 viewPager, TabLayout tabLayout, HomeFragmentsAdapter2 fragmentAdapter, List<String> status) {
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOffscreenPageLimit(1);
        // link the TabLayout with the ViewPager2 and use the given titles
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            // Called once per tab with its position; a list shorter than the adapter's item count
            // throws IndexOutOfBoundsException here.
            tab.setText(status.get(position));
        });
        mediator.attach();
    }
}
