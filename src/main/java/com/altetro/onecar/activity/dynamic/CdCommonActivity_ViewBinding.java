/*
 * Binds a CdCommonActivity's views and event handlers on construction and undoes that binding in
 * unbind. The constructor looks up each required view by id under a source view, stores it in the
 * activity's field, adds a text watcher to the search box and adds debounced click handlers to
 * five views, each calling onViewClicked. Views that carry a listener are also kept here so unbind
 * can detach them later. unbind works once: it clears the activity's fields and removes every
 * listener this class added.
 */
package com.altetro.onecar.activity.dynamic;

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

public class CdCommonActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a repeat call is detected.
   */
  private CdCommonActivity target;

  private View edSearchView;
  /**
   * The same watcher object is kept because removeTextChangedListener needs that instance to
   * remove it in unbind.
   */
  private TextWatcher edSearchTextWatcher;
  private View tvTypeView;
  private View imageRightView;
  private View tvCancelView;
  private View tvSearchView;
  private View ivMenuView;

  public CdCommonActivity_ViewBinding(CdCommonActivity target) {
    // Searches the whole window, so the activity's layout must already be set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CdCommonActivity_ViewBinding(final CdCommonActivity target, View source) {
    this.target = target;

    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    View view;
    // The string names the field and method in the error thrown if the id is absent; castView also
    // throws if the view is not a ClearEditText.
    target.edSearch = Utils.castView(view = Utils.findRequiredView(source, R.id.ed_search, "field 'edSearch' and method 'afterSearchTextChanged'"), R.id.ed_search, "field 'edSearch'", ClearEditText.class);
    edSearchTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only the final callback is forwarded, once per edit, with the full current text; the
        // other two are empty.
        target.afterSearchTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(edSearchTextWatcher);
    edSearchView = view;
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    // All five click handlers share onViewClicked, which receives the clicked view and so can tell
    // the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id image_search fills the field imageRight; the names differ, so search by id when
    // tracing layout changes.
    view = Utils.findRequiredView(source, R.id.image_search, "field 'imageRight' and method 'onViewClicked'");
    target.imageRight = Utils.castView(view, R.id.image_search, "field 'imageRight'", ImageView.class);
    imageRightView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // Bound as plain View with no cast and no listener, so no reference is kept here for unbind.
    target.layoutNoPermission = Utils.findRequiredView(source, R.id.layout_no_permission, "field 'layoutNoPermission'");
    target.llRote = Utils.findRequiredView(source, R.id.ll_rote, "field 'llRote'");
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CdCommonActivity target = this.target;
    // A second unbind, or one after a failed one, throws instead of silently doing nothing.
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
    target.layoutNoPermission = null;
    target.llRote = null;
    target.ivMenu = null;

    ((TextView) edSearchView).removeTextChangedListener(edSearchTextWatcher);
    edSearchTextWatcher = null;
    edSearchView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    imageRightView.setOnClickListener(null);
    imageRightView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
  }
}
