/*
 * Connects a SignPopupWindow to the views in its inflated layout. The constructor finds each
 * required view by id, casts it and stores it in the popup's fields. It also wires the refresh,
 * cancel and commit buttons so that a click calls the popup's onClick. unbind reverses this by
 * clearing the popup's fields and the three click listeners. It can run only once, because the
 * first call nulls the held target.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class SignPopupWindow_ViewBinding implements Unbinder {
  private SignPopupWindow target;

  /**
   * Kept only so unbind can detach the refresh listener; the cancel and commit holders below serve
   * the same role.
   */
  private View viewBtnSignRefresh;

  private View viewBtnCancel;

  private View viewBtnCommit;

  public SignPopupWindow_ViewBinding(final SignPopupWindow target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the id is absent or holds
    // another view type, so the layout must contain every one of these ids.
    target.rbDaoda = Utils.findRequiredViewAsType(source, R.id.rb_daoda, "field 'rbDaoda'", RadioButton.class);
    target.rbYiChang = Utils.findRequiredViewAsType(source, R.id.rb_yichang, "field 'rbYiChang'", RadioButton.class);
    target.rgSignType = Utils.findRequiredViewAsType(source, R.id.rg_sign_type, "field 'rgSignType'", RadioGroup.class);
    target.tvSignMaxHint = Utils.findRequiredViewAsType(source, R.id.tv_sign_max_hint, "field 'tvSignMaxHint'", TextView.class);
    target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_service_address, "field 'tvServiceAddress'", TextView.class);
    target.tvSignAddress = Utils.findRequiredViewAsType(source, R.id.tv_sign_address, "field 'tvSignAddress'", TextView.class);
    View view;
    // The refresh button needs both a field and a click handler, so it is fetched untyped first
    // and then cast separately.
    view = Utils.findRequiredView(source, R.id.btn_sign_refresh, "field 'btnSignRefresh' and method 'onClick'");
    target.btnSignRefresh = Utils.castView(view, R.id.btn_sign_refresh, "field 'btnSignRefresh'", ImageView.class);
    viewBtnSignRefresh = view;
    // The debouncing listener ignores a click that comes before the previous one is re-enabled,
    // then forwards to onClick, which tells buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rbCity = Utils.findRequiredViewAsType(source, R.id.rb_city, "field 'rbCity'", RadioButton.class);
    target.rbNongCun = Utils.findRequiredViewAsType(source, R.id.rb_nongcun, "field 'rbNongCun'", RadioButton.class);
    target.rbWork = Utils.findRequiredViewAsType(source, R.id.rb_work, "field 'rbWork'", RadioButton.class);
    target.rlUploadFile = Utils.findRequiredViewAsType(source, R.id.rl_upload_file, "field 'rlUploadFile'", RelativeLayout.class);
    target.rvUploadFile = Utils.findRequiredViewAsType(source, R.id.rv_upload_file, "field 'rvUploadFile'", RecyclerView.class);
    // Cancel and commit have no field in the popup, only a click handler, so the view is kept here
    // and never cast.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignPopupWindow target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbDaoda = null;
    target.rbYiChang = null;
    target.rgSignType = null;
    target.tvSignMaxHint = null;
    target.tvServiceAddress = null;
    target.tvSignAddress = null;
    target.btnSignRefresh = null;
    target.rbCity = null;
    target.rbNongCun = null;
    target.rbWork = null;
    target.rlUploadFile = null;
    target.rvUploadFile = null;

    // Listeners are removed as well as fields nulled, so the views no longer hold a reference back
    // to the popup.
    viewBtnSignRefresh.setOnClickListener(null);
    viewBtnSignRefresh = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
