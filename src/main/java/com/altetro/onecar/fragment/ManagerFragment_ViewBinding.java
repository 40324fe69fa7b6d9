/*
 * Binds views from a layout to ManagerFragment's fields and routes their events to it. The
 * constructor looks up each required view by id in the source view and casts it into the target's
 * field. It gives most of them a debounced click listener that calls onViewClicked, and gives the
 * search box a TextWatcher that calls editChangeListener. The views that got listeners and the
 * watcher are kept in this object's own fields, so unbind can detach exactly those later. unbind
 * may run once after construction: it nulls the target's fields and detaches the listeners, and a
 * second call throws.
 */
package com.altetro.onecar.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class ManagerFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null here marks bindings that are already
   * cleared.
   */
  private ManagerFragment target;

  /**
   * These hold the views that received listeners, apart from the target's fields, so unbind can
   * still reach them after it has nulled the target's fields.
   */
  private View tvNameView;
  private TextWatcher edSearchWatcher;
  private View edSearchView;
  private View relThirtyMyView;
  private View relNoFinishView;
  private View relDispatchNoFinishView;
  private View btnCancelView;
  private View btnSearchView;

  public ManagerFragment_ViewBinding(final ManagerFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method bound here and is used in the error raised
    // when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    tvNameView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding one to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edSearch, "field 'edSearch' and method 'editChangeListener'");
    target.edSearch = Utils.castView(view, R.id.edSearch, "field 'edSearch'", EditText.class);
    edSearchView = view;
    // Only afterTextChanged forwards to the target, so editChangeListener sees the whole Editable
    // after each edit; the other two callbacks are intentionally empty.
    edSearchWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.editChangeListener(editable);
      }
    };
    ((TextView) view).addTextChangedListener(edSearchWatcher);
    view = Utils.findRequiredView(source, R.id.relThirtyMy, "field 'relThirtyMy' and method 'onViewClicked'");
    target.relThirtyMy = Utils.castView(view, R.id.relThirtyMy, "field 'relThirtyMy'", RelativeLayout.class);
    relThirtyMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relNoFinish, "field 'relNoFinish' and method 'onViewClicked'");
    target.relNoFinish = Utils.castView(view, R.id.relNoFinish, "field 'relNoFinish'", RelativeLayout.class);
    relNoFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relDispatchNoFinish, "field 'relDispatchNoFinish' and method 'onViewClicked'");
    target.relDispatchNoFinish = Utils.castView(view, R.id.relDispatchNoFinish, "field 'relDispatchNoFinish'", RelativeLayout.class);
    relDispatchNoFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These four views are bound as fields only and get no listener, so unbind just nulls them.
    target.tvYestuDay = Utils.findRequiredViewAsType(source, R.id.tvYestuDay, "field 'tvYestuDay'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", ImageView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // btn_search has no field on the target; only this object keeps its view, so that unbind can
    // remove the click listener.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local first lets this.target be cleared at once, so a second unbind fails the
    // null check and throws instead of touching fields again.
    ManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.edSearch = null;
    target.relThirtyMy = null;
    target.relNoFinish = null;
    target.relDispatchNoFinish = null;
    target.tvYestuDay = null;
    target.tvDay = null;
    target.rlSearch = null;
    target.imgTitle = null;
    target.btnCancel = null;

    tvNameView.setOnClickListener(null);
    tvNameView = null;
    ((TextView) edSearchView).removeTextChangedListener(edSearchWatcher);
    edSearchWatcher = null;
    edSearchView = null;
    relThirtyMyView.setOnClickListener(null);
    relThirtyMyView = null;
    relNoFinishView.setOnClickListener(null);
    relNoFinishView = null;
    relDispatchNoFinishView.setOnClickListener(null);
    relDispatchNoFinishView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
