// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter), not the library itself.
package com.donkingliang.groupedadapter.layoutmanger;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;

/** A grid where group headers and footers take the whole row and each child one cell. */
public class GroupedGridLayoutManager extends GridLayoutManager {
    public GroupedGridLayoutManager(Context context, int spanCount, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        final int span = spanCount;
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeaderOrFooter(position) ? span : 1;
            }
        });
    }
}
