/*
 * Binds the views of a CsCommonActivity layout into the activity's fields, checking each lookup by
 * id and, where a class is given, by type. It then sends the search box's finished text to
 * afterSearchTextChanged and clicks on four views to onViewClicked. The constructor does every
 * lookup and attaches every listener in one pass. unbind reverses that exactly once: it nulls the
 * activity's fields and detaches each listener it added. The private fields keep the raw views and
 * the text watcher, so unbind can still reach them after the activity's own fields are cleared.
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

public class CsCommonActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the binding was already
   * undone, which makes a second unbind throw.
   */
  private CsCommonActivity target;

  private View viewEdSearch;

  /**
   * Kept so unbind removes this exact watcher instance; removing a newly made watcher would leave
   * the original attached.
   */
  private TextWatcher viewEdSearchTextWatcher;

  private View viewTvType;

  private View viewImageSearch;

  private View viewTvCancel;

  private View viewTvSearch;

  public CsCommonActivity_ViewBinding(CsCommonActivity target) {
    // Looks views up under the window's decor view, so the activity's content must already be set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CsCommonActivity_ViewBinding(final CsCommonActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or, for the typed forms, the view has the
    // wrong class; the quoted text names the field in that error. Fields assigned before a failing
    // lookup stay set.
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    // Looked up once and then cast, so the same raw view is both stored for unbind and given the
    // watcher.
    view = Utils.findRequiredView(source, R.id.ed_search, "field 'edSearch' and method 'afterSearchTextChanged'");
    target.edSearch = Utils.castView(view, R.id.ed_search, "field 'edSearch'", ClearEditText.class);
    viewEdSearch = view;
    viewEdSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only afterTextChanged forwards; the other two callbacks are empty, so the activity hears
        // once per edit, with the text already changed.
        target.afterSearchTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(viewEdSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    viewTvType = view;
    // The debouncing listener drops a click that arrives before its posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share onViewClicked and pass the clicked view, so the activity
        // has to tell them apart from that argument.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_search, "field 'imageRight' and method 'onViewClicked'");
    target.imageRight = Utils.castView(view, R.id.image_search, "field 'imageRight'", ImageView.class);
    viewImageSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // Bound as a plain View, so no class check is made here or on the next line.
    target.layoutNoPermission = Utils.findRequiredView(source, R.id.layout_no_permission, "field 'layoutNoPermission'");
    target.llRote = Utils.findRequiredView(source, R.id.ll_rote, "field 'llRote'");
    target.llTimeSelect = Utils.findRequiredViewAsType(source, R.id.ll_time_select, "field 'llTimeSelect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CsCommonActivity target = this.target;
    // The first unbind nulls this.target, so a repeat call fails here instead of detaching
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first; after this the views are reachable only through
    // this binding's own fields.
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
    target.llTimeSelect = null;

    ((TextView) viewEdSearch).removeTextChangedListener(viewEdSearchTextWatcher);
    viewEdSearchTextWatcher = null;
    viewEdSearch = null;
    // Clearing the listener drops the anonymous class that captured the activity, so the view no
    // longer holds a reference to it.
    viewTvType.setOnClickListener(null);
    viewTvType = null;
    viewImageSearch.setOnClickListener(null);
    viewImageSearch = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
