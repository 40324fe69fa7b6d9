/*
 * Shows a finance interview list as two tabs, high-frequency and low-frequency follow-up, in a tab
 * strip above a pager, and keeps a count for each tab up to date. init builds the tab metadata and
 * child pages. Search, filter and pull rules set from outside are passed on to every child page
 * and also decide whether counts are queried and what they are queried with. Tab clicks, rule
 * changes and matching EventBus events all trigger count refreshes through one main-thread
 * handler, which drops any pending message first, so a burst of triggers ends in a single query.
 * init must run before the count builder is created, because the builder's parent rule is read
 * from the tabTitles list that init fills.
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
 * 金融面访列表页
 */
public class JrFinishInterviewListFragment extends BaseFragment {

    private static final String tag = "JrFinishInterviewListFragment";

    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;

    public TabLayout getTlTabs() {
        return tlTabs;
    }

    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Child pages are kept for the life of the instance, while titles and tabTitles are rebuilt in
     * step, so index i in each list describes the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private HomeFragmentsAdapter adapter;

    /**
     * Stays 0 here, so the first tab gets the highlight colour when the view is built.
     */
    private int page = 0;

    private List<TabBean> tabTitles=new ArrayList<>();
    private GetListCountUtils.CountRequestBuilder countRequestBuilder;
    private String countTag;
    private List<CommonListBeanReq.RulesBean> filtrateRules = new ArrayList<>();
    private List<CommonListBeanReq.RulesBean> pullRules=new ArrayList<>();

    /**
     * A non-empty search or filter rule list switches count queries off (see checkShowTabNum).
     */
    private List<Object> searchRules=new ArrayList<>();

    @Override
    public void onCreateView(ViewGroup container) {
        // Registration here is paired with unregistration in onDestroyView, so events arrive only
        // while the view exists.
        EventBus.getDefault().register(this);
        setView(R.layout.fragment_interview_list, container, "");
        init();
        // Requires the fragment to have been created with an arguments bundle; without one,
        // getArguments() returns null and this line throws.
        countTag=getArguments().getString("countTag");
        // The parent rule is built from the tab metadata init just filled, and the query runs once
        // so the tabs get counts on first show.
        countRequestBuilder = GetListCountUtils.getInstance().setObject(this).addParentRule(GetListCountUtils.getJrInterviewParentRule(tabTitles));
        countRequestBuilder.query();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again triggers a recount, which still passes through the search and
        // filter gate.
        if(hidden == false){
            // fragment显示了
            queryCountWithOtherRule();
        }
    }

    private void init() {
        // Clearing prevents duplicate tabs when the view is recreated; fragments is not cleared,
        // and the isEmpty check below stops it from growing.
        titles.clear();
        tabTitles.clear();
        titles.add("高频跟进");
        TabBean todayBean=new TabBean();
        todayBean.setTitle("高频跟进");
        todayBean.setCountTag("blg_gpgj");
        tabTitles.add(todayBean);

        titles.add("低频跟进");
        TabBean beforeBean=new TabBean();
        beforeBean.setTitle("低频跟进");
        beforeBean.setCountTag("blg_dpgj");
        tabTitles.add(beforeBean);


        // Child fragments are created once per instance and reused when the view is recreated.
        if (fragments.isEmpty())
        for (String title : titles) {
            Bundle bundle = new Bundle();
            bundle.putString("suitFunctionCode", "myDoneOrder_1002");
            JrFinishListInterviewItemFragment fragment = new JrFinishListInterviewItemFragment();

            // High frequency maps to applyStatus "1" and low frequency to "0"; each page's
            // countTag matches its TabBean, which lets onEvent recognise events named after these
            // tags.
            if (TextUtils.equals("高频跟进", title)) {
                bundle.putString("applyStatus", "1");
                bundle.putString("countTag", "blg_gpgj");
            } else if (TextUtils.equals("低频跟进", title)) {
                bundle.putString("applyStatus", "0");
                bundle.putString("countTag", "blg_dpgj");
            }


            bundle.putString("tabTitle", title);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        if (!fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                ((JrFinishListInterviewItemFragment) fragments.get(i)).setFragmentSize(fragments.size());
            }
        }

        adapter = new HomeFragmentsAdapter(getActivity(), getChildFragmentManager(), fragments, titles);
        vpContent.setAdapter(adapter);
        // The offscreen limit equals the tab count, so both pages stay alive when the user
        // switches tabs.
        vpContent.setOffscreenPageLimit(fragments.size());
        tlTabs.setupWithViewPager(vpContent);
        tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);
        //初始化默认tab选中状态
        View tabView = adapter.getTabView(page);
        if (tabView != null) {
            ((TextView) tabView.findViewById(R.id.tv_title)).setTextColor(0xFF3E74FA);
            TabLayout.Tab tabAt = tlTabs.getTabAt(page);
            if (tabAt != null) {
                tabAt.setCustomView(tabView);
            }
        }
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    ((TextView) tabView.findViewById(R.id.tv_title)).setTextColor(0xFF3E74FA);
                }
                //发送接口查询全部tab的数量情况
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0,500);

                // This event name is not one that onEvent below reacts to, so posting it does not
                // re-trigger this fragment.
                EventBus.getDefault().post(new RefreshTabNumBean("blg_mftp"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    ((TextView) tabView.findViewById(R.id.tv_title)).setTextColor(0x80000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0,500);

                EventBus.getDefault().post(new RefreshTabNumBean("blg_mftp"));
            }
        });
    }

    /**
     * Rules are stored here for the count gate as well as forwarded to every child; if this is
     * called before init fills fragments, they are only stored. The recount waits 400 ms.
     */
    public void setSearchRules(List<Object> searchRules) {
        this.searchRules=searchRules;
        for (Fragment fragment : fragments) {
            if(fragment instanceof JrFinishListInterviewItemFragment){
                ((JrFinishListInterviewItemFragment)fragment).setSearchRules(searchRules);
            }
        }
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0,400);
    }

    public void setFiltrateRules(List<CommonListBeanReq.RulesBean> filtrateRules) {
        this.filtrateRules=filtrateRules;
        for (Fragment fragment : fragments) {
            if(fragment instanceof JrFinishListInterviewItemFragment){
                ((JrFinishListInterviewItemFragment)fragment).setFiltrateRules(filtrateRules);
            }
        }
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0,400);
    }

    public void setPullRules(List<CommonListBeanReq.RulesBean> pullRules) {
        this.pullRules=pullRules;
        for (Fragment fragment : fragments) {
            if(fragment instanceof JrFinishListInterviewItemFragment){
                ((JrFinishListInterviewItemFragment)fragment).setPullRules(pullRules);
            }
        }
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0,400);
    }

    /**
     * Every message, whatever its what value, runs queryCountWithOtherRule on the main thread.
     */
    private Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            queryCountWithOtherRule();
        }
    };

    public void queryCountWithOtherRule() {
        if(!checkShowTabNum()){
            return;
        }
        // Requires onCreateView to have created the builder; the current pull rules are added as
        // the rule list for this query.
        countRequestBuilder.addRuleList(GetListCountUtils.getJrInterviewRule(pullRules));
        countRequestBuilder.query();
    }

    /**
     * 检查是否显示tab的num
     */
    private boolean checkShowTabNum() {
        // For example, with one filter rule and no search rules, the tabs are reset to their plain
        // names and no query is sent, so no stale counts are shown for a filtered list.
        if(Judge.hasValue(searchRules)||Judge.hasValue(filtrateRules)){
            setTitles(titles);
            return false;
        }
        return true;
    }

    public List<TabBean> getTabTitles() {
        return tabTitles;
    }
    /**
     * Writes title.get(i) into each tab's custom view, so the list needs at least one entry per
     * tab; a list that Judge.isEmpty2 rejects leaves the tabs untouched.
     */
    public void setTitles(List<String> title){
        if(Judge.isEmpty2(title)){
            return;
        }

        for (int i = 0; i < tlTabs.getTabCount(); i++) {
            View tabView = getAdapter().getTabView(i);
            ((TextView) tabView.findViewById(R.id.tv_title)).setText(title.get(i));
            TabLayout.Tab tabAt = tlTabs.getTabAt(i);
            if(tabAt!=null){
                tabAt.setCustomView(tabView);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshTabNumBean event) {
        LogUtil.log(tag,"[RefreshTabNumBean]");
        String name = event.getName();
        // Only names equal to the two child tab count tags trigger a debounced 500 ms recount; any
        // other name, including "blg_mftp" posted by this class, is only logged.
        if("blg_gpgj".equals(name)||"blg_dpgj".equals(name)){
            LogUtil.log(tag,"[RefreshTabNumBean] 匹配触发");
            //发送接口查询全部tab的数量情况
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0,500);
        }
    }
}
