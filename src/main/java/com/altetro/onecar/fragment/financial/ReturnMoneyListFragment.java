/*
 * Shows three FinancialFinishListFragment pages under a TabLayout, each given a "returnedStatus"
 * string argument and its tab title. onCreateView sets the shared interview-list layout and then
 * calls init(), which builds the pages, attaches a HomeFragmentsAdapter to the NoScrollViewPager,
 * links the tabs to it and recolors the titles on selection. Other code reaches the tabs and
 * adapter through the getters, which return null before init() has run.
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

public class ReturnMoneyListFragment extends BaseFragment {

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

    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    public ReturnMoneyListFragment() {
    }

    @Override
    public void onCreateView(ViewGroup container) {
        setView(R.layout.fragment_interview_list, container, "");
        init();
    }

    /**
     * Field initializers run at construction regardless of position, so page is already 0 when
     * init() reads it.
     */
    private int page = 0;

    private void init() {
        titles.add("未回款");
        titles.add("已回款");
        titles.add("全部");

        for (String title : titles) {
            Bundle bundle = new Bundle();
            FinancialFinishListFragment fragment = new FinancialFinishListFragment();
            // The titles map to returnedStatus "0", "1" and an empty string, so for these three
            // titles the key is always present, even for the third.
            if (TextUtils.equals("未回款", title)) {
                bundle.putString("returnedStatus", "0");
            } else if (TextUtils.equals("已回款", title)) {
                bundle.putString("returnedStatus", "1");
            } else if (TextUtils.equals("全部", title)) {
                bundle.putString("returnedStatus", "");
            }
            bundle.putString("tabTitle", title);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        adapter = new HomeFragmentsAdapter(getActivity(), getChildFragmentManager(), fragments, titles);
        vpContent.setAdapter(adapter);
        // All three pages stay alive because the limit equals the page count.
        vpContent.setOffscreenPageLimit(fragments.size());
        tlTabs.setupWithViewPager(vpContent);
        tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);
        View tabView = adapter.getTabView(page);
        if (tabView != null) {
            TextView textView = tabView.findViewById(R.id.tv_title);
            textView.setTextColor(0xff3e74fa);
            // getTabAt only finds a tab here because setupWithViewPager above has already built
            // one tab per adapter page.
            TabLayout.Tab tab = tlTabs.getTabAt(page);
            if (tab != null) {
                tab.setCustomView(tabView);
            }
        }
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // Tabs other than the one at index page never got a custom view, so this null
                // check skips them and their text is not recolored.
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tv_title);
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
