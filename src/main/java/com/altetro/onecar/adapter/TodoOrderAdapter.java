/*
 * Pages a ViewPager2 through a fixed list of fragments and builds a matching tab view for each
 * page. createFragment and getItemCount read the fragments list, while getTabView reads titles and
 * caches each tab view by position. titles therefore needs at least as many entries as fragments
 * for every tab to be built.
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
 * 待办工单
 */
public class TodoOrderAdapter  extends FragmentStateAdapter {
    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * Created on the first getTabView call.
     */
    private Map<Integer, View> viewMap;
    private Context context;
    public TodoOrderAdapter(FragmentActivity fragmentActivity,Context context, List<Fragment> fragments,List<String> titles) {
        super(fragmentActivity);
        this.fragments =fragments;
        this.titles=titles;
        this.context=context;
    }

    public View getTabView(int position){
        if (viewMap == null) {
            viewMap = new HashMap<>();
        }
        // A cached view is returned unchanged, so later edits to titles do not reach tabs that
        // were already built.
        View view = viewMap.get(position);
        if (view != null) {
            return view;
        }
        // Inflated without a parent view.
        view = LayoutInflater.from(context).inflate(R.layout.item_order_tablayout,
                null);
        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText(titles.get(position));
        viewMap.put(position, view);
        return view;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the prebuilt instance from the list rather than creating a new fragment.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
