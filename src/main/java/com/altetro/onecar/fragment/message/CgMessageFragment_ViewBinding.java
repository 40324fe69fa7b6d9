/*
 * Binds the empty-message layout and the RecyclerView of a CgMessageFragment by id from a root
 * view, and nulls them on unbind. findRequiredViewAsType fails the constructor if either view is
 * missing or mistyped. unbind may run once: a second call sees target null and throws
 * IllegalStateException.
 */
package com.altetro.onecar.fragment.message;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class CgMessageFragment_ViewBinding implements Unbinder {
  private CgMessageFragment target;

  public CgMessageFragment_ViewBinding(CgMessageFragment target, View source) {
    this.target = target;

    target.ll_empty_message = Utils.findRequiredViewAsType(source, R.id.ll_empty_message, "field 'll_empty_message'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CgMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_empty_message = null;
    target.mRecyclerView = null;
  }
}
