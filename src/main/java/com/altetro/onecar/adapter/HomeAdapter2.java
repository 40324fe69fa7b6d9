/*
 * Supplies ViewPager2 with pages taken from a fragment list, one page per entry, and builds
 * matching tab views from a parallel titles list. Tab views are inflated on first request and
 * cached by position. Asking again for the same position returns the same View instance.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.altetro.onecar.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：页面切换适配器
 */
public class HomeAdapter2 extends FragmentStateAdapter {
    private List<Fragment> fragments;
    private List<String> titles;
    private Context context;
    private Map<Integer, View> viewMap;

    public HomeAdapter2(FragmentActivity fragmentActivity, Context context,List<Fragment> fragments,List<String> titles) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.titles = titles;
        this.context = context;
    }

    /**
     * 创建TabView
     */
    public View getTabView(int position) {
        // The cache map is created on the first getTabView call.
        if (viewMap == null) {
            viewMap = new HashMap<>();
        }
        View view = viewMap.get(position);
        if (view == null) {
            // The view is inflated with a null parent, so the root's layout_* attributes are not
            // applied until a container adds it.
            view = LayoutInflater.from(context).inflate(R.layout.item_home_tablayout, null);
            TextView textView = view.findViewById(R.id.tv_title);
            // titles needs an entry for every position requested; otherwise this throws
            // IndexOutOfBoundsException.
            textView.setText(titles.get(position));
            viewMap.put(position, view);
        }
        return view;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the pre-built instance from the list rather than creating a new fragment.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
