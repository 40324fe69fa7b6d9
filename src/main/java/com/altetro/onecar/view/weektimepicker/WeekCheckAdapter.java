/*
 * Adapter that shows items as toggleable cells and tracks two maps, each keyed by position and
 * holding the item at that position. The first map is the current selection, which clicks toggle.
 * The second is an "old" selection whose positions are locked. The constructor registers the
 * adapter as its own click listener, so taps reach onItemClick. Binding reads both maps to style
 * each row. For example, after setOldSelect(2) and setSelect(1, 3), tapping 3 leaves {1}, and
 * tapping 2 changes nothing.
 */
package com.altetro.onecar.view.weektimepicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;

import java.util.HashMap;
import java.util.List;

public class WeekCheckAdapter
        extends AppAdapter<Object>
        implements BaseAdapter.OnItemClickListener {

    /** 选择集合 */
    private HashMap<Integer, Object> mSelectSet = new HashMap<>();
    /** 选择集合 旧库 */
    private HashMap<Integer, Object> mOldSelectSet = new HashMap<>();

    public WeekCheckAdapter(Context context) {
        super(context);
        // Without this registration, taps would never reach onItemClick and the selection could
        // not change.
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * 设置选中的下标
     */
    public void setSelect(int... position) {
        // Adds to the existing selection without clearing it first, so repeated calls accumulate;
        // a duplicate position simply overwrites its entry.
        for (int value : position) {
            mSelectSet.put(value, getItem(value));
        }
        notifyDataSetChanged();
    }

    /**
     * 设置选中的下标
     */
    public void setSelect(List<Integer> position) {
        for (int value : position) {
            mSelectSet.put(value, getItem(value));
        }
        notifyDataSetChanged();
    }

    /**
     * 设置选中的下标 旧
     */
    public void setOldSelect(int... position) {
        // Unlike setSelect, this replaces the whole old set, so positions from an earlier call are
        // dropped.
        mOldSelectSet = new HashMap<>();
        for (int value : position){
            mOldSelectSet.put(value,getItem(value));
        }
        notifyDataSetChanged();
    }

    /**
     * 设置选中的下标 旧
     */
    public void setOldSelect(List<Integer> position) {
        mOldSelectSet = new HashMap<>();
        for (int value : position) {
            mOldSelectSet.put(value,getItem(value));
        }
        notifyDataSetChanged();
    }

    /**
     * 重置所有数据
     */
    public void reset() {
        // Clears only the current selection; positions in the old set stay locked.
        mSelectSet = new HashMap<>();
        notifyDataSetChanged();
    }

    /**
     * 获取选中的集合
     */
    public HashMap<Integer, Object> getSelectSet() {
        // Returns the adapter's own map, not a copy, until reset() swaps in a new one.
        return mSelectSet;
    }

    @Override
    public void onItemClick(@NonNull RecyclerView recyclerView, @NonNull View itemView, int position) {
        // Old positions are locked, so a tap on one is ignored and nothing is redrawn.
        if (mOldSelectSet.containsKey(position)){
            return;
        }
        // Toggles membership and redraws only the tapped row instead of the whole list.
        if (mSelectSet.containsKey(position)) {
            mSelectSet.remove(position);
            notifyItemChanged(position);
        } else {
            mSelectSet.put(position, getItem(position));
            notifyItemChanged(position);
        }
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final TextView mTextView;
        private final LinearLayout llBg;

        ViewHolder() {
            super(R.layout.select_item_new);
            mTextView = (TextView) findViewById(R.id.tv_select_text);
            llBg = (LinearLayout) findViewById(R.id.ll_bg);
        }

        /**
         * The selection styling runs first, and the old-set block after it overrides it, so a
         * position in both maps shows as locked.
         */
        @Override
        public void onBindView(int position) {
            // 设置对应的文本
            mTextView.setText(WeekCheckAdapter.this.getItem(position).toString());
            // 判断当前条目是否被选中了
            if (mSelectSet.containsKey(position)) {
                llBg.setBackgroundResource(R.drawable.bg_week_select);
                mTextView.setTextColor(Color.parseColor("#FF3E74FA"));
            } else {
                llBg.setBackgroundResource(R.drawable.bg_week_unselect);
                mTextView.setTextColor(Color.parseColor("#383838"));
            }

            if (mOldSelectSet.containsKey(position)){
                llBg.setBackgroundResource(R.drawable.bg_week_unselect);
                mTextView.setTextColor(Color.parseColor("#66000000"));
                // Disabling and unclicking the row background marks the old item as not
                // interactive.
                llBg.setEnabled(false);
                llBg.setClickable(false);
            }
        }
    }
}
