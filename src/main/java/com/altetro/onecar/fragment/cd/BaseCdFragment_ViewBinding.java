/*
 * Binds five views from BaseCdFragment's list layout into its fields and clears them again on
 * unbind.
 */
package com.altetro.onecar.fragment.cd;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.MySwipeRefreshLayout;

public class BaseCdFragment_ViewBinding implements Unbinder {
  private BaseCdFragment target;

  public BaseCdFragment_ViewBinding(BaseCdFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'llNoData'", LinearLayout.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    // The field btnShowAll is bound to the view with id btn_one_year.
    target.btnShowAll = Utils.findRequiredViewAsType(source, R.id.btn_one_year, "field 'btnShowAll'", Button.class);
  }

  @Override
  public void unbind() {
    BaseCdFragment target = this.target;
    // unbind works once. It clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.llNoData = null;
    target.ivToTop = null;
    target.btnShowAll = null;
  }
}
