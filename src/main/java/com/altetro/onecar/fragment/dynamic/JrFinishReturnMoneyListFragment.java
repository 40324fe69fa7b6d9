/*
 * Shows completed orders in three tabs by repayment status, each tab a JrFinishListFragment page
 * inside a NoScrollViewPager bound to a TabLayout. onCreateView registers for EventBus events and
 * inflates the layout. It then builds the tabs and child pages in init, creates a count request
 * whose parent rule comes from tabTitles, and fires it. The search, filter and pull rule setters
 * store their rules and push them into every child page. queryCountWithOtherRule reruns the count
 * query with the pull rules, unless a search or filter is set, in which case the tab titles are
 * reset without counts.
 */
package com.altetro.onecar.fragment.dynamic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.RefreshTabNumBean;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.utils.GetListCountUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已完成列表，按回款状态分tab
 */


public class JrFinishReturnMoneyListFragment extends BaseFragment {

    private static final String tag = "JrFinishReturnMoneyListFragment";

    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    public TabLayout getTlTabs() {
        return tlTabs;
    }


    private List<Fragment> fragments = new ArrayList<>();

    private List<String> titles = new ArrayList<>();
    private HomeFragmentsAdapter adapter;

    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Index of the tab highlighted during init; nothing in this class changes it, so the first tab
     * (未回款) starts selected.
     */
    private int page = 0;
    /**
     * Read from the fragment arguments in onCreateView, so the fragment must be created with a
     * Bundle or that read throws.
     */
    private String countTag;
    private GetListCountUtils.CountRequestBuilder countRequestBuilder;
    /**
     * One TabBean per tab, in the same order as titles and fragments; their count tags feed the
     * parent rule of the count request.
     */
    private List<TabBean> tabTitles = new ArrayList<>();

    private List<CommonListBeanReq.RulesBean> filtrateRules = new ArrayList<>();
    private List<CommonListBeanReq.RulesBean> pullRules = new ArrayList<>();
    /**
     * Here these rules are only checked for emptiness by checkShowTabNum; the child pages receive
     * the same list objects through the setters.
     */
    private List<Object> searchRules = new ArrayList<>();

    // 收到消息时刷新数量
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // The handler is bound to the main looper, so the count query and any tab view updates
            // it causes run on the UI thread, whatever thread posts the message.
            queryCountWithOtherRule();
        }
    };

    @Override
    public void onCreateView(ViewGroup mContentView) {
        // Paired with unregister in onDestroyView; registering the same subscriber twice makes
        // EventBus throw.
        EventBus.getDefault().register(this);
        setView(R.layout.fragment_interview_list, mContentView,"");
        // init must run before the count builder below, because the parent rule is built from
        // tabTitles, which init fills.
        init();

        countTag = getArguments().getString("countTag");

        countRequestBuilder = GetListCountUtils.getInstance().setObject(this)
                .addParentRule(GetListCountUtils.getJrInterviewParentRule(tabTitles));
        // The first count query uses only the parent rule; later queries go through
        // queryCountWithOtherRule.
        countRequestBuilder.query();
    }



    @Override
    public void onDestroyView() {
        // Unregistering before the views are torn down stops events from reaching a fragment
        // without views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            queryCountWithOtherRule(); //刷新数量
        }
    }

    /**
     * 初始化tab表
     */
    private void init() {
        titles.add("未回款");//0
        TabBean whk_tab = new TabBean();
        whk_tab.setTitle("未回款");
        whk_tab.setCountTag("blg_whk");
        tabTitles.add(whk_tab);

        titles.add("已回款");//1
        TabBean yhk_tab = new TabBean();
        yhk_tab.setTitle("已回款");
        yhk_tab.setCountTag("blg_yhk");
        tabTitles.add(yhk_tab);

        titles.add("全部");//2
        TabBean qb_tab = new TabBean();
        qb_tab.setTitle("全部");
        qb_tab.setCountTag("blg_qb");
        tabTitles.add(qb_tab);

        // Each title maps to a child page with returnedStatus 0, 1 or 2 and a count tag matching
        // the TabBean above; the if-chain compares literal titles, so a renamed title must change
        // in both places.
        for (String title : titles) {
            Bundle bundle = new Bundle();
            bundle.putString("suitFunctionCode", "myDoneOrder_1002");
            JrFinishListFragment fragment = new JrFinishListFragment();
            if (TextUtils.equals(title, "未回款")){//0
                bundle.putString("returnedStatus", "0");
                bundle.putString("countTag", "blg_whk");

            }else if (TextUtils.equals(title, "已回款")){//1
                bundle.putString("returnedStatus", "1");
                bundle.putString("countTag", "blg_yhk");

            }else if (TextUtils.equals(title, "全部")){//2
                bundle.putString("returnedStatus", "2");
                bundle.putString("countTag", "blg_qb");
            }
            bundle.putString("tabTitle", title);

            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // Every child page is told the total page count, which is 3 here.
        if (!fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                JrFinishListFragment fragment = (JrFinishListFragment) fragments.get(i);
                fragment.setFragmentSize(fragments.size());//设置显示的list个数
            }
        }
        adapter = new HomeFragmentsAdapter(getActivity(), getChildFragmentManager(), fragments, titles);
        vpContent.setAdapter(adapter);
        // The limit equals the page count, so all three child pages stay alive and keep their
        // state when tabs switch.
        vpContent.setOffscreenPageLimit(fragments.size());
        // 绑定TabLayout
        tlTabs.setupWithViewPager(vpContent);

        tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);

        // Only the initially selected tab gets a custom view here, colored blue; the other tabs
        // have none until setTitles runs, so the listener below skips them while getCustomView
        // returns null.
        View view = adapter.getTabView(page);
        if (view != null) {
            ((TextView) view.findViewById(R.id.tv_title)).setTextColor(0xff3e74fa);
            TabLayout.Tab tabAt = tlTabs.getTabAt(page);
            if (tabAt != null) {
                tabAt.setCustomView(view);
            }
        }
        // A selected tab gets the opaque blue title color, and an unselected tab gets 0x80000000,
        // which is black at half alpha.
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null){
                    ((TextView) view.findViewById(R.id.tv_title)).setTextColor(0xff3e74fa);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null){
                    ((TextView) view.findViewById(R.id.tv_title)).setTextColor(0x80000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    public void setSearchRules(List<Object> searchRules) {
        this.searchRules = searchRules;
        // The instanceof check skips pages of other types; every page built in init is a
        // JrFinishListFragment.
        for (Fragment fragment : fragments) {
            if (fragment instanceof JrFinishListFragment){
                ((JrFinishListFragment) fragment).setSearchRules(searchRules);
            }
        }
    }

    public void setFiltrateRules(List<CommonListBeanReq.RulesBean> filtrateRules) {
        this.filtrateRules = filtrateRules;
        for (Fragment fragment : fragments) {
            if (fragment instanceof JrFinishListFragment){
                ((JrFinishListFragment) fragment).setFiltrateRules(filtrateRules);
            }
        }
    }

    public void setPullRules(List<CommonListBeanReq.RulesBean> pullRules) {
        this.pullRules = pullRules;
        for (Fragment fragment : fragments) {
            if (fragment instanceof JrFinishListFragment){
                ((JrFinishListFragment) fragment).setPullRules(pullRules);
            }
        }
    }

    /**
     * Runs when the fragment becomes visible and on handler messages; countRequestBuilder is set
     * in onCreateView, so a call before then fails.
     */
    public void queryCountWithOtherRule() {
        if (!checkShowTabNum()) return;
        // The pull rules are turned into count rules and added to the same builder before it
        // queries again.
        countRequestBuilder.addRuleList(GetListCountUtils.getJrInterviewRule(pullRules));
        countRequestBuilder.query();
    }

    private boolean checkShowTabNum() {
        // While a search or filter is active, counts are not requested and the tabs show their
        // plain titles; for example, a non-empty searchRules list makes this return false.
        if (Judge.hasValue(searchRules) || Judge.hasValue(filtrateRules)) {
            setTitles(titles);
            return false;
        }
        return true;
    }

    public List<TabBean> getTabTitles() {
        return tabTitles;
    }

    public void setTitles(List<String> titles) {
        // Does nothing for an empty list; otherwise titles needs at least as many entries as
        // tlTabs has tabs, since get(i) runs for each tab.
        if (Judge.isEmpty2(titles)) return;
        int tabCount = tlTabs.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            // The adapter's tab view for index i is installed as that tab's custom view, which
            // also lets the selection listener recolor it.
            View view = getAdapter().getTabView(i);
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(titles.get(i));
            TabLayout.Tab tabAt = tlTabs.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(view);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshTabNumBean refreshTabNumBean) {
        LogUtil.log(tag, "[RefreshTabNumBean]");
        // Only logs, for matching names and for others alike; the event triggers no refresh here.
        if ("blg_gpgj".equals(refreshTabNumBean.getName()) || "blg_dpgj".equals(refreshTabNumBean.getName())) {
            LogUtil.log(tag, "[RefreshTabNumBean] 匹配触发");
        }
    }

}
