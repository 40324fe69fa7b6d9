/*
 * Connects UpdatePhoneActivity to its layout by looking up its views by id, storing eight of them
 * in the activity's fields and sending clicks on four views to the activity's onViewClicked. The
 * constructor sets everything up in one pass, and unbind undoes it: it clears the fields and
 * detaches the click listeners. The four clickable views are also kept in this object's own
 * fields, because two of them have no activity field and unbind still needs to reach them. unbind
 * can run only once per binding.
 */
package com.altetro.onecar.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
    private UpdatePhoneActivity target;

    /**
     * These hold the clickable views only so unbind can remove their listeners; for relPhone and
     * rel_work_state they are the only references, since the activity has no field for them.
     */
    private View viewAddressPencil;
    private View viewAddAddress;
    private View viewRelPhone;
    private View viewRelWorkState;

    public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
        this.target = target;

        View view;
        target.tvPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_phone_name, "field 'tvPhoneName'", TextView.class);
        target.tvPhoneUserName = Utils.findRequiredViewAsType(source, R.id.tv_phone_userName, "field 'tvPhoneUserName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_my_address, "field 'tvAddress'", TextView.class);
        // Butterknife puts the description string into the exception it throws when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_address_pencil, "field 'ivPencil' and method 'onViewClicked'");
        target.ivPencil = Utils.castView(view, R.id.iv_address_pencil, "field 'ivPencil'", ImageView.class);
        viewAddressPencil = view;
        // All four listeners call the same onViewClicked, so the activity must tell the sources
        // apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_address, "field 'llAddress' and method 'onViewClicked'");
        target.llAddress = Utils.castView(view, R.id.ll_add_address, "field 'llAddress'", LinearLayout.class);
        viewAddAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llAcquisitionFailed = Utils.findRequiredViewAsType(source, R.id.ll_acquisition_failed, "field 'llAcquisitionFailed'", LinearLayout.class);
        target.tvWorkStateInfo = Utils.findRequiredViewAsType(source, R.id.tv_work_state_info, "field 'tvWorkStateInfo'", TextView.class);
        // relPhone is bound for its click only, so no activity field is set here.
        view = Utils.findRequiredView(source, R.id.relPhone, "method 'onViewClicked'");
        viewRelPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_work_state, "method 'onViewClicked'");
        viewRelWorkState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePhoneActivity target = this.target;
        // A second unbind throws instead of silently dereferencing the listener fields, which the
        // first call set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhoneName = null;
        target.tvPhoneUserName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.ivPencil = null;
        target.llAddress = null;
        target.llAcquisitionFailed = null;
        target.tvWorkStateInfo = null;

        // Removing each listener drops the view's reference to the anonymous listener, which
        // captures target.
        viewAddressPencil.setOnClickListener(null);
        viewAddressPencil = null;
        viewAddAddress.setOnClickListener(null);
        viewAddAddress = null;
        viewRelPhone.setOnClickListener(null);
        viewRelPhone = null;
        viewRelWorkState.setOnClickListener(null);
        viewRelWorkState = null;
    }
}
