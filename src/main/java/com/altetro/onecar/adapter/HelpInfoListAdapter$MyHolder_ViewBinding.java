/*
 * Butter Knife binding for HelpInfoListAdapter.MyHolder. The constructor finds tv_title and rl_btn
 * inside the item view and stores them in the holder's fields. unbind clears those fields.
 */
package com.altetro.onecar.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class HelpInfoListAdapter$MyHolder_ViewBinding implements Unbinder {
  private HelpInfoListAdapter.MyHolder target;

  public HelpInfoListAdapter$MyHolder_ViewBinding(HelpInfoListAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HelpInfoListAdapter.MyHolder target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlBtn = null;
  }
}
