/*
 * Fills and clears the three view fields of a SignPictureAdapter.MyViewHolder: the picture, the
 * delete icon, and the ll_all LinearLayout that the adapter shows or hides. The constructor looks
 * each one up in the item view. unbind, allowed once, nulls them and the stored holder.
 */
package com.altetro.onecar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class SignPictureAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SignPictureAdapter.MyViewHolder target;

  public SignPictureAdapter$MyViewHolder_ViewBinding(SignPictureAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivData = Utils.findRequiredViewAsType(source, R.id.img_data, "field 'ivData'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'ivDelete'", ImageView.class);
    target.autoFrameLayout = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'autoFrameLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignPictureAdapter.MyViewHolder target = this.target;
    // Throws on a second unbind because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivData = null;
    target.ivDelete = null;
    target.autoFrameLayout = null;
  }
}
