/*
 * Connects a BaseDynamicFragment to its list, refresh, empty-state, error-state and scroll-to-top
 * views through the ButterKnife Unbinder contract. The constructor finds each required view by id
 * under the source view and assigns it to the fragment. unbind clears the same five fields, and it
 * can run only once.
 */
package com.altetro.onecar.fragment.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.MySwipeRefreshLayout;

public class BaseDynamicFragment_ViewBinding implements Unbinder {
  private BaseDynamicFragment target;

  public BaseDynamicFragment_ViewBinding(BaseDynamicFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'llNoData'", LinearLayout.class);
    // Unlike the pending-list bindings, this one also needs an error layout with id layout_error.
    target.llError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'llError'", LinearLayout.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseDynamicFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment drop its references to a discarded view tree.
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.llNoData = null;
    target.llError = null;
    target.ivToTop = null;
  }
}
