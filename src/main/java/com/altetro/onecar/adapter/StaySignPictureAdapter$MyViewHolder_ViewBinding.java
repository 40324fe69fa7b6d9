/*
 * Fills and clears the three view fields of a StaySignPictureAdapter.MyViewHolder: the picture,
 * the delete icon, and the ll_all LinearLayout used to hide slots. The constructor looks each one
 * up by id in the item view. unbind nulls them and the stored holder and may run only once.
 */
package com.altetro.onecar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class StaySignPictureAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StaySignPictureAdapter.MyViewHolder target;

  public StaySignPictureAdapter$MyViewHolder_ViewBinding(StaySignPictureAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivData = Utils.findRequiredViewAsType(source, R.id.img_data, "field 'ivData'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'ivDelete'", ImageView.class);
    target.autoFrameLayout = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'autoFrameLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StaySignPictureAdapter.MyViewHolder target = this.target;
    // target is already null after the first unbind, so a repeat call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivData = null;
    target.ivDelete = null;
    target.autoFrameLayout = null;
  }
}
