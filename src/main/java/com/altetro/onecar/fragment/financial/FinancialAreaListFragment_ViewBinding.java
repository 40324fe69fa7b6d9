/*
 * Looks up the four list-screen views of FinancialAreaListFragment in an inflated layout, stores
 * them in the fragment's fields, and clears those fields again on unbind. The constructor does
 * every lookup at once and unbind() undoes it, so one instance covers exactly one bind/unbind
 * cycle.
 */
package com.altetro.onecar.fragment.financial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.MySwipeRefreshLayout;

public class FinancialAreaListFragment_ViewBinding implements Unbinder {
    private FinancialAreaListFragment target;

    public FinancialAreaListFragment_ViewBinding(FinancialAreaListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted field name only appears in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'llNoData'", LinearLayout.class);
        target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    }

    @Override
    public void unbind() {
        FinancialAreaListFragment target = this.target;
        // A second unbind() call on the same instance throws, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.swipeRefreshLayout = null;
        target.llNoData = null;
        target.ivToTop = null;
    }
}
