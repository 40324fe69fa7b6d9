/*
 * Shows a secure window with a single tab whose page is an OfflineFinancialListFragment given
 * applyStatus 1 and tabTitle "1". After setContentView sets FLAG_SECURE and inflates the layout
 * via setView, init hooks the permission button to the location-permission utility and builds the
 * fragment and title lists. It then connects the pager, adapter and tab strip, styles the tab
 * chosen by the "page" extra and copies the "title" extra into the header. Other code works with
 * the screen through the tab, adapter and page accessors and through the shared map and refresh
 * flag.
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
import com.altetro.onecar.fragment.offline.OfflineFinancialListFragment;
import com.altetro.onecar.utils.LocationPermissionRequestUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NewSelectServiceSubjectPow;
import com.altetro.onecar.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinancialOfflineActivity extends BaseActivity{

    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    /**
     * Null before init runs, and getAdapter hands out whatever is held here.
     */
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
     * Receives one entry per page together with titles, and both lists are handed to
     * HomeFragmentsAdapter as a pair.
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
     * init depends on bound views (llParent, layoutNoPermission, vpContent, tlTabs), so it must
     * follow setView, or the unbound fields would throw NullPointerException there.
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
            LocationPermissionRequestUtils.getInstance().queryLocationPermission(this, () -> {
                layoutNoPermission.setVisibility(View.GONE);
                llRole.setVisibility(View.VISIBLE);
            });
        });

        titles.add("离线");
        Bundle bundle = new Bundle();
        OfflineFinancialListFragment fragment = new OfflineFinancialListFragment();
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
            // The limit equals the fragment count, 1 here, so no page is destroyed when it is off
            // screen.
            vpContent.setOffscreenPageLimit(fragments.size());
            tlTabs.setupWithViewPager(vpContent);
            vpContent.setCurrentItem(page);

            tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);

            // Tabs exist only after setupWithViewPager, which would also discard a custom view set
            // earlier, so this styling comes last.
            View tab = adapter.getTabView(page);
            if (null != tab) {
                TextView tv = tab.findViewById(R.id.tv_title);
                tv.setTextColor(0xff3E74FA);
                // An out-of-range "page" such as 5 makes getTabAt return null, and setCustomView
                // is skipped.
                TabLayout.Tab newTab = tlTabs.getTabAt(page);
                if (null != newTab) {
                    newTab.setCustomView(tab);
                }
            }
        }

        Intent intent1 = getIntent();
        if (null != intent1) {
            String type = intent1.getStringExtra("title");
            // A missing "title" extra yields null, which the TextView displays as empty text.
            tvTitle.setText(type);
        }
    }


    public void setCurrentFragment(int page) {
        vpContent.setCurrentItem(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results still pass to super, where FragmentActivity routes replies meant for its
        // fragments.
        super.onActivityResult(requestCode, resultCode, data);


    }


    @Override
    public void onResume() {
        super.onResume();

        isFirstIn = false;
    }

    @Override
    public Map<String, Object> getMap() {
        // Lazily rebuilds the map when it was set to null, so the result is never null and is the
        // same shared instance that other callers also modify.
        if (map == null)
            map = new HashMap<>();
        return map;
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

}
