package com.altetro.onecar.fragment.message;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

/**
 * Binds the two required views of CwMessageFragment by id and clears them on unbind.
 */
public class CwMessageFragment_ViewBinding implements Unbinder {
  private CwMessageFragment target;

  public CwMessageFragment_ViewBinding(CwMessageFragment target, View source) {
    this.target = target;

    // Fails if either id is missing from source or is not of the expected view type.
    target.ll_empty_message = Utils.findRequiredViewAsType(source, R.id.ll_empty_message, "field 'll_empty_message'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CwMessageFragment target = this.target;
    // A second unbind throws. Afterwards the fragment's bound fields are null.
    // unbind may run only once. A second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_empty_message = null;
    target.mRecyclerView = null;
  }
}
