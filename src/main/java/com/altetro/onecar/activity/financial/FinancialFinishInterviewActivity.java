/*
 * Shows handled work orders in two tabbed pages, a "全部" list and a "面访谈判" list, with screenshots
 * blocked. Both pages rely on one filter map that the activity broadcasts as a JrTodoEvent through
 * EventBus. It posts the map as a sticky event once the pager is built, then as a plain event
 * whenever the search box loses focus or the advanced-filter screen returns. Focus on the search
 * box swaps the header between browse controls and search controls, and the click handlers open
 * the filter screen, show the type popup or end the search. getMap, setMap and the color setters
 * let outside code share the filter map and mark the header controls.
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
import com.altetro.onecar.fragment.financial.InterviewListFragment;
import com.altetro.onecar.fragment.financial.ReturnMoneyListFragment;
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

public class FinancialFinishInterviewActivity extends BaseActivity {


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
     * Request code for the advanced-filter screen, checked in onActivityResult.
     */
    private final int ACT_ADVANCE_SCREEN = 1;//高级筛选
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Starting tab, taken from the "page" intent extra and 0 when absent.
     */
    private int page = 0;
    /**
     * Filter criteria for both pages. "searchInfo" holds the trimmed search text and the
     * advanced-filter screen supplies the other entries. The map can be replaced or set to null,
     * hence the null checks before writing.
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
     * FLAG_SECURE keeps the window out of screenshots and non-secure displays. Bound views are
     * used right after setView, so binding has to be done by then. The sticky post follows init so
     * it carries the initial map, and EventBus delivers sticky events to subscribers that register
     * after the post.
     */
    @Override
    protected void setContentView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setView(R.layout.activity_financial_select_todo, "我办理过的工单");
        // With two pages the tab strip stays visible so the user can switch lists.
        tlTabs.setVisibility(View.VISIBLE);
        init();
        EventBus.getDefault().postSticky(new JrTodoEvent(map));
    }

    private void init() {
        // Lets the parent hold focus in touch mode, so the search box has a place to release focus
        // to.
        llParent.setFocusableInTouchMode(true);
        // Titles and fragments are added in the same order, so index 0 is the
        // ReturnMoneyListFragment page and index 1 is the InterviewListFragment page.
        titles.add("全部");
        titles.add("面访谈判");
        // Each page gets "全部" as both its status filter and its tab title through its arguments.
        Fragment returnMoneyListFragment = new ReturnMoneyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("applyStatus", "全部");
        bundle.putString("tabTitle", "全部");
        returnMoneyListFragment.setArguments(bundle);
        fragments.add(returnMoneyListFragment);

        Fragment interviewListFragment = new InterviewListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("applyStatus", "全部");
        bundle2.putString("tabTitle", "全部");
        interviewListFragment.setArguments(bundle);
        fragments.add(interviewListFragment);

        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getIntExtra("page", 0);
        }
        adapter = new HomeFragmentsAdapter(getActivity(), getSupportFragmentManager(), fragments, titles);
        vpContent.setAdapter(adapter);
        // The limit equals the page count (2), so neither page is destroyed while the other is
        // shown.
        vpContent.setOffscreenPageLimit(fragments.size());
        tlTabs.setupWithViewPager(vpContent);
        // For example, page 1 from the intent opens the interview list and tints its tab. A value
        // past 1 is clamped by the pager while getTabAt returns null, so tab styling is left
        // untouched.
        vpContent.setCurrentItem(page);
        tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);
        // Only the starting tab receives the adapter's custom view here; a null view keeps the
        // default tab.
        View view = adapter.getTabView(page);
        if (view != null) {
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setTextColor(0xFF3E74FA);
            TabLayout.Tab tabAt = tlTabs.getTabAt(page);
            if (tabAt != null) {
                tabAt.setCustomView(view);
            }
        }

        // Selected and unselected tabs get different title colors, but only when they carry a
        // custom view, as the starting tab does. Reselecting a tab changes nothing.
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

        // Gaining focus shows cancel and search and hides the type label and filter icon. Losing
        // focus reverses that, hides the clear icon and posts the map with the trimmed text under
        // "searchInfo" as a non-sticky event, so a search runs each time focus leaves the box.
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
        // A tap on the clear icon drops focus and so triggers a search through the listener above.
        edSearch.setOnClearListener(() -> edSearch.clearFocus());
    }

    public void setCurrentFragment(int i) {
        vpContent.setCurrentItem(i);
    }

    /**
     * The clear icon follows the text and is visible only for non-empty text.
     */
    @OnTextChanged(value = R.id.ed_Search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable editable) {
        edSearch.setClearIconVisible(editable.length() > 0);
    }

    private NewSelectServiceSubjectPow pow;

    /**
     * Builds the popup on the first tap and reuses that instance, anchored to the search box, on
     * every later call.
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
        // Fast repeat taps are dropped here as well as by the listener-level debouncing.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.image_search:
                Intent intent = new Intent(getActivity(), FinancialAdvancedScreenActivity.class);
                // The current filter map goes to the advanced-filter screen as a Serializable
                // extra and is read back under the same key in onActivityResult.
                intent.putExtra("advancedScreenFinancial", (Serializable) map);
                startActivityForResult(intent, ACT_ADVANCE_SCREEN);
                break;
            case R.id.tvSearch:
                // Dropping focus fires the focus listener, which posts the search; hideInput is
                // called after that.
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.tvType:
                popType();
                break;
            case R.id.tv_cancel:
                // The text is emptied before focus is dropped, so the posted searchInfo is an
                // empty string.
                edSearch.setText("");
                edSearch.clearFocus();
                hideInput();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored unless the reply is RESULT_OK with data for the advanced-filter request.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case ACT_ADVANCE_SCREEN:
                    // The previous map is emptied, then replaced by the reply's map, or by a new
                    // empty map if the reply had none. The typed text is re-added so it survives
                    // the filter change. For example, a reply with two entries and the text " abc
                    // " posts three entries, including searchInfo "abc".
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
        // Cleared on every resume, so it stays false after the first one.
        isFirstIn = false;
    }

    @Override
    public Map<String, Object> getMap() {
        // Returns a fresh empty map rather than null after setMap(null).
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    @Override
    public void setMap(Map<String, Object> map) {
        // Null is allowed; the readers above replace it with an empty map.
        this.map = map;
    }

    @Override
    public boolean isNeedRefreshFromTop() {
        return isNeedRefreshFromTop;
    }

    @Override
    public void setNeedRefreshFromTop(boolean needRefreshFromTop) {
        // Stored for callers; the activity itself does not act on this flag.
        isNeedRefreshFromTop = needRefreshFromTop;
    }

    //选择之后设置文字和图标颜色
    public void setOrderTypeColor(boolean isSelect) {
        // Compound drawable tinting exists only from API 23, so below that the label keeps its
        // current colors.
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
        // Tints the filter icon one color when isSelect is true and another when it is false, on
        // any API level.
        if (isSelect) {
            imageRight.setColorFilter(0xFFE35555);
        } else {
            imageRight.setColorFilter(0xB3000000);
        }
    }
}
