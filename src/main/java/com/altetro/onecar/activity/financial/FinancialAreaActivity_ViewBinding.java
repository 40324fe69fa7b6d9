/*
 * Binds FinancialAreaActivity's annotated fields to views found in a source view and wires the
 * activity's handlers. The search field gets a text watcher that forwards afterTextChanged to
 * afterSearchTextChanged. Four clickable views get debouncing click listeners that forward to
 * onViewClicked. The views that carry listeners are kept so unbind can detach the listeners and
 * null out the activity's fields.
 */
package com.altetro.onecar.activity.financial;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NoScrollViewPager;

public class FinancialAreaActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which is how a second unbind call is detected.
   */
  private FinancialAreaActivity target;

  /**
   * Each view that had a listener attached is kept so unbind can remove it.
   */
  private View edSearchView;
  private TextWatcher edSearchTextWatcher;
  private View tvTypeView;
  private View imageSearchView;
  private View tvCancelView;
  private View tvSearchView;

  /**
   * Searches the window's decor view, so the activity's layout must already be set when this runs.
   */
  public FinancialAreaActivity_ViewBinding(FinancialAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FinancialAreaActivity_ViewBinding(final FinancialAreaActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the source or the view is not of the expected type.
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.ed_Search, "field 'edSearch' and method 'afterSearchTextChanged'");
    target.edSearch = Utils.castView(view, R.id.ed_Search, "field 'edSearch'", ClearEditText.class);
    edSearchView = view;
    // Only afterTextChanged is forwarded; the other two callbacks do nothing.
    edSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterSearchTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(edSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    tvTypeView = view;
    // The debouncing listener drops a click arriving while an earlier click is still being handled
    // on the main thread. This is on top of the activity's own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_search, "field 'imageRight' and method 'onViewClicked'");
    target.imageRight = Utils.castView(view, R.id.image_search, "field 'imageRight'", ImageView.class);
    imageSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Gets no listener, so no view reference is kept for unbind.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.reltopss, "field 'llParent'", LinearLayout.class);
  }

  /**
   * Works only once: a second call finds target null and throws. Detaching the listeners stops the
   * views from keeping the activity reachable through the forwarding callbacks.
   */
  @Override
  public void unbind() {
    FinancialAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabs = null;
    target.vpContent = null;
    target.edSearch = null;
    target.tvType = null;
    target.imageRight = null;
    target.tvCancel = null;
    target.tvSearch = null;
    target.llParent = null;

    ((TextView) edSearchView).removeTextChangedListener(edSearchTextWatcher);
    edSearchTextWatcher = null;
    edSearchView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    imageSearchView.setOnClickListener(null);
    imageSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
