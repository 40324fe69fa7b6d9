/*
 * Connects DynamicTypePow to its content view: for each id it finds the required view in source,
 * casts it where the popup has a field, assigns it and attaches a click listener. Every click
 * listener forwards to target.onViewClicked, so all dispatch by id happens there. The views that
 * received listeners are kept in private fields, because view2 has no field on the popup and
 * unbind needs each of them to detach its listener. unbind clears the popup fields and the
 * listeners once; a second call throws.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

/**
 * Holds the popup and one View per clickable id between binding and unbind; a null target marks
 * the bindings as cleared.
 */
public class DynamicTypePow_ViewBinding implements Unbinder {
  private DynamicTypePow target;

  /**
   * Each of these keeps the exact view a listener was set on, so unbind can remove it even after
   * the popup's fields are nulled.
   */
  private View tvAllTypeClick;
  private View tvBeiAnClick;
  private View tvDiYaClick;
  private View tvJieChuClick;
  private View tvShangPaiClick;
  private View tvGuoHuClick;
  private View tvQianChuClick;
  private View tvQianRuClick;
  private View tvShangPaiDiYaClick;
  private View tvGuoHuDiYaClick;
  private View tvQianRuDiYaClick;
  private View tvGuoHuJieChuClick;
  private View tvQianChuJieChuClick;
  private View tvClearClick;
  private View tvSureClick;
  private View view1Click;
  private View view2Click;

  /**
   * The popup's constructor reaches this through ButterKnife.bind with its content view, so the
   * fields are set before viewList is built.
   */
  public DynamicTypePow_ViewBinding(final DynamicTypePow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, naming the field and method in its
    // message; castView likewise throws if the view is not a SafeTextView.
    view = Utils.findRequiredView(source, R.id.tv_all_type, "field 'tvAllType' and method 'onViewClicked'");
    target.tvAllType = Utils.castView(view, R.id.tv_all_type, "field 'tvAllType'", SafeTextView.class);
    tvAllTypeClick = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's handling
    // has been released on the main thread, so a fast double tap does not toggle a label twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, which onViewClicked switches on by id and casts for the
        // label cases.
        target.onViewClicked(p0);
      }
    });
    // The remaining type labels repeat the same find, cast, remember and listen steps; only the id
    // and field differ.
    view = Utils.findRequiredView(source, R.id.tv_type_beian, "field 'tvBeiAn' and method 'onViewClicked'");
    target.tvBeiAn = Utils.castView(view, R.id.tv_type_beian, "field 'tvBeiAn'", SafeTextView.class);
    tvBeiAnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_diya, "field 'tvDiYa' and method 'onViewClicked'");
    target.tvDiYa = Utils.castView(view, R.id.tv_type_diya, "field 'tvDiYa'", SafeTextView.class);
    tvDiYaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_jiechu, "field 'tvJieChu' and method 'onViewClicked'");
    target.tvJieChu = Utils.castView(view, R.id.tv_type_jiechu, "field 'tvJieChu'", SafeTextView.class);
    tvJieChuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_shangpai, "field 'tvShangPai' and method 'onViewClicked'");
    target.tvShangPai = Utils.castView(view, R.id.tv_type_shangpai, "field 'tvShangPai'", SafeTextView.class);
    tvShangPaiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_guohu, "field 'tvGuoHu' and method 'onViewClicked'");
    target.tvGuoHu = Utils.castView(view, R.id.tv_type_guohu, "field 'tvGuoHu'", SafeTextView.class);
    tvGuoHuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_qianchu, "field 'tvQianChu' and method 'onViewClicked'");
    target.tvQianChu = Utils.castView(view, R.id.tv_type_qianchu, "field 'tvQianChu'", SafeTextView.class);
    tvQianChuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_qianru, "field 'tvQianRu' and method 'onViewClicked'");
    target.tvQianRu = Utils.castView(view, R.id.tv_type_qianru, "field 'tvQianRu'", SafeTextView.class);
    tvQianRuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two-part labels are bound the same way; their text, not their id, is what nameToType later
    // matches.
    view = Utils.findRequiredView(source, R.id.tv_type_shangpaidiya, "field 'tvShangPaiDiYa' and method 'onViewClicked'");
    target.tvShangPaiDiYa = Utils.castView(view, R.id.tv_type_shangpaidiya, "field 'tvShangPaiDiYa'", SafeTextView.class);
    tvShangPaiDiYaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_guohudiya, "field 'tvGuoHuDiYa' and method 'onViewClicked'");
    target.tvGuoHuDiYa = Utils.castView(view, R.id.tv_type_guohudiya, "field 'tvGuoHuDiYa'", SafeTextView.class);
    tvGuoHuDiYaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_qianrudiya, "field 'tvQianRuDiYa' and method 'onViewClicked'");
    target.tvQianRuDiYa = Utils.castView(view, R.id.tv_type_qianrudiya, "field 'tvQianRuDiYa'", SafeTextView.class);
    tvQianRuDiYaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_guohujiechu, "field 'tvGuoHuJieChu' and method 'onViewClicked'");
    target.tvGuoHuJieChu = Utils.castView(view, R.id.tv_type_guohujiechu, "field 'tvGuoHuJieChu'", SafeTextView.class);
    tvGuoHuJieChuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_qianchujiechu, "field 'tvQianChuJieChu' and method 'onViewClicked'");
    target.tvQianChuJieChu = Utils.castView(view, R.id.tv_type_qianchujiechu, "field 'tvQianChuJieChu'", SafeTextView.class);
    tvQianChuJieChuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clear and confirm are bound like the labels; onViewClicked tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", SafeTextView.class);
    tvClearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", SafeTextView.class);
    tvSureClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llAllType only gets a field; it has no click listener and no remembered view.
    target.llAllType = Utils.findRequiredViewAsType(source, R.id.ll_all_type, "field 'llAllType'", LinearLayout.class);
    // view1 is a plain View, so it is assigned without a cast.
    view = Utils.findRequiredView(source, R.id.view1, "field 'view1' and method 'onViewClicked'");
    target.view1 = view;
    view1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view2 has no field on the popup, so this remembered reference is the only handle unbind has
    // to detach its listener; the description therefore names only the method.
    view = Utils.findRequiredView(source, R.id.view2, "method 'onViewClicked'");
    view2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicTypePow target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above fail for any later call, even if a step below
    // throws.
    this.target = null;

    // Nulls every field the constructor assigned on the popup; view2 is absent because it never
    // had one.
    target.tvAllType = null;
    target.tvBeiAn = null;
    target.tvDiYa = null;
    target.tvJieChu = null;
    target.tvShangPai = null;
    target.tvGuoHu = null;
    target.tvQianChu = null;
    target.tvQianRu = null;
    target.tvShangPaiDiYa = null;
    target.tvGuoHuDiYa = null;
    target.tvQianRuDiYa = null;
    target.tvGuoHuJieChu = null;
    target.tvQianChuJieChu = null;
    target.tvClear = null;
    target.tvSure = null;
    target.llAllType = null;
    target.view1 = null;

    // Each remembered view loses its listener before the reference is dropped, so the anonymous
    // listeners, which hold the popup, no longer keep it reachable from those views.
    tvAllTypeClick.setOnClickListener(null);
    tvAllTypeClick = null;
    tvBeiAnClick.setOnClickListener(null);
    tvBeiAnClick = null;
    tvDiYaClick.setOnClickListener(null);
    tvDiYaClick = null;
    tvJieChuClick.setOnClickListener(null);
    tvJieChuClick = null;
    tvShangPaiClick.setOnClickListener(null);
    tvShangPaiClick = null;
    tvGuoHuClick.setOnClickListener(null);
    tvGuoHuClick = null;
    tvQianChuClick.setOnClickListener(null);
    tvQianChuClick = null;
    tvQianRuClick.setOnClickListener(null);
    tvQianRuClick = null;
    tvShangPaiDiYaClick.setOnClickListener(null);
    tvShangPaiDiYaClick = null;
    tvGuoHuDiYaClick.setOnClickListener(null);
    tvGuoHuDiYaClick = null;
    tvQianRuDiYaClick.setOnClickListener(null);
    tvQianRuDiYaClick = null;
    tvGuoHuJieChuClick.setOnClickListener(null);
    tvGuoHuJieChuClick = null;
    tvQianChuJieChuClick.setOnClickListener(null);
    tvQianChuJieChuClick = null;
    tvClearClick.setOnClickListener(null);
    tvClearClick = null;
    tvSureClick.setOnClickListener(null);
    tvSureClick = null;
    view1Click.setOnClickListener(null);
    view1Click = null;
    // view2 is detached last, through its only reference.
    view2Click.setOnClickListener(null);
    view2Click = null;
  }
}
