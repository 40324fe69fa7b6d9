/*
 * Connects a ServiceAdvancedScreenActivity to the views of its layout, and later undoes that link.
 * The constructor looks up each view by resource id inside a root view, casts it to the type of
 * the matching activity field and stores it there. For clickable views it also installs a
 * debouncing listener that forwards every click to the activity's single onViewClicked(View)
 * method. Those clickable views are kept in this object's own fields so that unbind() can detach
 * their listeners. The expected order is one construction and then at most one unbind(); a second
 * unbind() throws IllegalStateException.
 */
package com.altetro.onecar.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.SafeTextView;

/**
 * Holds the activity reference from construction until unbind(), and records which views carry
 * listeners installed here.
 */
public class ServiceAdvancedScreenActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind() sets it to null, and that null is the marker
   * that the bindings were already cleared.
   */
  private ServiceAdvancedScreenActivity target;

  /**
   * Each View field below holds a view that got a click listener, so unbind() can remove it. Edit
   * fields that only receive a reference, such as etWorkOrderNo, get no field here because nothing
   * needs detaching.
   */
  private View viewAskForDate;

  private View viewServiceAddr;

  private View viewChooseDmv;

  private View viewChangeAppointment;

  private View viewWaitNotice;

  private View viewPause;

  private View viewNotPause;

  private View viewChooseOrderState;

  private View viewTimeout;

  private View viewToday;

  private View viewTomorrow;

  private View viewNoFeedback;

  private View viewYqPositive;

  private View viewYqReverse;

  private View viewJdPositive;

  private View viewJdReverse;

  private View viewIsHave;

  private View viewNoHave;

  private View viewNoHave30;

  /**
   * From here on the views are bound for clicks only; the activity gets no field for them, so this
   * object is the only place holding them.
   */
  private View viewCancel;

  private View viewDateRefresh;

  private View viewAddrRefresh;

  private View viewReset;

  private View viewSure;

  private View viewDmvRefresh;

  /**
   * Searches the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups below fail with an exception.
   */
  public ServiceAdvancedScreenActivity_ViewBinding(ServiceAdvancedScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it and calls back into it.
   */
  public ServiceAdvancedScreenActivity_ViewBinding(final ServiceAdvancedScreenActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it holds the view between lookup, cast, storing and listener
    // setup.
    View view;
    // Finds and casts in one step and throws if the id is missing or the view has the wrong type;
    // the quoted description only feeds the error message.
    target.etWorkOrderNo = Utils.findRequiredViewAsType(source, R.id.et_work_order_no, "field 'etWorkOrderNo'", ClearEditText.class);
    target.etServiceObject = Utils.findRequiredViewAsType(source, R.id.et_service_object, "field 'etServiceObject'", ClearEditText.class);
    // Lookup and cast are split here because the same view is needed both as the activity field
    // and as the listener host; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_ask_for_date, "field 'tvAskForDate' and method 'onViewClicked'");
    // The cast is checked at runtime, so changing this widget in the layout to something that is
    // not a SafeTextView makes construction throw.
    target.tvAskForDate = Utils.castView(view, R.id.tv_ask_for_date, "field 'tvAskForDate'", SafeTextView.class);
    // Kept so unbind() can clear this view's listener even after the activity field has been set
    // to null.
    viewAskForDate = view;
    // Debouncing means a further click is ignored until the previously accepted click has
    // re-enabled clicks on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls this same method with itself as v, so onViewClicked must tell
        // the sources apart, for example by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_addr, "field 'tvServiceAddr' and method 'onViewClicked'");
    target.tvServiceAddr = Utils.castView(view, R.id.tv_service_addr, "field 'tvServiceAddr'", SafeTextView.class);
    viewServiceAddr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_dmv, "field 'tvChooseDmv' and method 'onViewClicked'");
    target.tvChooseDmv = Utils.castView(view, R.id.tv_choose_dmv, "field 'tvChooseDmv'", SafeTextView.class);
    viewChooseDmv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These edit fields only receive a view reference; no listener is attached, so unbind() just
    // sets them to null.
    target.etCustomer = Utils.findRequiredViewAsType(source, R.id.et_customer, "field 'etCustomer'", ClearEditText.class);
    target.etApplyNumber = Utils.findRequiredViewAsType(source, R.id.et_apply_number, "field 'etApplyNumber'", ClearEditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", ClearEditText.class);
    target.etSubsidiary = Utils.findRequiredViewAsType(source, R.id.et_subsidiary, "field 'etSubsidiary'", ClearEditText.class);
    target.etPlateNumber = Utils.findRequiredViewAsType(source, R.id.et_plate_number, "field 'etPlateNumber'", ClearEditText.class);
    target.etVin = Utils.findRequiredViewAsType(source, R.id.et_vin, "field 'etVin'", ClearEditText.class);
    target.etCarOwner = Utils.findRequiredViewAsType(source, R.id.et_car_owner, "field 'etCarOwner'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_change_appointment, "field 'tvChangeAppointment' and method 'onViewClicked'");
    // Unlike the date, address and DMV fields, this one is cast to a plain TextView, so the layout
    // may use any TextView subclass here.
    target.tvChangeAppointment = Utils.castView(view, R.id.tv_change_appointment, "field 'tvChangeAppointment'", TextView.class);
    viewChangeAppointment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wait_notice, "field 'tvWaitNotice' and method 'onViewClicked'");
    target.tvWaitNotice = Utils.castView(view, R.id.tv_wait_notice, "field 'tvWaitNotice'", TextView.class);
    viewWaitNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tvPause' and method 'onViewClicked'");
    target.tvPause = Utils.castView(view, R.id.tv_pause, "field 'tvPause'", TextView.class);
    viewPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_pause, "field 'tvNotPause' and method 'onViewClicked'");
    target.tvNotPause = Utils.castView(view, R.id.tv_not_pause, "field 'tvNotPause'", TextView.class);
    viewNotPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_order_state, "field 'tvChooseOrderState' and method 'onViewClicked'");
    // Cast to SafeTextView like the date, address and DMV pickers; the other option fields use
    // TextView.
    target.tvChooseOrderState = Utils.castView(view, R.id.tv_choose_order_state, "field 'tvChooseOrderState'", SafeTextView.class);
    viewChooseOrderState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timeout, "field 'tvTimeout' and method 'onViewClicked'");
    target.tvTimeout = Utils.castView(view, R.id.tv_timeout, "field 'tvTimeout'", TextView.class);
    viewTimeout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onViewClicked'");
    target.tvToday = Utils.castView(view, R.id.tv_today, "field 'tvToday'", TextView.class);
    viewToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tomorrow, "field 'tvTomorrow' and method 'onViewClicked'");
    target.tvTomorrow = Utils.castView(view, R.id.tv_tomorrow, "field 'tvTomorrow'", TextView.class);
    viewTomorrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener, placed among the clickable options to follow the lookup order used
    // here.
    target.etMortgagee = Utils.findRequiredViewAsType(source, R.id.et_mortgagee, "field 'etMortgagee'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_no_feedback, "field 'tvNoFeedback' and method 'onViewClicked'");
    target.tvNoFeedback = Utils.castView(view, R.id.tv_no_feedback, "field 'tvNoFeedback'", TextView.class);
    viewNoFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yq_positive, "field 'tvYqPositive' and method 'onViewClicked'");
    target.tvYqPositive = Utils.castView(view, R.id.tv_yq_positive, "field 'tvYqPositive'", TextView.class);
    viewYqPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yq_reverse, "field 'tvYqReverse' and method 'onViewClicked'");
    target.tvYqReverse = Utils.castView(view, R.id.tv_yq_reverse, "field 'tvYqReverse'", TextView.class);
    viewYqReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jd_positive, "field 'tvJdPositive' and method 'onViewClicked'");
    target.tvJdPositive = Utils.castView(view, R.id.tv_jd_positive, "field 'tvJdPositive'", TextView.class);
    viewJdPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jd_reverse, "field 'tvJdReverse' and method 'onViewClicked'");
    target.tvJdReverse = Utils.castView(view, R.id.tv_jd_reverse, "field 'tvJdReverse'", TextView.class);
    viewJdReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_is_have, "field 'tvIsHave' and method 'onViewClicked'");
    target.tvIsHave = Utils.castView(view, R.id.tv_is_have, "field 'tvIsHave'", TextView.class);
    viewIsHave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_have, "field 'tvNoHave' and method 'onViewClicked'");
    target.tvNoHave = Utils.castView(view, R.id.tv_no_have, "field 'tvNoHave'", TextView.class);
    viewNoHave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as tv_no_have, with its own id, field and listener; onViewClicked receives this
    // view as a separate source.
    view = Utils.findRequiredView(source, R.id.tv_no_have_30, "field 'tvNoHave30' and method 'onViewClicked'");
    target.tvNoHave30 = Utils.castView(view, R.id.tv_no_have_30, "field 'tvNoHave30'", TextView.class);
    viewNoHave30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only the method because no activity field is set. The activity can
    // reach this view only through the v passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The refresh icons for date, address and DMV follow the same click-only pattern; each needs
    // its own stored View so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.iv_date_refresh, "method 'onViewClicked'");
    viewDateRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_addr_refresh, "method 'onViewClicked'");
    viewAddrRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like reset, this is a click-only view whose clicks go through onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last lookup: if any required id in the layout is missing, construction stops at that lookup
    // with an exception. Fields assigned before it stay set, and this object is left partly
    // filled.
    view = Utils.findRequiredView(source, R.id.iv_dmv_refresh, "method 'onViewClicked'");
    viewDmvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local and cleared before any other work, so a repeated call fails at the check
    // below rather than clearing the fields twice.
    ServiceAdvancedScreenActivity target = this.target;
    // Thrown on the second and later calls, because target is only non-null between construction
    // and the first unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity's view fields to null drops its references to the views; code in the
    // activity that reads these fields after unbind() gets null.
    target.etWorkOrderNo = null;
    target.etServiceObject = null;
    target.tvAskForDate = null;
    target.tvServiceAddr = null;
    target.tvChooseDmv = null;
    target.etCustomer = null;
    target.etApplyNumber = null;
    target.etContact = null;
    target.etSubsidiary = null;
    target.etPlateNumber = null;
    target.etVin = null;
    target.etCarOwner = null;
    target.tvChangeAppointment = null;
    target.tvWaitNotice = null;
    target.tvPause = null;
    target.tvNotPause = null;
    target.tvChooseOrderState = null;
    target.tvTimeout = null;
    target.tvToday = null;
    target.tvTomorrow = null;
    target.etMortgagee = null;
    target.tvNoFeedback = null;
    target.tvYqPositive = null;
    target.tvYqReverse = null;
    target.tvJdPositive = null;
    target.tvJdReverse = null;
    target.tvIsHave = null;
    target.tvNoHave = null;
    target.tvNoHave30 = null;

    // Each listener captures the activity, so removing it stops later clicks from reaching
    // onViewClicked and removes the view's reference back to the activity. The field is then set
    // to null as well.
    viewAskForDate.setOnClickListener(null);
    viewAskForDate = null;
    viewServiceAddr.setOnClickListener(null);
    viewServiceAddr = null;
    viewChooseDmv.setOnClickListener(null);
    viewChooseDmv = null;
    viewChangeAppointment.setOnClickListener(null);
    viewChangeAppointment = null;
    viewWaitNotice.setOnClickListener(null);
    viewWaitNotice = null;
    viewPause.setOnClickListener(null);
    viewPause = null;
    viewNotPause.setOnClickListener(null);
    viewNotPause = null;
    viewChooseOrderState.setOnClickListener(null);
    viewChooseOrderState = null;
    viewTimeout.setOnClickListener(null);
    viewTimeout = null;
    viewToday.setOnClickListener(null);
    viewToday = null;
    viewTomorrow.setOnClickListener(null);
    viewTomorrow = null;
    viewNoFeedback.setOnClickListener(null);
    viewNoFeedback = null;
    viewYqPositive.setOnClickListener(null);
    viewYqPositive = null;
    viewYqReverse.setOnClickListener(null);
    viewYqReverse = null;
    viewJdPositive.setOnClickListener(null);
    viewJdPositive = null;
    viewJdReverse.setOnClickListener(null);
    viewJdReverse = null;
    viewIsHave.setOnClickListener(null);
    viewIsHave = null;
    viewNoHave.setOnClickListener(null);
    viewNoHave = null;
    viewNoHave30.setOnClickListener(null);
    viewNoHave30 = null;
    // The click-only views are released the same way as those that also had activity fields, since
    // this object held their only other reference.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDateRefresh.setOnClickListener(null);
    viewDateRefresh = null;
    viewAddrRefresh.setOnClickListener(null);
    viewAddrRefresh = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewDmvRefresh.setOnClickListener(null);
    viewDmvRefresh = null;
  }
}
