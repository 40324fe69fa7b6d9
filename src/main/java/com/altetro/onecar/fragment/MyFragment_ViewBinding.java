/*
 * Binds MyFragment to the views of its inflated layout, in the style of Butter Knife's generated
 * bindings. The constructor looks up each view in `source` by resource id and stores it in a field
 * of `target`. Twelve of those views also get a debounced click listener, and every listener
 * forwards to `target.onViewClicked`. `unbind` reverses all of this: it nulls the target's view
 * fields and detaches each listener. It may be called only once per instance, after construction.
 */
package com.altetro.onecar.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

/**
 * Holds the click-bound views in its own fields so that `unbind` can detach their listeners later.
 * This matters for views that are never assigned to a field on `target`.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind` runs; `unbind` uses a null value to detect that the
   * bindings were already cleared.
   */
  private MyFragment target;

  /**
   * Each `view*` field keeps the view whose listener must be removed in `unbind`, including views
   * such as `ll_head` that have no matching field on `target`.
   */
  private View viewRelPwd;

  private View viewRlWallet;

  private View viewRelhelp;

  private View viewRelOffSign;

  private View viewLlHead;

  private View viewRlExit;

  private View viewRlSuggest;

  private View viewRelatSuggest22;

  private View viewRelatSuggest;

  private View viewRlPermission;

  private View viewRlOptimize;

  private View viewImageHeader;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is absent from the layout; the description string only feeds
    // that error message. Here id `relatSuggest2` backs the field `relPwd`.
    view = Utils.findRequiredView(source, R.id.relatSuggest2, "field 'relPwd' and method 'onViewClicked'");
    // `castView` checks that the found view is a RelativeLayout and throws with the given
    // description otherwise.
    target.relPwd = Utils.castView(view, R.id.relatSuggest2, "field 'relPwd'", RelativeLayout.class);
    viewRelPwd = view;
    // All twelve listeners call the same `onViewClicked`, so the target must tell clicks apart by
    // the view passed in. A debounced listener ignores a click that arrives while an earlier
    // debounced click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This finds and casts in one call; as with the other lookups, a missing or mistyped view
    // fails here, during construction, not later at use.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNmaeUser = Utils.findRequiredViewAsType(source, R.id.tvName2, "field 'tvNmaeUser'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvUserState = Utils.findRequiredViewAsType(source, R.id.tvUserState, "field 'tvUserState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wallet, "field 'rlWallet' and method 'onViewClicked'");
    target.rlWallet = Utils.castView(view, R.id.rl_wallet, "field 'rlWallet'", RelativeLayout.class);
    viewRlWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relhelp, "field 'relhelp' and method 'onViewClicked'");
    target.relhelp = Utils.castView(view, R.id.relhelp, "field 'relhelp'", RelativeLayout.class);
    viewRelhelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // `view1` and `view0` are bound as plain View, so no type check applies to them.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.rel_off_sign, "field 'relOffSign' and method 'onViewClicked'");
    target.relOffSign = Utils.castView(view, R.id.rel_off_sign, "field 'relOffSign'", RelativeLayout.class);
    viewRelOffSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.view0 = Utils.findRequiredView(source, R.id.view0, "field 'view0'");
    target.tvOffWorkState = Utils.findRequiredViewAsType(source, R.id.tv_off_work_state, "field 'tvOffWorkState'", TextView.class);
    // From here on each view is bound only for clicks; no `target` field receives it, so the
    // `view*` field is its only reference.
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    viewLlHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Exit, "method 'onViewClicked'");
    viewRlExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Suggest, "method 'onViewClicked'");
    viewRlSuggest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.relatSuggest22, "method 'onViewClicked'");
    viewRelatSuggest22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.relatSuggest, "method 'onViewClicked'");
    viewRelatSuggest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_permission, "method 'onViewClicked'");
    viewRlPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_optimize, "method 'onViewClicked'");
    viewRlOptimize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last listener registration; after the constructor returns, every `view*` field and every
    // `target` field named above is non-null.
    view = Utils.findRequiredView(source, R.id.imageHeader, "method 'onViewClicked'");
    viewImageHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the nulling below still
    // reaches the fragment.
    MyFragment target = this.target;
    // A second `unbind` on the same instance fails here instead of dereferencing the listener
    // fields that the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the fragment outlive its views without holding the old view
    // hierarchy.
    target.relPwd = null;
    target.tvName = null;
    target.tvNmaeUser = null;
    target.tvPhone = null;
    target.tvUserState = null;
    target.rlWallet = null;
    target.tvAmount = null;
    target.tvAllMoney = null;
    target.relhelp = null;
    target.view1 = null;
    target.relOffSign = null;
    target.view0 = null;
    target.tvOffWorkState = null;

    // Each listener is an anonymous class holding `target`, so detaching it breaks the
    // view-to-fragment reference; the field is then nulled to release the view itself.
    viewRelPwd.setOnClickListener(null);
    viewRelPwd = null;
    viewRlWallet.setOnClickListener(null);
    viewRlWallet = null;
    viewRelhelp.setOnClickListener(null);
    viewRelhelp = null;
    viewRelOffSign.setOnClickListener(null);
    viewRelOffSign = null;
    viewLlHead.setOnClickListener(null);
    viewLlHead = null;
    viewRlExit.setOnClickListener(null);
    viewRlExit = null;
    viewRlSuggest.setOnClickListener(null);
    viewRlSuggest = null;
    viewRelatSuggest22.setOnClickListener(null);
    viewRelatSuggest22 = null;
    viewRelatSuggest.setOnClickListener(null);
    viewRelatSuggest = null;
    viewRlPermission.setOnClickListener(null);
    viewRlPermission = null;
    viewRlOptimize.setOnClickListener(null);
    viewRlOptimize = null;
    viewImageHeader.setOnClickListener(null);
    viewImageHeader = null;
  }
}
