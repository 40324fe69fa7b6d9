/*
 * Builds the to-do screen from the same cached home-menu JSON that NewHomeFragment reads. Only the
 * provider with code 1001 gets a tab, holding an OrderTodoParentFragment. The selected tab's
 * provider code is written to preferences the same way the home screen does it. The start button
 * posts a CdSignStartEvent for whatever subscriber handles the sign start; this fragment never
 * registers with EventBus itself.
 */
package com.altetro.onecar.fragment.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lihang.ShadowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.adapter.TodoOrderAdapter;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.event.CdSignStartEvent;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.fragment.home.order.OrderTodoParentFragment;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.UpdateManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 待办界面总界面
 */
public class OrderTodoHomeFragment extends BaseFragment {
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    private TodoOrderAdapter adapter;
    private OrderTodoParentFragment orderTodoParentFragment;
    @BindView(R.id.sl_start_off)
    ShadowLayout slStartOff;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Filled in step with fragments and titles, so each position maps a tab to its provider code.
     */
    private List<String> providerCodeList = new ArrayList<>();

    @Override
    public void onCreateView(ViewGroup viewGroup) {
        setView(R.layout.fragment_order_todo_home, viewGroup, "");
        init();
    }

    /**
     * Checks for an app update, then builds the pages. An empty menu string or any parse exception
     * shows the error toast and returns before the adapter, the tab listener and the start-button
     * click are set up.
     */
    private void init() {
        UpdateManager updateManager = new UpdateManager(getActivity());
        updateManager.checkUpdate(0);
        try {
            String homeMenuPage = SharePreferenceUtils.getString(getAct(),
                    "homeMenuPage");
            if (TextUtils.isEmpty(homeMenuPage)) {
                ToastUtils.showToasts("数据异常,请退出登录后重试");
                return;
            }
            List<HomePageMenuBean> list = GsonUtil.jsonToList(homeMenuPage,
                    HomePageMenuBean.class);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
            // Entries with any code other than 1001 are skipped, so a menu without 1001 leaves the
            // pager with no pages and no provider code stored.
            if (!list.isEmpty()) {
                for (HomePageMenuBean homePageMenuBean : list) {
                    if (TextUtils.equals(homePageMenuBean.getProviderCode(), "1001")) {
                        orderTodoParentFragment = OrderTodoParentFragment.getInstance(homePageMenuBean.getProviderMenu());
                        titles.add(homePageMenuBean.getProviderName());
                        providerCodeList.add(homePageMenuBean.getProviderCode());
                        fragments.add(orderTodoParentFragment);
                    }
                }
            }
        } catch (Exception e) {
            ToastUtils.showToasts("数据异常,请退出登录后重试");
            return;
        }
        if (!providerCodeList.isEmpty()) {
            SharePreferenceUtils.setString(mContext,
                    "CurrentServiceProviderCode", providerCodeList.get(0));
            SharePreferenceUtils.setString(mContext,
                    "MyProviderCode", providerCodeList.get(0));
        }

        adapter = new TodoOrderAdapter(getActivity(), getContext(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Swiping between pages is off, so pages change only through tab taps.
        viewPager.setUserInputEnabled(false);
        viewPager.setOffscreenPageLimit(1);
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tlTabs,
                viewPager, (tab, position) -> {
            tab.setText(titles.get(position));
        });
        tabLayoutMediator.attach();
        // The first tab's custom view starts at size 20 and the others at 15, the same sizes the
        // selection listener applies.
        for (int i = 0; i < tlTabs.getTabCount(); i++) {
            TabLayout.Tab tab = tlTabs.getTabAt(i);
            if (tab != null) {
                View tabView = adapter.getTabView(i);
                if (tabView != null) {
                    TextView titleTv = tabView.findViewById(R.id.tv_title);
                    if (i == 0) {
                        titleTv.setTextSize(20);
                    } else {
                        titleTv.setTextSize(15);
                    }
                }
                tab.setCustomView(tabView);
            }
        }
        viewPager.setCurrentItem(0);
        // A selected tab stores its provider code under both preference keys, so later requests
        // follow the visible tab.
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                int currentPositon = tab.getPosition();
                if (customView != null) {
                    TextView tvTitle = customView.findViewById(R.id.tv_title);
                    //选中时改变大小
                    tvTitle.setTextSize(20);
                    SharePreferenceUtils.setString(mContext,
                            "CurrentServiceProviderCode",
                            providerCodeList.get(currentPositon));
                    SharePreferenceUtils.setString(mContext,
                            "MyProviderCode",
                            providerCodeList.get(currentPositon));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tvTitle = customView.findViewById(R.id.tv_title);
                    //未选中时改变大小
                    tvTitle.setTextSize(15);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Fast double taps are dropped so one press posts a single start event.
        slStartOff.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            EventBus.getDefault().post(new CdSignStartEvent());

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
