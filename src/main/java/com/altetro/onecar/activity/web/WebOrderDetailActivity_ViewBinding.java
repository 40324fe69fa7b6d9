/*
 * Assigns thirteen views of WebOrderDetailActivity's layout to its fields and nulls them on
 * unbind. Lookups go through ButterKnife's required-view helper under a root view, so binding
 * fails fast on a missing or mistyped view. The target field is set while bound and cleared on
 * unbind, and a repeated unbind call fails on that cleared field.
 */
package com.altetro.onecar.activity.web;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.LyLineView;

public class WebOrderDetailActivity_ViewBinding implements Unbinder {
  private WebOrderDetailActivity target;

  /**
   * Binds against the activity's decor view, so setContentView must have run beforehand.
   */
  public WebOrderDetailActivity_ViewBinding(WebOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebOrderDetailActivity_ViewBinding(WebOrderDetailActivity target, View source) {
    // Held only so unbind can reach the same activity.
    this.target = target;

    // Throws when R.id.ch_timer is absent under source or is not a Chronometer.
    target.ch_timer = Utils.findRequiredViewAsType(source, R.id.ch_timer, "field 'ch_timer'", Chronometer.class);
    target.lyview = Utils.findRequiredViewAsType(source, R.id.lyview, "field 'lyview'", LyLineView.class);
    target.btn_start = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btn_start'", ImageView.class);
    target.btn_stop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'btn_stop'", ImageView.class);
    target.rl_record = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'rl_record'", RelativeLayout.class);
    target.tv_music_time = Utils.findRequiredViewAsType(source, R.id.tv_music_time, "field 'tv_music_time'", TextView.class);
    target.sb_musice_seekbar = Utils.findRequiredViewAsType(source, R.id.sb_musice_seekbar, "field 'sb_musice_seekbar'", SeekBar.class);
    target.btn_paly_start = Utils.findRequiredViewAsType(source, R.id.btn_paly_start, "field 'btn_paly_start'", ImageView.class);
    target.btn_play_stop = Utils.findRequiredViewAsType(source, R.id.btn_play_stop, "field 'btn_play_stop'", ImageView.class);
    target.rl_music_player = Utils.findRequiredViewAsType(source, R.id.rl_music_player, "field 'rl_music_player'", RelativeLayout.class);
    // Declared type is RelativeLayout, and the layout must match it.
    target.ll_add_record = Utils.findRequiredViewAsType(source, R.id.ll_add_record, "field 'll_add_record'", RelativeLayout.class);
    target.rl_add = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebOrderDetailActivity target = this.target;
    // Guards against unbinding the same activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first leaves this object holding nothing of the activity.
    this.target = null;

    // After these assignments the activity's fields no longer point at the views.
    target.ch_timer = null;
    target.lyview = null;
    target.btn_start = null;
    target.btn_stop = null;
    target.rl_record = null;
    target.tv_music_time = null;
    target.sb_musice_seekbar = null;
    target.btn_paly_start = null;
    target.btn_play_stop = null;
    target.rl_music_player = null;
    target.ll_add_record = null;
    target.rl_add = null;
    target.ivMenu = null;
  }
}
