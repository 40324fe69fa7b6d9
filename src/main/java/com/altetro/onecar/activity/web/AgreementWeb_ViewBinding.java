/*
 * Fills AgreementWeb's web-container field from a view tree and clears it on unbind. The
 * one-argument constructor searches the activity's whole decor view.
 */
package com.altetro.onecar.activity.web;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class AgreementWeb_ViewBinding implements Unbinder {
  private AgreementWeb target;

  public AgreementWeb_ViewBinding(AgreementWeb target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgreementWeb_ViewBinding(AgreementWeb target, View source) {
    this.target = target;

    target.llWebContent = Utils.findRequiredViewAsType(source, R.id.ll_web_content, "field 'llWebContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AgreementWeb target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWebContent = null;
  }
}
