/*
 * Connects the views of the to-do layout to the activity's fields and routes their events to its
 * methods. Text changes on the search field go to afterSearchTextChanged, and taps on the type
 * label, filter icon, cancel and search labels go to onViewClicked through debouncing listeners.
 * The views that carry listeners are kept in their own fields so unbind can detach them after the
 * activity's fields are cleared. Construction needs the layout already in place, and unbind may
 * run only once.
 */
package com.altetro.onecar.activity.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NoScrollViewPager;

public class ElectTodoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ElectTodoActivity target;

  /**
   * Held apart from target.edSearch because unbind nulls that field before it removes the watcher.
   */
  private View viewEdSearch;

  private TextWatcher viewEdSearchTextWatcher;

  private View viewTvType;

  private View viewImageSearch;

  private View viewTvCancel;

  private View viewTvSearch;

  @UiThread
  public ElectTodoActivity_ViewBinding(ElectTodoActivity target) {
    // Uses the window's decor view as the root, so every id must be found somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectTodoActivity_ViewBinding(final ElectTodoActivity target, View source) {
    this.target = target;

    // The findRequired calls throw if an id is missing or has the wrong type, naming the quoted
    // field in the message, so the layout and the fields must stay in step.
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ed_Search, "field 'edSearch' and method 'afterSearchTextChanged'");
    target.edSearch = Utils.castView(view, R.id.ed_Search, "field 'edSearch'", ClearEditText.class);
    viewEdSearch = view;
    // Only afterTextChanged forwards; the other two callbacks stay empty because the activity
    // binds only the AFTER_TEXT_CHANGED callback.
    viewEdSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterSearchTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(viewEdSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    viewTvType = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.reltopss, "field 'llParent'", LinearLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // Bound as plain View because the activity only toggles their visibility.
    target.layoutNoPermission = Utils.findRequiredView(source, R.id.layout_no_permission, "field 'layoutNoPermission'");
    target.llRole = Utils.findRequiredView(source, R.id.ll_role, "field 'llRole'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectTodoActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first; the saved views below are then used to detach the watcher and
    // the click listeners.
    target.tlTabs = null;
    target.vpContent = null;
    target.edSearch = null;
    target.tvType = null;
    target.imageRight = null;
    target.tvCancel = null;
    target.tvSearch = null;
    target.llParent = null;
    target.rlRoot = null;
    target.layoutNoPermission = null;
    target.llRole = null;

    ((TextView) viewEdSearch).removeTextChangedListener(viewEdSearchTextWatcher);
    viewEdSearchTextWatcher = null;
    viewEdSearch = null;
    // Clearing the click listeners keeps views that outlive the binding from calling into the
    // released activity.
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
