/*
 * Builds a secure, single-tab screen whose only page is an OfflineFinancialCommonListFragment
 * started with applyStatus 1 and tabTitle "1". setContentView sets the window flag, inflates the
 * layout through the base class and calls init. init wires the permission button, fills the title
 * and fragment lists, connects the pager, adapter and tab strip, styles the tab chosen by the
 * "page" extra and puts the "title" extra in the header. Fragments reach the screen through the
 * public accessors, the shared map and the refresh flag.
 */
package com.altetro.onecar.activity.offline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.fragment.offline.OfflineFinancialCommonListFragment;
import com.altetro.onecar.utils.LocationPermissionRequestUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NewSelectServiceSubjectPow;
import com.altetro.onecar.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinancialNewOfflineActivity extends BaseActivity {

    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    private HomeFragmentsAdapter adapter;
    @BindView(R.id.ed_Search)
    ClearEditText edSearch;
    @BindView(R.id.layout_no_permission)
    View layoutNoPermission;
    @BindView(R.id.ll_role)
    View llRole;
    @BindView(R.id.tvType)
    TextView tvType;
    private TextView tvOpen;
    @BindView(R.id.image_search)
    ImageView imageRight;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tvSearch)
    TextView tvSearch;

    @BindView(R.id.reltopss)
    LinearLayout llParent;

    private NewSelectServiceSubjectPow pow;


    //是否需要刷新
    private boolean isNeedRefreshFromTop = false;
    // the sign of activity advance screen
    private final int ACT_ADVANCE_SCREEN = 1;

    /**
     * Filled alongside titles, one entry per page, and both lists are passed to
     * HomeFragmentsAdapter together.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int page = 0;
    private Map<String, Object> map = new HashMap<>();
    //页面第一次加载
    private boolean isFirstIn = true;


    public TabLayout getTlTabs() {
        return tlTabs;
    }

    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    /**
     * FLAG_SECURE also keeps the window content off non-secure displays. init runs after setView
     * because it dereferences bound views such as llParent, which would throw NullPointerException
     * if they were still unbound.
     */
    @Override
    protected void setContentView() {
        //防止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        //布局
        setView(R.layout.activity_offline_financia, "我缓存的工单");
        init();
    }

    private void init() {

        llParent.setFocusableInTouchMode(true);

        tvOpen = layoutNoPermission.findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(v -> {
            // The lambda passed here runs only when the utility calls it back, and until then the
            // no-permission panel stays visible.
            LocationPermissionRequestUtils.getInstance().queryLocationPermission(this, () -> {
                layoutNoPermission.setVisibility(View.GONE);
                llRole.setVisibility(View.VISIBLE);
            });
        });

        titles.add("离线");
        Bundle bundle = new Bundle();
        OfflineFinancialCommonListFragment fragment = new OfflineFinancialCommonListFragment();
        bundle.putInt("applyStatus", 1);
        bundle.putString("tabTitle", "1");
        fragment.setArguments(bundle);
        fragments.add(fragment);

        Intent intent = getIntent();
        if (null != intent) {
            page = intent.getIntExtra("page", 0);
        }

        if (titles.size() != 0) {
            adapter = new HomeFragmentsAdapter(getActivity(), getSupportFragmentManager(), fragments, titles);
            vpContent.setAdapter(adapter);
            vpContent.setOffscreenPageLimit(fragments.size());
            // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab view below
            // has to be applied after this call or it would be replaced.
            tlTabs.setupWithViewPager(vpContent);
            vpContent.setCurrentItem(page);

            tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);

            View tab = adapter.getTabView(page);
            if (null != tab) {
                TextView tv = tab.findViewById(R.id.tv_title);
                // Fully opaque ARGB colour (alpha 0xff) applied to the chosen tab's title.
                tv.setTextColor(0xff3E74FA);
                // getTabAt returns null for an index outside the tab list, for example a "page"
                // extra of 2 with one tab, and then the custom view is not applied.
                TabLayout.Tab newTab = tlTabs.getTabAt(page);
                if (null != newTab) {
                    newTab.setCustomView(tab);
                }
            }
        }

        Intent intent1 = getIntent();
        if (null != intent1) {
            String type = intent1.getStringExtra("title");
            tvTitle.setText(type);
        }
    }


    public void setCurrentFragment(int page) {
        vpContent.setCurrentItem(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    @Override
    public void onResume() {
        super.onResume();

        isFirstIn = false;
    }

    @Override
    public Map<String, Object> getMap() {
        // Recreates the map after setMap(null), so callers never get null and all of them share
        // one instance.
        if (map == null)
            map = new HashMap<>();
        return map;
    }

    @Override
    public void setMap(Map<String, Object> map) {
        // Stores the caller's map by reference, so the caller's later changes show through getMap.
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

}
