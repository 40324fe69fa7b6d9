/*
 * Butter Knife binding for the list fragment: the constructor finds four required views by id in
 * the inflated layout and writes them into the fragment's package-visible fields. unbind nulls
 * those fields and drops the fragment reference.
 */
package com.altetro.onecar.fragment.offline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.MySwipeRefreshLayout;

public class OfflineFinancialListFragment_ViewBinding implements Unbinder {
  private OfflineFinancialListFragment target;

  @UiThread
  public OfflineFinancialListFragment_ViewBinding(OfflineFinancialListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has another type, so the
    // layout must contain all four.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'llNoData'", LinearLayout.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineFinancialListFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.llNoData = null;
    target.ivToTop = null;
  }
}
