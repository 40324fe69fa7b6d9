/*
 * Runs the user's "my" page: restores the saved name, account, push on/off, wallet and help
 * visibility from SharePreferenceUtils, then requests user info, today's flow and the off-work
 * sign state. Each request carries an integer id, and onSuccess and onErr branch on that id to
 * update the matching views. Signing off goes through doCommit, which posts the sign request and
 * then an order check with id 2. A successful sign dismisses the popup and re-fetches the state,
 * and a successful check posts ChangeWorkState on EventBus. Clicks reach onViewClicked, which
 * opens activities or a logout confirmation that clears stored login data and restarts at
 * LoginActivity.
 */
package com.altetro.onecar.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.LoginActivity;
import com.altetro.onecar.activity.my.AboutUsActivity;
import com.altetro.onecar.activity.my.AccountAndSecurityActivity;
import com.altetro.onecar.activity.my.HelpActivity;
import com.altetro.onecar.activity.my.NoticeSettingActivity;
import com.altetro.onecar.activity.my.OptimumUsageActivity;
import com.altetro.onecar.activity.my.PermissionActivity;
import com.altetro.onecar.activity.my.SuggestActivity;
import com.altetro.onecar.activity.my.UpdatePhoneActivity;
import com.altetro.onecar.activity.my.WalletActivity;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.GetUserBaseInfoBeanRtn;
import com.altetro.onecar.bean.PhoneBean;
import com.altetro.onecar.bean.PhoneResponseBean;
import com.altetro.onecar.bean.SignRequestBean;
import com.altetro.onecar.bean.WalletHomeShowInfoBean;
import com.altetro.onecar.bean.event.workEvent.ChangeWorkState;
import com.altetro.onecar.bean.loginInfo.MyPageMenuBean;
import com.altetro.onecar.interfaces.SignOffWorkListener;
import com.altetro.onecar.service.WorkStateControllerService;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.OffWorkPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements SignOffWorkListener {
    /**
     * Request ids; onSuccess and onErr dispatch on these values, so they must stay distinct from
     * each other and from the literal id 2 used for the order check.
     */
    public static final int DO_ID_PHONE = 34;
    public static final int ID_USER_MSG = 1; //获取用户基本信息
    private static final int GET_TODAY_FLOW_INFO = 36; //获取今日流水
    private static final int OFF_WORK_SIGN = 51; //下班打卡
    private static final int GET_OFF_WORK_STATE = 52; //获取下班打卡状态
    /**
     * Service provider code set on httpDao just before the off-work sign request.
     */
    public static final String JR_SERVICE_CODE = "1002";
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvName2)
    TextView tvNmaeUser;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvUserState)
    TextView tvUserState;
    /**
     * Filled from the phone response loop; each entry overwrites them, so the last entry's values
     * remain.
     */
    private Integer userStatus;
    private String userTel;
    @BindView(R.id.view0)
    View view0;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.relhelp)
    RelativeLayout relhelp;
    @BindView(R.id.rl_wallet)
    RelativeLayout rlWallet;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.rel_off_sign)
    RelativeLayout relOffSign;
    @BindView(R.id.tv_off_work_state)
    TextView tvOffWorkState;
    @BindView(R.id.relatSuggest2)
    RelativeLayout relPwd;
    private OffWorkPopWindow offWorkPopWindow;
    /**
     * True only when the sign-state response body equals "true"; it is also passed to the popup.
     */
    private boolean offWorkState;
    private String sub;

    /**
     * Set by setShow and onHiddenChanged; onResume re-requests user info only while it is true,
     * but refreshes wallet data either way.
     */
    boolean isShow = false;

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refreshes user info and wallet data, because onResume does not
        // fire when a fragment is only shown or hidden.
        isShow = !hidden;
        if (!hidden) {
            postResponsePhone();
            getWalletDataInfo();
        }
    }


    private boolean jpushopen_close;

    @Override
    public void onCreateView(ViewGroup contentView) {
        setView(R.layout.fragment_my, contentView, "我的");
        String name = SharePreferenceUtils.getString(getActivity(), "displayName");
        String myName = SharePreferenceUtils.getString(getActivity(), "myUsername");
        //判断推送是打开还是关闭
        jpushopen_close = SharePreferenceUtils.getBoolean(mContext, "jpush_open_or_close", true);
        LogUtil.i("jpushopen_close:" + jpushopen_close);
        if (jpushopen_close) {
            JPushInterface.resumePush(getApplication());
            SharePreferenceUtils.setBoolean(mContext, "jpush_open_or_close", true);
        } else {
            JPushInterface.stopPush(getApplication());
            SharePreferenceUtils.setBoolean(mContext, "jpush_open_or_close", false);
        }
        sub = SharePreferenceUtils.getString(getActivity(), "sub");

        // When nothing is stored, the text already in the layout stays.
        if (name != null && !TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }
        if (myName != null && !TextUtils.isEmpty(myName)) {
            tvNmaeUser.setText("账号: " + myName);
        }


        // The wallet row is shown only when the stored wallet flag is true; getWalletDataInfo
        // checks the same flag before requesting.
        boolean wallet = SharePreferenceUtils.getBoolean(getActivity(), "wallet");
        rlWallet.setVisibility(wallet ? View.VISIBLE : View.GONE);

        postResponsePhone();
        getWalletDataInfo();

        initHelp();

        /*---打卡*/
        initOffWorkView();
        // The sign row is hidden first, then the state request fills its label when the
        // GET_OFF_WORK_STATE response arrives.
        getOffWorkState();

    }

    private void initOffWorkView() {
        view0.setVisibility(View.GONE);
        relOffSign.setVisibility(View.GONE);
    }

    private void initHelp() {

        // helpMenu holds a JSON list of menu entries; the help row and its divider are shown only
        // when Judge.hasValue accepts both the string and the parsed list, otherwise control falls
        // through to hide them.
        String categoryArrayListsJson = SharePreferenceUtils.getString(mContext, "helpMenu", "");
        if (Judge.hasValue(categoryArrayListsJson)) {
            List<MyPageMenuBean.ChildMenuDTO> subList = GsonUtil.jsonToList(categoryArrayListsJson, MyPageMenuBean.ChildMenuDTO.class);
            if (Judge.hasValue(subList)) {
                relhelp.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                return;
            }
        }
        relhelp.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShow) {
            postResponsePhone();
        }
        getWalletDataInfo();
    }

    private void postResponsePhone() {
        // The detailed status request is sent only when the jinrong flag is set, while the base
        // info request below, which supplies the phone number, is always sent.
        boolean aBoolean = SharePreferenceUtils.getBoolean(getContext(), "jinrong", false);
        if (aBoolean) {
            PhoneBean phoneBean = new PhoneBean();
            phoneBean.setApplicationId("YOUR_APPLICATION_ID");
            List<String> teamCodes = new ArrayList<>();
            // This team code must match the one onSuccess compares, or no status text is shown.
            teamCodes.add("10020001");
            phoneBean.setTeamCodes(teamCodes);
            phoneBean.setRuleGroupCode("EHCFRule001");
            phoneBean.setUserCenterId(sub);
            httpDao.post("UserInfoManage/OutInterface/GetUserInfoByUserId", phoneBean, DO_ID_PHONE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("loginName", SharePreferenceUtils.getString(getAct(), "localName"));
        httpDao.get("UserInfoManage/OutInterface/GetUserBaseInfo", params, ID_USER_MSG);


    }

    private void getWalletDataInfo() {
        boolean wallet = SharePreferenceUtils.getBoolean(getActivity(), "wallet");
        if (!wallet) return;
        // Sent with no body; the reply comes back to onSuccess under GET_TODAY_FLOW_INFO.
        httpDao.post("https://servicestafffee-service.example/api/StaffFee/GetTodayFlowInfo", null, GET_TODAY_FLOW_INFO);
    }

    @Override
    public void onSuccess(String json, int id) {
        super.onSuccess(json, id);

        if (DO_ID_PHONE == id) {

            LogUtil.i("response:::::" + json);
            // tvUserState is updated only for entries with a non-null status and team code
            // 10020001; status 0 shows normal, 1 shows paused, and any other value leaves
            // stateText empty, so the label goes blank.
            List<PhoneResponseBean> userId = JsonUtils.json2list(json, PhoneResponseBean.class);
            if (userId.size() > 0) {
                for (int i = 0; i < userId.size(); i++) {
                    userTel = userId.get(i).getUserDetail().getUserTel();
                    String teamCode = userId.get(i).getUserInfo().getTeamCode();
                    // 0 正常
                    userStatus = userId.get(i).getUserInfo().getUserStatus();
                    if (userStatus != null && TextUtils.equals(teamCode, "10020001")) {
                        String stateText = "";
                        switch (userStatus) {
                            case 0:
                                stateText = "接单状态: " + "正常接单";
                                break;
                            case 1:
                                stateText = "接单状态: " + "暂停接单";
                                break;
                        }

                        // The jinrong flag is read again here, so the label is shown only if it is
                        // still set when the response arrives.
                        boolean aBoolean = SharePreferenceUtils.getBoolean(getContext(), "jinrong", false);
                        if (aBoolean) {
                            tvUserState.setVisibility(View.VISIBLE);
                            tvUserState.setText(stateText);
                        }
                    }
                }
            }
        } else if (ID_USER_MSG == id) {
            GetUserBaseInfoBeanRtn user = JsonUtils.json2Class(json, GetUserBaseInfoBeanRtn.class);
            if (user != null && !TextUtils.isEmpty(user.getUserTel())) {
                tvPhone.setText("手机: " + user.getUserTel());
                // The phone number is stored as userTel; logout removes it again.
                SharePreferenceUtils.setString(mContext, "userTel", user.getUserTel());
            } else {
                tvPhone.setText("手机: " + "- -");
            }
        } else if (GET_TODAY_FLOW_INFO == id) {
            WalletHomeShowInfoBean walletHomeShowInfoBean = GsonUtil.fromJson(json, WalletHomeShowInfoBean.class);
            if (walletHomeShowInfoBean != null) {
                tvAmount.setText(walletHomeShowInfoBean.getTotalFee());
                if (walletHomeShowInfoBean.getFeeDetail() == null || walletHomeShowInfoBean.getFeeDetail().size() == 0) {
                    tvAllMoney.setText("暂无服务商流水");
                } else {
                    // Each entry appends name, fee and " / "; for entries A with 5 and B with 7
                    // this builds "A 5 / B 7 / ", and dropping the last two characters leaves "A 5
                    // / B 7 ".
                    StringBuffer stringBuffer = new StringBuffer();
                    for (WalletHomeShowInfoBean.FeeDetailDTO feeDetailDTO : walletHomeShowInfoBean.getFeeDetail()) {
                        stringBuffer.append(feeDetailDTO.getOrgShortName() + " " + feeDetailDTO.getFee() + " / ");
                    }
                    String s = stringBuffer.substring(0, stringBuffer.length() - 2);
                    tvAllMoney.setText(s);
                }
            }
        } else if (OFF_WORK_SIGN == id) {
            ToastUtils.showToasts("下班打卡成功");

            if (null != offWorkPopWindow) {
                offWorkPopWindow.dismiss();
            }
            // The state is re-queried so the label and the popup reflect the new sign state.
            getOffWorkState();
        } else if (GET_OFF_WORK_STATE == id) {
            setOffWorkSignState(json);
        } else if (2 == id) {
            doWorkStateChange();
        }
    }

    @Override
    public void onErr(String msg, int id) {
        // The popup is made clickable again through setCanClick before the error is reported, so
        // the sign can be retried.
        if (OFF_WORK_SIGN == id) {
            offWorkPopWindow.setCanClick();
            super.onErr(msg, id);
        } else if (2 == id) {
            super.onErr(msg, id);
        } else if (id != DO_ID_PHONE) {
            super.onErr("未找到符合要求的账号信息", id);
            LogUtil.i("errorMsg:" + msg + ", " + id);
        }

    }

    /**
     * Clicks on each listed view arrive here; an id that matches no case below does nothing.
     */
    @OnClick({2131362649, 2131362440, 2131362670, 2131362647, 2131362671, 2131362648, 2131362646, 2131362712,
            2131362710, 2131362729, 2131362261, 2131362641})
    public void onViewClicked(View view) {
        // A single fast-double-click check guards every case, so a repeat tap within its window is
        // ignored.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_head:
                startActivity(UpdatePhoneActivity.class);
                break;
            case R.id.rl_wallet:
                startActivity(WalletActivity.class);
                break;
            case R.id.rl_optimize:
                startActivity(OptimumUsageActivity.class);
                break;
            case R.id.rl_permission:
                startActivity(PermissionActivity.class);
                break;
            case R.id.rl_Suggest:
                startActivity(SuggestActivity.class);
                break;
            case R.id.rel_off_sign:
                // The popup is re-enabled each time before it is shown, so a previous attempt's
                // state does not block a new one.
                offWorkPopWindow.setCanClick();
                offWorkPopWindow.showPopupWindow();
                break;
            case R.id.rl_Exit:
                getOut();
                break;
            case R.id.relatSuggest:
                startActivity(NoticeSettingActivity.class);
                break;
            case R.id.relatSuggest2:
                startActivity(AccountAndSecurityActivity.class);
                break;
            case R.id.relatSuggest22:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.relhelp:
                startActivity(HelpActivity.class);
                break;
        }
    }

    /**
     * Opens a centred confirmation popup that closes on an outside touch; cancel has an empty
     * handler and confirm does the logout.
     */
    private void getOut() {
//退出登录确认弹窗
        QuickPopupBuilder.with(getActivity())
            .contentView(R.layout.pop_is_do)
            .config(new QuickPopupConfig()
                .gravity(Gravity.CENTER)
                .dismissOnOutSideTouch(true)
                .withClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, true)

                .withClick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        if (getActivity() != null) {
                            JPushInterface.stopPush(getActivity());
                        }
                        // NEW_TASK together with CLEAR_TASK starts LoginActivity in a fresh task,
                        // so Back cannot return to the logged-in screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        String userCenterId = SharePreferenceUtils.getString(mContext, "sub");
                        // The alias is built from sub, which is read before the removals below
                        // delete it, so this must stay ahead of them.
                        JPushInterface.setAlias(getApplication(), 1, "99999" + userCenterId);
                        JPushInterface.stopPush(getApplication());
                        SharePreferenceUtils.remove(mContext, "name");
                        SharePreferenceUtils.remove(mContext, "pwd");
                        SharePreferenceUtils.remove(mContext, "authToken");
                        SharePreferenceUtils.remove(mContext, "sub");
                        SharePreferenceUtils.remove(mContext, "myUsername");
                        SharePreferenceUtils.remove(mContext, "nowDate");
                        SharePreferenceUtils.remove(mContext, "centerUserInfo");
                        SharePreferenceUtils.remove(mContext, "userTel");
                        SharePreferenceUtils.remove(mContext, "travelModel");
                        //钱包和菜单
                        SharePreferenceUtils.remove(mContext, "wallet");
                        SharePreferenceUtils.remove(mContext, "helpMenu");
                        SharePreferenceUtils.remove(mContext, "homeMenuPage");
                        SharePreferenceUtils.remove(mContext, "isCbAgree");
                        // isLogin is set to false rather than removed, unlike the other keys.
                        SharePreferenceUtils.setBoolean(getContext(), "isLogin", false);
                        SharePreferenceUtils.remove(mContext, "cdSortType");

                        SharePreferenceUtils.remove(mContext, "REFRESH_TOKEN");
                        SharePreferenceUtils.remove(mContext, "isNotShowChangeHintTag");

                        startActivity(intent);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }, true)).show();
    }

    @Override
    public void doCommit(SignRequestBean signRequestBean) {
        // The provider code is set on httpDao before the post; the order check is sent right
        // after, without waiting for the sign response.
        httpDao.setServiceProviderCode(JR_SERVICE_CODE).post("https://serviceorder-api.example/api/GeneralOrderForm/OffWorkSign", signRequestBean, OFF_WORK_SIGN);
        tryHasStartOrder();
    }

    @Override
    public void doRefreshAddress() {
    }

    private void getOffWorkState() {
        httpDao.get("https://serviceorder-api.example/api/GeneralOrderForm/GetOffWorkSignInfo", null, GET_OFF_WORK_STATE);
    }

    private void setOffWorkSignState(String json) {
        // Only a body exactly equal to "true" counts as signed; any other text, including an empty
        // body, shows not signed in red.
        offWorkState = TextUtils.equals(json, "true");
        if (offWorkState) {
            tvOffWorkState.setText("已打卡");
            tvOffWorkState.setTextColor(Color.parseColor("#70b603"));
        } else {
            tvOffWorkState.setText("未打卡");
            tvOffWorkState.setTextColor(Color.parseColor("#f95e5a"));
        }
        // The popup is updated only when one exists, so the label can be set before any popup is
        // created.
        if (null != offWorkPopWindow) {
            offWorkPopWindow.setSignStata(offWorkState);
        }
    }

    private void tryHasStartOrder() {
        Map<String, String> params = new HashMap<>();
        // The work-status parameter comes from WorkStateControllerService with false passed in,
        // and is sent with the stored user name as request id 2.
        String requestWorkParams = WorkStateControllerService.getRequestWorkParams(false);
        params.put("userWorkStatus", requestWorkParams);
        params.put("loginName", SharePreferenceUtils.getString(getContext(), "myUsername"));
        httpDao.get("https://serviceorder-api.example/api/UserInfoManage/UserInfo/CheckUserOrder", params, 2);

    }

    private void doWorkStateChange() {
        // Receivers of ChangeWorkState get the tag "my_off_work_change"; this is posted only after
        // the order check succeeds.
        EventBus.getDefault().post(new ChangeWorkState("my_off_work_change"));
    }
}
