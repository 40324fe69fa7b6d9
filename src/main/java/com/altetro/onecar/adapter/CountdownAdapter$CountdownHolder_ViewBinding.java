/*
 * Wires the three text views of a countdown row holder to their layout ids and later drops those
 * references; the constructor must run before unbind, and unbind may run only once.
 */
package com.altetro.onecar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class CountdownAdapter$CountdownHolder_ViewBinding implements Unbinder {
  private CountdownAdapter.CountdownHolder target;

  public CountdownAdapter$CountdownHolder_ViewBinding(CountdownAdapter.CountdownHolder target,
      View source) {
    this.target = target;

    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    CountdownAdapter.CountdownHolder target = this.target;
    // A second unbind finds target already null and fails here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItem = null;
    target.tvCountdown = null;
    target.tvDesc = null;
  }
}
