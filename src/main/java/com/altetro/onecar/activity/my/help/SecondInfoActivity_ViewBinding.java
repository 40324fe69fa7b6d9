/*
 * Connects SecondInfoActivity's views and callbacks: it looks up five required views, forwards
 * after-text-changed events from the search box to searchTextChanged, and routes debounced clicks
 * on the find button to searchClick. The search box and button are also kept in their own fields,
 * so unbind can detach the text watcher and click listener before dropping its references. The
 * target field is nulled first, so a second unbind throws IllegalStateException.
 */
package com.altetro.onecar.activity.my.help;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cretin.www.clearedittext.view.ClearEditText;
import com.altetro.onecar.R;
import com.altetro.onecar.view.MySwipeRefreshLayout;

public class SecondInfoActivity_ViewBinding implements Unbinder {
  private SecondInfoActivity target;

  private View edSearchView;

  private TextWatcher edSearchTextWatcher;

  private View btnFindView;

  public SecondInfoActivity_ViewBinding(SecondInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecondInfoActivity_ViewBinding(final SecondInfoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, which is why the error message names
    // both; the view is then cast to ClearEditText.
    view = Utils.findRequiredView(source, R.id.ed_Search, "field 'edSearch' and method 'searchTextChanged'");
    target.edSearch = Utils.castView(view, R.id.ed_Search, "field 'edSearch'", ClearEditText.class);
    edSearchView = view;
    edSearchTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.searchTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(edSearchTextWatcher);
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_find, "field 'btnFind' and method 'searchClick'");
    target.btnFind = Utils.castView(view, R.id.btn_find, "field 'btnFind'", TextView.class);
    btnFindView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchClick();
      }
    });
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SecondInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.rlList = null;
    target.swipeRefreshLayout = null;
    target.btnFind = null;
    target.layoutNoData = null;

    ((TextView) edSearchView).removeTextChangedListener(edSearchTextWatcher);
    // The watcher is removed before its reference is dropped; otherwise the search box would keep
    // calling searchTextChanged on an unbound activity.
    edSearchTextWatcher = null;
    edSearchView = null;
    btnFindView.setOnClickListener(null);
    btnFindView = null;
  }
}
