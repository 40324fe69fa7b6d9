/*
 * Binds the title text view of a TitleLayout to its tvTitle field, searching the layout itself
 * when no separate source view is given. unbind clears that field and throws if called a second
 * time.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class TitleLayout_ViewBinding implements Unbinder {
  private TitleLayout target;

  public TitleLayout_ViewBinding(TitleLayout target) {
    this(target, target);
  }

  public TitleLayout_ViewBinding(TitleLayout target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TitleLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
