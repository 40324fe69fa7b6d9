/*
 * Butter Knife view binding for ElectricAdvancedScreenActivity. The constructor looks up each view
 * by id in a root view, stores it in the activity's fields, and hooks click listeners onto the
 * clickable ones. Every listener forwards to the single target.onViewClicked method. unbind
 * reverses all of this: it nulls the activity's fields, detaches the listeners and drops its own
 * references. Construct the binding once after the layout is in place, and call unbind at most
 * once, since a second call throws.
 */
package com.altetro.onecar.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.SafeTextView;

/**
 * Keeps the bound activity plus one reference per clickable view. unbind needs these because
 * several clickable views have no field on the activity, so there would be no other way to reach
 * them to detach their listeners.
 */
public class ElectricAdvancedScreenActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null and uses that null as the
     * "already cleared" marker.
     */
    private ElectricAdvancedScreenActivity target;

    /**
     * Each of these holds a view that received a click listener, kept only so unbind can later
     * call setOnClickListener(null) on it.
     */
    private View viewToDoorDate;
    private View viewToDoorAddr;
    private View viewCloseApply;
    private View viewChangeAppointment;
    private View viewWaitNotice;
    private View viewIsBatch;
    private View viewNotBatch;
    private View viewYesterdayFinish;
    private View viewTodayFinish;
    private View viewYqPositive;
    private View viewYqReverse;
    private View viewJdPositive;
    private View viewJdReverse;
    private View viewDoorTimeout;
    private View viewDoorToday;
    private View viewDoorTomorrow;
    private View viewCancel;
    private View viewDateRefresh;
    private View viewAddrRefresh;
    private View viewReset;
    private View viewSure;

    /**
     * Uses the window's decor view as the lookup root so ids anywhere in the activity's window are
     * found. The content layout must already be set; otherwise the first required lookup fails and
     * throws.
     */
    public ElectricAdvancedScreenActivity_ViewBinding(ElectricAdvancedScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds in a fixed sequence, and every lookup is required. If an id is missing or has the
     * wrong type, the call throws at that point, leaving the fields before it assigned and the
     * ones after it untouched.
     */
    public ElectricAdvancedScreenActivity_ViewBinding(final ElectricAdvancedScreenActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the typed cast in one step; these inputs get
        // no listener, so the binding keeps no extra reference to them.
        target.etWorkOrderNo = Utils.findRequiredViewAsType(source, R.id.et_work_order_no, "field 'etWorkOrderNo'", ClearEditText.class);
        target.etCarOwnerName = Utils.findRequiredViewAsType(source, R.id.et_car_owner_name, "field 'etCarOwnerName'", ClearEditText.class);
        target.etPlateNumber = Utils.findRequiredViewAsType(source, R.id.et_plate_number, "field 'etPlateNumber'", ClearEditText.class);
        target.etHardwareEncode = Utils.findRequiredViewAsType(source, R.id.et_hardware_encode, "field 'etHardwareEncode'", ClearEditText.class);
        // Scratch variable reused for each view that needs both a field and a listener, or a
        // listener only.
        View view;
        // The description string only feeds the exception message, naming the field and method
        // that depend on this id so a missing view is easy to trace.
        view = Utils.findRequiredView(source, R.id.tv_to_door_date, "field 'tvToDoorDate' and method 'onViewClicked'");
        // castView checks the found view against SafeTextView and throws with the given field name
        // if the layout declares a different class.
        target.tvToDoorDate = Utils.castView(view, R.id.tv_to_door_date, "field 'tvToDoorDate'", SafeTextView.class);
        // Stored so unbind can detach this view's listener.
        viewToDoorDate = view;
        // Butter Knife's debouncing listener ignores further clicks on views bound this way until
        // the current click has been dispatched and the main loop has moved on, which stops a
        // double tap from running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view forwards here with itself as the argument, so onViewClicked
                // must tell them apart by v's id; a new clickable view needs a matching branch
                // there.
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_to_door_addr, "field 'tvToDoorAddr' and method 'onViewClicked'");
        target.tvToDoorAddr = Utils.castView(view, R.id.tv_to_door_addr, "field 'tvToDoorAddr'", SafeTextView.class);
        viewToDoorAddr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Four more text inputs bound without listeners, the same way as the first group.
        target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.et_customer_name, "field 'etCustomerName'", ClearEditText.class);
        target.etStoreName = Utils.findRequiredViewAsType(source, R.id.et_store_name, "field 'etStoreName'", ClearEditText.class);
        target.etAccountUnit = Utils.findRequiredViewAsType(source, R.id.et_account_unit, "field 'etAccountUnit'", ClearEditText.class);
        target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", ClearEditText.class);
        // Unlike the two date and address views above, this one and the following toggles are cast
        // to a plain TextView, so a layout change to another TextView subclass still passes the
        // cast.
        view = Utils.findRequiredView(source, R.id.tv_close_apply, "field 'tvCloseApply' and method 'onViewClicked'");
        target.tvCloseApply = Utils.castView(view, R.id.tv_close_apply, "field 'tvCloseApply'", TextView.class);
        viewCloseApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_change_appointment, "field 'tvChangeAppointment' and method 'onViewClicked'");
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

        view = Utils.findRequiredView(source, R.id.tv_is_batch, "field 'tvIsBatch' and method 'onViewClicked'");
        target.tvIsBatch = Utils.castView(view, R.id.tv_is_batch, "field 'tvIsBatch'", TextView.class);
        viewIsBatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_not_batch, "field 'tvNotBatch' and method 'onViewClicked'");
        target.tvNotBatch = Utils.castView(view, R.id.tv_not_batch, "field 'tvNotBatch'", TextView.class);
        viewNotBatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // A container bound only as a field, with no listener; unbind therefore nulls the field
        // but has no listener of its own to detach.
        target.llRecordTime = Utils.findRequiredViewAsType(source, R.id.ll_record_time, "field 'llRecordTime'", LinearLayout.class);
        // The finish, positive and reverse, and door options that follow each repeat the same
        // field, listener and saved-reference pattern.
        view = Utils.findRequiredView(source, R.id.tv_yesterday_finish, "field 'tvYesterdayFinish' and method 'onViewClicked'");
        target.tvYesterdayFinish = Utils.castView(view, R.id.tv_yesterday_finish, "field 'tvYesterdayFinish'", TextView.class);
        viewYesterdayFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_today_finish, "field 'tvTodayFinish' and method 'onViewClicked'");
        target.tvTodayFinish = Utils.castView(view, R.id.tv_today_finish, "field 'tvTodayFinish'", TextView.class);
        viewTodayFinish = view;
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

        view = Utils.findRequiredView(source, R.id.tv_door_timeout, "field 'tvDoorTimeout' and method 'onViewClicked'");
        target.tvDoorTimeout = Utils.castView(view, R.id.tv_door_timeout, "field 'tvDoorTimeout'", TextView.class);
        viewDoorTimeout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_door_today, "field 'tvDoorToday' and method 'onViewClicked'");
        target.tvDoorToday = Utils.castView(view, R.id.tv_door_today, "field 'tvDoorToday'", TextView.class);
        viewDoorToday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_door_tomorrow, "field 'tvDoorTomorrow' and method 'onViewClicked'");
        target.tvDoorTomorrow = Utils.castView(view, R.id.tv_door_tomorrow, "field 'tvDoorTomorrow'", TextView.class);
        viewDoorTomorrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Bound for its click only: the activity has no field for it, so the saved reference below
        // is the only handle the binding keeps.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The two refresh icons are also click-only bindings. They use the same onViewClicked
        // entry point as the text options and are told apart by id.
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

        // Reset and confirm are the last click-only bindings. Because they are bound last, a
        // missing id for either would surface only after all the views above have been bound.
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        viewReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Tears down the binding, typically from the activity's destroy path, so that the activity's
     * view fields and the listeners no longer hold on to it.
     */
    @Override
    public void unbind() {
        // A local copy is needed because the field is cleared before the activity's views are
        // nulled through it.
        ElectricAdvancedScreenActivity target = this.target;
        // A second unbind finds the field already null and fails here instead of trying to null
        // fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field the constructor set means any code that still reads these fields
        // after unbind gets null instead of a view from a torn-down layout.
        target.etWorkOrderNo = null;
        target.etCarOwnerName = null;
        target.etPlateNumber = null;
        target.etHardwareEncode = null;
        target.tvToDoorDate = null;
        target.tvToDoorAddr = null;
        target.etCustomerName = null;
        target.etStoreName = null;
        target.etAccountUnit = null;
        target.etContact = null;
        target.tvCloseApply = null;
        target.tvChangeAppointment = null;
        target.tvWaitNotice = null;
        target.tvIsBatch = null;
        target.tvNotBatch = null;
        target.llRecordTime = null;
        target.tvYesterdayFinish = null;
        target.tvTodayFinish = null;
        target.tvYqPositive = null;
        target.tvYqReverse = null;
        target.tvJdPositive = null;
        target.tvJdReverse = null;
        target.tvDoorTimeout = null;
        target.tvDoorToday = null;
        target.tvDoorTomorrow = null;

        // Each anonymous listener captures the final target parameter, so removing it breaks the
        // view-to-listener-to-activity reference chain before the saved view is dropped.
        viewToDoorDate.setOnClickListener(null);
        viewToDoorDate = null;
        viewToDoorAddr.setOnClickListener(null);
        viewToDoorAddr = null;
        viewCloseApply.setOnClickListener(null);
        viewCloseApply = null;
        viewChangeAppointment.setOnClickListener(null);
        viewChangeAppointment = null;
        viewWaitNotice.setOnClickListener(null);
        viewWaitNotice = null;
        viewIsBatch.setOnClickListener(null);
        viewIsBatch = null;
        viewNotBatch.setOnClickListener(null);
        viewNotBatch = null;
        viewYesterdayFinish.setOnClickListener(null);
        viewYesterdayFinish = null;
        viewTodayFinish.setOnClickListener(null);
        viewTodayFinish = null;
        viewYqPositive.setOnClickListener(null);
        viewYqPositive = null;
        viewYqReverse.setOnClickListener(null);
        viewYqReverse = null;
        viewJdPositive.setOnClickListener(null);
        viewJdPositive = null;
        viewJdReverse.setOnClickListener(null);
        viewJdReverse = null;
        viewDoorTimeout.setOnClickListener(null);
        viewDoorTimeout = null;
        viewDoorToday.setOnClickListener(null);
        viewDoorToday = null;
        viewDoorTomorrow.setOnClickListener(null);
        viewDoorTomorrow = null;
        // These five views have no activity field, so these saved references are the only way to
        // reach them and remove their listeners.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewDateRefresh.setOnClickListener(null);
        viewDateRefresh = null;
        viewAddrRefresh.setOnClickListener(null);
        viewAddrRefresh = null;
        viewReset.setOnClickListener(null);
        viewReset = null;
        viewSure.setOnClickListener(null);
        // After this line the binding holds no views or target, and calling unbind again throws at
        // the guard above.
        viewSure = null;
    }
}
