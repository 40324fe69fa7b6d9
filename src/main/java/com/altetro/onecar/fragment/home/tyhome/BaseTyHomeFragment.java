/*
 * Shared base for provider home fragments: it holds the provider code, builds the bottom popup for
 * picking a work order type, and sends the network requests whose replies subclasses handle in
 * their callbacks. initRolesMenuItems checks the cached user-center token and its age, refreshes
 * user info when needed, then posts a role-menu request whose request code depends on
 * providerCode. refreshCreateOrderBtn reads the cached home menu and calls the visibility and
 * title hooks when the create-order widget is authorised. providerCode must be set before any of
 * these run, because every lookup and request is keyed on it.
 */
package com.altetro.onecar.fragment.home.tyhome;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.CommonWorkOrderTypeBean;
import com.altetro.onecar.bean.TyProviderAndRolesBean;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.CreateOrderTypeSelectPopView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseTyHomeFragment extends BaseFragment {
    /**
     * Request code passed to startActivityForResult when the web order page is opened from the
     * popup.
     */
    protected final int ACT_WEB = 3;
    /**
     * Request code for the work order type GET; the subclass's onSuccess switches on it to fill
     * and show the popup.
     */
    protected final int GET_ORDER_TYPE = 67;
    /**
     * Set by the subclass before any request; it picks the roles cache key, the role-menu request
     * code and the OrgCode parameter.
     */
    protected String providerCode;
    protected CreateOrderTypeSelectPopView popView;
    /**
     * Last list parsed from a GET_ORDER_TYPE reply and handed to popView.
     */
    protected List<CommonWorkOrderTypeBean> workOrderTypeList;

    /** 用户中心 GetRolesMenuItems 请求码：1004 / 1005 / 其他服务商 */
    protected final int POST_ROLES_MENU_ITEMS_CS = 68;
    protected final int POST_ROLES_MENU_ITEMS_CG = 69;
    protected final int POST_ROLES_MENU_ITEMS_OTHER = 70;


    /** 跳转创建工单(弹窗) */
    protected void initPop() {
        // The popup's item click goes to the subclass's popSelectedToJump with the chosen type
        // bean.
        popView = new CreateOrderTypeSelectPopView(getContext());
        popView.setPopupGravity(Gravity.BOTTOM);
        popView.setOnClickListener(this::popSelectedToJump);
    }

    protected void initRolesMenuItems() {
        Long time = SharePreferenceUtils.getlong(mContext, "userCenterTokenReqTime");
        Long now = System.currentTimeMillis();
        // Seconds since the token was last requested; the limit is 21600 s, so a token saved 7
        // hours ago gives 25200 and forces a refresh.
        Long between = (now - time) / 1000;
        boolean isTimeOut = between >= 60 * 60 * 6;
        String userCenterToken = SharePreferenceUtils.getString(mContext, "UserCenterToken");
        if (Judge.isEmpty2(userCenterToken) || isTimeOut) {//判断请求头的token过期或者说为空则重新请求
            //获取用户信息
            getUserInfo("通用 ", success -> {
                if (success) {
                    getRolesMenuItems();
                } else {
                    dismissProgressDialog();
                }
            });
        } else {
            getRolesMenuItems();
        }
    }

    /** 获取数据(ty用户中心) */
    private void getRolesMenuItems() {
        String token = SharePreferenceUtils.getString(AppContext.getInstance(), "UserCenterToken");
        Map<String, Object> map = new HashMap<>();
        LogUtil.e("dev ty [getRolesMenuItems] providerCode=" + providerCode);
        String rolesListStr = null;
        // Default code; each branch below reassigns it so the reply handler knows which cache key
        // to write.
        int postId = POST_ROLES_MENU_ITEMS_CS;
        if ("1004".equals(providerCode)) {
            rolesListStr = SharePreferenceUtils.getString(mContext, "ceshiRolesList", "");
            postId = POST_ROLES_MENU_ITEMS_CS;
        } else if ("1005".equals(providerCode)) {
            rolesListStr = SharePreferenceUtils.getString(mContext, "cheguanRolesList", "");
            postId = POST_ROLES_MENU_ITEMS_CG;
        } else {
            postId = POST_ROLES_MENU_ITEMS_OTHER;
            // Other providers keep their roles in one JSON list of provider/roles pairs; the first
            // entry whose provider equals providerCode supplies the roles JSON, and no match
            // leaves rolesListStr null.
            String tyOtherRolesListStr = SharePreferenceUtils.getString(mContext, "tyOtherRolesList", "");
            LogUtil.e("dev ty [getRolesMenuItems] tyOtherRolesListStr=" + tyOtherRolesListStr);
            if (Judge.hasValue(tyOtherRolesListStr)) {
                List<TyProviderAndRolesBean> tyProviderAndRolesBeans = JsonUtils.json2list(tyOtherRolesListStr, TyProviderAndRolesBean.class);
                if (Judge.hasValue(tyProviderAndRolesBeans)) {
                    for (int i = 0; i < tyProviderAndRolesBeans.size(); i++) {
                        if (tyProviderAndRolesBeans.get(i).getProvider().equals(providerCode)) {
                            rolesListStr = tyProviderAndRolesBeans.get(i).getRolesJson();
                            break;
                        }
                    }
                }
            }
        }
        LogUtil.e("dev ty [getRolesMenuItems] rolesListStr=" + rolesListStr);
        // With no roles string the request is skipped entirely, so no dialog is shown and no cache
        // is refreshed.
        if (Judge.hasValue(rolesListStr)) {
            List<String> rolesList = JsonUtils.json2list(rolesListStr, String.class);
            if (Judge.hasValue(rolesList)) {
                // If the roles JSON parses to an empty list the request is still sent, only
                // without RoleIds.
                map.put("RoleIds", rolesList.toArray(new String[0]));
            }
            // The subclass's onSuccess or onErr dismisses this dialog for the request code given
            // here.
            showProgressDialog();
            httpDao.post("https://usercenter.example/api/membership/GetRolesMenuItems", token, "YOUR_APP_ID", map, postId);
        }
    }

    /**
     * 根据缓存的菜单数据中创建工单按钮权限决定是否展示按钮
     */
    protected void refreshCreateOrderBtn() {
        // Walks the cached menu: the first entry for this provider, then its first showType 3
        // menu, then that menu's first child with ngUrl 8 and widgets; each early return ends the
        // search at that level, so later matches are never examined.
        List<HomePageMenuBean> homePageMenuDto = GsonUtil.jsonToList(SharePreferenceUtils.getString(getAct(), "homeMenuPage"), HomePageMenuBean.class);
        if (Judge.hasValue(homePageMenuDto)) {
            for (HomePageMenuBean homePage : homePageMenuDto) {
                if (TextUtils.equals(homePage.getProviderCode(), providerCode)) {
                    if (Judge.hasValue(homePage.getProviderMenu())) {
                        for (HomePageMenuBean.ProviderMenuDTO menu : homePage.getProviderMenu()) {
                            if (menu.getShowType() == 3) {       // 按钮
                                if (Judge.hasValue(menu.getChildMenu())) {
                                    for (int i = 0; i < menu.getChildMenu().size(); i++) {
                                        HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO childMenu = menu.getChildMenu().get(i);
                                        if (TextUtils.equals(childMenu.getNgUrl(), "8") && Judge.hasValue(childMenu.getWidgets())) {    // 工单页面为8
                                            for (HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO.WidgetsDTO widget : childMenu.getWidgets()) { // 工单创建按钮
                                                if (TextUtils.equals("1000_0001", widget.getId()) && widget.isAuthorised()) {
                                                    // Only the visible state is set here; when no
                                                    // authorised widget is found the hooks are not
                                                    // called and the card keeps its current state.
                                                    setWorkBenchVisible(View.VISIBLE);
                                                    if (Judge.hasValue(widget.getName())) {
                                                        // The title is replaced only when the widget has a
                                                        // name.
                                                        setWorkBenchTitle(widget.getName());
                                                    }
                                                    LogUtil.log("dev ty", "【创建工单】按钮审核为显示");
                                                    return;
                                                }
                                            }
                                            return;
                                        }
                                    }
                                }
                                return;
                            }
                        }
                        return;
                    }

                }
            }
        }
    }

    /** 获取工单类型，用于创建工单弹窗 */
    protected void getOrderTypeList() {
        // Dismissed in the subclass's onSuccess or onErr; a successful reply with this request
        // code fills and shows the popup.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("OrgCode", providerCode);
        httpDao.get("https://serviceorder-api.example/api/GeneralOrderForm/GetWorkOrderType", map, GET_ORDER_TYPE);
    }

    /**
     * Empty hook; subclasses override it to toggle their create-order card.
     */
    protected void setWorkBenchVisible(int visibility) {
    }

    /**
     * Empty hook; subclasses override it to set the create-order card's text.
     */
    protected void setWorkBenchTitle(String title) {
    }

    /**
     * Called with the type the user picked in the popup; the subclass decides where to navigate.
     */
    protected abstract void popSelectedToJump(CommonWorkOrderTypeBean bean);

}
