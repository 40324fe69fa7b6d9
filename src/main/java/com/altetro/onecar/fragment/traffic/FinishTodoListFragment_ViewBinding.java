/*
 * Copies four views of the fragment from a root view into its fields (the recycler list, refresh
 * layout, no-data panel and back-to-top icon) and nulls them on unbind, so the fields are usable
 * only between the constructor and unbind.
 */
package com.altetro.onecar.fragment.traffic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.MySwipeRefreshLayout;

public class FinishTodoListFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fields the constructor filled.
   */
  private FinishTodoListFragment target;

  public FinishTodoListFragment_ViewBinding(FinishTodoListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'llNoData'", LinearLayout.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    FinishTodoListFragment target = this.target;
    // Nulling the target first makes any later unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.llNoData = null;
    target.ivToTop = null;
  }
}
