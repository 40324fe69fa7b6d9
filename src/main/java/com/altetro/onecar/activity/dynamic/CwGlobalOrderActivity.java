/*
 * Hosts a single work-order list fragment and turns four kinds of user input into query rules for
 * it: a main search box, a second box that searches the username field, a type popup and a
 * separate filter screen opened for result. Each input rebuilds its own RulesBean list and hands
 * it to the BaseDynamicFragment entries in fragments. An allow-load flag goes with the rules,
 * computed by checkAllowLoadData from all four inputs. The search boxes apply their text only when
 * they lose focus, so the cancel and search buttons work by clearing focus. init dereferences the
 * bound views and runs from setContentView after setView.
 */
package com.altetro.onecar.activity.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.altetro.onecar.R;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.fragment.dynamic.BaseDynamicFragment;
import com.altetro.onecar.fragment.dynamic.CwGlobalListFragment;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.WebCacheUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NoScrollViewPager;
import com.altetro.onecar.view.ServiceSelectTypeWorkPow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ description:  全国工单查询
 */
public class CwGlobalOrderActivity extends BaseActivity {

    /**
     * These fields are injected by the Butter Knife binding and stay null until it has run; init
     * dereferences them, so they must be bound before it is called.
     */
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    @BindView(R.id.ed_search)
    ClearEditText edSearch;
    @BindView(R.id.ed_owner_Search)
    ClearEditText edOwnerSearch;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.image_search)
    ImageView imageRight;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_owner_cancel)
    TextView tvOwnerCancel;
    @BindView(R.id.tvOwnerSearch)
    TextView tvOwnerSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * The one list fragment this screen creates; init also adds it to fragments, so it is reached
     * both directly and through the list loops.
     */
    private CwGlobalListFragment fragment;
    private final List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ServiceSelectTypeWorkPow pow;
    /**
     * Request code that ties the filter screen's result back to onActivityResult.
     */
    private static final int ID_FILTRATE = 0x01;
    private HomeFragmentsAdapter adapter;

    public TabLayout getTlTabs() {
        return tlTabs;
    }

    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Sent both to the list fragment and to FiltrateActivity, so both work against the same
     * function code.
     */
    private String suitFunctionCode = "getInquiryWorkOrder_1003";
    /**
     * Each input keeps its own rule list, with sortBean travelling alongside filtrateRules. Each
     * list is rebuilt whole when its input changes, then handed to the fragments.
     */
    private List<CommonListBeanReq.RulesBean> filtrateRules = new ArrayList<>();
    private CommonListBeanReq.SortBean sortBean;
    private List<CommonListBeanReq.RulesBean> pullRules = new ArrayList<>();
    private List<Object> searchRules = new ArrayList<>();
    private List<Object> searchSecondRules = new ArrayList<>();

    @Override
    protected void setContentView() {
        // init reads the bound view fields, so it runs only after setView.
        setView(R.layout.activity_cw_global_order, "");
        init();
        WebCacheUtils.getOnlineWebVersion(getActivity());
    }

    private void init() {
        setTitle("全国工单查询");
        // Makes the parent layout able to take focus in touch mode, so clearFocus on a search box
        // can move focus off it and fire the focus-loss handlers below.
        llParent.setFocusableInTouchMode(true);
        titles.add("车务全国工单");
        fragment = new CwGlobalListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "车务全国工单");
        bundle.putString("suitFunctionCode", suitFunctionCode);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        // Always true here, since one title was just added; with a single tab the strip is hidden,
        // so the tab bar shows only when more fragments exist.
        if (titles.size() != 0) {
            adapter = new HomeFragmentsAdapter(this, getSupportFragmentManager(), fragments, titles);
            vpContent.setAdapter(adapter);
            tlTabs.setupWithViewPager(vpContent);
            vpContent.setCurrentItem(0);
            tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);
            if (tlTabs.getTabCount() == 1) {
                tlTabs.setVisibility(View.GONE);
            }
        }

        edSearch.setHint("车架号后四位、后六位/车牌号/车主左模糊查询");
        // Search is applied on focus loss, not on each keystroke: leaving the box turns its
        // trimmed text into the single search rule.
        edSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvCancel.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                edSearch.setClearIconVisible(edSearch.getText().toString().length() > 0);
            } else {
                tvCancel.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                edSearch.clearFocus();
                edSearch.setClearIconVisible(false);
                if (fragments == null || fragments.isEmpty()) {
                    return;
                }
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof BaseDynamicFragment) {
                        // The same searchRules list is cleared and refilled for each
                        // BaseDynamicFragment, so all of them get the same content. Example: text
                        // "  AB12 " yields one rule with data "AB12", op "in" and search type "2";
                        // blank text leaves the list empty, which drops the search.
                        searchRules.clear();
                        if (!TextUtils.isEmpty(edSearch.getText().toString().trim())) {
                            CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
                            rulesBean.setField("plateorVinNumberorCarUser");
                            rulesBean.setData(edSearch.getText().toString().trim());
                            rulesBean.setOp("in");
                            rulesBean.setSearchtype("2");
                            searchRules.add(rulesBean);
                        }
                        // The allow-load flag is set on the held list fragment, and the rules then
                        // go to the fragment from the loop.
                        this.fragment.setAllowLoadData(checkAllowLoadData());
                        ((BaseDynamicFragment) fragment).setSearchRules(searchRules);
                    }
                }
            }
        });
        edSearch.setOnClearListener(() -> edSearch.clearFocus());
        // The owner box hides the type selector and filter icon while it has focus and restores
        // them when focus leaves.
        edOwnerSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvOwnerSearch.setVisibility(View.VISIBLE);
                tvOwnerCancel.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.GONE);
                imageRight.setVisibility(View.GONE);

                edOwnerSearch.setClearIconVisible(edOwnerSearch.getText().toString().length() > 0);
            } else {
                tvOwnerSearch.setVisibility(View.GONE);
                tvOwnerCancel.setVisibility(View.GONE);
                tvType.setVisibility(View.VISIBLE);
                imageRight.setVisibility(View.VISIBLE);

                edOwnerSearch.clearFocus();
                edOwnerSearch.setClearIconVisible(false);
                if (fragments == null || fragments.isEmpty()) {
                    return;
                }
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof BaseDynamicFragment) {
                        // Same rebuild as the main box, but on the username field with op "cn" and
                        // into its own list, so both searches can be active together.
                        searchSecondRules.clear();
                        if (!TextUtils.isEmpty(edOwnerSearch.getText().toString().trim())) {
                            CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
                            rulesBean.setField("username");
                            rulesBean.setData(edOwnerSearch.getText().toString().trim());
                            rulesBean.setOp("cn");
                            rulesBean.setSearchtype("2");
                            searchSecondRules.add(rulesBean);
                        }
                        this.fragment.setAllowLoadData(checkAllowLoadData());
                        ((BaseDynamicFragment) fragment).setSearchSecondRules(searchSecondRules);
                    }
                }
            }
        });
        edOwnerSearch.setOnClearListener(() -> edOwnerSearch.clearFocus());
        // Only tabs with a custom view are recoloured, with one text colour for the selected tab
        // and another for unselected ones.
        tlTabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView textView = tabView.findViewById(R.id.tv_title);
                    textView.setTextColor(-12684038);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView textView = tabView.findViewById(R.id.tv_title);
                    textView.setTextColor(0xcc000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnTextChanged(value = R.id.ed_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable editable) {
        // Keeps the clear icon in step with typing; the search itself waits for focus loss.
        edSearch.setClearIconVisible(editable.length() > 0);
    }

    @OnTextChanged(value = R.id.ed_owner_Search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterOwnerSearchTextChanged(Editable editable) {
        // Same clear-icon tracking for the owner box.
        edOwnerSearch.setClearIconVisible(editable.length() > 0);
    }

    @OnClick({R.id.image_search, R.id.tvOwnerSearch, R.id.tv_cancel, R.id.tv_owner_cancel, R.id.tv_search, R.id.tv_type})
    public void onViewClicked(View view) {
        // Returns early when CommonUtil.isFastDoubleClick reports a rapid repeat click.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.image_search: {
                Intent intent = new Intent(this, FiltrateActivity.class);
                Bundle bundle = new Bundle();
                // The current rules and sort are sent so the filter screen opens with the existing
                // choices; its answer comes back through onActivityResult.
                bundle.putSerializable("filtrateRules", (Serializable) filtrateRules);
                bundle.putSerializable("sortBean", sortBean);
                bundle.putString("suitFunctionCode", suitFunctionCode);
                bundle.putString("serviceProviderCode", "1003");
                intent.putExtras(bundle);
                startActivityForResult(intent, ID_FILTRATE);
                break;
            }
            case R.id.tvOwnerSearch: //  车主搜索
                // Clearing focus is what applies the owner search, because the focus-loss listener
                // rebuilds the rules.
                edOwnerSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_cancel:
                // Text is emptied before focus is cleared, so the focus-loss listener builds an
                // empty rule list and the search is removed rather than applied.
                edSearch.setText("");
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_owner_cancel: //  车主取消
                edOwnerSearch.setText("");
                edOwnerSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_search:
                // Applies the typed text through the focus-loss listener, as the owner search
                // button does.
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_type:
                popType();
                break;
        }
    }

    private void popType() {
        // The popup and its listener are created once and reused on later taps; the listener reads
        // the fields each time it fires, so it sees their current values.
        if (pow == null) {
            pow = new ServiceSelectTypeWorkPow(this);
            pow.setPopupGravity(Gravity.BOTTOM);
            pow.setBackgroundColor(Color.parseColor("#00000000"));
            pow.setOnFiltrateListener(type -> {
                if (fragments != null && !fragments.isEmpty()) {
                    // pullRules is rebuilt from scratch. An empty type yields no subjectCode rule,
                    // clearing the type filter; otherwise it holds one rule with op "in" and
                    // search type "1".
                    pullRules.clear();

                    if (!TextUtils.isEmpty(type)) {
                        CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
                        rulesBean.setField("subjectCode");
                        rulesBean.setData(type);
                        rulesBean.setOp("in");
                        rulesBean.setSearchtype("1");
                        pullRules.add(rulesBean);
                    }
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment fragment = fragments.get(i);
                        if (fragment instanceof BaseDynamicFragment) {
                            ((BaseDynamicFragment) fragment).setAllowLoadData(checkAllowLoadData());
                            ((BaseDynamicFragment) fragment).setPullRules(pullRules);
                        }
                    }
                }
                // setCompoundDrawableTintList exists only from API 23, so below that the selector
                // keeps its colours. Otherwise text and icon switch together between one colour
                // for no type and another for a chosen type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (TextUtils.isEmpty(type)) {
                        tvType.setCompoundDrawableTintList(ColorStateList.valueOf(-1291845632));
                        tvType.setTextColor(-1291845632);
                    } else {
                        tvType.setCompoundDrawableTintList(ColorStateList.valueOf(-1878699));
                        tvType.setTextColor(-1878699);
                    }
                }
            });
        }
        // Anchored to the owner search box.
        pow.showPopupWindow(edOwnerSearch);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ID_FILTRATE) {
            // Rules are cleared first. If the result carries no extras, the list stays empty; if
            // the bundle lacks the key, getSerializable returns null, which the check below treats
            // like empty.
            if (filtrateRules != null) filtrateRules.clear();
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    filtrateRules = (List<CommonListBeanReq.RulesBean>) extras.getSerializable("filtrateRules");
                    sortBean = (CommonListBeanReq.SortBean) extras.getSerializable("sortBean");
                }
            }

            // The filter icon's tint shows whether any filter rule is active.
            if (filtrateRules == null || filtrateRules.isEmpty()) {
                imageRight.setColorFilter(-1291845632);
            } else {
                imageRight.setColorFilter(-1878699);
            }

            if (fragments != null && !fragments.isEmpty()) {
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof BaseDynamicFragment) {
                        ((BaseDynamicFragment) fragment).setAllowLoadData(checkAllowLoadData());
                        // The sort is passed only when present, choosing the two-argument
                        // overload; otherwise the fragment gets the rules alone.
                        if (Judge.hasValue(sortBean)) {
                            ((BaseDynamicFragment) fragment).setFiltrateRules(filtrateRules, sortBean);
                        } else {
                            ((BaseDynamicFragment) fragment).setFiltrateRules(filtrateRules);
                        }
                    }
                }
            }
        }
    }

    /**
     * True when any of the four inputs holds something, as judged by Judge.hasValue: owner text,
     * main search text, type rules or filter rules. Example: both boxes blank, no type and no
     * filter gives false, and fragments receive false; one character typed in either box makes it
     * true.
     */
    private boolean checkAllowLoadData() {
        return Judge.hasValue(edOwnerSearch.getText().toString().trim()) ||
                Judge.hasValue(edSearch.getText().toString().trim()) ||
                Judge.hasValue(pullRules) ||
                Judge.hasValue(filtrateRules);
    }
}
