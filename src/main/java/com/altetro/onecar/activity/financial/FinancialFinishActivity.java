/*
 * Shows a searchable list of handled work orders in one "全部" page, hosted in a tabbed pager whose
 * tab strip is hidden, with screenshots blocked. The activity owns one filter map and broadcasts
 * it as a JrTodoEvent through EventBus. It posts it once as a sticky event when the screen is
 * built, then again whenever the search box loses focus or the advanced-filter screen returns a
 * result. The search box's focus state decides which header controls are visible, and the click
 * handlers open the filter screen, show the type popup or end the search. Outside code reads and
 * replaces the filter map through getMap and setMap, and recolors the header controls through the
 * two color setters.
 */
package com.altetro.onecar.activity.financial;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.FinancialAdvancedScreenActivity;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.event.JrTodoEvent;
import com.altetro.onecar.fragment.financial.FinancialFinishListFragment;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NewSelectServiceSubjectPow;
import com.altetro.onecar.view.NoScrollViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FinancialFinishActivity extends BaseActivity {

    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    @BindView(R.id.ed_Search)
    ClearEditText edSearch;
    @BindView(R.id.image_search)
    ImageView imageRight;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.reltopss)
    LinearLayout llParent;
    private HomeFragmentsAdapter adapter;
    /**
     * Request code for the advanced-filter screen, matched again in onActivityResult.
     */
    private final int ACT_ADVANCE_SCREEN = 1;//高级筛选
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Index of the page to open, read from the "page" intent extra and 0 when the extra is absent.
     */
    private int page = 0;
    /**
     * Filter criteria broadcast to subscribers through JrTodoEvent. The key "searchInfo" holds the
     * trimmed search text and the other entries come back from the advanced-filter screen. The map
     * can be replaced or set to null, so code that writes to it checks for null first.
     */
    private Map<String, Object> map = new HashMap<>();
    private boolean isFirstIn = true;
    private boolean isNeedRefreshFromTop = false;

    public TabLayout getTlTabs() {
        return tlTabs;
    }

    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    /**
     * FLAG_SECURE keeps the window out of screenshots and non-secure displays. The bound views are
     * used right after setView, so they must be bound by the time it returns. The sticky post
     * comes after init so it carries the map as init left it, and EventBus still hands a sticky
     * event to subscribers that register after this call.
     */
    @Override
    protected void setContentView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setView(R.layout.activity_financial_select_todo, "我办理过的工单");
        // The single page needs no tab strip, so it is hidden, though the TabLayout is still wired
        // to the pager below.
        tlTabs.setVisibility(View.GONE);
        init();
        EventBus.getDefault().postSticky(new JrTodoEvent(map));
    }

    private void init() {
        // Makes the parent layout focusable in touch mode, so it can hold focus when the search
        // box gives focus up.
        llParent.setFocusableInTouchMode(true);
        titles.add("全部");
        // The one list page gets "全部" both as its status filter and as its tab title through its
        // arguments bundle.
        Fragment financialListFragment = new FinancialFinishListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("applyStatus", "全部");
        bundle.putString("tabTitle", "全部");
        financialListFragment.setArguments(bundle);
        fragments.add(financialListFragment);

        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getIntExtra("page", 0);
        }
        adapter = new HomeFragmentsAdapter(getActivity(), getSupportFragmentManager(), fragments, titles);
        vpContent.setAdapter(adapter);
        // Keeps every page alive off screen; with one page the limit is 1.
        vpContent.setOffscreenPageLimit(fragments.size());
        tlTabs.setupWithViewPager(vpContent);
        // The pager clamps an out-of-range page, and getTabAt returns null for it below, so the
        // custom tab view is skipped. For example, page 3 with one tab opens page 0 and leaves the
        // tab unstyled.
        vpContent.setCurrentItem(page);
        tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);
        // The tab at the starting page gets the adapter's custom view with its title in the
        // selected color; a null view leaves the default tab.
        View view = adapter.getTabView(page);
        if (view != null) {
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setTextColor(0xFF3E74FA);
            TabLayout.Tab tabAt = tlTabs.getTabAt(page);
            if (tabAt != null) {
                tabAt.setCustomView(view);
            }
        }

        // Recolors the title inside a tab's custom view as selection moves. Tabs without a custom
        // view are left as they are, and reselecting a tab does nothing.
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    tvTitle.setTextColor(0xFF3E74FA);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    tvTitle.setTextColor(0x80000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Gaining focus switches the header into search mode, hiding the type label and filter
        // icon. Losing focus restores them and runs the search: the trimmed text is stored under
        // "searchInfo" and the whole map is posted as a plain, non-sticky event. For example,
        // typing " abc " and tapping tvSearch posts searchInfo "abc".
        edSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvCancel.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.GONE);
                imageRight.setVisibility(View.GONE);
                edSearch.setClearIconVisible(edSearch.getText().toString().length() > 0);
            } else {
                tvCancel.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                tvType.setVisibility(View.VISIBLE);
                imageRight.setVisibility(View.VISIBLE);
                edSearch.clearFocus();
                edSearch.setClearIconVisible(false);
                if (map == null) {
                    map = new HashMap<>();
                }
                map.put("searchInfo", edSearch.getText().toString().trim());
                EventBus.getDefault().post(new JrTodoEvent(map));
            }
        });
        // Clearing through the clear icon also drops focus, which runs the search branch above.
        edSearch.setOnClearListener(() -> edSearch.clearFocus());
    }

    public void setCurrentFragment(int i) {
        vpContent.setCurrentItem(i);
    }

    /**
     * Keeps the clear icon in step with the text, shown only when the text is not empty.
     */
    @OnTextChanged(value = R.id.ed_Search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable editable) {
        edSearch.setClearIconVisible(editable.length() > 0);
    }

    private NewSelectServiceSubjectPow pow;

    /**
     * Creates the popup once on first use, then reuses it, showing it anchored to the search box.
     */
    private void popType() {
        if (pow == null) {
            pow = new NewSelectServiceSubjectPow(this);
            pow.setPopupGravity(Gravity.BOTTOM);
            pow.setBackgroundColor(Color.parseColor("#00000000"));
        }
        pow.showPopupWindow(edSearch);
    }

    @OnClick({R.id.image_search, R.id.tv_cancel, R.id.tvSearch, R.id.tvType})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped by CommonUtil.isFastDoubleClick, on top of the debouncing
        // done by the bound click listeners.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.image_search:
                // Hands the current filter map to the advanced-filter screen as a Serializable
                // extra; the reply is read back under the same key in onActivityResult.
                Intent intent = new Intent(getActivity(), FinancialAdvancedScreenActivity.class);
                intent.putExtra("advancedScreenFinancial", (Serializable) map);
                startActivityForResult(intent, ACT_ADVANCE_SCREEN);
                break;
            case R.id.tvSearch:
                // Dropping focus fires the focus listener, which posts the search before hideInput
                // is called.
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.tvType:
                popType();
                break;
            case R.id.tv_cancel:
                // The text is emptied before focus is dropped, so the focus listener posts an
                // empty searchInfo.
                edSearch.setText("");
                edSearch.clearFocus();
                hideInput();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with data to the advanced-filter request is handled; anything
        // else leaves the map alone.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case ACT_ADVANCE_SCREEN:
                    // The old map is emptied and replaced by the returned one, and a missing map
                    // becomes a new empty one. The current search text is then put back, so a
                    // filter reply keeps the typed term. For example, a reply with one entry and
                    // the text "abc " posts that entry plus searchInfo "abc".
                    if (map != null) {
                        map.clear();
                    }
                    //从高级筛选返回，刷新
                    map = (Map<String, Object>) data.getSerializableExtra("advancedScreenFinancial");
                    if (map == null) {
                        map = new HashMap<>();
                    }
                    map.put("searchInfo", edSearch.getText().toString().trim());
                    EventBus.getDefault().post(new JrTodoEvent(map));
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so it is false from the first resume on.
        isFirstIn = false;
    }

    @Override
    public Map<String, Object> getMap() {
        // Never returns null; after setMap(null) a new empty map is created here.
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    @Override
    public void setMap(Map<String, Object> map) {
        // Accepts null; getMap and the focus listener create an empty map when they find none.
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

    //选择之后设置文字和图标颜色
    public void setOrderTypeColor(boolean isSelect) {
        // Tinting compound drawables needs API 23, so on older versions neither the icon nor the
        // text changes color.
        if (Build.VERSION.SDK_INT >= 23) {
            if (isSelect) {
                tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xFFE35555));
                tvType.setTextColor(0xFFE35555);
            } else {
                tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xB3000000));
                tvType.setTextColor(0xB3000000);
            }
        }
    }

    public void setAdvancedScreenColor(boolean isSelect) {
        // Applies one color filter to the advanced-filter icon when isSelect is true and another
        // when false, on every API level.
        if (isSelect) {
            imageRight.setColorFilter(0xFFE35555);
        } else {
            imageRight.setColorFilter(0xB3000000);
        }
    }
}
