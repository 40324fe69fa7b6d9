/*
 * Turns the JSON body of a login response into saved app state in shared preferences. doLogin
 * parses the text into a LoginInfoBean and, only when the server allows the login, runs four save
 * steps in a fixed order: tokens and user details, the legacy menu tree with per-button permission
 * flags, the new home and my-page menus, and the roles of provider 1001. Every step writes through
 * the one Context captured when the instance was built, and the steps share no state except
 * preference keys. When a key is written twice, the later write wins.
 */
package com.altetro.onecar.utils.loginUtil;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.altetro.onecar.bean.TyProviderAndRolesBean;
import com.altetro.onecar.bean.loginInfo.AllProviderBean;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.bean.loginInfo.LoginInfoBean;
import com.altetro.onecar.bean.loginInfo.MyPageMenuBean;
import com.altetro.onecar.bean.loginInfo.RoleBean;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统一接收登录接口传递的信息，需要存储的信息在这里添加
 */
public class LoginInfoUtil {
    /**
     * Menu names and ngUrl codes come in pairs, and a legacy or my-page menu item matches a group
     * when either its name or its ngUrl equals the pair's value. Matching on either one lets an
     * item be recognised even if only one of the two fields is filled in.
     */
    private static final String CD_NAME = "APP用菜单";
    private static final String CD_NG_URL = "APP_Home_1001";
    private static final String JR_NAME = "金融APP用菜单";
    private static final String JR_NG_URL = "APP_Home_1002";
    private static final String CW_NAME = "车务APP用菜单";
    private static final String CW_NG_URL = "APP_Home_1003";
    private static final String COMMON_NAME = "APP通用菜单";
    private static final String COMMON_NG_URL = "APP_Home_1000";
    private static final String HELP_NAME = "帮助中心";
    private static final String HELP_NG_URL = "8";
    private static final String WALLET_NAME = "我的钱包";
    private static final String WALLET_NG_URL = "7";
    /**
     * Public preference keys, so that other classes can read the refresh token and the stored role
     * list of provider 1001 under the same names.
     */
    public static final String REFRESH_TOKEN_TAG = "REFRESH_TOKEN";
    public static final String CD_ROLE_LIST_TAG = "cdRolesList";

    /**
     * Provider codes that doSaveHomePage checks one by one, each with its own preference flag and
     * role list. Any other code goes into the shared "other" list. doSaveRoles uses only
     * CD_PROVIDER_CODE.
     */
    public static final String CD_PROVIDER_CODE = "1001";
    public static final String JR_PROVIDER_CODE = "1002";
    public static final String CW_PROVIDER_CODE = "1003";
    public static final String CS_PROVIDER_CODE = "1004";
    public static final String CG_PROVIDER_CODE = "1005";


    /**
     * Read once from the weak reference in the constructor and then used by nearly every
     * preference write. doLogin's first write goes through ctx.get() instead.
     */
    public Context mContext;
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static LoginInfoUtil instance;
    private WeakReference<Context> ctx;

    public LoginInfoUtil(Context context) {
        ctx = new WeakReference<>(context);
        mContext = ctx.get();
    }

    /**
     * Lazy singleton. The context passed on the first call is the one the instance keeps, and
     * later calls ignore their argument. There is no synchronisation, so two threads making the
     * first call at once can each build an instance.
     */
    public static LoginInfoUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginInfoUtil(context);
        }
        return instance;
    }

    /**
     * Returns true only when the response parses and the server's canLogin flag is set. Empty text
     * or a body that parses to null shows the same error toast and returns false without writing
     * anything. When login is refused, the server's own message is shown instead.
     */
    public boolean doLogin(String userName, String password, String responseStr) {
        if (TextUtils.isEmpty(responseStr)) {
            ToastUtils.showToasts("后台出错,请稍后再试");
            return false;
        }
        LoginInfoBean bean = GsonUtil.fromJson(responseStr, LoginInfoBean.class);

        if (bean == null) {
            ToastUtils.showToasts("后台出错,请稍后再试");
            return false;
        }
        // Written before the canLogin check, so the encryption flag is saved even for a refused
        // login.
        SharePreferenceUtils.setString(ctx.get(), "isEncryption", bean.isEncryption()); //新接口是否支持加密标识
        boolean canLogin = bean.isCanLogin();
        // Save order matters: doSaveOldMenu writes "children"/"cwChildren" and doSaveUserInfo
        // writes "name" twice. Reordering these calls would change which value ends up stored
        // under some keys.
        if (canLogin) {
            doSaveUserInfo(bean, userName, password);
            doSaveOldMenu(bean);
            doSplitNewMenu(bean);
            doSaveRoles(bean);
        } else {
            ToastUtils.showToasts(bean.getLoginShowInfo());
        }
        return canLogin;
    }

    /**
     * 权限信息
     *
     * @param bean
     */
    private void doSaveRoles(LoginInfoBean bean) {
        // Leaves CD_ROLE_LIST_TAG untouched when there are no providers, so a value saved by an
        // earlier login stays in place.
        List<AllProviderBean> allProviderBeans = bean.getAllProvider();
        if (allProviderBeans == null
                ||allProviderBeans.isEmpty())
            return;
        for (AllProviderBean allProviderBean :allProviderBeans) {
            // If several providers carry code 1001, each one with a non-empty role list overwrites
            // the key, and the last such provider in the list wins. A provider with a null or
            // empty role list is skipped and does not clear the key.
            if (TextUtils.equals(CD_PROVIDER_CODE, allProviderBean.getProviderCode())) {
                List<RoleBean> roles = allProviderBean.getRoles();
                if (roles == null||roles.isEmpty())
                    continue;
                SharePreferenceUtils.setString(mContext, CD_ROLE_LIST_TAG, GsonUtil.toJson(roles));
            }
        }
    }

    private void doSaveUserInfo(LoginInfoBean bean, String userName, String password) {
        // Expects getTokenInfo() and, further down, getUserDetailInfo() to be non-null in any
        // response where canLogin is true, because they are dereferenced without checks.
        String authorToken = bean.getTokenInfo().getAuthorToken();
        SharePreferenceUtils.setString(mContext, "Authorization"
                , authorToken);
        // refresh_token
        String refreshToken = bean.getTokenInfo().getRefreshToken();
        SharePreferenceUtils.setString(mContext, REFRESH_TOKEN_TAG
                , refreshToken);
        // 过期时间
        long expiresIn = bean.getTokenInfo().getExpiresIn() - 80 * 1000L;
        SharePreferenceUtils.setlong(mContext, "expiresIn"
                , expiresIn);
        // 获取当前token时间
        SharePreferenceUtils.setlong(mContext, "tokenReqTime", System.currentTimeMillis());
        SharePreferenceUtils.setString(mContext, "localName", userName);
        SharePreferenceUtils.setString(mContext, "localPassword", password);

        // The "name" key is set here to the typed login name and then overwritten further down
        // with the display name from the user details. Only the second value remains once this
        // method returns.
        SharePreferenceUtils.setString(mContext, "name", userName);
        SharePreferenceUtils.setString(mContext, "pwd", password);
        //authToken
        String authToken = bean.getUserDetailInfo().getAuthToken();
        SharePreferenceUtils.setString(mContext, "authToken", authToken);
        //userId
        String userId = bean.getUserDetailInfo().getUserId();
        // The user id is saved under two keys, "sub" here and "userId" below, with the same value.
        SharePreferenceUtils.setString(mContext, "sub", userId);
        SharePreferenceUtils.setBoolean(mContext, "isLogin", true);
        //登录时间
        Date now = new Date();
        // SimpleDateFormat uses the device's default time zone and locale, so "nowDate" holds
        // local wall-clock time, such as 2024-01-31 09:05:00 for that format.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LogUtil.i("now:" + dateFormat.format(now));
        SharePreferenceUtils.setString(mContext, "nowDate", dateFormat.format(now));

        String userName1 = bean.getUserDetailInfo().getUserName();
        String name = bean.getUserDetailInfo().getName();
        SharePreferenceUtils.setString(mContext, "myUsername", userName1);
        SharePreferenceUtils.setString(mContext, "displayName", name);
        SharePreferenceUtils.setString(mContext, "account", userName);
        SharePreferenceUtils.setString(mContext, "password", password);
        SharePreferenceUtils.setString(mContext, "userId", userId);
        SharePreferenceUtils.setString(mContext, "userName", userName1);
        SharePreferenceUtils.setString(mContext, "name", name);
        SharePreferenceUtils.setString(mContext, "userTel", bean.getUserDetailInfo().getUserTel());
    }

    /**
     * 保存老版登陆数据
     *
     * @param bean
     */
    private void doSaveOldMenu(LoginInfoBean bean) {
        // getOriUserMenuItems() must not be null, because isEmpty is called on it directly. An
        // empty list returns before any menu key is written.
        List<LoginInfoBean.OriUserMenuItemsDTO> oriUserMenuItems = bean.getOriUserMenuItems();
        if (oriUserMenuItems.isEmpty())
            return;
        for (LoginInfoBean.OriUserMenuItemsDTO menu : oriUserMenuItems) {
            // The car-shop and finance branches end with continue, so an item matched by one of
            // them is not tested against later groups.
            if (TextUtils.equals(menu.getName(), CD_NAME)
                    || TextUtils.equals(menu.getNgUrl(), CD_NG_URL)) {
                SharePreferenceUtils.setString(mContext, "children", GsonUtil.toJson(menu.getChildren()));
                // 存放车店按钮权限
                doSaveCdButtonState(menu);
                continue;
            }
            if (TextUtils.equals(menu.getName(), JR_NAME)
                    || TextUtils.equals(menu.getNgUrl(), JR_NG_URL)) {
                SharePreferenceUtils.setString(mContext, "financialChildren", GsonUtil.toJson(menu.getChildren()));
                // 存放金融按钮权限
                doSaveJrButtonState(menu);
                continue;
            }
            // This branch has no continue, so the common-menu test below still runs for the same
            // item. An item would have to match both pairs for both to fire.
            if (TextUtils.equals(menu.getName(), CW_NAME)
                    || TextUtils.equals(menu.getNgUrl(), CW_NG_URL)) {
                SharePreferenceUtils.setString(mContext, "cwChildren", GsonUtil.toJson(menu.getChildren()));
                // 存放车务按钮权限
                doSaveCwButtonState(menu);
            }
            if (TextUtils.equals(menu.getName(), COMMON_NAME)
                    || TextUtils.equals(menu.getNgUrl(), COMMON_NG_URL)) {
                SharePreferenceUtils.setString(mContext, "tyChildren", GsonUtil.toJson(menu.getChildren()));
                // 存放通用按钮权限
                doSaveCommonButtonState(menu);
            }
        }
    }

    /**
     * 车店按钮权限
     *
     * @param menu
     */
    private void doSaveCdButtonState(LoginInfoBean.OriUserMenuItemsDTO menu) {

        // Builds centerUserInfo as a set of the children's ngUrl codes: each code maps to itself,
        // and duplicate codes collapse into one entry. Only one branch runs per child, chosen by
        // its ngUrl.
        List<LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO> children = menu.getChildren();
        Map<String, String> centerUserInfo = new HashMap<>();
        // getChildren() must not be null here, since size() is called on it directly.
        for (int i = 0; i < children.size(); i++) {
            centerUserInfo.put(children.get(i).getNgUrl(), children.get(i).getNgUrl());
            if (TextUtils.equals(children.get(i).getNgUrl(), "1")) {//待处理
                if (children.get(i).getWidgets() != null && !children.get(i).getWidgets().isEmpty()) {
                    /*
                     * cd_dispatch调度
                        cd_accept接单
                    * */
                    // 这样的话，上面只能保存唯一的值
                    for (LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO widgetsDTO : children.get(i).getWidgets()) {
                        // Widget id "1" sets dispatch and id "2" sets accept. If the same id
                        // appears twice in one child, the later widget's isAuthorised value is the
                        // one kept.
                        if (TextUtils.equals(widgetsDTO.getId(), "1")) {
                            SharePreferenceUtils.setBoolean(mContext, "dispatch", widgetsDTO.isAuthorised());
                        } else if (TextUtils.equals(widgetsDTO.getId(), "2")) {
                            SharePreferenceUtils.setBoolean(mContext, "accept", widgetsDTO.isAuthorised());
                        }
                    }
                }
            } else if (TextUtils.equals(children.get(i).getNgUrl(), "0")) {//已处理
                if (children.get(i).getWidgets() != null && !children.get(i).getWidgets().isEmpty()) {
                    /*
                     *  指派
                    * */
                    // 这样的话，上面只能保存唯一的值
                    for (LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO widgetsDTO : children.get(i).getWidgets()) {
                        if (TextUtils.equals(widgetsDTO.getId(), "1")) {
                            SharePreferenceUtils.setBoolean(mContext, "designate", widgetsDTO.isAuthorised());
                        }
                    }
                }
            } else if (TextUtils.equals(children.get(i).getNgUrl(), "17")) {//待处理2.0版
                if (children.get(i).getWidgets() != null && !children.get(i).getWidgets().isEmpty()) {
                    /*
                    cd_dispatch调度
                    cd_accept接单
                     * */
                    // 这样的话，上面只能保存唯一的值
                    for (LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO widgetsDTO : children.get(i).getWidgets()) {
                        if (TextUtils.equals(widgetsDTO.getId(), "1")) {
                            SharePreferenceUtils.setBoolean(mContext, "dispatchNew", widgetsDTO.isAuthorised());
                        } else if (TextUtils.equals(widgetsDTO.getId(), "2")) {
                            SharePreferenceUtils.setBoolean(mContext, "acceptNew", widgetsDTO.isAuthorised());
                        }
                    }
                }
            } else if (TextUtils.equals(children.get(i).getNgUrl(), "16")) {//已处理2.0版
                if (children.get(i).getWidgets() != null && !children.get(i).getWidgets().isEmpty()) {
                    /*
                     *  指派
                    * */
                    // 这样的话，上面只能保存唯一的值
                    for (LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO widgetsDTO : children.get(i).getWidgets()) {
                        if (TextUtils.equals(widgetsDTO.getId(), "1")) {
                            SharePreferenceUtils.setBoolean(mContext, "designateNew", widgetsDTO.isAuthorised());
                        }
                    }
                }
            } else if (TextUtils.equals(children.get(i).getNgUrl(), "5")
                    && children.get(i).getWidgets() != null && !children.get(i).getWidgets().isEmpty()
                    ) {

                //客供车
                if (children.get(i).getWidgets() != null && !children.get(i).getWidgets().isEmpty()) {
                    for (LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO widgetsDTO : children.get(i).getWidgets()) {
                        if (TextUtils.equals(widgetsDTO.getName(), "费用申请")) {
                            SharePreferenceUtils.setBoolean(mContext, "cost_application", widgetsDTO.isAuthorised());
                        }
                    }
                }

            }
        }
        // Written once after the loop, so the stored set reflects every child. A menu with no
        // children stores an empty JSON object.
        SharePreferenceUtils.setString(mContext, "centerUserInfo", new Gson().toJson(centerUserInfo));

    }

    /**
     * 金融按钮权限
     *
     * @param menu
     */
    private void doSaveJrButtonState(LoginInfoBean.OriUserMenuItemsDTO menu) {
        List<LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO> children = menu.getChildren();

        Map<String, String> centerUserInfo = new HashMap<>();
        for (int i = 0; i < children.size(); i++) {
            centerUserInfo.put(children.get(i).getNgUrl(), children.get(i).getNgUrl());
            if (TextUtils.equals(children.get(i).getNgUrl(), "1")) {//待处理
                List<LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO> widgets = children.get(i).getWidgets();
                // Copies the widget list, turning a null list into an empty one, so the emptiness
                // check below can be done without a null test.
                List<LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO> widgetsList = widgets == null ? new ArrayList<>() : new ArrayList<>(widgets);
                if (!widgetsList.isEmpty()) {
                    /*
                     * 调度
                     * */
                    for (LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO widgetsBean : widgetsList) {
                        if (TextUtils.equals(widgetsBean.getId(), "1")) {
                            SharePreferenceUtils.setBoolean(mContext, "financeToDoDispatch", widgetsBean.isAuthorised());
                        }
                    }
                }
            } else if (TextUtils.equals(children.get(i).getNgUrl(), "6")) {//按区域
                List<LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO> widgets = children.get(i).getWidgets();
                List<LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO> widgetsList = widgets == null ? new ArrayList<>() : new ArrayList<>(widgets);
                // Ids "1" and "2" are tested with two separate ifs rather than else-if. The result
                // is the same because an id can equal only one of them.
                if (!widgetsList.isEmpty()) {
                    /*
                     * (区域)调度 finance_area_dispatch
                     * (区域)评价 finance_area_evaluate
                     * */
                    for (LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO widgetsBean : widgetsList) {
                        if (TextUtils.equals(widgetsBean.getId(), "1")) {
                            SharePreferenceUtils.setBoolean(mContext, "financeAreaDispatch", widgetsBean.isAuthorised());
                        }
                        if (TextUtils.equals(widgetsBean.getId(), "2")) {
                            SharePreferenceUtils.setBoolean(mContext, "financeAreaEvaluate", widgetsBean.isAuthorised());
                        }
                    }
                }
            } else if (TextUtils.equals(children.get(i).getNgUrl(), "9")) {//待处理2.0
                List<LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO> widgets = children.get(i).getWidgets();
                List<LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO> widgetsList = widgets == null ? new ArrayList<>() : new ArrayList<>(widgets);
                if (!widgetsList.isEmpty()) {
                    /*
                     * 调度
                     * */
                    for (LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO widgetsBean : widgetsList) {
                        if (TextUtils.equals(widgetsBean.getId(), "1")) {
                            SharePreferenceUtils.setBoolean(mContext, "financeToDoDispatchNew", widgetsBean.isAuthorised());
                        }
                    }
                }
            } else if (TextUtils.equals(children.get(i).getNgUrl(), "13")) {//按区域2.0
                List<LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO> widgets = children.get(i).getWidgets();
                List<LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO> widgetsList = widgets == null ? new ArrayList<>() : new ArrayList<>(widgets);
                if (!widgetsList.isEmpty()) {
                    /*
                     * (区域)调度 finance_area_dispatch
                     * (区域)评价 finance_area_evaluate
                     * */
                    for (LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO widgetsBean : widgetsList) {
                        if (TextUtils.equals(widgetsBean.getId(), "1")) {
                            SharePreferenceUtils.setBoolean(mContext, "financeAreaDispatchNew", widgetsBean.isAuthorised());
                        }
                        if (TextUtils.equals(widgetsBean.getId(), "2")) {
                            SharePreferenceUtils.setBoolean(mContext, "financeAreaEvaluateNew", widgetsBean.isAuthorised());
                        }
                    }
                }
            }
        }
        // The finance set of ngUrl codes, built the same way as the car-shop set but saved under
        // "jrConfig".
        SharePreferenceUtils.setString(mContext, "jrConfig", new Gson().toJson(centerUserInfo));
    }

    /**
     * 车务按钮权限
     *
     * @param menu
     */
    private void doSaveCwButtonState(LoginInfoBean.OriUserMenuItemsDTO menu) {
        List<LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO> children = menu.getChildren();
        Map<String, String> centerUserInfo = new HashMap<>();
        for (int i = 0; i < children.size(); i++) {
            centerUserInfo.put(children.get(i).getNgUrl(), children.get(i).getNgUrl());
            // Unlike the two methods above, the null-safe widget copy is made for every child,
            // because the assignment pass after the if/else chain runs for each child whatever its
            // ngUrl.
            List<LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO> widgets = children.get(i).getWidgets();
            List<LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO> widgetsList = widgets == null ? new ArrayList<>() : new ArrayList<>(widgets);
            if (TextUtils.equals(children.get(i).getNgUrl(), "1")) {//待处理
                if (children.get(i).getWidgets() != null && !children.get(i).getWidgets().isEmpty()) {
                    /*
                     * cw_dispatch 调度
                        cw_accept 接单
                    * */
                    // 这样的话，上面只能保存唯一的值
                    for (LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO widgetsDTO : children.get(i).getWidgets()) {
                        if (TextUtils.equals(widgetsDTO.getId(), "1")) {
                            SharePreferenceUtils.setBoolean(mContext, "cw_dispatch", widgetsDTO.isAuthorised());
                        } else if (TextUtils.equals(widgetsDTO.getId(), "2")) {
                            SharePreferenceUtils.setBoolean(mContext, "cw_accept", widgetsDTO.isAuthorised());
                        }
                    }
                }
            } else if (TextUtils.equals(children.get(i).getNgUrl(), "10")) {//待处理2.0
                if (children.get(i).getWidgets() != null && !children.get(i).getWidgets().isEmpty()) {
                    /*
                     * cw_dispatch 调度
                        cw_accept 接单
                    * */
                    // 这样的话，上面只能保存唯一的值
                    for (LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO widgetsDTO : children.get(i).getWidgets()) {
                        if (TextUtils.equals(widgetsDTO.getId(), "1")) {
                            SharePreferenceUtils.setBoolean(mContext, "cw_new_dispatch", widgetsDTO.isAuthorised());
                        } else if (TextUtils.equals(widgetsDTO.getId(), "2")) {
                            SharePreferenceUtils.setBoolean(mContext, "cw_new_accept", widgetsDTO.isAuthorised());
                        }
                    }
                }
            }
            // Assignment buttons are matched by string ids on any child. A "myOrder" button on a
            // child with code 0, 1 or 3 sets cwTodoAssigned, and on any other code it sets
            // cwTodoAssignedNew. An "areaOrder" button on code 6 sets cwAreaAssigned, and on any
            // other code it sets cwAreaAssignedNew. When several children carry the same button,
            // the last child in the list decides the flag.
            if (!widgetsList.isEmpty()) {
                /*
                 * (待处理)按区域指派AssignBtn-areaOrder
                 * (待处理)按单指派 AssignBtn-myOrder
                 * */
                for (LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO.WidgetsDTO widgetsBean : widgetsList) {
                    if (TextUtils.equals(widgetsBean.getId(), "AssignBtn-myOrder")) {
                        if (TextUtils.equals(children.get(i).getNgUrl(), "0") || TextUtils.equals(children.get(i).getNgUrl(), "1") || TextUtils.equals(children.get(i).getNgUrl(), "3")) {
                            SharePreferenceUtils.setBoolean(mContext, "cwTodoAssigned", widgetsBean.isAuthorised());
                        } else {
                            SharePreferenceUtils.setBoolean(mContext, "cwTodoAssignedNew", widgetsBean.isAuthorised());
                        }
                    } else if (TextUtils.equals(widgetsBean.getId(), "AssignBtn-areaOrder")) {
                        if (TextUtils.equals(children.get(i).getNgUrl(), "6")) {
                            SharePreferenceUtils.setBoolean(mContext, "cwAreaAssigned", widgetsBean.isAuthorised());
                        } else {
                            SharePreferenceUtils.setBoolean(mContext, "cwAreaAssignedNew", widgetsBean.isAuthorised());
                        }
                    }
                }
            }
        }

        // Writes the same children list that doSaveOldMenu stored under this key just before
        // calling this method, followed by the car-service set of ngUrl codes.
        SharePreferenceUtils.setString(mContext, "cwChildren", GsonUtil.toJson(children));
        SharePreferenceUtils.setString(mContext, "cwConfig", GsonUtil.toJson(centerUserInfo));
    }

    /**
     * 通用按钮权限
     *
     * @param menu
     */
    private void doSaveCommonButtonState(LoginInfoBean.OriUserMenuItemsDTO menu) {
        // The common menu has no button flags, so only its set of ngUrl codes is saved, under
        // "tyConfig".
        List<LoginInfoBean.OriUserMenuItemsDTO.ChildrenDTO> children = menu.getChildren();
        Map<String, String> centerUserInfo = new HashMap<>();
        for (int i = 0; i < children.size(); i++) {
            centerUserInfo.put(children.get(i).getNgUrl(), children.get(i).getNgUrl());
        }
        SharePreferenceUtils.setString(mContext, "tyConfig", GsonUtil.toJson(centerUserInfo));
    }

    /**
     * 保存新版的登陆信息
     *
     * @param bean
     */
    private void doSplitNewMenu(LoginInfoBean bean) {
        // Expects a non-null list. Each entry is sent to the home or the my-page parser by its
        // menuType, and entries of any other type are ignored.
        List<LoginInfoBean.NewUserMenuItemsDTO> newUserMenuItems = bean.getNewUserMenuItems();
        for (LoginInfoBean.NewUserMenuItemsDTO newUserMenuItem : newUserMenuItems) {
            if (TextUtils.equals(newUserMenuItem.getMenuType(), "APP_Home")) {
                //首页
                doParamsHomeMenu(newUserMenuItem.getMenuItems());
            }
            if (TextUtils.equals(newUserMenuItem.getMenuType(), "APP_My")) {
                //我的
                doParamsMyMenu(newUserMenuItem.getMenuItems());
            }
        }
    }

    /**
     * 我的页面 处理后的数据
     *
     * @param list
     */
    private void doParamsMyMenu(List<Object> list) {
        // Round-trips the untyped items through JSON so that Gson can rebuild them as typed
        // MyPageMenuBean objects.
        String tempStr = GsonUtil.toJson(list);
        List<MyPageMenuBean> listBean = GsonUtil.jsonToList(tempStr, MyPageMenuBean.class);
        // Resets both values before the loop so that a wallet or help menu left by a previous
        // login does not survive when the new menu lacks them.
        SharePreferenceUtils.setBoolean(mContext, "wallet", false);
        SharePreferenceUtils.setString(mContext, "helpMenu", "");
        for (MyPageMenuBean item : listBean) {
            //我的钱包
            if (TextUtils.equals(item.getMenuName(), WALLET_NAME) || TextUtils.equals(item.getNgUrl(), WALLET_NG_URL)) {
                SharePreferenceUtils.setBoolean(mContext, "wallet", true);
            }
            // 帮助中心
            if (TextUtils.equals(item.getMenuName(), HELP_NAME) || TextUtils.equals(item.getNgUrl(), HELP_NG_URL)) {
                // If several items match the help centre, the last one's child menu is the one
                // stored.
                SharePreferenceUtils.setString(mContext, "helpMenu", GsonUtil.toJson(item.getChildMenu()));
            }
        }
    }

    /**
     * 首页 处理后的数据
     */
    private void doParamsHomeMenu(List<Object> list) {
        String tempStr = GsonUtil.toJson(list);
        // Same JSON round-trip as the my-page menu, this time into HomePageMenuBean.
        List<HomePageMenuBean> listBean = GsonUtil.jsonToList(tempStr, HomePageMenuBean.class);
        doSaveHomePage(listBean);
    }

    /**
     * 保存首页数据
     *
     * @param list
     */
    private void doSaveHomePage(List<HomePageMenuBean> list) {
        // Works on a copy of the list. Each of the five known provider codes sets its own flag to
        // true and saves its role ids as JSON. The flags are never set back to false here, so a
        // provider flag set by an earlier login stays true.
        List<HomePageMenuBean> beanList = new ArrayList<>(list);
        if (Judge.hasValue(beanList)) {
            List<TyProviderAndRolesBean> rolesBeans = new ArrayList<>();
            for (int i = 0; i < beanList.size(); i++) {
                if (TextUtils.equals(beanList.get(i).getProviderCode(), CD_PROVIDER_CODE)) {//存放车店数据
                    SharePreferenceUtils.setBoolean(mContext, "chedian", true);
                    SharePreferenceUtils.setString(mContext, "chedianRolesList", new Gson().toJson(beanList.get(i).getRoleId()));
                } else if (TextUtils.equals(beanList.get(i).getProviderCode(), JR_PROVIDER_CODE)) {//金融
                    SharePreferenceUtils.setBoolean(mContext, "jinrong", true);
                    SharePreferenceUtils.setString(mContext, "jinrongRolesList", new Gson().toJson(beanList.get(i).getRoleId()));
                } else if (TextUtils.equals(beanList.get(i).getProviderCode(), CW_PROVIDER_CODE)) {//车务
                    SharePreferenceUtils.setBoolean(mContext, "chewu", true);
                    SharePreferenceUtils.setString(mContext, "chewuRolesList", new Gson().toJson(beanList.get(i).getRoleId()));
                } else if (TextUtils.equals(beanList.get(i).getProviderCode(), CS_PROVIDER_CODE)) {//测试
                    SharePreferenceUtils.setBoolean(mContext, "ceshi", true);
                    SharePreferenceUtils.setString(mContext, "ceshiRolesList", new Gson().toJson(beanList.get(i).getRoleId()));
                } else if (TextUtils.equals(beanList.get(i).getProviderCode(), CG_PROVIDER_CODE)) {//车管
                    SharePreferenceUtils.setBoolean(mContext, "cheguan", true);
                    SharePreferenceUtils.setString(mContext, "cheguanRolesList", new Gson().toJson(beanList.get(i).getRoleId()));
                } else {//其他
                    // Codes outside the five known ones are collected together with their role ids
                    // as JSON. For example, a provider "2001" is added here rather than getting
                    // its own key.
                    rolesBeans.add(new TyProviderAndRolesBean(beanList.get(i).getProviderCode(), new Gson().toJson(beanList.get(i).getRoleId())));
                }
            }
            // "tyOtherRolesList" is written only when at least one unknown provider was found.
            // Otherwise the value from an earlier login is left as it was.
            if (Judge.hasValue(rolesBeans)) {
                SharePreferenceUtils.setString(mContext, "tyOtherRolesList", new Gson().toJson(rolesBeans));
            }
        }
        LogUtil.i("显示存放的信息" + GsonUtil.toJson(beanList));
        // The full home menu is always saved, even when the list had no entries and none of the
        // provider steps above ran.
        SharePreferenceUtils.setString(mContext, "homeMenuPage", GsonUtil.toJson(beanList));
    }


}
