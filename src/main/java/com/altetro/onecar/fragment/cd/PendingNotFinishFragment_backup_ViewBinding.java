/*
 * Connects a PendingNotFinishFragment_backup to the views of its layout through the ButterKnife
 * Unbinder contract. The constructor finds each required view by resource id under the source view
 * and stores it in the matching fragment field. unbind then clears those fields, and it can run
 * only once.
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

public class PendingNotFinishFragment_backup_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills; it is null after unbind.
   */
  private PendingNotFinishFragment_backup target;

  public PendingNotFinishFragment_backup_ViewBinding(PendingNotFinishFragment_backup target,
      View source) {
    this.target = target;

    // If the id is missing or the view has the wrong type, findRequiredViewAsType throws, and the
    // quoted field name goes into that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'llNoData'", LinearLayout.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    target.btnShowAll = Utils.findRequiredViewAsType(source, R.id.btn_one_year, "field 'btnShowAll'", Button.class);
  }

  @Override
  public void unbind() {
    PendingNotFinishFragment_backup target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment drop its references to a discarded view tree.
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.llNoData = null;
    target.ivToTop = null;
    target.btnShowAll = null;
  }
}
