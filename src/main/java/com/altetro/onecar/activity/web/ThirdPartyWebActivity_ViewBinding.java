/*
 * Binds llWebContent on ThirdPartyWebActivity to the view with id ll_web_content, and clears it
 * again on unbind.
 */
package com.altetro.onecar.activity.web;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class ThirdPartyWebActivity_ViewBinding implements Unbinder {
  private ThirdPartyWebActivity target;

  public ThirdPartyWebActivity_ViewBinding(ThirdPartyWebActivity target) {
    // With no source view given, the lookup runs against the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ThirdPartyWebActivity_ViewBinding(ThirdPartyWebActivity target, View source) {
    this.target = target;

    target.llWebContent = Utils.findRequiredViewAsType(source, R.id.ll_web_content, "field 'llWebContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThirdPartyWebActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWebContent = null;
  }
}
