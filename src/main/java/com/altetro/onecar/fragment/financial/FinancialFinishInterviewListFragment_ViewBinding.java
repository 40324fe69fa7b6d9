/*
 * Binds the recycler list, swipe-refresh container, empty-state layout and scroll-to-top icon of
 * FinancialFinishInterviewListFragment to its fields, and releases them on unbind. Binding happens
 * entirely in the constructor, so the fragment's fields are usable as soon as this object exists.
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

public class FinancialFinishInterviewListFragment_ViewBinding implements Unbinder {
    private FinancialFinishInterviewListFragment target;

    public FinancialFinishInterviewListFragment_ViewBinding(FinancialFinishInterviewListFragment target, View source) {
        this.target = target;

        // Every lookup is required, so the layout this fragment inflates must declare all four ids
        // or construction fails at the first missing one.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'llNoData'", LinearLayout.class);
        target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    }

    @Override
    public void unbind() {
        FinancialFinishInterviewListFragment target = this.target;
        // A repeated unbind() throws here, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment outlive its view hierarchy without keeping those
        // views reachable.
        target.mRecyclerView = null;
        target.swipeRefreshLayout = null;
        target.llNoData = null;
        target.ivToTop = null;
    }
}
