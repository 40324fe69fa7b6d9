/*
 * Binds a ServiceTodoListFragment to its layout using the same four view ids, field names and
 * types as PendingFragment_ViewBinding; the constructor fills the fields and a single unbind
 * empties them.
 */
package com.altetro.onecar.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.MySwipeRefreshLayout;

public class ServiceTodoListFragment_ViewBinding implements Unbinder {
  private ServiceTodoListFragment target;

  public ServiceTodoListFragment_ViewBinding(ServiceTodoListFragment target, View source) {
    this.target = target;

    // Views are searched under source, so it must be the root the fragment's layout was inflated
    // into; any absent or wrongly typed view makes the call throw an IllegalStateException.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'llNoData'", LinearLayout.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    ServiceTodoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.llNoData = null;
    target.ivToTop = null;
  }
}
