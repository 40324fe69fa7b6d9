/*
 * Shows two FinancialFinishInterviewListFragment pages under a TabLayout, each given an integer
 * "applyStatus" argument and its title. onCreateView sets the layout and then calls init(), which
 * builds the pages, hands them to a HomeFragmentsAdapter on the NoScrollViewPager, links the tabs
 * to that pager and recolors tab titles as selection changes. The tab strip and adapter are
 * exposed through getters.
 */
package com.altetro.onecar.fragment.financial;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class InterviewListFragment extends BaseFragment {

    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private HomeFragmentsAdapter adapter;

    public TabLayout getTlTabs() {
        return tlTabs;
    }

    /**
     * Returns null until onCreateView has run init(), since that is where the adapter is created.
     */
    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    public InterviewListFragment() {
    }

    @Override
    public void onCreateView(ViewGroup container) {
        setView(R.layout.fragment_interview_list, container, "");
        init();
    }

    /**
     * Declared after onCreateView but set to 0 at construction, so init() always highlights the
     * first tab.
     */
    private int page = 0;

    private void init() {
        titles.add("高频跟进");
        titles.add("低频跟进");

        for (String title : titles) {
            Bundle bundle = new Bundle();
            FinancialFinishInterviewListFragment fragment = new FinancialFinishInterviewListFragment();
            // The first title maps to applyStatus 1 and the second to 0; a title matching neither
            // would get no applyStatus key at all.
            if (TextUtils.equals("高频跟进", title)) {
                bundle.putInt("applyStatus", 1);
            } else if (TextUtils.equals("低频跟进", title)) {
                bundle.putInt("applyStatus", 0);
            }
            bundle.putString("tabTitle", title);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        adapter = new HomeFragmentsAdapter(getActivity(), getChildFragmentManager(), fragments, titles);
        vpContent.setAdapter(adapter);
        // With two pages, this limit keeps both fragments alive instead of recreating them when
        // the user switches tabs.
        vpContent.setOffscreenPageLimit(fragments.size());
        tlTabs.setupWithViewPager(vpContent);
        tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);
        // Only the tab at index page gets a custom view, so the listener below finds no custom
        // view on the other tab and leaves it unstyled.
        View tabView = adapter.getTabView(page);
        if (tabView != null) {
            TextView textView = tabView.findViewById(R.id.tv_title);
            textView.setTextColor(0xff3e74fa);
            TabLayout.Tab tab = tlTabs.getTabAt(page);
            if (tab != null) {
                tab.setCustomView(tabView);
            }
        }
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tv_title);
                    // 0xff3e74fa is a fully opaque ARGB color, while 0x80000000 below is black at
                    // half alpha.
                    textView.setTextColor(0xff3e74fa);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tv_title);
                    textView.setTextColor(0x80000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
