/*
 * Provides a shared base for order-list screens. It inflates a common layout, lets the subclass
 * fill titles and fragments in initTabList, and wires those into a ViewPager with tabs whose
 * custom title views recolor on selection. Filter input all lands in the shared map: the search
 * box, the type popup, the four operator labels, the advanced-screen result and setDateTypes.
 * After each change the subclass's postEvent is called so it can reload with the new filters.
 * setContentView drives startup in a fixed order: layout, init, the web-version check, then the
 * doOtherInit hook.
 */
package com.altetro.onecar.activity.management;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.tabs.TabLayout;
import com.lihang.ShadowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.ElectricAdvancedScreenActivity;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.LocationPermissionRequestUtils;
import com.altetro.onecar.utils.WebCacheUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NewSelectTypeActivityWorkPow;
import com.altetro.onecar.view.NoScrollViewPager;
import com.altetro.onecar.view.SignStartCdPopupWindow;
import com.altetro.onecar.view.SuspendMenuPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the tab list, title, popup type and the reaction to filter changes through the
 * abstract hooks, and may also override getJumpType and doOtherInit.
 */
public abstract class BaseCdActivity extends BaseActivity {

    @BindView(R.id.ed_Search)
    protected ClearEditText edSearch;
    @BindView(R.id.tl_tabs)
    protected TabLayout tlTabs;
    @BindView(R.id.vp_content)
    protected NoScrollViewPager vpContent;
    @BindView(R.id.tv_type)
    protected TextView tvType;
    @BindView(R.id.iv_type_hint)
    protected ImageView ivTypeHint;
    @BindView(R.id.sl_order_type)
    protected ShadowLayout slOrderType;
    @BindView(R.id.sl_search)
    protected ShadowLayout slSearch;
    @BindView(R.id.iv_search)
    protected ImageView ivSearch;
    @BindView(R.id.tv_cancel)
    protected TextView tvCancel;
    @BindView(R.id.tvSearch)
    protected TextView tvSearch;
    @BindView(R.id.sl_edit_search)
    protected ShadowLayout slEditSearch;
    @BindView(R.id.sl_edit_parent)
    protected ShadowLayout slEditParent;
    @BindView(R.id.ll_top_search)
    protected LinearLayout llParent;
    @BindView(R.id.rl_root)
    protected RelativeLayout rlRoot;
    @BindView(R.id.layout_no_permission)
    protected View layoutNoPermission;
    @BindView(R.id.ll_role)
    protected View llRole;
    @BindView(R.id.ll_time_select)
    protected LinearLayout llTimeSelect;
    /**
     * These four operator labels are package-private rather than protected; the binding class in
     * this package assigns them directly.
     */
    @BindView(R.id.tv_san_fang_ren_yuan)
    TextView tvSanFangRenYuan;
    @BindView(R.id.tv_zi_you_ren_yuan)
    TextView tvZiYouRenYuan;
    @BindView(R.id.tv_zi_you_sa_fang)
    TextView tvZiYouSanFang;
    @BindView(R.id.tv_other)
    TextView tvOther;
    /**
     * Not bound by annotation; init looks it up inside the no-permission layout.
     */
    protected TextView tvOpen;
    protected SuspendMenuPopWindow popWindow;
    protected HomeFragmentsAdapter adapter;
    /**
     * initTabList is expected to fill fragments and titles in matching order, since the adapter
     * receives both lists as they stand.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    protected List<String> titles = new ArrayList<>();
    /**
     * Index of the tab shown first and colored as selected in init; it must be set before init
     * runs to start on another tab.
     */
    protected int page = 0;
    protected final int ACT_ADVANCE_SCREEN = 1;
    /**
     * Shared filter map holding plateorvinNumber, operatorType and dateTypes, and handed whole to
     * the advanced screen. setMap or the advanced-screen result can replace it outright, so code
     * should re-read the field rather than keep a reference.
     */
    protected Map<String, Object> map = new HashMap<>();
    protected NewSelectTypeActivityWorkPow pow;
    protected boolean isNeedRefreshFromTop = false;
    protected boolean onlyToolsBtn = false;
    /**
     * -10 is the initial value, which setDateTypes treats as unset and skips.
     */
    protected Integer dateTypes = -10;
    protected static final int POST_SIGN_START = 5;
    protected SignStartCdPopupWindow cdSignPop;

    public TabLayout getTlTabs() {
        return tlTabs;
    }

    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    @Override
    public boolean isNeedRefreshFromTop() {
        return isNeedRefreshFromTop;
    }

    @Override
    public void setNeedRefreshFromTop(boolean needRefreshFromTop) {
        isNeedRefreshFromTop = needRefreshFromTop;
    }

    /**
     * 设置工单类型按钮显示颜色
     */
    public void setOrderTypeColor(boolean flag) {
        Log.d("显示下", "xianshi " + flag);
        // Below API 23 neither branch runs, so the type button keeps whatever colors the layout
        // gave it.
        if (Build.VERSION.SDK_INT >= 23) {
            if (flag) {
                tvType.setTextColor(0xFF1750FF);
                ivTypeHint.setColorFilter(0xFF1750FF);
            } else {
                tvType.setTextColor(0xb3000000);
                ivTypeHint.setColorFilter(0xb3000000);
            }
        }
    }

    /**
     * 设置高级筛选图标颜色
     */
    public void setAdvancedScreenColor(boolean flag) {
        // true applies the same active color as setOrderTypeColor, false the same inactive one.
        if (flag) {
            ivSearch.setColorFilter(0xFF1750FF);
        } else {
            ivSearch.setColorFilter(0xb3000000);
        }
    }

    protected abstract void initTabList();

    protected abstract String getMyTitle();

    protected abstract void postEvent();

    protected abstract int getPopType();

    @Override
    public Map<String, Object> getMap() {
        // Lazily recreates the map, so callers never receive null even after setMap(null).
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    @Override
    protected void setContentView() {
        // Order matters: the layout must be in place before init touches the bound views, and
        // doOtherInit runs last so subclasses see a fully wired screen.
        setView(R.layout.fragment_order_todo_parent, getMyTitle());
        init();
        WebCacheUtils.getOnlineWebVersion(getActivity());
        doOtherInit();
    }

    protected void doOtherInit() {

    }
    /**
     * initTabList runs first so titles and fragments exist. If it leaves titles empty, no adapter
     * is created and getAdapter returns null, but the tab-selection and search listeners are still
     * installed.
     */
    protected void init() {
        llParent.setFocusableInTouchMode(true);
        tvOpen = layoutNoPermission.findViewById(R.id.tv_open);
        // Granting location permission from the placeholder hides it and reveals the role bar.
        tvOpen.setOnClickListener(view -> LocationPermissionRequestUtils.getInstance().queryLocationPermission(getActivity(), () -> {
            layoutNoPermission.setVisibility(View.GONE);
            llRole.setVisibility(View.VISIBLE);
        }));
        initTabList();
        if (titles.size() != 0) {
            adapter = new HomeFragmentsAdapter(this, getSupportFragmentManager(), fragments, titles);
            vpContent.setAdapter(adapter);
            vpContent.setCurrentItem(page);
            tlTabs.setupWithViewPager(vpContent);
            tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);
            // The starting tab is highlighted here first; the loop below then sets custom views
            // from adapter.getTabView on every tab, page included, and re-applies the highlight
            // for i == page.
            View tabView = adapter.getTabView(page);
            if (tabView != null) {
                TextView textView = tabView.findViewById(R.id.tv_title);
                textView.setTextColor(0xFF3E74FA);
                TabLayout.Tab tab = tlTabs.getTabAt(page);
                if (tab != null) {
                    tab.setCustomView(tabView);
                }
            }

            for (int i = 0; i < tlTabs.getTabCount(); i++) {
                TabLayout.Tab tab = tlTabs.getTabAt(i);
                View tabView1 = adapter.getTabView(i);
                TextView textView = tabView1.findViewById(R.id.tv_title);
                if (i == page) {
                    textView.setTextColor(0xFF3E74FA);
                }
                tabView1.findViewById(R.id.view_red_icon);
                if (tab != null) {
                    tab.setCustomView(tabView1);
                }

            }

        }

        //设置切换监听
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // Only tabs that carry a custom view are recolored; others are left untouched.
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tv_title);
                    textView.setTextColor(0xFF3E74FA);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tv_title);
                    // Unselected titles take a different color from the selected one; reselecting
                    // a tab changes nothing.
                    textView.setTextColor(0x80000000);

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Focus toggles between edit mode and browse mode. Gaining focus shows cancel and the edit
        // frame and hides the type and advanced buttons. Losing focus reverses that, stores the
        // trimmed text as plateorvinNumber and calls postEvent, so a search only runs when focus
        // leaves the box.
        edSearch.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                tvCancel.setVisibility(View.VISIBLE);
                slEditSearch.setVisibility(View.VISIBLE);
                slEditParent.setStrokeColor(getResources().getColor(R.color.order_tab_select_color));
                slOrderType.setVisibility(View.GONE);
                ivSearch.setVisibility(View.GONE);
                edSearch.setClearIconVisible(edSearch.getText().toString().length() > 0);
            } else {
                tvCancel.setVisibility(View.GONE);
                slEditSearch.setVisibility(View.GONE);
                slEditParent.setStrokeColor(getResources().getColor(R.color.border_color));
                slOrderType.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.VISIBLE);
                edSearch.clearFocus();
                edSearch.setClearIconVisible(false);
                if (map == null) {
                    map = new HashMap<>();
                }
                map.put("plateorvinNumber", edSearch.getText().toString().trim());
                postEvent();
            }
        });

        // Clearing the text drops focus, which through the focus listener above commits the
        // now-empty search and reloads.
        edSearch.setOnClearListener(() -> edSearch.clearFocus());

    }

    @OnTextChanged(value = R.id.ed_Search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable s) {
        edSearch.setClearIconVisible(s.length() > 0);
    }

    public void setCurrentFragment(int position) {
        vpContent.setCurrentItem(position);
    }

    protected void popType() {
        // The popup is built once with the subclass's type and reused afterwards, so getPopType is
        // only read on the first show.
        if (pow == null) {
            pow = new NewSelectTypeActivityWorkPow(this, getPopType());
            pow.setPopupGravity(Gravity.BOTTOM);
        }
        pow.setAlignBackground(true);
        pow.setAlignBackgroundGravity(Gravity.TOP);
        pow.setMaskOffsetY(20);
        pow.showPopupWindow(slOrderType);
    }

    @OnClick({R.id.sl_edit_search, R.id.sl_order_type, R.id.sl_search, R.id.tv_cancel, R.id.tv_zi_you_ren_yuan, R.id.tv_san_fang_ren_yuan,
            R.id.tv_zi_you_sa_fang, R.id.tv_other})
    public void onViewClicked(View view) {
        // Rapid repeated clicks are dropped before any branch runs.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.sl_edit_search:
                // Clearing focus triggers the search commit in the focus listener before the
                // keyboard is hidden.
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.sl_order_type://弹出选择类型
                popType();
                break;
            case R.id.tv_zi_you_ren_yuan:
            case R.id.tv_san_fang_ren_yuan:
            case R.id.tv_zi_you_sa_fang:
            case R.id.tv_other:
                changeLabelState(view);
                break;
            case R.id.sl_search://跳转到高级筛选
                Intent intent = new Intent(this, ElectricAdvancedScreenActivity.class);
                // The current filters go along so the advanced screen can start from them. The
                // cast relies on the map's runtime type being Serializable, which holds for the
                // HashMap created in this class.
                intent.putExtra("advancedScreen", (Serializable) map);
                intent.putExtra("jumpType", getJumpType());
                startActivityForResult(intent, ACT_ADVANCE_SCREEN);
                break;
            case R.id.tv_cancel:
                // Emptying the text before clearing focus makes the focus listener commit an empty
                // plateorvinNumber and reload.
                edSearch.setText("");
                edSearch.clearFocus();
                hideInput();
                break;
            default:
                break;
        }
    }

    /**
     * Returns null by default, so the jumpType extra is null unless a subclass overrides this.
     */
    protected String getJumpType() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only RESULT_OK with data replaces the filters. The old map
        // is cleared first, so any other holder of that object sees it emptied. The returned map,
        // or an empty one if none came back, then takes its place, and the current search text is
        // re-added.
        if (resultCode == RESULT_OK && data != null) {
            if (map != null) {
                map.clear();
            }
            map = (Map<String, Object>) data.getSerializableExtra("advancedScreen");
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("plateorvinNumber", edSearch.getText().toString().trim());//保留车牌或车架
            postEvent();
        }

    }

    /**
     * Makes the four labels a single-choice group that can also be emptied. Clicking the selected
     * label deselects it and sets operatorType to null. Clicking another label selects it,
     * deselects the other three, and maps the selection to a code. Example: tapping tvOther while
     * tvZiYouRenYuan is selected leaves only tvOther selected, so the chain below ends at "3".
     */
    private void changeLabelState(View view) {
        TextView tvLabel = null;
        if (view instanceof TextView) {
            tvLabel = (TextView) view;
        }

        if (tvLabel.isSelected()) {
            tvLabel.setSelected(false);
            tvLabel.setTextColor(0xCC000000);
            setLabelData(null);

        } else {
            tvLabel.setSelected(true);
            tvLabel.setTextColor(0xFF3E74FA);
            if (tvLabel != tvSanFangRenYuan) {
                tvSanFangRenYuan.setSelected(false);
                tvSanFangRenYuan.setTextColor(0xCC000000);
            }

            if (tvLabel != tvZiYouRenYuan) {
                tvZiYouRenYuan.setSelected(false);
                tvZiYouRenYuan.setTextColor(0xCC000000);
            }

            if (tvLabel != tvZiYouSanFang) {
                tvZiYouSanFang.setSelected(false);
                tvZiYouSanFang.setTextColor(0xCC000000);
            }

            if (tvLabel != tvOther) {
                tvOther.setSelected(false);
                tvOther.setTextColor(0xCC000000);
            }

            if (map == null) {
                map = new HashMap<>();
            }
            String operatorStr = "";
            // Each line overrides the previous value only when its label is selected; with one
            // label selected, exactly one line changes the empty default.
            operatorStr = tvSanFangRenYuan.isSelected() ? "1" : operatorStr;
            operatorStr = tvZiYouRenYuan.isSelected() ? "0" : operatorStr;
            operatorStr = tvZiYouSanFang.isSelected() ? "2" : operatorStr;
            operatorStr = tvOther.isSelected() ? "3" : operatorStr;
            setLabelData(operatorStr);

        }
    }

    /**
     * Stores the operator code, null when no label is chosen, then reloads through postEvent.
     */
    private void setLabelData(String stringData) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("operatorType", stringData);
        postEvent();
    }

    /**
     * Sends dateTypes minus one, e.g. 3 becomes 2. A null or the initial -10 leaves the map
     * unchanged and skips postEvent.
     */
    protected void setDateTypes() {
        if (map== null) {
            map = new HashMap<>();
        }
        if (dateTypes!=null && dateTypes !=-10) {
            map.put("dateTypes",dateTypes-1);
            postEvent();
        }
    }
}
