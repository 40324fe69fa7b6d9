// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter), not the library itself.
// Items are laid out group by group: header (if any), the children, footer (if any).
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 0x7f0a1001;
    public static final int TYPE_FOOTER = 0x7f0a1002;
    public static final int TYPE_CHILD = 0x7f0a1003;
    private static final int KIND_HEADER = 1;
    private static final int KIND_FOOTER = 2;
    private static final int KIND_CHILD = 3;

    protected final Context mContext;
    /** Which kind of item each view type handed out belongs to. */
    private final SparseIntArray kindOfType = new SparseIntArray();

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    /** Tells the list the groups changed. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    private int groupItemCount(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += groupItemCount(g);
        }
        return count;
    }

    /** {kind, group, child} for an adapter position. */
    private int[] locate(int position) {
        int start = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            int size = groupItemCount(g);
            if (position < start + size) {
                int offset = position - start;
                if (hasHeader(g)) {
                    if (offset == 0) {
                        return new int[]{KIND_HEADER, g, -1};
                    }
                    offset--;
                }
                if (offset < getChildrenCount(g)) {
                    return new int[]{KIND_CHILD, g, offset};
                }
                return new int[]{KIND_FOOTER, g, -1};
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    /** Whether the item at this position is a group header or footer. */
    public boolean isHeaderOrFooter(int position) {
        return locate(position)[0] != KIND_CHILD;
    }

    @Override
    public int getItemViewType(int position) {
        int[] p = locate(position);
        int type = p[0] == KIND_HEADER ? getHeaderViewType(p[1])
                : p[0] == KIND_FOOTER ? getFooterViewType(p[1]) : getChildViewType(p[1], p[2]);
        kindOfType.put(type, p[0]);
        return type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int kind = kindOfType.get(viewType, KIND_CHILD);
        int layout = kind == KIND_HEADER ? getHeaderLayout(viewType)
                : kind == KIND_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] p = locate(position);
        if (p[0] == KIND_HEADER) {
            onBindHeaderViewHolder(holder, p[1]);
        } else if (p[0] == KIND_FOOTER) {
            onBindFooterViewHolder(holder, p[1]);
        } else {
            onBindChildViewHolder(holder, p[1], p[2]);
        }
    }
}
