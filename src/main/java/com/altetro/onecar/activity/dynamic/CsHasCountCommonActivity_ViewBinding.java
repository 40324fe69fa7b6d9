/*
 * Binds the views of a CsHasCountCommonActivity layout into the activity's fields, checking each
 * lookup by id and, where a class is given, by type. It follows the same steps as the plainer
 * search-page binding and adds four more text views, bound after the layout fields. The search
 * box's finished text goes to afterSearchTextChanged, and clicks on eight views all go to
 * onViewClicked. The constructor attaches everything in one pass, and unbind undoes it once.
 * unbind first nulls the 15 activity fields, then detaches the watcher and the eight click
 * listeners through views the binding kept privately.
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

public class CsHasCountCommonActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind reads it to detect a repeat
   * call.
   */
  private CsHasCountCommonActivity target;

  private View viewEdSearch;

  /**
   * Held so unbind can remove this same instance from the search view.
   */
  private TextWatcher viewEdSearchTextWatcher;

  private View viewTvType;

  private View viewImageSearch;

  private View viewTvCancel;

  private View viewTvSearch;

  /**
   * One of four extra click targets in this binding; each gets its own field, because unbind must
   * clear its listener after the activity's field is already null.
   */
  private View viewTvGuangQi;

  private View viewTvLianZhuang;

  private View viewTvWuLing;

  private View viewTvOther;

  public CsHasCountCommonActivity_ViewBinding(CsHasCountCommonActivity target) {
    // Uses the window's decor view as the lookup root, so this must run after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  public CsHasCountCommonActivity_ViewBinding(final CsHasCountCommonActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id or mismatched class throws at once, naming the field from the quoted text;
    // views bound before that point keep their values and listeners.
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    // Fetched untyped first, so the raw view can be stored and given the watcher; the cast on the
    // next line only types the activity's field.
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
        // Forwards only after the edit is applied; beforeTextChanged and onTextChanged stay empty,
        // so each edit reaches the activity once.
        target.afterSearchTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(viewEdSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    viewTvType = view;
    // The debouncing wrapper ignores a click that comes before its posted re-enable runs, so
    // onViewClicked is not entered twice for the same burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view here, including the four added below, calls the same method with
        // the clicked view as the argument.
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
    // Bound with no class check, unlike the typed lookups around it.
    target.layoutNoPermission = Utils.findRequiredView(source, R.id.layout_no_permission, "field 'layoutNoPermission'");
    target.llRote = Utils.findRequiredView(source, R.id.ll_rote, "field 'llRote'");
    target.llTimeSelect = Utils.findRequiredViewAsType(source, R.id.ll_time_select, "field 'llTimeSelect'", LinearLayout.class);
    // These four bindings come after the layout fields but follow the same pattern: untyped
    // lookup, typed cast, a stored view, and a click listener into onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_guang_qi_data, "field 'tvGuangQi' and method 'onViewClicked'");
    target.tvGuangQi = Utils.castView(view, R.id.tv_guang_qi_data, "field 'tvGuangQi'", TextView.class);
    viewTvGuangQi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lian_zhuang_data, "field 'tvLianZhuang' and method 'onViewClicked'");
    target.tvLianZhuang = Utils.castView(view, R.id.tv_lian_zhuang_data, "field 'tvLianZhuang'", TextView.class);
    viewTvLianZhuang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wu_ling_data, "field 'tvWuLing' and method 'onViewClicked'");
    target.tvWuLing = Utils.castView(view, R.id.tv_wu_ling_data, "field 'tvWuLing'", TextView.class);
    viewTvWuLing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_data, "field 'tvOther' and method 'onViewClicked'");
    target.tvOther = Utils.castView(view, R.id.tv_other_data, "field 'tvOther'", TextView.class);
    viewTvOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CsHasCountCommonActivity target = this.target;
    // A second unbind throws here, because the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 15 activity fields before touching listeners; the stored views below are what let
    // the detaching still happen.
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
    target.tvGuangQi = null;
    target.tvLianZhuang = null;
    target.tvWuLing = null;
    target.tvOther = null;

    ((TextView) viewEdSearch).removeTextChangedListener(viewEdSearchTextWatcher);
    // The watcher was removed from the stored view by the line above, so dropping these references
    // leaves no watcher on the search box.
    viewEdSearchTextWatcher = null;
    viewEdSearch = null;
    viewTvType.setOnClickListener(null);
    viewTvType = null;
    viewImageSearch.setOnClickListener(null);
    viewImageSearch = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    // Setting a null listener releases the anonymous class that captured the activity; each of the
    // eight click views is handled the same way.
    viewTvGuangQi.setOnClickListener(null);
    viewTvGuangQi = null;
    viewTvLianZhuang.setOnClickListener(null);
    viewTvLianZhuang = null;
    viewTvWuLing.setOnClickListener(null);
    viewTvWuLing = null;
    viewTvOther.setOnClickListener(null);
    viewTvOther = null;
  }
}
