/*
 * Connects a NewSelectTypeWorkPow to the views inside a given root view. Each required view is
 * looked up by resource id and stored into a field of the target. Most of them also get a click
 * listener that forwards to the target's single onViewClicked method. The constructor does all
 * binding in one pass, and unbind undoes it exactly once: it first nulls the target's view fields,
 * then detaches every listener through the view references kept here. Fifteen views share the one
 * handler, so onViewClicked must tell them apart by the clicked view; llAllType is bound without a
 * listener.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class NewSelectTypeWorkPow_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats a null value here as a second call and
   * throws instead of clearing twice.
   */
  private NewSelectTypeWorkPow target;

  /**
   * Each of these holds the same view whose listener is set in the constructor, so unbind can
   * remove the listener even after the target's own fields have been nulled.
   */
  private View allTypeClickView;
  private View tvTypeZiyinganzhuangClickView;
  private View tvTypeZiyingjianxiuClickView;
  private View tvTypeZiyingchaijiClickView;
  private View tvTypeZiyingyijiClickView;
  private View tvTypeZongheClickView;
  private View tvTypeAnzhuangClickView;
  private View tvTypeJianxiuClickView;
  private View tvTypeChaijiClickView;
  private View tvTypeYijiClickView;
  private View usedCarClickView;
  private View clearClickView;
  private View sureClickView;
  private View view1ClickView;
  private View view2ClickView;

  /**
   * Every lookup here is required: if the layout lacks one of these ids, the library throws with
   * the quoted description naming the field and handler, so the layout and the target's fields
   * must change together.
   */
  public NewSelectTypeWorkPow_ViewBinding(final NewSelectTypeWorkPow target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps because the same view is needed untyped for the
    // listener and as its declared class for the target field; the cast fails if the layout uses
    // another widget type under this id.
    view = Utils.findRequiredView(source, R.id.tv_all_type, "field 'tvAllType' and method 'onViewClicked'");
    target.tvAllType = Utils.castView(view, R.id.tv_all_type, "field 'tvAllType'", SafeTextView.class);
    allTypeClickView = view;
    // The debouncing listener drops any debounced click that arrives before the re-enable it posts
    // to the main thread has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click target passes the clicked view itself, which is the only thing the target
        // can use to tell the options apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_ziyinganzhuang, "field 'tvTypeZiyinganzhuang' and method 'onViewClicked'");
    target.tvTypeZiyinganzhuang = Utils.castView(view, R.id.tv_type_ziyinganzhuang, "field 'tvTypeZiyinganzhuang'", SafeTextView.class);
    tvTypeZiyinganzhuangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_ziyingjianxiu, "field 'tvTypeZiyingjianxiu' and method 'onViewClicked'");
    target.tvTypeZiyingjianxiu = Utils.castView(view, R.id.tv_type_ziyingjianxiu, "field 'tvTypeZiyingjianxiu'", SafeTextView.class);
    tvTypeZiyingjianxiuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_ziyingchaiji, "field 'tvTypeZiyingchaiji' and method 'onViewClicked'");
    target.tvTypeZiyingchaiji = Utils.castView(view, R.id.tv_type_ziyingchaiji, "field 'tvTypeZiyingchaiji'", SafeTextView.class);
    tvTypeZiyingchaijiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_ziyingyiji, "field 'tvTypeZiyingyiji' and method 'onViewClicked'");
    target.tvTypeZiyingyiji = Utils.castView(view, R.id.tv_type_ziyingyiji, "field 'tvTypeZiyingyiji'", SafeTextView.class);
    tvTypeZiyingyijiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_zonghe, "field 'tvTypeZonghe' and method 'onViewClicked'");
    target.tvTypeZonghe = Utils.castView(view, R.id.tv_type_zonghe, "field 'tvTypeZonghe'", SafeTextView.class);
    tvTypeZongheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_anzhuang, "field 'tvTypeAnzhuang' and method 'onViewClicked'");
    target.tvTypeAnzhuang = Utils.castView(view, R.id.tv_type_anzhuang, "field 'tvTypeAnzhuang'", SafeTextView.class);
    tvTypeAnzhuangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_jianxiu, "field 'tvTypeJianxiu' and method 'onViewClicked'");
    target.tvTypeJianxiu = Utils.castView(view, R.id.tv_type_jianxiu, "field 'tvTypeJianxiu'", SafeTextView.class);
    tvTypeJianxiuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_chaiji, "field 'tvTypeChaiji' and method 'onViewClicked'");
    target.tvTypeChaiji = Utils.castView(view, R.id.tv_type_chaiji, "field 'tvTypeChaiji'", SafeTextView.class);
    tvTypeChaijiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_yiji, "field 'tvTypeYiji' and method 'onViewClicked'");
    target.tvTypeYiji = Utils.castView(view, R.id.tv_type_yiji, "field 'tvTypeYiji'", SafeTextView.class);
    tvTypeYijiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_used_car, "field 'tvUsedCar' and method 'onViewClicked'");
    target.tvUsedCar = Utils.castView(view, R.id.tv_used_car, "field 'tvUsedCar'", SafeTextView.class);
    usedCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", SafeTextView.class);
    clearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", SafeTextView.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llAllType is only located and typed; it gets no click listener and so has no entry among the
    // click view fields.
    target.llAllType = Utils.findRequiredViewAsType(source, R.id.ll_all_type, "field 'llAllType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view1, "field 'view1' and method 'onViewClicked'");
    // view1 and view2 are stored as plain View with no cast, so any widget type under these ids is
    // accepted.
    target.view1 = view;
    view1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view2, "field 'view2' and method 'onViewClicked'");
    target.view2 = view;
    view2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local first so the field can be nulled at once while the rest of
    // the method still works on the bound object.
    NewSelectTypeWorkPow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields drops its references into the view hierarchy, so after unbind
    // those fields are null and the target must not use them.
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

    // Listeners are removed through the kept references rather than the target's fields, which
    // were just nulled, and each reference is then cleared so this binding no longer holds the
    // views.
    allTypeClickView.setOnClickListener(null);
    allTypeClickView = null;
    tvTypeZiyinganzhuangClickView.setOnClickListener(null);
    tvTypeZiyinganzhuangClickView = null;
    tvTypeZiyingjianxiuClickView.setOnClickListener(null);
    tvTypeZiyingjianxiuClickView = null;
    tvTypeZiyingchaijiClickView.setOnClickListener(null);
    tvTypeZiyingchaijiClickView = null;
    tvTypeZiyingyijiClickView.setOnClickListener(null);
    tvTypeZiyingyijiClickView = null;
    tvTypeZongheClickView.setOnClickListener(null);
    tvTypeZongheClickView = null;
    tvTypeAnzhuangClickView.setOnClickListener(null);
    tvTypeAnzhuangClickView = null;
    tvTypeJianxiuClickView.setOnClickListener(null);
    tvTypeJianxiuClickView = null;
    tvTypeChaijiClickView.setOnClickListener(null);
    tvTypeChaijiClickView = null;
    tvTypeYijiClickView.setOnClickListener(null);
    tvTypeYijiClickView = null;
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
