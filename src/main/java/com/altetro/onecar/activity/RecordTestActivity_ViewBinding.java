/*
 * Connects a RecordTestActivity to its layout. The constructor looks up each view by id, writes
 * the typed ones into the activity's fields, and puts a debounced click listener on ten views. All
 * ten listeners forward to the activity's single OnClick method, so that method has to tell the
 * views apart by id. The ten clickable views are also kept in this object's own fields, because
 * seven of them are never stored on the activity and unbind needs every one to detach its
 * listener. unbind is meant to be called once: it clears the activity's fields and the listeners,
 * and a second call throws.
 */
package com.altetro.onecar.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.LyLineView;

public class RecordTestActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private RecordTestActivity target;

  /**
   * Each of these holds a view that got a click listener and is kept only so unbind can remove
   * that listener; the activity itself has no field for most of them.
   */
  private View btnStartView;
  private View btnPlayStartView;
  private View rlMusicPlayerView;
  private View llMusicPlayerView;
  private View btnAddRecordView;
  private View llAddRecordFileView;
  private View rlStopView;
  private View rlCancelView;
  private View btnPlayCancelView;
  private View rlPlayStopView;

  /**
   * Binds against the activity's whole window, so every id below has to exist somewhere in its
   * decor view tree.
   */
  public RecordTestActivity_ViewBinding(RecordTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordTestActivity_ViewBinding(final RecordTestActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the given class, naming the field in the message, so a layout change fails here at
    // bind time rather than as a null later.
    target.ch_timer = Utils.findRequiredViewAsType(source, R.id.ch_timer, "field 'ch_timer'", Chronometer.class);
    target.lyview = Utils.findRequiredViewAsType(source, R.id.lyview, "field 'lyview'", LyLineView.class);
    View view;
    // When a view is both a field and a click source, it is looked up once, cast for the field,
    // and that same view object gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'OnClick'");
    target.btn_start = Utils.castView(view, R.id.btn_start, "field 'btn_start'", ImageView.class);
    btnStartView = view;
    // The debouncing listener drops a click that arrives before the previous click's handling has
    // finished, so a quick double tap does not call OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // btn_stop and btn_play_stop are bound as fields only; this constructor sets no click listener
    // on them.
    target.btn_stop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'btn_stop'", ImageView.class);
    target.rl_record = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'rl_record'", RelativeLayout.class);
    target.tv_music_time = Utils.findRequiredViewAsType(source, R.id.tv_music_time, "field 'tv_music_time'", TextView.class);
    target.sb_musice_seekbar = Utils.findRequiredViewAsType(source, R.id.sb_musice_seekbar, "field 'sb_musice_seekbar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_paly_start, "field 'btn_paly_start' and method 'OnClick'");
    target.btn_paly_start = Utils.castView(view, R.id.btn_paly_start, "field 'btn_paly_start'", ImageView.class);
    btnPlayStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.btn_play_stop = Utils.findRequiredViewAsType(source, R.id.btn_play_stop, "field 'btn_play_stop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_music_player, "field 'rl_music_player' and method 'OnClick'");
    target.rl_music_player = Utils.castView(view, R.id.rl_music_player, "field 'rl_music_player'", RelativeLayout.class);
    rlMusicPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_add_record = Utils.findRequiredViewAsType(source, R.id.ll_add_record, "field 'll_add_record'", RelativeLayout.class);
    target.rl_add = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
    // From here on the views are only click sources: the description string names just the method,
    // and no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_music_player, "method 'OnClick'");
    llMusicPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_record, "method 'OnClick'");
    btnAddRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_record_file, "method 'OnClick'");
    llAddRecordFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_stop, "method 'OnClick'");
    rlStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cancel, "method 'OnClick'");
    rlCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_paly_cancel, "method 'OnClick'");
    btnPlayCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_play_stop, "method 'OnClick'");
    rlPlayStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first means a second unbind finds null and
    // throws instead of touching cleared views.
    RecordTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // itself stays alive.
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

    // Removing each listener breaks the path from the views back to the activity, since every
    // listener holds a reference to it.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnPlayStartView.setOnClickListener(null);
    btnPlayStartView = null;
    rlMusicPlayerView.setOnClickListener(null);
    rlMusicPlayerView = null;
    llMusicPlayerView.setOnClickListener(null);
    llMusicPlayerView = null;
    btnAddRecordView.setOnClickListener(null);
    btnAddRecordView = null;
    llAddRecordFileView.setOnClickListener(null);
    llAddRecordFileView = null;
    rlStopView.setOnClickListener(null);
    rlStopView = null;
    rlCancelView.setOnClickListener(null);
    rlCancelView = null;
    btnPlayCancelView.setOnClickListener(null);
    btnPlayCancelView = null;
    rlPlayStopView.setOnClickListener(null);
    rlPlayStopView = null;
  }
}
