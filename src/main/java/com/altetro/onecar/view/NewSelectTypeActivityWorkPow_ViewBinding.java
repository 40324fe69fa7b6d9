/*
 * Wires a view hierarchy to a NewSelectTypeActivityWorkPow. The constructor looks up fifteen
 * clickable views plus one layout in source, stores each in the matching target field, and routes
 * every click through a debouncing listener to target.onViewClicked. The private ClickView fields
 * keep the same views so that unbind can detach those listeners later. unbind may run once after
 * construction: it clears the target fields, removes every listener and nulls its own references,
 * so a second call throws.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this binding releases the views by calling
 * unbind.
 */
public class NewSelectTypeActivityWorkPow_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its marker that the bindings
   * are already cleared.
   */
  private NewSelectTypeActivityWorkPow target;

  /**
   * Each ClickView field holds the same view as the matching target field, so unbind can still
   * remove the click listener after those target fields are nulled.
   */
  private View allTypeClickView;

  private View ziyinganzhuangClickView;

  private View ziyingjianxiuClickView;

  private View ziyingchaijiClickView;

  private View ziyingyijiClickView;

  private View zongheClickView;

  private View anzhuangClickView;

  private View jianxiuClickView;

  private View chaijiClickView;

  private View yijiClickView;

  private View usedCarClickView;

  private View clearClickView;

  private View sureClickView;

  private View view1ClickView;

  private View view2ClickView;

  /**
   * source is the root searched for every id, and fields are written in the order below. If a
   * lookup fails, the constructor throws part way and the fields assigned before it stay set on
   * target.
   */
  public NewSelectTypeActivityWorkPow_ViewBinding(final NewSelectTypeActivityWorkPow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when source has no view with this id; the
    // quoted description names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_all_type, "field 'tvAllType' and method 'onViewClicked'");
    // castView throws if the found view is not a SafeTextView, so the layout must declare this id
    // with that class.
    target.tvAllType = Utils.castView(view, R.id.tv_all_type, "field 'tvAllType'", SafeTextView.class);
    allTypeClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread runs the
    // re-enable it posts after the first one, so a fast double tap yields one onViewClicked call.
    // The listener captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every bound view forwards to this same handler, so the target must tell the views apart
        // by clicked.getId().
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_ziyinganzhuang, "field 'tvTypeZiyinganzhuang' and method 'onViewClicked'");
    target.tvTypeZiyinganzhuang = Utils.castView(view, R.id.tv_type_ziyinganzhuang, "field 'tvTypeZiyinganzhuang'", SafeTextView.class);
    ziyinganzhuangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_ziyingjianxiu, "field 'tvTypeZiyingjianxiu' and method 'onViewClicked'");
    target.tvTypeZiyingjianxiu = Utils.castView(view, R.id.tv_type_ziyingjianxiu, "field 'tvTypeZiyingjianxiu'", SafeTextView.class);
    ziyingjianxiuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_ziyingchaiji, "field 'tvTypeZiyingchaiji' and method 'onViewClicked'");
    target.tvTypeZiyingchaiji = Utils.castView(view, R.id.tv_type_ziyingchaiji, "field 'tvTypeZiyingchaiji'", SafeTextView.class);
    ziyingchaijiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_ziyingyiji, "field 'tvTypeZiyingyiji' and method 'onViewClicked'");
    target.tvTypeZiyingyiji = Utils.castView(view, R.id.tv_type_ziyingyiji, "field 'tvTypeZiyingyiji'", SafeTextView.class);
    ziyingyijiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_zonghe, "field 'tvTypeZonghe' and method 'onViewClicked'");
    target.tvTypeZonghe = Utils.castView(view, R.id.tv_type_zonghe, "field 'tvTypeZonghe'", SafeTextView.class);
    zongheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_anzhuang, "field 'tvTypeAnzhuang' and method 'onViewClicked'");
    target.tvTypeAnzhuang = Utils.castView(view, R.id.tv_type_anzhuang, "field 'tvTypeAnzhuang'", SafeTextView.class);
    anzhuangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_jianxiu, "field 'tvTypeJianxiu' and method 'onViewClicked'");
    target.tvTypeJianxiu = Utils.castView(view, R.id.tv_type_jianxiu, "field 'tvTypeJianxiu'", SafeTextView.class);
    jianxiuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_chaiji, "field 'tvTypeChaiji' and method 'onViewClicked'");
    target.tvTypeChaiji = Utils.castView(view, R.id.tv_type_chaiji, "field 'tvTypeChaiji'", SafeTextView.class);
    chaijiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_yiji, "field 'tvTypeYiji' and method 'onViewClicked'");
    target.tvTypeYiji = Utils.castView(view, R.id.tv_type_yiji, "field 'tvTypeYiji'", SafeTextView.class);
    yijiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_used_car, "field 'tvUsedCar' and method 'onViewClicked'");
    target.tvUsedCar = Utils.castView(view, R.id.tv_used_car, "field 'tvUsedCar'", SafeTextView.class);
    usedCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The clear and sure buttons are bound exactly like the type views; only the target's handler
    // gives them different actions.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", SafeTextView.class);
    clearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", SafeTextView.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // llAllType gets no listener and so has no ClickView field; findRequiredViewAsType does the
    // lookup and the LinearLayout cast in one step.
    target.llAllType = Utils.findRequiredViewAsType(source, R.id.ll_all_type, "field 'llAllType'", LinearLayout.class);
    // view1 and view2 are stored as plain View with no cast, so any view class under these ids is
    // accepted.
    view = Utils.findRequiredView(source, R.id.view1, "field 'view1' and method 'onViewClicked'");
    target.view1 = view;
    view1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view2, "field 'view2' and method 'onViewClicked'");
    target.view2 = view;
    view2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the rest of the method still
    // reaches the object while the binding already reports itself as cleared.
    NewSelectTypeActivityWorkPow target = this.target;
    // After the first unbind the field is null, so any repeat call ends here with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields means the target no longer refers to these views once unbound.
    target.tvAllType = null;
    target.tvTypeZiyinganzhuang = null;
    target.tvTypeZiyingjianxiu = null;
    target.tvTypeZiyingchaiji = null;
    target.tvTypeZiyingyiji = null;
    target.tvTypeZonghe = null;
    target.tvTypeAnzhuang = null;
    target.tvTypeJianxiu = null;
    target.tvTypeChaiji = null;
    target.tvTypeYiji = null;
    target.tvUsedCar = null;
    target.tvClear = null;
    target.tvSure = null;
    target.llAllType = null;
    target.view1 = null;
    target.view2 = null;

    // Each listener is removed before the reference is dropped, because the anonymous listener
    // holds target and would otherwise keep it reachable from the view.
    allTypeClickView.setOnClickListener(null);
    allTypeClickView = null;
    ziyinganzhuangClickView.setOnClickListener(null);
    ziyinganzhuangClickView = null;
    ziyingjianxiuClickView.setOnClickListener(null);
    ziyingjianxiuClickView = null;
    ziyingchaijiClickView.setOnClickListener(null);
    ziyingchaijiClickView = null;
    ziyingyijiClickView.setOnClickListener(null);
    ziyingyijiClickView = null;
    zongheClickView.setOnClickListener(null);
    zongheClickView = null;
    anzhuangClickView.setOnClickListener(null);
    anzhuangClickView = null;
    jianxiuClickView.setOnClickListener(null);
    jianxiuClickView = null;
    chaijiClickView.setOnClickListener(null);
    chaijiClickView = null;
    yijiClickView.setOnClickListener(null);
    yijiClickView = null;
    usedCarClickView.setOnClickListener(null);
    usedCarClickView = null;
    clearClickView.setOnClickListener(null);
    clearClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;
    view1ClickView.setOnClickListener(null);
    view1ClickView = null;
    view2ClickView.setOnClickListener(null);
    view2ClickView = null;
  }
}
