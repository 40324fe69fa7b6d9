/*
 * Connects NoticeSettingActivity to its layout. It looks up the nine annotated widgets by id and
 * stores them in the activity's fields, failing at once if any required view is missing or has the
 * wrong type. It also points six listen buttons at the activity's onClick through debouncing
 * listeners. unbind() undoes both steps and may run only once per instance.
 */
package com.altetro.onecar.activity.my;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.ToggleButton;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks the bindings as already
   * released.
   */
  private NoticeSettingActivity target;

  /**
   * The six listen-button views are kept so unbind() can remove their click listeners.
   */
  private View viewListenSchedule;

  private View viewListenWait;

  private View viewListenAccepted;

  private View viewListenRejected;

  private View viewListenQuality;

  private View viewListenDaiZhiJian;

  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeSettingActivity_ViewBinding(final NoticeSettingActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view is not the expected class; the quoted
    // text names the field in that failure.
    target.toggleNotification = Utils.findRequiredViewAsType(source, R.id.toggle_notification, "field 'toggleNotification'", ToggleButton.class);
    target.toggleSchedule = Utils.findRequiredViewAsType(source, R.id.toggle_schedule, "field 'toggleSchedule'", ToggleButton.class);
    target.toggleWait = Utils.findRequiredViewAsType(source, R.id.toggle_wait, "field 'toggleWait'", ToggleButton.class);
    target.toggleAccepted = Utils.findRequiredViewAsType(source, R.id.toggle_accepted, "field 'toggleAccepted'", ToggleButton.class);
    target.toggleRejected = Utils.findRequiredViewAsType(source, R.id.toggle_rejected, "field 'toggleRejected'", ToggleButton.class);
    target.toggleQualityInspection = Utils.findRequiredViewAsType(source, R.id.toggle_quality_inspection, "field 'toggleQualityInspection'", ToggleButton.class);
    target.toggleQualityDaiZhiJian = Utils.findRequiredViewAsType(source, R.id.toggle_quality_daizhijian, "field 'toggleQualityDaiZhiJian'", ToggleButton.class);
    target.rbPeopleVoice = Utils.findRequiredViewAsType(source, R.id.rb_people_voice, "field 'rbPeopleVoice'", RadioButton.class);
    target.rbDingLing = Utils.findRequiredViewAsType(source, R.id.rb_ding_ling, "field 'rbDingLing'", RadioButton.class);
    viewListenSchedule = Utils.findRequiredView(source, R.id.btn_listen_toggle_schedule, "method 'onClick'");
    // All six buttons go to the same onClick, which tells them apart by view id; the debouncing
    // listener drops extra taps on top of the activity's own fast-click check.
    viewListenSchedule.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewListenWait = Utils.findRequiredView(source, R.id.btn_listen_toggle_wait, "method 'onClick'");
    viewListenWait.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewListenAccepted = Utils.findRequiredView(source, R.id.btn_listen_toggle_accepted, "method 'onClick'");
    viewListenAccepted.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewListenRejected = Utils.findRequiredView(source, R.id.btn_listen_toggle_rejected, "method 'onClick'");
    viewListenRejected.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewListenQuality = Utils.findRequiredView(source, R.id.btn_listen_quality, "method 'onClick'");
    viewListenQuality.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewListenDaiZhiJian = Utils.findRequiredView(source, R.id.btn_listen_daizhijian, "method 'onClick'");
    viewListenDaiZhiJian.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeSettingActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleNotification = null;
    target.toggleSchedule = null;
    target.toggleWait = null;
    target.toggleAccepted = null;
    target.toggleRejected = null;
    target.toggleQualityInspection = null;
    target.toggleQualityDaiZhiJian = null;
    target.rbPeopleVoice = null;
    target.rbDingLing = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the released activity.
    viewListenSchedule.setOnClickListener(null);
    viewListenSchedule = null;
    viewListenWait.setOnClickListener(null);
    viewListenWait = null;
    viewListenAccepted.setOnClickListener(null);
    viewListenAccepted = null;
    viewListenRejected.setOnClickListener(null);
    viewListenRejected = null;
    viewListenQuality.setOnClickListener(null);
    viewListenQuality = null;
    viewListenDaiZhiJian.setOnClickListener(null);
    viewListenDaiZhiJian = null;
  }
}
