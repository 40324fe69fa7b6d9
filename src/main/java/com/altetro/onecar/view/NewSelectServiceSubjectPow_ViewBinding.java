/*
 * Wires a NewSelectServiceSubjectPow to its inflated views. The constructor looks up each required
 * view in source, stores eight of them in the target's SafeTextView fields, and sends clicks from
 * all thirteen views to target.onViewClicked. The binding keeps its own reference to every clicked
 * view so that unbind can later remove the listeners and drop both the target and the view
 * references. The constructor always runs first, and unbind may be called only once.
 */
package com.altetro.onecar.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

/**
 * The target field doubles as the bound flag: while it is non-null the views are wired, and null
 * means unbind has already run.
 */
public class NewSelectServiceSubjectPow_ViewBinding implements Unbinder {
  private NewSelectServiceSubjectPow target;

  /**
   * These thirteen fields keep each view whose click listener the constructor set, because unbind
   * needs them to clear those listeners. The target's own fields cannot serve for this, since only
   * eight views are copied there and unbind nulls those first.
   */
  private View viewTypeJiChu;

  private View viewTypeMianFang;

  private View viewTypeDingWei;

  private View viewTypeYiChang;

  private View viewTypeDaiBan;

  private View viewTypeJieYa;

  private View viewBeforeCredit;

  private View viewPhoneNegotiate;

  private View viewAllType;

  private View viewClear;

  private View viewSure;

  private View viewView1;

  private View viewView2;

  public NewSelectServiceSubjectPow_ViewBinding(final NewSelectServiceSubjectPow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the quoted field and method when the id is
    // missing from source. A layout without any one of these ids therefore fails when it is bound,
    // not on a later click.
    viewTypeJiChu = Utils.findRequiredView(source, R.id.tv_type_jichu, "field 'tvTypeJiChu' and method 'onViewClicked'");
    // castView checks that the view found is a SafeTextView before assigning it, and uses the same
    // description in its error.
    target.tvTypeJiChu = Utils.castView(viewTypeJiChu, R.id.tv_type_jichu, "field 'tvTypeJiChu'", SafeTextView.class);
    // DebouncingOnClickListener shares one enabled flag among all such listeners and re-enables it
    // only after a posted reset. A second tap on any bound view that arrives before that reset is
    // dropped, so a quick double tap reaches onViewClicked once.
    viewTypeJiChu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the tapped view itself, so the single handler can tell the thirteen sources apart
        // by id.
        target.onViewClicked(v);
      }
    });
    viewTypeMianFang = Utils.findRequiredView(source, R.id.tv_type_mianfang, "field 'tvTypeMainFang' and method 'onViewClicked'");
    target.tvTypeMainFang = Utils.castView(viewTypeMianFang, R.id.tv_type_mianfang, "field 'tvTypeMainFang'", SafeTextView.class);
    viewTypeMianFang.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTypeDingWei = Utils.findRequiredView(source, R.id.tv_type_dingwei, "field 'tvTypeDingWei' and method 'onViewClicked'");
    target.tvTypeDingWei = Utils.castView(viewTypeDingWei, R.id.tv_type_dingwei, "field 'tvTypeDingWei'", SafeTextView.class);
    viewTypeDingWei.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTypeYiChang = Utils.findRequiredView(source, R.id.tv_type_yichang, "field 'tvTypeYiChang' and method 'onViewClicked'");
    target.tvTypeYiChang = Utils.castView(viewTypeYiChang, R.id.tv_type_yichang, "field 'tvTypeYiChang'", SafeTextView.class);
    viewTypeYiChang.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTypeDaiBan = Utils.findRequiredView(source, R.id.tv_type_daiban, "field 'tvTypeDaiBan' and method 'onViewClicked'");
    target.tvTypeDaiBan = Utils.castView(viewTypeDaiBan, R.id.tv_type_daiban, "field 'tvTypeDaiBan'", SafeTextView.class);
    viewTypeDaiBan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTypeJieYa = Utils.findRequiredView(source, R.id.tv_type_jieya, "field 'tvTypeJieYa' and method 'onViewClicked'");
    target.tvTypeJieYa = Utils.castView(viewTypeJieYa, R.id.tv_type_jieya, "field 'tvTypeJieYa'", SafeTextView.class);
    viewTypeJieYa.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewBeforeCredit = Utils.findRequiredView(source, R.id.tv_before_credit, "field 'tvBeforeCredit' and method 'onViewClicked'");
    target.tvBeforeCredit = Utils.castView(viewBeforeCredit, R.id.tv_before_credit, "field 'tvBeforeCredit'", SafeTextView.class);
    viewBeforeCredit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewPhoneNegotiate = Utils.findRequiredView(source, R.id.tv_phone_negotiate, "field 'tvPhoneNegotiate' and method 'onViewClicked'");
    target.tvPhoneNegotiate = Utils.castView(viewPhoneNegotiate, R.id.tv_phone_negotiate, "field 'tvPhoneNegotiate'", SafeTextView.class);
    viewPhoneNegotiate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five views are bound only for clicks and fill no target field. Their result is held in
    // the local view and in the binding's own field, and the binding field is what unbind clears.
    view = Utils.findRequiredView(source, R.id.tv_all_type, "method 'onViewClicked'");
    viewAllType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // view1 and view2 are plain views, not text cells, but their clicks go to the same handler.
    view = Utils.findRequiredView(source, R.id.view1, "method 'onViewClicked'");
    viewView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view2, "method 'onViewClicked'");
    viewView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared. A second call then finds null and
    // throws instead of touching the views again, while this call uses the local to null the eight
    // target fields.
    NewSelectServiceSubjectPow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeJiChu = null;
    target.tvTypeMainFang = null;
    target.tvTypeDingWei = null;
    target.tvTypeYiChang = null;
    target.tvTypeDaiBan = null;
    target.tvTypeJieYa = null;
    target.tvBeforeCredit = null;
    target.tvPhoneNegotiate = null;

    // Removing each listener cuts the link from the view to its anonymous listener, which holds
    // target. Without this, views that outlive the binding would keep the target reachable.
    viewTypeJiChu.setOnClickListener(null);
    viewTypeJiChu = null;
    viewTypeMianFang.setOnClickListener(null);
    viewTypeMianFang = null;
    viewTypeDingWei.setOnClickListener(null);
    viewTypeDingWei = null;
    viewTypeYiChang.setOnClickListener(null);
    viewTypeYiChang = null;
    viewTypeDaiBan.setOnClickListener(null);
    viewTypeDaiBan = null;
    viewTypeJieYa.setOnClickListener(null);
    viewTypeJieYa = null;
    viewBeforeCredit.setOnClickListener(null);
    viewBeforeCredit = null;
    viewPhoneNegotiate.setOnClickListener(null);
    viewPhoneNegotiate = null;
    viewAllType.setOnClickListener(null);
    viewAllType = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewView1.setOnClickListener(null);
    viewView1 = null;
    viewView2.setOnClickListener(null);
    viewView2 = null;
  }
}
