/*
 * Home page for one provider that turns the menu list passed in its arguments into count widgets,
 * one per menu whose showType is not 3, and refreshes their counts through GetTyListCountUtils
 * whenever the fragment resumes or is shown again. onCreateView runs setup in a fixed order:
 * arguments are read, widgets built, the count request builder attached to the widget list, the
 * create-order card evaluated, the popup built and the role-menu request started. Tapping a count
 * opens a tabbed list activity; tapping the order type row fetches work order types, and the reply
 * opens the popup whose choice launches the web order page. Role-menu replies are filtered to one
 * named entry and cached under a provider-specific key.
 */
package com.altetro.onecar.fragment.home.tyhome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.dynamic.CsHasCountCommonActivity;
import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.bean.CommonWorkOrderTypeBean;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.utils.GetTyAllTabUtil;
import com.altetro.onecar.utils.GetTyListCountUtils;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.tywidget.TyHomeCountsBean;
import com.altetro.onecar.view.tywidget.TyHomeCountsParentBean;
import com.altetro.onecar.view.tywidget.TyHomeCountsParentWidget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HasCountsTyHomeFragment extends BaseTyHomeFragment {
    @BindView(R.id.ll_counts_widget_parent)
    LinearLayout llCountWidgetParent;
    @BindView(R.id.ty_workbench)
    CardView ty_workbench;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Built once in initCountData and queried on resume and when shown; carries the rules derived
     * from widgetList.
     */
    private GetTyListCountUtils.CountRequestBuilder countRequestBuilder;

    private List<HomePageMenuBean.ProviderMenuDTO> menuList;//首页按钮/页面/计数/待办 总数据
    private String todoTitle;//待办 Parent标题
    private List<TabBean> titles = new ArrayList<>();//待办中无计数的tab项
    /**
     * Kept in the same order as the widgets added to llCountWidgetParent; exposed through
     * getCountWidgetList.
     */
    List<TyHomeCountsParentWidget> widgetList = new ArrayList<>();//已添加的 首页计数 Parent控件（list）

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log("dev", "ty onHiddenChanged=" + hidden);
        if (!hidden) {
            // Counts reload each time the fragment is shown again, since a hide/show switch does
            // not call onResume.
            countRequestBuilder.query();
        }
    }

    @Override
    public void onCreateView(ViewGroup container) {
        setView(R.layout.fragment_ty_has_counts_home, container, "");
        // Must run before initCountData, which takes widgetList after it has been filled, and
        // before the calls below that depend on providerCode.
        initMenuShow();
        initCountData();
        refreshCreateOrderBtn();
        initPop();
        initRolesMenuItems();
    }

    private void initCountData() {
        countRequestBuilder = GetTyListCountUtils.getInstance().setObject(this)
                .addParentRule(GetTyListCountUtils.getHomeOldCounts(widgetList));
    }

    /** 添加菜单：待办、计数 */
    private void initMenuShow() {
        initMenuData();
        initTodoChildTab();
        initCountsTab();
    }

    /** 读取参数中的服务商编码和菜单数据 */
    private void initMenuData() {
        // Both values are expected from getInstance; without arguments providerCode and menuList
        // stay unset.
        Bundle arguments = getArguments();
        if (arguments != null) {
            providerCode = arguments.getString("providerCode");
            menuList = arguments.getParcelableArrayList("menuList");
        }
    }

    /** 收集待办菜单的tab */
    private void initTodoChildTab() {
        for (HomePageMenuBean.ProviderMenuDTO menu : menuList) {
            if (menu.getShowType() == 1) {
                todoTitle = menu.getMenuName();
                for (HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO childMenu : menu.getChildMenu()) {
                    TabBean tabBean = new TabBean();
                    tabBean.setTitle(childMenu.getMenuName());
                    //只要没有计数的tab
                    if (!GetTyAllTabUtil.childHasCounts(childMenu.getNgUrl())) {
                        titles.add(tabBean);
                    }
                }
            }
        }
    }

    /** 展示计数 */
    private void initCountsTab() {
        // Clearing both the layout and widgetList first keeps them in step, so a rebuild leaves no
        // stale or duplicate widgets.
        llCountWidgetParent.removeAllViews();
        widgetList.clear();
        for (HomePageMenuBean.ProviderMenuDTO menu : menuList) {
            //按钮不创建计数
            if (menu.getShowType() != 3) {
                createCountParentWidget(menu);
            }
        }
    }

    private void createCountParentWidget(HomePageMenuBean.ProviderMenuDTO menu) {
        TyHomeCountsParentWidget parentWidget = new TyHomeCountsParentWidget(context);
        TyHomeCountsParentBean data = getHomeParentBean(menu);
        parentWidget.setLayoutData(data);
        parentWidget.setOnListener(this::addListener);
        llCountWidgetParent.addView(parentWidget);
        widgetList.add(parentWidget);
    }

    private TyHomeCountsParentBean getHomeParentBean(HomePageMenuBean.ProviderMenuDTO menu) {
        TyHomeCountsParentBean tyHomeCountsParentBean = new TyHomeCountsParentBean();
        tyHomeCountsParentBean.setTitle(menu.getMenuName());
        tyHomeCountsParentBean.setServiceCode(providerCode);
        // The page type is derived from the menu name, and each child menu becomes a count bean
        // carrying the parent title and provider code.
        List<TyHomeCountsBean> childBeanList = GetTyAllTabUtil.getHomeCountList(menu.getChildMenu(), GetTyAllTabUtil.getPageType(menu.getMenuName()), menu.getMenuName(), providerCode);
        tyHomeCountsParentBean.setCountsBeanList(childBeanList);
        return tyHomeCountsParentBean;
    }

    /** 首页计数点击跳转至**计数列表页面** */
    private void addListener(TyHomeCountsBean data, List<TyHomeCountsBean> mList) {
        doJumpTodoActivity(data, mList);
    }


    private void doJumpTodoActivity(TyHomeCountsBean data, List<TyHomeCountsBean> mList) {
        // The list activity gets the whole sibling list as JSON tabs and opens on the tapped
        // item's tab position, with its default search rules also passed as JSON.
        Intent intent = new Intent(getAct(), CsHasCountCommonActivity.class);
        //点击进入带有tab的计数详情界面， 中间tab的位置
        intent.putExtra("page", data.getJumpTabPosition());
        intent.putExtra("pageType", data.getPageType());
        intent.putExtra("serviceProviderCode", providerCode);
        intent.putExtra("title", data.getParentTitle());
        intent.putExtra("tabList", GsonUtil.toJson(mList));
        intent.putExtra("searchRules", GsonUtil.toJson(data.getDefaultSearchRules()));
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Counts refresh on every resume, so returning from the list or order page shows current
        // numbers.
        countRequestBuilder.query();
    }

    @Override
    protected void setWorkBenchVisible(int visibility) {
        ty_workbench.setVisibility(visibility);
    }

    @Override
    protected void setWorkBenchTitle(String title) {
        tv_title.setText(title);
    }

    @Override
    protected void popSelectedToJump(CommonWorkOrderTypeBean bean) {
        Intent intent = new Intent(getActivity(), CommonWebOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        // Same id as the create-order widget that refreshCreateOrderBtn looks for.
        bundle.putString("tag", "1000_0001");
        bundle.putString("orderInfo", GsonUtil.toJson(bean));
        bundle.putString("serviceProviderCode", providerCode);
        intent.putExtras(bundle);
        // Started with ACT_WEB so its result can be told apart from other requests.
        startActivityForResult(intent, ACT_WEB);
    }

    public static HasCountsTyHomeFragment getInstance(String providerCode, List<HomePageMenuBean.ProviderMenuDTO> menuList) {
        Bundle bundle = new Bundle();
        bundle.putString("providerCode", providerCode);
        // The cast needs the caller to pass an ArrayList of Parcelable beans; any other List type
        // throws ClassCastException here.
        bundle.putParcelableArrayList("menuList", (ArrayList<? extends Parcelable>) menuList);
        HasCountsTyHomeFragment hasCountsTyHomeFragment = new HasCountsTyHomeFragment();
        hasCountsTyHomeFragment.setArguments(bundle);
        return hasCountsTyHomeFragment;
    }

    public List<TyHomeCountsParentWidget> getCountWidgetList() {
        return widgetList;
    }

    @OnClick(R.id.llOrderType)
    public void onClick(View view) {
        if (view.getId() == R.id.llOrderType) {
            // The popup is not shown here; it opens only when the GET_ORDER_TYPE reply arrives in
            // onSuccess.
            getOrderTypeList();
        }
    }

    @Override
    public void onErr(String msg, int requestCode) {
        super.onErr(msg, requestCode);
        // Every failed request, role menus or order types, closes the dialog opened before it was
        // sent.
        dismissProgressDialog();
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        // Dismissed for every request code before parsing, so a parse failure cannot leave the
        // dialog up.
        dismissProgressDialog();
        try {
            // Any exception other than JSONException, such as a Data element that is not a
            // JSONObject failing its cast, reaches the outer handler and is ignored.
            switch (requestCode) {
                case GET_ORDER_TYPE:
                    // An empty body leaves the popup closed and the previous list in place.
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    workOrderTypeList = GsonUtil.jsonToList(result, CommonWorkOrderTypeBean.class);
                    popView.setWorkOrderTypeList(workOrderTypeList);
                    popView.showPopupWindow();
                    break;
                // The three role-menu cases differ only in the preferences key: fixed keys for
                // 1004 and 1005, and a key suffixed with providerCode for others so each provider
                // keeps its own entry.
                case POST_ROLES_MENU_ITEMS_CS:
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray data = jsonObject.optJSONArray("Data");
                        if (Judge.hasValue(data)) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = (JSONObject) data.get(i);
                                String name = item.optString("Name");
                                // Only the first item whose Name equals this string is cached; if
                                // none matches, nothing is written and the old cached value
                                // remains.
                                if ("APP通用菜单".equals(name)) {
                                    LogUtil.log("dev cs", "缓存APP通用菜单：" + item.toString());
                                    SharePreferenceUtils.setString(mContext, "RolesMenuItemsCs", item.toString());
                                    break;
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case POST_ROLES_MENU_ITEMS_CG:
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray data = jsonObject.optJSONArray("Data");
                        if (Judge.hasValue(data)) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = (JSONObject) data.get(i);
                                String name = item.optString("Name");
                                if ("APP通用菜单".equals(name)) {
                                    LogUtil.log("dev cg", "缓存APP通用菜单：" + item.toString());
                                    SharePreferenceUtils.setString(mContext, "RolesMenuItemsCg", item.toString());
                                    break;
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case POST_ROLES_MENU_ITEMS_OTHER:
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray data = jsonObject.optJSONArray("Data");
                        if (Judge.hasValue(data)) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = (JSONObject) data.get(i);
                                String name = item.optString("Name");
                                if ("APP通用菜单".equals(name)) {
                                    LogUtil.log("dev other", "缓存APP通用菜单：" + item.toString());
                                    SharePreferenceUtils.setString(mContext, "RolesMenuItemsTyOther" + providerCode, item.toString());
                                    break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            // 解析失败时忽略
        }

    }
}
