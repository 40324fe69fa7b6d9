/*
 * Feeds a ViewPager one fragment per index of fragments, with the page title and custom tab view
 * taken from titles at the same index. titles therefore needs at least as many entries as
 * fragments. Tab views are built lazily and kept per position, so repeated getTabView calls return
 * the same view.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.altetro.onecar.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：页面切换适配器 (ViewPager): one page per fragment, titled by titles at the same index.
 */
public class HomeFragmentsAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;
    private Context context;
    /**
     * Created on the first getTabView call; holds one inflated tab view per position.
     */
    private Map<Integer, View> viewMap;

    public HomeFragmentsAdapter(Context context, FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * 创建TabView: inflated once per position and cached, so callers can recolour the title and
     * show the red point (view_red_icon) of the same view later.
     */
    public View getTabView(int position) {
        if (viewMap == null) {
            viewMap = new HashMap<>();
        }
        View view = viewMap.get(position);
        if (view == null) {
            // Inflated without a parent, so the tab layout supplies the layout params when it
            // attaches the view.
            view = LayoutInflater.from(context).inflate(R.layout.item_tablayout, null);
            TextView textView = view.findViewById(R.id.tv_title);
            textView.setText(titles.get(position));
            viewMap.put(position, view);
        }
        return view;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
