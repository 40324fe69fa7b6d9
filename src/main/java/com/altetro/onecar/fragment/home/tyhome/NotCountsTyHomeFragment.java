/*
 * Builds a provider's home page from the menu list passed in the fragment arguments. Show-type 1
 * menus fill a grid of to-do tabs, and show-type 2 menus reveal matching shortcut buttons. The tab
 * list built for each menu is stored in tabListRules under a page-type key. Clicks look up that
 * map by key and index, then start the list activity with the tab list as JSON and counts hidden.
 * init has a fixed order: viewList and the arguments must exist before initHomeView reads them.
 * onSuccess shows the order-type popup and caches the "APP通用菜单" permission entry under
 * request-specific preference keys.
 */
package com.altetro.onecar.fragment.home.tyhome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.dynamic.CsCommonActivity;
import com.altetro.onecar.activity.dynamic.CsHasCountCommonActivity;
import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.adapter.TodoTitleAdapter;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.CommonWorkOrderTypeBean;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.bean.loginInfo.NgAndViewBean;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.GetTyAllTabUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.HomeRedPointUtil;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NewRedPointUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.tywidget.TyHomeCountsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotCountsTyHomeFragment  extends BaseTyHomeFragment {
    @BindView(R.id.rv_title)
    RecyclerView rvTitle;
    @BindView(R.id.ty_workbench)
    CardView ty_workbench;
    @BindView(R.id.llOrderType)
    LinearLayout llOrderType;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_btn_day_finish_common)
    RelativeLayout rlBtnDayFinishCommon;
    @BindView(R.id.rl_btn_area_not_finish_common)
    RelativeLayout rlBtnAreaNotFinishCommon;


    /**
     * Read from the arguments in initMenuInfo; stays null when the fragment has no arguments, and
     * initHomeView then builds nothing.
     */
    private List<HomePageMenuBean.ProviderMenuDTO> menuList;
    /**
     * One TabBean per child of a show-type 1 menu; its size sets the grid's column count.
     */
    private List<TabBean> titles = new ArrayList<>();
    private TodoTitleAdapter adapter;
    private String todoTitle;
    private List<NgAndViewBean> viewList;
    /**
     * Request code checked in onSuccess; 0x0043 is 67, so it does not collide with the 68, 69 and
     * 70 cases handled there.
     */
    private final int GET_ORDER_TYPE = 0x0043;
    /**
     * Root ng url that both shortcut buttons are registered under; setViewVisible only shows a
     * button when the menu's root ng url equals this value.
     */
    private final String BASE_ROOT_NG_URL = "APP_Home_1000";
    private boolean menuItemsFinish = false;
    Map<String, String> workbenchMap = new HashMap<>();
    /**
     * Keys are page types: "4" for the to-do menu and the ng url for each show-type 2 menu. The
     * buttons look up "5" and "6", so they only find data when a show-type 2 menu with that ng url
     * was present.
     */
    Map<String, List<TyHomeCountsBean>> tabListRules = new HashMap<>();

    public List<TabBean> getTitles() {
        return titles;
    }
    public TodoTitleAdapter getAdapter() {
        return adapter;
    }

    /**
     * Each time the fragment becomes visible again, it asks for red-point counts for this
     * provider. The request carries one rule that filters suitFunctionCode to myToDoOrder.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log("dev", "ty onHiddenChanged=" + hidden);
        if (!hidden) {
            CommonListBeanReq commonListBean = new CommonListBeanReq();
            List<Object> rules = new ArrayList<>();
            CommonListBeanReq.SuitFunctionBean suitFunctionBean = new CommonListBeanReq.SuitFunctionBean();
            suitFunctionBean.setField("suitFunctionCode");
            suitFunctionBean.setData("myToDoOrder");
            rules.add(suitFunctionBean);
            commonListBean.setRules(rules);
            NewRedPointUtil.queryTy(this, commonListBean, providerCode);
        }
    }

    /**
     * 初始化fragment布局
     *
     * @param baseContainer 传入父类的容器，需要将改fragment的个性化UI加入其中
     */
    @Override
    public void onCreateView(ViewGroup baseContainer) {
        // init reads the bound view fields, so it has to run after the layout is set.
        setView(R.layout.fragment_ty_home, baseContainer, "");
        init();
    }

    /**
     * 逻辑，数据初始化
     */
    private void init() {
        // Must run before initHomeView, because setViewVisible iterates viewList and would hit a
        // null list otherwise.
        initMyViewList();
        // Loads providerCode and menuList, which initHomeView reads next.
        initMenuInfo();
        initHomeView();
        initPop();
        refreshCreateOrderBtn();
        initRolesMenuItems();
    }

    /**
     * 初始化菜单信息
     */
    private void initMenuInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            providerCode = bundle.getString("providerCode");
            menuList = bundle.getParcelableArrayList("menuList");
        }
    }

    /**
     * 初始化主页面
     */
    private void initHomeView() {
        HomePageMenuBean.ProviderMenuDTO menuDTO;
        workbenchMap = new HashMap<>();
        List<TyHomeCountsBean> bList;
        String parentMenuName;
        List<TyHomeCountsBean> countsBeans;
        // An empty or null menu list skips everything, leaving titles empty, so no adapter or
        // click handler is set up.
        if (Judge.hasValue(menuList)) {
            for (int i = 0; i < menuList.size(); i++) {
                menuDTO = menuList.get(i);
                parentMenuName = menuDTO.getMenuName();
                // The page type is derived from the parent menu name, and bList is the old-style
                // tab list built from those counts; every menu computes both even if its show type
                // is then ignored.
                countsBeans = GetTyAllTabUtil.getHomeCountList(menuDTO.getChildMenu(),GetTyAllTabUtil.getPageType(parentMenuName),parentMenuName,providerCode);
                bList = GetTyAllTabUtil.getHomeOldCountTab(countsBeans);

                // Show types other than 1 and 2 fall through without being stored.
                switch (menuDTO.getShowType()) {
                    case 1://待办模块
                        todoTitle = parentMenuName;
                        for (HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO childMenuDTO : menuDTO.getChildMenu()) {
                            TabBean tabBean = new TabBean();
                            tabBean.setTitle(childMenuDTO.getMenuName());
                            titles.add(tabBean);
                        }
                        tabListRules.put("4",bList);
                        break;
                    case 2:
                        setViewVisible(menuDTO);
                        // Keyed by ng url, so a menu whose ng url is "5" or "6" supplies the data
                        // for the matching button click.
                        tabListRules.put(menuDTO.getNgUrl(),bList);
                        break;
                }

            }
        }
        if (titles.size() != 0) {
            adapter = new TodoTitleAdapter(getContext(), titles, R.layout.view_order_type);
            // One column per tab puts every tab in a single row; three child menus give three
            // columns.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), titles.size());
            rvTitle.setLayoutManager(manager);
            rvTitle.setAdapter(adapter);
            adapter.setOnItemClickListener((view, position) -> {
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // The clicked position is used as an index into the "4" list, which is assumed to
                // line up with titles; out-of-range positions are caught by the guard.
                doJumpGoActivityForMap("4",position);
            });
        }
    }

    private void initMyViewList() {

        // Each entry pairs the root ng url and an ng url with the button they control.
        viewList = new ArrayList<NgAndViewBean>() {{
            add(new NgAndViewBean(BASE_ROOT_NG_URL, "5", rlBtnDayFinishCommon));
            add(new NgAndViewBean(BASE_ROOT_NG_URL, "6", rlBtnAreaNotFinishCommon));
        }};
        for (NgAndViewBean ngAndViewBean : viewList) {
            // Buttons start hidden and appear only when setViewVisible finds a matching menu.
            ngAndViewBean.getView().setVisibility(View.GONE);
        }

    }

    /**
     * tv_check opens the first to-do tab, llOrderType requests the order-type list, and the two
     * buttons open page types "5" and "6" at index 0.
     */
    @OnClick({R.id.tv_check, R.id.llOrderType, R.id.rl_btn_day_finish_common, R.id.rl_btn_area_not_finish_common})
    public void onClick(View view) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        Intent go = new Intent(getAct(), CsCommonActivity.class);
        switch (view.getId()) {
            case R.id.tv_check:
                doJumpGoActivityForMap("4",0);
                break;
            case R.id.llOrderType:
                getOrderTypeList();
                break;
            case R.id.rl_btn_day_finish_common:
                doJumpGoActivityForMap("5",0);
                break;
            case R.id.rl_btn_area_not_finish_common:
                doJumpGoActivityForMap("6",0);
                break;
        }
    }

    /**
     * 通过pageType在map中取出数据
     */
    private void doJumpGoActivityForMap(String pageType, int index){
        // Each of the three guards shows a toast and returns. For example, index 2 on a
        // two-element list fails the size check.
        if (!tabListRules.containsKey(pageType)) {
            ToastUtils.showToasts("数据存在异常,请稍候再试");
            return;
        }
        List<TyHomeCountsBean> countsBeans = tabListRules.get(pageType);
        if (null == countsBeans) {
            ToastUtils.showToasts("列表跳转数据为空,请稍候再试");
            return;
        }
        if (index >= countsBeans.size()) {
            ToastUtils.showToasts("数据存在异常,清稍候再试");
            return;
        }
        // The whole list is passed along with the chosen bean so the target can show every tab
        // with the selected one open.
        doJumpTodoActivity(countsBeans.get(index),countsBeans);

    }

    /**
     * Starts the list activity at the bean's tab position. The tab list and the default search
     * rules travel as JSON strings, and isNotShowCounts is always true here.
     */
    private void doJumpTodoActivity(TyHomeCountsBean bean,List<TyHomeCountsBean> countsBeans){
        Intent intent = new Intent(getAct(), CsHasCountCommonActivity.class);
        intent.putExtra("page",bean.getJumpTabPosition());
        intent.putExtra("pageType",bean.getPageType());
        intent.putExtra("serviceProviderCode",providerCode);
        intent.putExtra("title",bean.getParentTitle());
        intent.putExtra("tabList", GsonUtil.toJson(countsBeans));
        intent.putExtra("searchRules",GsonUtil.toJson(bean.getDefaultSearchRules()));
        intent.putExtra("isNotShowCounts",true);
        startActivity(intent);
    }

    /**
     * A button is shown only when both the ng url and the root ng url match. Only the first direct
     * TextView child gets the menu name; nested text views are not searched.
     */
    private void setViewVisible(HomePageMenuBean.ProviderMenuDTO providerMenuDTO) {
        for (NgAndViewBean ngAndViewBean : viewList) {
            if (TextUtils.equals(providerMenuDTO.getNgUrl(), ngAndViewBean.getNgUrl()) && TextUtils.equals(providerMenuDTO.getRootMenuNgUrl(), ngAndViewBean.getRootNgUrl())) {
                ngAndViewBean.getView().setVisibility(View.VISIBLE);
                if (ngAndViewBean.getView() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) ngAndViewBean.getView();
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View view = viewGroup.getChildAt(i);
                        if (view instanceof TextView) {
                            ((TextView) view).setText(providerMenuDTO.getMenuName());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeRedPointUtil.query(this);
    }

    /**
     * 不同弹框跳转不同的新建工单打开h5
     */
    @Override
    protected void popSelectedToJump(CommonWorkOrderTypeBean commonWorkOrderTypeBean) {
        // Opens the shared H5 screen with tag "1000_0001" and the selected order type as JSON. The
        // result comes back under request code 3.
        Intent intent = new Intent(getActivity(), CommonWebOrderDetailActivity.class);//使用公共的H5处理界面
        Bundle p = new Bundle();
        p.putString("tag", "1000_0001");
        p.putString("orderInfo", GsonUtil.toJson(commonWorkOrderTypeBean));
        p.putString("serviceProviderCode", providerCode);
        intent.putExtras(p);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void setWorkBenchVisible(int visible) {
        ty_workbench.setVisibility(visible);
    }

    @Override
    protected void setWorkBenchTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * The cast requires menuList to be an ArrayList of Parcelable items; any other List
     * implementation fails at runtime.
     */
    public static NotCountsTyHomeFragment getInstance(String providerCode, List<HomePageMenuBean.ProviderMenuDTO> menuList) {
        Bundle bundle = new Bundle();
        bundle.putString("providerCode", providerCode);
        bundle.putParcelableArrayList("menuList", (ArrayList<? extends Parcelable>) menuList);
        NotCountsTyHomeFragment fragment = new NotCountsTyHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onErr(String message, int requestCode) {
        // The progress dialog is closed on failure as well as on success.
        super.onErr(message, requestCode);
        dismissProgressDialog();
    }

    @Override
    public void onSuccess(String data, int requestCode) {
        super.onSuccess(data, requestCode);
        dismissProgressDialog();
        switch (requestCode) {
            case GET_ORDER_TYPE://工单类型列表，弹框展示
                try {
                    // Empty data returns silently, so no popup appears.
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    // workOrderTypeList and popView are inherited fields; the popup is refreshed
                    // with the parsed list before it is shown.
                    workOrderTypeList = GsonUtil.jsonToList(data, CommonWorkOrderTypeBean.class);
                    popView.setWorkOrderTypeList(workOrderTypeList);
                    popView.showPopupWindow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Cases 68, 69 and 70 parse "Data" the same way and store only the first entry named
            // "APP通用菜单". A missing array or a parse error leaves the cached value unchanged.
            case 68://缓存Cs权限菜单
                try {
                    JSONArray jsonArray = (new JSONObject(data)).optJSONArray("Data");
                    if (Judge.hasValue(jsonArray)) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            if ("APP通用菜单".equals(jsonObject.optString("Name"))) {
                                LogUtil.log("dev cs", "缓存APP通用菜单：" + jsonObject.toString());
                                SharePreferenceUtils.setString(mContext, "RolesMenuItemsCs", jsonObject.toString());
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 69://缓存Cg权限菜单
                try {
                    JSONArray jsonArray = (new JSONObject(data)).optJSONArray("Data");
                    if (Judge.hasValue(jsonArray)) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            if ("APP通用菜单".equals(jsonObject.optString("Name"))) {
                                LogUtil.log("dev cg", "缓存APP通用菜单：" + jsonObject.toString());
                                SharePreferenceUtils.setString(mContext, "RolesMenuItemsCg", jsonObject.toString());
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 70://其他体系权限菜单
                try {
                    JSONArray jsonArray = (new JSONObject(data)).optJSONArray("Data");
                    if (Judge.hasValue(jsonArray)) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            if ("APP通用菜单".equals(jsonObject.optString("Name"))) {
                                LogUtil.log("dev other", "缓存APP通用菜单：" + jsonObject.toString());
                                // The key is suffixed with providerCode, so each provider keeps
                                // its own cached menu.
                                SharePreferenceUtils.setString(mContext, "RolesMenuItemsTyOther" + providerCode, jsonObject.toString());
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
