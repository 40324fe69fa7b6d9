/*
 * Binds the sign popup's address text, refresh icon and two grids to its fields and routes taps on
 * refresh, cancel and commit to its onClick. Each button view is kept so unbind can detach its
 * listener. Every view is looked up as required, so a layout lacking one of these ids fails at
 * bind time.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class StaySignPopupWindow_ViewBinding implements Unbinder {
  private StaySignPopupWindow target;

  private View btnSignRefreshView;
  private View btnCancelView;
  private View btnCommitView;

  public StaySignPopupWindow_ViewBinding(final StaySignPopupWindow target, View source) {
    this.target = target;

    target.tvSignAddress = Utils.findRequiredViewAsType(source, R.id.tv_sign_address, "field 'tvSignAddress'", TextView.class);
    // The refresh icon is both a field and a click source, so it is found once, cast for the field
    // and kept for unbind.
    View view = Utils.findRequiredView(source, R.id.btn_sign_refresh, "field 'btnSignRefresh' and method 'onClick'");
    target.btnSignRefresh = Utils.castView(view, R.id.btn_sign_refresh, "field 'btnSignRefresh'", ImageView.class);
    btnSignRefreshView = view;
    // DebouncingOnClickListener filters rapid repeat taps before onClick sees them, and the popup
    // adds its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvUploadFile = Utils.findRequiredViewAsType(source, R.id.rv_upload_file, "field 'rvUploadFile'", RecyclerView.class);
    target.rvOtherFile = Utils.findRequiredViewAsType(source, R.id.rv_other_file, "field 'rvOtherFile'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StaySignPopupWindow target = this.target;
    // unbind may run only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSignAddress = null;
    target.btnSignRefresh = null;
    target.rvUploadFile = null;
    target.rvOtherFile = null;

    // Detaching listeners stops the views from calling back into a popup whose fields are now
    // null.
    btnSignRefreshView.setOnClickListener(null);
    btnSignRefreshView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
