/*
 * Connects a SearchListActivity to its layout. The constructor looks up each view by id and fills
 * the activity's view fields. It routes clicks on the name label, the clear button and the search
 * button to onViewClicked, and each edit of the search box to editChangeListener. The views and
 * the text watcher it attaches are kept in this object's fields so unbind can detach exactly those
 * listeners. unbind also clears the activity's fields and throws if it is called a second time.
 */
package com.altetro.onecar.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.MySwipeRefreshLayout;

public class SearchListActivity_ViewBinding implements Unbinder {
  private SearchListActivity target;

  private View tvNameView;
  private View edSearchView;
  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher edSearchTextWatcher;
  private View btnCancelView;
  private View btnSearchView;

  /**
   * Binds against the activity's whole window, so every id below has to exist in its decor view
   * tree.
   */
  public SearchListActivity_ViewBinding(SearchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchListActivity_ViewBinding(final SearchListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, naming the field and method in the message,
    // so a layout mismatch shows up at bind time.
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    tvNameView = view;
    // Clicks go through a debouncing listener that drops a click arriving before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edSearch, "field 'edSearch' and method 'editChangeListener'");
    target.edSearch = Utils.castView(view, R.id.edSearch, "field 'edSearch'", EditText.class);
    edSearchView = view;
    // Only afterTextChanged forwards to the activity, passing the box's final text; that is the
    // point where the clear button's visibility gets set.
    edSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editChangeListener(p0);
      }
    };
    ((TextView) view).addTextChangedListener(edSearchTextWatcher);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", ImageView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, R.id.tv_empty_msg, "field 'tvEmptyMsg'", TextView.class);
    // The search button gets a click listener but no activity field.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.edSearch = null;
    target.rlSearch = null;
    target.rlList = null;
    target.swipeRefreshLayout = null;
    target.layoutNoData = null;
    target.btnCancel = null;
    target.imgTitle = null;
    target.ivMenu = null;
    target.tvEmptyMsg = null;

    // Each click listener and the text watcher are removed so the views no longer call back into
    // the activity, and clearing the box afterwards no longer reaches editChangeListener.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    ((TextView) edSearchView).removeTextChangedListener(edSearchTextWatcher);
    edSearchTextWatcher = null;
    edSearchView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
