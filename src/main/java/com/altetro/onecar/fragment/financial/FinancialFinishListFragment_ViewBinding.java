/*
 * Binds FinancialFinishListFragment's list, refresh container, empty-state layout and to-top icon
 * from a view tree, and clears them on unbind. It uses the same four ids as the other financial
 * list bindings, so the layouts behind these fragments must each declare all of them.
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

public class FinancialFinishListFragment_ViewBinding implements Unbinder {
    private FinancialFinishListFragment target;

    public FinancialFinishListFragment_ViewBinding(FinancialFinishListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'llNoData'", LinearLayout.class);
        target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copying target into a local before nulling the field lets the method mark itself unbound
        // and still clear the fragment's views.
        FinancialFinishListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.swipeRefreshLayout = null;
        target.llNoData = null;
        target.ivToTop = null;
    }
}
