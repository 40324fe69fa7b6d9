/*
 * Connects the views of a JrHomeFragment layout to the fragment's fields and sends the clicks of
 * twelve views to the fragment's single onClick(View) method. The constructor searches the given
 * root for each id and casts a view wherever a typed field needs it. It also keeps each clickable
 * view in this object's own fields and attaches a debouncing listener to it. unbind reverses all
 * of this. It must follow the constructor and can run only once, because a second call finds
 * target null and throws.
 */
package com.altetro.onecar.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class JrHomeFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; set back to null in unbind, which marks the
   * bindings as cleared.
   */
  private JrHomeFragment target;

  /**
   * These click holders are separate from the fragment's fields so unbind can detach listeners.
   * Three of them (tvCheck and the two month-count layouts) have no matching field on the
   * fragment.
   */
  private View rlBtnMyFinishClick;

  private View rlBtnMyFinishNewClick;

  private View rlBtnMyFinishCommonClick;

  private View rlBtnMyAreaClick;

  private View rlBtnMyAreaNewClick;

  private View rlBtnMyAreaCommonClick;

  private View rlSubmitBackToArticleClick;

  private View rlAreaBackToArticleClick;

  private View rlOfflineOrderClick;

  private View tvCheckClick;

  private View llNowMonthReturnNumbClick;

  private View llNowMonthFinishNumbClick;

  /**
   * Every lookup is a required one, so a layout that lacks any of these ids makes the constructor
   * throw IllegalStateException, with the quoted field or method description in the message.
   */
  public JrHomeFragment_ViewBinding(final JrHomeFragment target, View source) {
    this.target = target;

    // Scratch variable, reused for each lookup that also needs a click listener.
    View view;
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RecyclerView.class);
    target.tvTodoName = Utils.findRequiredViewAsType(source, R.id.tv_todo_name, "field 'tvTodoName'", TextView.class);
    target.tvMonthFinishNumb = Utils.findRequiredViewAsType(source, R.id.tv_now_month_finish_numb, "field 'tvMonthFinishNumb'", TextView.class);
    target.tvMonthReturnNumb = Utils.findRequiredViewAsType(source, R.id.tv_now_month_return_numb, "field 'tvMonthReturnNumb'", TextView.class);
    // The lookup and the cast are separate steps so that the same untyped View can be both stored
    // in the typed fragment field and kept in rlBtnMyFinishClick for removing the listener later.
    view = Utils.findRequiredView(source, R.id.rl_btn_my_finish, "field 'rlBtnMyFinish' and method 'onClick'");
    target.rlBtnMyFinish = Utils.castView(view, R.id.rl_btn_my_finish, "field 'rlBtnMyFinish'", RelativeLayout.class);
    rlBtnMyFinishClick = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks. Passing v through lets
    // the fragment's one onClick tell the twelve views apart, for example by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_my_finish_new, "field 'rlBtnMyFinishNew' and method 'onClick'");
    target.rlBtnMyFinishNew = Utils.castView(view, R.id.rl_btn_my_finish_new, "field 'rlBtnMyFinishNew'", RelativeLayout.class);
    rlBtnMyFinishNewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_my_finish_common, "field 'rlBtnMyFinishCommon' and method 'onClick'");
    target.rlBtnMyFinishCommon = Utils.castView(view, R.id.rl_btn_my_finish_common, "field 'rlBtnMyFinishCommon'", RelativeLayout.class);
    rlBtnMyFinishCommonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_my_area, "field 'rlBtnMyArea' and method 'onClick'");
    target.rlBtnMyArea = Utils.castView(view, R.id.rl_btn_my_area, "field 'rlBtnMyArea'", RelativeLayout.class);
    rlBtnMyAreaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_my_area_new, "field 'rlBtnMyAreaNew' and method 'onClick'");
    target.rlBtnMyAreaNew = Utils.castView(view, R.id.rl_btn_my_area_new, "field 'rlBtnMyAreaNew'", RelativeLayout.class);
    rlBtnMyAreaNewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_my_area_common, "field 'rlBtnMyAreaCommon' and method 'onClick'");
    target.rlBtnMyAreaCommon = Utils.castView(view, R.id.rl_btn_my_area_common, "field 'rlBtnMyAreaCommon'", RelativeLayout.class);
    rlBtnMyAreaCommonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_submit_back_to_article, "field 'rlSubmitBackToArticle' and method 'onClick'");
    target.rlSubmitBackToArticle = Utils.castView(view, R.id.rl_submit_back_to_article, "field 'rlSubmitBackToArticle'", RelativeLayout.class);
    rlSubmitBackToArticleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_area_back_to_article, "field 'rlAreaBackToArticle' and method 'onClick'");
    target.rlAreaBackToArticle = Utils.castView(view, R.id.rl_area_back_to_article, "field 'rlAreaBackToArticle'", RelativeLayout.class);
    rlAreaBackToArticleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_offline_order, "field 'rlOfflineOrder' and method 'onClick'");
    target.rlOfflineOrder = Utils.castView(view, R.id.rl_offline_order, "field 'rlOfflineOrder'", RelativeLayout.class);
    rlOfflineOrderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two are only bound as fields and get no listener, so unbind simply nulls them.
    target.rvWorkbench = Utils.findRequiredViewAsType(source, R.id.rv_workbench, "field 'rvWorkbench'", RecyclerView.class);
    target.jrCdWorkbench = Utils.findRequiredViewAsType(source, R.id.jr_workbench, "field 'jrCdWorkbench'", CardView.class);
    // tv_check and the two ll_now_month layouts are bound for clicks only; the description names
    // just the method because no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    tvCheckClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_now_month_return_numb, "method 'onClick'");
    llNowMonthReturnNumbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_now_month_finish_numb, "method 'onClick'");
    llNowMonthFinishNumbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Copies target to a local, throws if it is already null, then clears this.target before any
   * other work, so a repeated call fails at once.
   */
  @Override
  public void unbind() {
    JrHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all fifteen view fields of the fragment so it no longer holds the view hierarchy after
    // unbinding.
    target.rvTitle = null;
    target.tvTodoName = null;
    target.tvMonthFinishNumb = null;
    target.tvMonthReturnNumb = null;
    target.rlBtnMyFinish = null;
    target.rlBtnMyFinishNew = null;
    target.rlBtnMyFinishCommon = null;
    target.rlBtnMyArea = null;
    target.rlBtnMyAreaNew = null;
    target.rlBtnMyAreaCommon = null;
    target.rlSubmitBackToArticle = null;
    target.rlAreaBackToArticle = null;
    target.rlOfflineOrder = null;
    target.rvWorkbench = null;
    target.jrCdWorkbench = null;

    // Each listener is removed before its holder is cleared. The anonymous listeners capture
    // target, so detaching them drops the views' reference back to the fragment.
    rlBtnMyFinishClick.setOnClickListener(null);
    rlBtnMyFinishClick = null;
    rlBtnMyFinishNewClick.setOnClickListener(null);
    rlBtnMyFinishNewClick = null;
    rlBtnMyFinishCommonClick.setOnClickListener(null);
    rlBtnMyFinishCommonClick = null;
    rlBtnMyAreaClick.setOnClickListener(null);
    rlBtnMyAreaClick = null;
    rlBtnMyAreaNewClick.setOnClickListener(null);
    rlBtnMyAreaNewClick = null;
    rlBtnMyAreaCommonClick.setOnClickListener(null);
    rlBtnMyAreaCommonClick = null;
    rlSubmitBackToArticleClick.setOnClickListener(null);
    rlSubmitBackToArticleClick = null;
    rlAreaBackToArticleClick.setOnClickListener(null);
    rlAreaBackToArticleClick = null;
    rlOfflineOrderClick.setOnClickListener(null);
    rlOfflineOrderClick = null;
    tvCheckClick.setOnClickListener(null);
    tvCheckClick = null;
    llNowMonthReturnNumbClick.setOnClickListener(null);
    llNowMonthReturnNumbClick = null;
    llNowMonthFinishNumbClick.setOnClickListener(null);
    llNowMonthFinishNumbClick = null;
  }
}
