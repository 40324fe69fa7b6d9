/*
 * Runs app start-up. init reads the saved credentials, sets up the offline button and the
 * no-network hint, then requests the service agreement. The reply goes to the privacy dialog, and
 * either an earlier stored consent or Agree leads to check. check sends the user to LoginActivity
 * when the agreement version has risen or the saved login is incomplete; otherwise it requests a
 * token refresh. A successful refresh stores the new tokens and opens MainActivity. The
 * isRefreshingToken and loginChecked flags let a pull-to-refresh repeat whichever request the flow
 * has reached.
 */
package com.altetro.onecar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mapapi.SDKInitializer;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.offline.FinancialNewOfflineActivity;
import com.altetro.onecar.activity.offline.FinancialOfflineActivity;
import com.altetro.onecar.activity.web.AgreementWeb;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.AgreementBeanRtn;
import com.altetro.onecar.bean.RefreshTokenResponseBean;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.JrOfflineShowTypeUtils;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.ProvinceUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.networkutil.NetworkLogUtils;
import com.altetro.onecar.utils.networkutil.NetworkTimeoutUtils;
import com.altetro.onecar.view.AgreementPolicyDialog;
import com.altetro.onecar.view.MySwipeRefreshLayout;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity {
    private Context mContext;
    /**
     * SharedPreferences key for the boolean set once the user taps Agree in the privacy dialog;
     * public so the same key can be read from elsewhere.
     */
    public static final String agreePolicy = "agreePolicy";
    /**
     * Request ids passed to httpDao and echoed back to onSuccess and onErr; in this class only
     * ID_AGREEMENT and REFRESH_TOKEN are sent.
     */
    private final static int MSG_LOGIN_STEP_ONE = 1;
    private final static int MSG_LOGIN_STEP_SECOND = 2;
    private final static int MSG_LOGIN_STEP_THIRD = 3;
    private final static int ID_LOGINED = 4;
    private final static int ID_AGREEMENT = 5;
    private final static int GET_OSS_TOKEN_INFO = 12;
    private final static int DO_LOGIN_NEW = 19;
    private final static int REFRESH_TOKEN = 22;

    /**
     * Seconds between the stored "nowDate" string and now, filled only when that string is present
     * and parses.
     */
    private long timeOut;
    private String strOldDate;

    private Button btnOffline;

    private MySwipeRefreshLayout refreshLayout;

    private String userName, pwd, Authorization;

    private String authToken, myUsername, name, sub;

    private List<String> listRoleDebug, role1;

    private LinearLayout llRefreshHint;

    /**
     * Left empty because onCreate sets the layout itself through setView.
     */
    @Override
    protected void setContentView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_splash, false);
        mContext = this;
        btnOffline = findViewById(R.id.btn_offline);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh retries the start-up request that the flow has currently reached; see
        // onRefresh.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        llRefreshHint = findViewById(R.id.ll_refresh_hint);
        init();
    }

    /**
     * 控制用户隐私协议展示
     */
    private void showAgreementPolicyDialog(String response) {
        // A missing key reads as false, so the dialog shows on first launch.
        boolean flag = SharePreferenceUtils.getBoolean(mContext, agreePolicy, false);
        if (Judge.hasValue(flag)) {
            check(response);
        } else {
            AgreementPolicyDialog dialog = new AgreementPolicyDialog(mContext);
            // Only Agree and Refuse dismiss the dialog; Policy and Service open the agreement page
            // on top of it, so the user returns to the same choice.
            dialog.show(dialogClick -> {
                Intent intent;
                switch (dialogClick) {
                    case Agree:
                        dialog.dismiss();
                        SharePreferenceUtils.setBoolean(mContext, agreePolicy, true);
                        check(response);
                        break;
                    case Refuse:
                        dialog.dismiss();
                        // Refusing closes the activity without starting any other screen.
                        finish();
                        break;
                    case Policy:
                        intent = new Intent(mContext, AgreementWeb.class);
                        intent.putExtra("tag", "privacyAgreement");
                        startActivity(intent);
                        break;
                    case Service:
                        intent = new Intent(mContext, AgreementWeb.class);
                        intent.putExtra("tag", "serviceAgreement");
                        startActivity(intent);
                        break;
                }
            });
        }
    }

    /**
     * 检查协议版本与登录状态
     */
    private void check(String response) {
        // Agreement versions last accepted on this device, compared against the server's versions.
        int oldServiceVersion = SharePreferenceUtils.getInt(this, "serviceVersion");
        int oldPrivateVersion = SharePreferenceUtils.getInt(this, "privateVersion");
        AgreementBeanRtn agreementBeanRtn = JsonUtils.json2Class(response, AgreementBeanRtn.class);
        // A higher version on either agreement clears the login flag and forces a fresh login,
        // even if the token is still valid. For example, a stored serviceVersion of 3 against a
        // server value of 4 takes this branch.
        if (agreementBeanRtn != null && (agreementBeanRtn.getServiceVersion() > oldServiceVersion || agreementBeanRtn.getPrivateVersion() > oldPrivateVersion)) {
            SharePreferenceUtils.setInt(this, "serviceVersion", agreementBeanRtn.getServiceVersion());
            SharePreferenceUtils.setInt(this, "privateVersion", agreementBeanRtn.getPrivateVersion());
            SharePreferenceUtils.setBoolean(this, "isLogin", false);
            goToLoginActivity();
            return;
        }
        boolean isRefresh = SharePreferenceUtils.getBoolean(mContext, "isLogin", false);
        // A refresh is attempted only if the login flag is set and both the username and password
        // were saved by init.
        if (!isRefresh || TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
            goToLoginActivity();
        } else {
            // Once set, onRefresh retries the token refresh instead of the agreement request.
            loginChecked = true;
            //更新登录缓存
            long lastTokenReqTime = SharePreferenceUtils.getlong(this, "tokenReqTime");
            long expiresIn = SharePreferenceUtils.getlong(this, "expiresIn");
            // Elapsed seconds since the last token request, compared with the stored lifetime.
            // Both branches below call doRefreshToken, so a refresh is requested either way.
            boolean isTokenTimeout = (System.currentTimeMillis() - lastTokenReqTime) / 1000 >= expiresIn;
            //时间已过期，则刷新token
            if (isTokenTimeout) {
                doRefreshToken();
            } else {
                //未过期同样刷新token
                doRefreshToken();
            }
        }
    }

    private void doRefreshToken() {
        // Set before the empty-token check, so the flag stays true if that check leads to login.
        isRefreshingToken = true;
        String refreshToken = SharePreferenceUtils.getString(this, "REFRESH_TOKEN");
        // Without a stored refresh token there is nothing to exchange, so the user must log in
        // again.
        if (TextUtils.isEmpty(refreshToken)) {
            goToLoginActivity();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("grant_type", "refresh_token");
        params.put("scope", "openid profile serviceplatform dc-old-outside-api sre-service-api productcenter-api offline_access uc-users-api");
        params.put("refresh_token", refreshToken);
        //刷新token的接口
        httpDao.post("https://serviceorder-api.example/api/Membership/GetRefreshToken", params, REFRESH_TOKEN);
    }

    private void init() {
        // 查询省份数据
        ProvinceUtils.INSTANCE.queryProvinces(null);

        // These fields are read later by check, so they must be loaded before the agreement reply
        // arrives.
        userName = SharePreferenceUtils.getString(this, "myUsername");
        pwd = SharePreferenceUtils.getString(this, "pwd");
        try {
            // The offline entry is offered only with no connection, a remembered password and the
            // "jinrong" flag set. Any showType other than 0 or 1 makes the click do nothing.
            if (!NetworkUtils.isConnected(this) && !TextUtils.isEmpty(pwd)) {//离线并记住密码才显示
                //设置过开启显示新版离线的才显示
                if (SharePreferenceUtils.getBoolean(this, "jinrong")) {
                    btnOffline.setVisibility(View.VISIBLE);
                    btnOffline.setOnClickListener(view -> {
                        int type = JrOfflineShowTypeUtils.getShowType(SplashActivity.this);
                        if (type == 0) {
                            startActivity(FinancialOfflineActivity.class);
                        } else if (type == 1) {
                            startActivity(FinancialNewOfflineActivity.class);
                        }
                    });
                } else {
                    btnOffline.setVisibility(View.GONE);
                }
            } else {
                btnOffline.setVisibility(View.GONE);
            }
            // The hint invites a pull-to-refresh when start-up began without a network.
            llRefreshHint.setVisibility(NetworkUtils.isConnected(this) ? View.GONE : View.VISIBLE);

            strOldDate = SharePreferenceUtils.getString(this, "nowDate", "");
            if (!TextUtils.isEmpty(strOldDate)) {
                // A value in a different format makes parse throw. The catch then skips timeOut,
                // but the agreement request below still runs.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                date = sdf.parse(strOldDate);
                long endTime = new Date().getTime();
                long startTime = date.getTime();
                // Milliseconds divided by 1000 gives whole seconds. For example, 90500 ms gives
                // 90.
                timeOut = (endTime - startTime) / 1000; //这样得到的差值是秒级别
                LogUtil.i("llllll:" + timeOut);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取服务协议信息
        httpDao.get("DataDictionary/GetServiceAgreement", null, ID_AGREEMENT);
    }

    @Override
    public void onErr(String str, int id) {
        super.onErr(str, id);
        // The error code comes from httpDao's callback rather than from this method's arguments.
        int errCode = httpDao.getCallBack().getErrCode();
        // Every error stops the spinner and clears the refresh flag, so a later pull-to-refresh
        // can send the request again.
        refreshLayout.setRefreshing(false);
        isRefreshingToken = false;
        if (id == REFRESH_TOKEN) {
            // A 400 on refresh means the refresh token is no longer accepted. Code 0 is handled as
            // a timeout, and other codes only stop the spinner.
            if (errCode == 400) {
                goToLoginActivity();
            } else if (errCode == 0) {
                // 请求超时处理
                NetworkTimeoutUtils.getInstance(this).tryTimeout(httpDao.getReqUrl(), httpDao.getReqParams());
                llRefreshHint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccess(String str, int id) {
        super.onSuccess(str, id);

        // Stops the pull-to-refresh spinner for either reply.
        refreshLayout.setRefreshing(false);
        if (id == ID_AGREEMENT) {
            AgreementBeanRtn agreementBeanRtn = JsonUtils.json2Class(str, AgreementBeanRtn.class);
            if (agreementBeanRtn != null) {
                SharePreferenceUtils.setString(this, "serviceUrl", agreementBeanRtn.getServiceUrl());
                SharePreferenceUtils.setString(this, "privateUrl", agreementBeanRtn.getPrivateUrl());
            }
            // The raw reply is passed on so that check can compare the versions after the user
            // agrees.
            showAgreementPolicyDialog(str);
        } else if (id == REFRESH_TOKEN) {
            RefreshTokenResponseBean tokenResponseBean = GsonUtil.fromJson(str, RefreshTokenResponseBean.class);
            // The stored header value is the token type and the access token joined by a space.
            String Authorization = tokenResponseBean.getAccessToken();
            SharePreferenceUtils.setString(this, "Authorization", tokenResponseBean.getTokenType() + " " + Authorization);
            SharePreferenceUtils.setString(this, "REFRESH_TOKEN", tokenResponseBean.getRefreshToken());
            //获取token秒数
            long expiresIn = tokenResponseBean.getExpiresIn();
            // Stores a lifetime 80000 seconds shorter than the server's. For example, 86400 is
            // stored as 6400, so check treats the token as expired earlier.
            SharePreferenceUtils.setlong(this, "expiresIn", expiresIn - 80000);
            // Stored in milliseconds; check divides the elapsed time by 1000 before comparing it
            // with the lifetime in seconds.
            SharePreferenceUtils.setlong(this, "tokenReqTime", System.currentTimeMillis());
            isRefreshingToken = false;
            // The Baidu map SDK is initialised only after a successful refresh, once the user has
            // agreed to the policy.
            initBaiduMap();
            NetworkLogUtils.uploadPhoneInfo();

            startActivity(MainActivity.class);
            finish();
        }
    }

    /**
     * 去登录页面
     * Go to the login page
     */
    private void goToLoginActivity() {
        // finish removes the splash screen, so Back from login does not return here.
        CommonUtil.startActivity(mContext, LoginActivity.class);
        finish();
    }


    /**
     * 是否正在刷新token
     */
    boolean isRefreshingToken;

    /**
     * 是否已通过协议与登录状态检查
     */
    private boolean loginChecked;

    /**
     * If a refresh is already running, the pull is ignored. Before check has passed, the agreement
     * is fetched again; after that, the token refresh is retried.
     */
    private void onRefresh() {
        if (isRefreshingToken) {
            refreshLayout.setRefreshing(false);
        } else if (!loginChecked) {
            //获取服务协议信息
            httpDao.get("DataDictionary/GetServiceAgreement", null, ID_AGREEMENT);
        } else {
            doRefreshToken();
        }
    }

    private void initBaiduMap() {
        // Privacy consent must be passed to the SDK before initialize.
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
        SDKInitializer.initialize(getApplicationContext());
    }
}
