/*
 * Binds the single content section of the wallet-info screen to its field, throwing if the view is
 * missing or of the wrong type, and nulls that field on unbind; the target is cleared first, so a
 * repeated unbind raises IllegalStateException.
 */
package com.altetro.onecar.activity.my;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class WalletInfoActivity_ViewBinding implements Unbinder {
  private WalletInfoActivity target;

  public WalletInfoActivity_ViewBinding(WalletInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletInfoActivity_ViewBinding(WalletInfoActivity target, View source) {
    this.target = target;

    target.llCheDianContent = Utils.findRequiredViewAsType(source, R.id.ll_che_dian_content, "field 'llCheDianContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WalletInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCheDianContent = null;
  }
}
