/*
 * Fills and clears the three TextView fields of JrHomeChildActAdapter.MyHolder through
 * ButterKnife's Unbinder contract. The constructor looks the views up by id, and unbind() sets
 * them back to null.
 */
package com.altetro.onecar.adapter.dynamic.financial;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class JrHomeChildActAdapter$MyHolder_ViewBinding implements Unbinder {
  private JrHomeChildActAdapter.MyHolder target;

  /**
   * Each lookup throws if the id is missing from source or is not a TextView.
   */
  public JrHomeChildActAdapter$MyHolder_ViewBinding(JrHomeChildActAdapter.MyHolder target, View source) {
    this.target = target;

    target.tvTabItemTitleInfo = Utils.findRequiredViewAsType(source, R.id.tv_tab_item_title_info, "field 'tvTabItemTitleInfo'", TextView.class);
    target.tvJrHomeTabNumb = Utils.findRequiredViewAsType(source, R.id.tv_jr_home_tab_numb, "field 'tvJrHomeTabNumb'", TextView.class);
    target.tvJrHomeTabSubtitleInfo = Utils.findRequiredViewAsType(source, R.id.tv_jr_home_tab_subtitle_info, "field 'tvJrHomeTabSubtitleInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    JrHomeChildActAdapter.MyHolder target = this.target;
    // A second unbind() throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabItemTitleInfo = null;
    target.tvJrHomeTabNumb = null;
    target.tvJrHomeTabSubtitleInfo = null;
  }
}
