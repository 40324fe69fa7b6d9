/*
 * Keeps items in a private list that setData replaces with a fresh copy before reporting a full
 * change. Item count and getItem both read that list.
 */
package com.altetro.onecar.view.weektimepicker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list of items.
 */
public abstract class AppAdapter<Data> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    private List<Data> mDataSet = new ArrayList<>();

    public AppAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Shows a copy of the given items.
     */
    public void setData(List<? extends Data> data) {
        // Because of the copy, later edits to the caller's list are not seen until setData runs
        // again. Null becomes an empty list.
        mDataSet = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public Data getItem(int position) {
        // A position outside 0 to count-1 throws IndexOutOfBoundsException.
        return mDataSet.get(position);
    }
}
