/*
 * Finds the one off-work TextView by id in a WorkHolder's item view and stores it on the holder.
 * Unbind nulls that field and refuses to run a second time.
 */
package com.altetro.onecar.adapter.dynamic.financial;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class JrHomeParentAdapter$WorkHolder_ViewBinding implements Unbinder {
  private JrHomeParentAdapter.WorkHolder target;

  public JrHomeParentAdapter$WorkHolder_ViewBinding(JrHomeParentAdapter.WorkHolder target,
      View source) {
    this.target = target;

    target.tvOffWorkInfo = Utils.findRequiredViewAsType(source, R.id.tv_off_work_info, "field 'tvOffWorkInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    JrHomeParentAdapter.WorkHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.tvOffWorkInfo = null;
  }
}
