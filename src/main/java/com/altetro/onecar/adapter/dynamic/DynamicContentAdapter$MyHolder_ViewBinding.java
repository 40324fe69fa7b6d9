/*
 * Binds the three views of a MyHolder row in the same way as the JRCustomHolder binding. The
 * constructor looks up each id as a required view of a fixed class. unbind nulls its own target
 * and then clears the holder's fields.
 */
package com.altetro.onecar.adapter.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.view.SafeTextView;

public class DynamicContentAdapter$MyHolder_ViewBinding implements Unbinder {
  private DynamicContentAdapter.MyHolder target;

  @UiThread
  public DynamicContentAdapter$MyHolder_ViewBinding(DynamicContentAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.llRole = Utils.findRequiredViewAsType(source, R.id.ll_role, "field 'llRole'", LinearLayout.class);
    target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tvLabelName'", SafeTextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicContentAdapter.MyHolder target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRole = null;
    target.tvLabelName = null;
    target.flContent = null;
  }
}
