/*
 * Fills ThreadActivity's text view and web container fields from required views under the given
 * root, throwing if either id is missing or of the wrong type, and nulls both on unbind; the
 * target is cleared first, so unbinding twice raises IllegalStateException.
 */
package com.altetro.onecar.activity.my.help;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.SupportUrlClickTextView;

public class ThreadActivity_ViewBinding implements Unbinder {
  private ThreadActivity target;

  public ThreadActivity_ViewBinding(ThreadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThreadActivity_ViewBinding(ThreadActivity target, View source) {
    this.target = target;

    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", SupportUrlClickTextView.class);
    target.llWebContent = Utils.findRequiredViewAsType(source, R.id.ll_web_content, "field 'llWebContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThreadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;
    target.llWebContent = null;
  }
}
