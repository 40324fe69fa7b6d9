/*
 * Supplies ViewPager2 with fragments from a list and builds cached tab views from item_tablayout.
 * It also tells fragments when they become visible. The constructor copies the fragments into a
 * SparseArray keyed by index. When the adapter is attached, it finds its ViewPager2 and registers
 * a page callback. On each selection, the previously reported fragment receives
 * onVisibilityChanged(false) and the new one receives true, if they implement
 * FragmentVisibilityListener.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.altetro.onecar.R;
import com.altetro.onecar.interfaces.FragmentVisibilityListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragmentsAdapter2 extends FragmentStateAdapter {
   private Map<Integer, View> viewMap;

    /**
     * -1 means no page has been reported visible yet, so the first selection only sends a "shown"
     * call.
     */
    private int currentPosition = -1;
    /**
     * This is a snapshot taken in the constructor; later changes to the fragments list do not
     * reach it.
     */
    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    private List<Fragment> fragments;
    private Context context;

    private  List<String> titles;

    public HomeFragmentsAdapter2(FragmentActivity fragmentActivity, Context context, List<Fragment> fragments, List<String> titles) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.context = context;
        this.titles = titles;
        populateSparseArray();
    }

        private void populateSparseArray() {
        for (int i = 0; i < fragments.size(); i++) {
            registeredFragments.put(i, fragments.get(i));
        }
    }

    public View getTabView(int position) {
        if (viewMap == null) {
            viewMap = new HashMap<>();
        }
        View view = viewMap.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tablayout, null);
            TextView textView = view.findViewById(R.id.tv_title);
            textView.setText(titles.get(position));
            viewMap.put(position, view);
        }
        return view;
    }
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast relies on this RecyclerView being the one ViewPager2 hosts internally, whose
        // direct parent is the ViewPager2 itself.
        ViewPager2 viewPager = (ViewPager2) recyclerView.getParent();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateFragmentVisibility(position);
            }
        });
    }

    private void updateFragmentVisibility(int newPosition) {
        // Selecting the page that is already current does nothing. Example: a move from page 0 to
        // page 2 sends false to fragment 0, sends true to fragment 2, and sets currentPosition to
        // 2.
        if (currentPosition != newPosition) {
             // Previous page becomes invisible
            if (currentPosition >= 0 && currentPosition < registeredFragments.size()) {
                Fragment oldFragment = registeredFragments.get(currentPosition);
                if (oldFragment instanceof FragmentVisibilityListener) {
                    ((FragmentVisibilityListener) oldFragment).onVisibilityChanged(false);
                }
            }

            // A position with no entry gives null, which fails instanceof, so no call is made.
            Fragment newFragment = registeredFragments.get(newPosition);
            if (newFragment instanceof FragmentVisibilityListener) {
                ((FragmentVisibilityListener) newFragment).onVisibilityChanged(true);
            }

            currentPosition = newPosition;

        }
    }

    /**
     * Returns the fragment registered at index, or null if there is none.
     */
    private Fragment getItem(int index) {
        return registeredFragments.get(index);
    }
}
