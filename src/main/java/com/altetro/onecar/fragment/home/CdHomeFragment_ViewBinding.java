/*
 * Wires a CdHomeFragment to its inflated layout. The constructor looks up each required view under
 * source and stores it in the fragment's view fields. Click targets also get a debouncing listener
 * that forwards to target.onClick. Every clicked view is also kept in this binding's own fields,
 * so unbind can later detach its listener. Build the binding only once the layout exists, and call
 * unbind exactly once; after that the fragment holds none of the view references set here.
 */
package com.altetro.onecar.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class CdHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released, and a second unbind then throws.
   */
  private CdHomeFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view; the same view is also stored in
   * the fragment's rlMyCreateOrder field.
   */
  private View myCreateOrderClick;

  private View myCreateOrderNewClick;

  private View assignNotFinishClick;

  private View assignNotFinishNewClick;

  private View dayFinishClick;

  private View dayFinishNewClick;

  private View dayFinishCommonClick;

  private View areaNotFinishClick;

  private View areaNotFinishNewClick;

  private View areaNotFinishCommonClick;

  /**
   * Unlike most click fields, tv_check, ll_yesterday_numb, ll_today_numb and ll_tomorrow_numb have
   * no matching fragment field, so these four references are the only handles unbind has to clear
   * their listeners.
   */
  private View checkClick;

  private View yesterdayNumbClick;

  private View todayNumbClick;

  private View tomorrowNumbClick;

  /**
   * Every lookup is required: if an id is missing from source, or the view has the wrong class,
   * the ButterKnife utility throws, and the description string such as "field 'rvTitle'" names the
   * failing binding. Lookups run in order, so a failure leaves the earlier fields already
   * assigned.
   */
  public CdHomeFragment_ViewBinding(final CdHomeFragment target, View source) {
    this.target = target;

    View view;
    // Plain field bindings with no click handler come first and are assigned straight into the
    // fragment.
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RecyclerView.class);
    target.tvTodoName = Utils.findRequiredViewAsType(source, R.id.tv_todo_name, "field 'tvTodoName'", TextView.class);
    target.rvWorkbench = Utils.findRequiredViewAsType(source, R.id.rv_workbench, "field 'rvWorkbench'", RecyclerView.class);
    target.cvCdWorkbench = Utils.findRequiredViewAsType(source, R.id.cv_cd_workbench, "field 'cvCdWorkbench'", CardView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'ivSearch'", ImageView.class);
    target.tvYesterdayFinishNumb = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_finish_numb, "field 'tvYesterdayFinishNumb'", TextView.class);
    target.tvTodayFinishNumb = Utils.findRequiredViewAsType(source, R.id.tv_today_finish_numb, "field 'tvTodayFinishNumb'", TextView.class);
    target.tvTomorrowNumb = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_numb, "field 'tvTomorrowNumb'", TextView.class);
    // For a view that is both a field and a click target, the raw view is found once, cast to
    // RelativeLayout for the fragment field, and the same reference is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.rl_my_create_order, "field 'rlMyCreateOrder' and method 'onClick'");
    target.rlMyCreateOrder = Utils.castView(view, R.id.rl_my_create_order, "field 'rlMyCreateOrder'", RelativeLayout.class);
    myCreateOrderClick = view;
    // The debouncing listener drops rapid repeat clicks before calling target.onClick, and every
    // click target here shares that one handler, so the fragment must tell them apart by
    // v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_create_order_new, "field 'rlMyCreateOrderNew' and method 'onClick'");
    target.rlMyCreateOrderNew = Utils.castView(view, R.id.rl_my_create_order_new, "field 'rlMyCreateOrderNew'", RelativeLayout.class);
    myCreateOrderNewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_assign_not_finish, "field 'rlBtnAssignNotFinish' and method 'onClick'");
    target.rlBtnAssignNotFinish = Utils.castView(view, R.id.rl_btn_assign_not_finish, "field 'rlBtnAssignNotFinish'", RelativeLayout.class);
    assignNotFinishClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_assign_not_finish_new, "field 'rlBtnAssignNotFinishNew' and method 'onClick'");
    target.rlBtnAssignNotFinishNew = Utils.castView(view, R.id.rl_btn_assign_not_finish_new, "field 'rlBtnAssignNotFinishNew'", RelativeLayout.class);
    assignNotFinishNewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_day_finish, "field 'rlBtnDayFinish' and method 'onClick'");
    target.rlBtnDayFinish = Utils.castView(view, R.id.rl_btn_day_finish, "field 'rlBtnDayFinish'", RelativeLayout.class);
    dayFinishClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_day_finish_new, "field 'rlBtnDayFinishNew' and method 'onClick'");
    target.rlBtnDayFinishNew = Utils.castView(view, R.id.rl_btn_day_finish_new, "field 'rlBtnDayFinishNew'", RelativeLayout.class);
    dayFinishNewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_day_finish_common, "field 'rlBtnDayFinishCommon' and method 'onClick'");
    target.rlBtnDayFinishCommon = Utils.castView(view, R.id.rl_btn_day_finish_common, "field 'rlBtnDayFinishCommon'", RelativeLayout.class);
    dayFinishCommonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_area_not_finish, "field 'rlBtnAreaNotFinish' and method 'onClick'");
    target.rlBtnAreaNotFinish = Utils.castView(view, R.id.rl_btn_area_not_finish, "field 'rlBtnAreaNotFinish'", RelativeLayout.class);
    areaNotFinishClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_area_not_finish_new, "field 'rlBtnAreaNotFinishNew' and method 'onClick'");
    target.rlBtnAreaNotFinishNew = Utils.castView(view, R.id.rl_btn_area_not_finish_new, "field 'rlBtnAreaNotFinishNew'", RelativeLayout.class);
    areaNotFinishNewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_area_not_finish_common, "field 'rlBtnAreaNotFinishCommon' and method 'onClick'");
    target.rlBtnAreaNotFinishCommon = Utils.castView(view, R.id.rl_btn_area_not_finish_common, "field 'rlBtnAreaNotFinishCommon'", RelativeLayout.class);
    areaNotFinishCommonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rlRoot has no click handler, so it is bound like the plain fields above even though it sits
    // among the clickable ones.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // Click-only binding: the view is neither cast nor stored on the fragment, only remembered
    // here so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    checkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yesterday_numb, "method 'onClick'");
    yesterdayNumbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_today_numb, "method 'onClick'");
    todayNumbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tomorrow_numb, "method 'onClick'");
    tomorrowNumbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases the fragment's view references and detaches every listener set in the constructor.
   */
  @Override
  public void unbind() {
    CdHomeFragment target = this.target;
    // Reading target into a local and clearing this.target first means a repeated call fails here
    // with a clear message instead of dereferencing click fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment outlive its views without keeping the old view
    // hierarchy reachable.
    target.rvTitle = null;
    target.tvTodoName = null;
    target.rvWorkbench = null;
    target.cvCdWorkbench = null;
    target.ivSearch = null;
    target.tvYesterdayFinishNumb = null;
    target.tvTodayFinishNumb = null;
    target.tvTomorrowNumb = null;
    target.rlMyCreateOrder = null;
    target.rlMyCreateOrderNew = null;
    target.rlBtnAssignNotFinish = null;
    target.rlBtnAssignNotFinishNew = null;
    target.rlBtnDayFinish = null;
    target.rlBtnDayFinishNew = null;
    target.rlBtnDayFinishCommon = null;
    target.rlBtnAreaNotFinish = null;
    target.rlBtnAreaNotFinishNew = null;
    target.rlBtnAreaNotFinishCommon = null;
    target.rlRoot = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target; the field is then cleared so this binding drops the view as well.
    myCreateOrderClick.setOnClickListener(null);
    myCreateOrderClick = null;
    myCreateOrderNewClick.setOnClickListener(null);
    myCreateOrderNewClick = null;
    assignNotFinishClick.setOnClickListener(null);
    assignNotFinishClick = null;
    assignNotFinishNewClick.setOnClickListener(null);
    assignNotFinishNewClick = null;
    dayFinishClick.setOnClickListener(null);
    dayFinishClick = null;
    dayFinishNewClick.setOnClickListener(null);
    dayFinishNewClick = null;
    dayFinishCommonClick.setOnClickListener(null);
    dayFinishCommonClick = null;
    areaNotFinishClick.setOnClickListener(null);
    areaNotFinishClick = null;
    areaNotFinishNewClick.setOnClickListener(null);
    areaNotFinishNewClick = null;
    areaNotFinishCommonClick.setOnClickListener(null);
    areaNotFinishCommonClick = null;
    checkClick.setOnClickListener(null);
    checkClick = null;
    yesterdayNumbClick.setOnClickListener(null);
    yesterdayNumbClick = null;
    todayNumbClick.setOnClickListener(null);
    todayNumbClick = null;
    tomorrowNumbClick.setOnClickListener(null);
    tomorrowNumbClick = null;
  }
}
