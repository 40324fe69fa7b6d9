/*
 * Shows a home screen whose content depends on a "tyConfig" JSON map in shared preferences. The
 * map decides which to-do tabs appear in a one-row grid and which of two shortcut layouts become
 * visible. Each tab or shortcut opens CsCommonActivity with a page index, a pageType and
 * serviceProviderCode "1005". The create button requests the work-order type list over HTTP; the
 * reply returns through onSuccess or onErr under the GET_ORDER_TYPE flag and then fills and shows
 * createPop. A red-point query runs each time the fragment resumes or is shown again.
 */
package com.altetro.onecar.fragment.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.dynamic.CsCommonActivity;
import com.altetro.onecar.adapter.TodoTitleAdapter;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.CommonCenterUserStateEnum;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.CommonWorkOrderTypeBean;
import com.altetro.onecar.bean.RolesMenuItemBean;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NewRedPointUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.CreateOrderTypeSelectPopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CgHomeFragment extends BaseFragment {

    @BindView(R.id.rv_title)
    RecyclerView rvTitle;
    /**
     * Filled only by init, with one entry per matching enum constant; its size also sets the
     * grid's column count.
     */
    private List<TabBean> titles = new ArrayList<>();
    private TodoTitleAdapter adapter;

    @BindView(R.id.rl_btn_day_finish_common)
    RelativeLayout rlBtnDayFinishCommon;//当日已处理-自定义（通用）
    @BindView(R.id.rl_btn_area_not_finish_common)
    RelativeLayout rlBtnAreaNotFinishCommon;//本报个人区域待处理-自定义（通用）

    @BindView(R.id.btn_create)
    Button btn_create;

    public List<TabBean> getTitles() {
        return titles;
    }

    /**
     * Returns null when tyConfig produced no tabs, because init creates the adapter only for a
     * non-empty titles list.
     */
    public TodoTitleAdapter getAdapter() {
        return adapter;
    }

    public CgHomeFragment() {
    }

    List<CommonWorkOrderTypeBean> workOrderTypeList;


    /**
     * Request flag passed to httpDao.get and matched in onSuccess to recognise the order-type
     * reply.
     */
    private final int GET_ORDER_TYPE = 67;//查询工单类型
    private final int POST_ROLES_MENU_ITEMS = 68;
    private final int ACT_WEB = 3;

    /**
     * Covers show/hide switching, where onResume does not fire; only the change to visible
     * refreshes the red points.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log("devlog", "cg onHiddenChanged=" + hidden);
        if (!hidden) queryRedInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        queryRedInfo();
    }

    /**
     * Asks for red-point counts filtered by a single rule, suitFunctionCode equal to
     * "myToDoOrder"; NewRedPointUtil handles the result.
     */
    private void queryRedInfo() {
        CommonListBeanReq commonListBeanReq = new CommonListBeanReq();
        List<Object> rules = new ArrayList<>();
        CommonListBeanReq.SuitFunctionBean suitFunctionBean = new CommonListBeanReq.SuitFunctionBean();
        suitFunctionBean.setField("suitFunctionCode");
        suitFunctionBean.setData("myToDoOrder");
        rules.add(suitFunctionBean);
        commonListBeanReq.setRules(rules);
        NewRedPointUtil.query(this, commonListBeanReq, 8);
    }

    @Override
    public void onCreateView(ViewGroup parent) {
        // initMyViewList and init read the bound view fields, so they must run after setView has
        // set up the layout.
        setView(R.layout.fragment_cg_home, parent, "");
        initMyViewList();
        init();
    }

    /**
     * isHasOrderType becomes true only after a non-empty order-type reply; isGetting stays true
     * from getOrderTypeList until that reply or an error arrives.
     */
    private boolean menuItemsFinish = false, isHasOrderType = false,
            isGetting = false;

    private void init() {
        String tyConfig = SharePreferenceUtils.getString(getActivity(), "tyConfig");
        if (!TextUtils.isEmpty(tyConfig)) {
            Map<String, String> config = new Gson().fromJson(tyConfig, new TypeToken<Map<String, String>>() {
            }.getType());
            if (config != null) {
                // The outer loop runs over the enum, so tab order follows enum declaration order
                // whatever the key order in tyConfig; map keys are unique, so each constant adds
                // at most one tab.
                for (CommonCenterUserStateEnum value : CommonCenterUserStateEnum.values()) {
                    for (String s : config.keySet()) {
                        // The constant's value is compared as text with each key; the config
                        // values are ignored, and only the presence of a key counts.
                        if (TextUtils.equals("" + value.getValue(), s)) {
                            TabBean tabBean = new TabBean();
                            tabBean.setTitle(value.getTitle());
                            titles.add(tabBean);
                        }
                    }
                }
            }
        }
        // GridLayoutManager rejects a span count below one, so when no keys match, no adapter or
        // layout manager is set and adapter stays null.
        if (titles.size() != 0) {
            adapter = new TodoTitleAdapter(getContext(), titles, R.layout.view_order_type);
            // The span count equals the tab count, which puts every tab in a single row; three
            // tabs give three columns.
            GridLayoutManager grid = new GridLayoutManager(getActivity(), titles.size());
            rvTitle.setLayoutManager(grid);
            rvTitle.setAdapter(adapter);
            adapter.setOnItemClickListener((view1, i) -> {
                if (CommonUtil.isFastDoubleClick()) return;
                Intent intent = new Intent(getAct(), CsCommonActivity.class);
                // The clicked position becomes the page index, so the first tab opens page 0, the
                // second page 1, and so on.
                intent.putExtra("page", i);
                intent.putExtra("pageType", "todo_common");
                intent.putExtra("serviceProviderCode", "1005");
                startActivity(intent);
            });
        }

        // Replaces the instance built at construction with one made from the context now
        // available; if this throws, the earlier instance is kept.
        try {
            createPop = new CreateOrderTypeSelectPopView(getContext());
        } catch (Exception e) {

        }

    }

    private void initMyViewList() {
        // Keys "5" and "6" are compared with the tyConfig keys. A layout becomes visible only when
        // its key is present, and nothing here hides it, so its default visibility comes from the
        // layout.
        Map<String, RelativeLayout> relativeLayoutMap = new HashMap<>();
        relativeLayoutMap.put("5", rlBtnDayFinishCommon);
        relativeLayoutMap.put("6", rlBtnAreaNotFinishCommon);
        // 配置中包含的入口才显示
        String tyConfig = SharePreferenceUtils.getString(getActivity(), "tyConfig");
        if (!TextUtils.isEmpty(tyConfig)) {
            Map<String, String> config = new Gson().fromJson(tyConfig, new TypeToken<Map<String, String>>() {
            }.getType());
            if (config != null) {
                for (String s : config.keySet()) {
                    for (String s1 : relativeLayoutMap.keySet()) {
                        if (TextUtils.equals(s, s1)) {
                            relativeLayoutMap.get(s1).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

    }

    @OnClick({R.id.rl_btn_day_finish_common,//当日已处理-自定义（通用）
            R.id.rl_btn_area_not_finish_common,//本报个人区域待处理-自定义（通用）
            R.id.btn_create,//创建工单
            R.id.tv_check//点击查看待处理工单
    })
    public void onClick(View v) {
        // One fast-double-click check covers all four targets; the intent is built before the
        // switch, although the create button does not use it.
        if (CommonUtil.isFastDoubleClick()) return;
        Intent intent = new Intent(getAct(), CsCommonActivity.class);
        switch (v.getId()) {
            // Opens no activity; the popup appears later, and only if the order-type request
            // returns a non-empty body.
            case R.id.btn_create://创建
                getOrderTypeList();
                break;
            case R.id.tv_check:
                intent.putExtra("page", 0);
                intent.putExtra("pageType", "todo_common");
                intent.putExtra("serviceProviderCode", "1005");
                startActivity(intent);
                break;
            case R.id.rl_btn_day_finish_common://通用--当日已处理
                intent.putExtra("page", 0);
                intent.putExtra("pageType", "transact_common");
                intent.putExtra("serviceProviderCode", "1005");
                startActivity(intent);
                break;
            case R.id.rl_btn_area_not_finish_common://通用--本报个人区域待处理
                intent.putExtra("page", 0);
                intent.putExtra("pageType", "area_common");
                intent.putExtra("serviceProviderCode", "1005");
                startActivity(intent);
                break;
        }

    }

    /*获取工单类型列表*/
    private void getOrderTypeList() {
        // The progress dialog is dismissed in onSuccess or onErr, whichever answers this request.
        showProgressDialog();
        isGetting = true;
        Map<String, String> params = new HashMap<>();
        params.put("OrgCode", "1005");
        httpDao.get("https://serviceorder-api.example/api/GeneralOrderForm/GetWorkOrderType", params, GET_ORDER_TYPE);
    }

    /**
     * Created when the fragment object is built; init reassigns it once the view exists.
     */
    CreateOrderTypeSelectPopView createPop = new CreateOrderTypeSelectPopView(getContext());

    @Override
    public void onErr(String result, int flag) {
        // Runs for any failed request flag, so the dialog is dismissed and both order-type flags
        // are reset whichever request failed.
        super.onErr(result, flag);
        dismissProgressDialog();
        isHasOrderType = false;
        isGetting = false;
    }

    /**
     * An empty body counts as no order types and shows nothing. Otherwise the list is parsed and
     * handed to createPop.
     */
    @Override
    public void onSuccess(String result, int flag) {
        super.onSuccess(result, flag);
        dismissProgressDialog();
        // Replies with any other flag only dismiss the dialog.
        if (flag == GET_ORDER_TYPE) {
            if (TextUtils.isEmpty(result)) {
                isHasOrderType = false;
                isGetting = false;
            } else {
                isHasOrderType = true;
                isGetting = false;
                // The body is parsed into a list of CommonWorkOrderTypeBean and kept in
                // workOrderTypeList before it is handed to the popup.
                workOrderTypeList = GsonUtil.jsonToList(result, CommonWorkOrderTypeBean.class);
                createPop.setWorkOrderTypeList(workOrderTypeList);
                createPop.showPopupWindow();
            }
        }
    }


    CreateOrderTypeSelectPopView popView;

    /**
     * @param jsonObject 展示创建工单的按钮是否需要显示
     */
    private void refreshCreateOrderBtn(JSONObject jsonObject) {
        // Converts the menu JSON to a RolesMenuItemBean, then searches its children for the first
        // one that has widgets and ngUrl "8".
        RolesMenuItemBean menuItemBean = JsonUtils.json2Class(jsonObject.toString(), RolesMenuItemBean.class);
        for (RolesMenuItemBean.ChildrenBean i : menuItemBean.getChildren()) {
            if (Judge.hasValue(i.getWidgets()) && i.getNgUrl().equals("8")) {
                //如果所有权限中包含创建工单，那么就显示按钮
                for (RolesMenuItemBean.ChildrenBean.WidgetsBean j : i.getWidgets()) {
                    // The button is shown once widget "1000_0001" is present and authorised; it is
                    // never hidden here, so its starting state comes from the layout.
                    if (j.getId().equals("1000_0001") && j.isAuthorised()) {
                        btn_create.setVisibility(View.VISIBLE);
                        LogUtil.log("devlog cg", "【创建工单】按钮审核为显示");
                        break;
                    }
                }
                // Stops after the first matching child, so later children with ngUrl "8" are never
                // checked, whether or not a widget matched.
                break;
            }
        }
    }

}
