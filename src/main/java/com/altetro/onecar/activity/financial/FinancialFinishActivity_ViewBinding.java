/*
 * Connects FinancialFinishActivity's annotated fields and handlers to its views for ButterKnife.
 * The constructor looks up each required view by id in the source view, casts it to the field's
 * type and stores it on the activity. The search box gets a TextWatcher that forwards after-text
 * events to afterSearchTextChanged, and four views get debouncing click listeners that forward to
 * onViewClicked. The listened-to views and the watcher are kept so unbind can detach them, and
 * unbind may run only once.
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

public class FinancialFinishActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
     */
    private FinancialFinishActivity target;

    public FinancialFinishActivity_ViewBinding(FinancialFinishActivity target) {
        // Binds against the window's decor view, so every id must exist in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public FinancialFinishActivity_ViewBinding(final FinancialFinishActivity target, View source) {
        this.target = target;

        // findRequired* throws if the id is missing or the view has the wrong type; the string
        // names the field for that error message.
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
        View view;
    // The search box backs both a field and a method, so one lookup feeds both the cast and the
    // watcher.
    view = Utils.findRequiredView(source, R.id.ed_Search, "field 'edSearch' and method 'afterSearchTextChanged'");
        target.edSearch = Utils.castView(view, R.id.ed_Search, "field 'edSearch'", ClearEditText.class);
    edSearchView = view;
    // Only the after-text callback forwards to the activity; the other two callbacks are empty.
    edSearchTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterSearchTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(edSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
        target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    tvTypeView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after one it already handled,
    // then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_search, "field 'imageRight' and method 'onViewClicked'");
        target.imageRight = Utils.castView(view, R.id.image_search, "field 'imageRight'", ImageView.class);
    imageRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
        // llParent has no handler, so only its field is set.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.reltopss, "field 'llParent'", LinearLayout.class);
    }

    /**
     * Kept so unbind can remove exactly this watcher from the search box.
     */
    private TextWatcher edSearchTextWatcher;
    private View edSearchView;

    private View tvTypeView;

    private View imageRightView;

    private View tvCancelView;

    private View tvSearchView;

    @Override
    public void unbind() {
        FinancialFinishActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's field references are dropped first, then the listeners are detached
        // through the saved views.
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

    // Click listeners are removed through the saved view references, since the activity fields are
    // already null by now.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    imageRightView.setOnClickListener(null);
    imageRightView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
