/*
 * Connects AddAddressActivity to its layout. The constructor looks up the location text and the
 * detailed-address field in the source view and stores them in the activity. It also routes clicks
 * on the save button and the location row to onViewClicked through debouncing listeners, which
 * drop rapid repeat clicks. unbind reverses all of this and may be called only once.
 */
package com.altetro.onecar.activity.my.updatephone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
    private AddAddressActivity target;

    private View viewBtnSave;
    private View viewLlLocation;

    public AddAddressActivity_ViewBinding(AddAddressActivity target) {
        // Uses the window's decor view as the search root, so the views are looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if an id is missing or the view has another type, and they
        // name the field in the message.
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_Location, "field 'tvLocation'", TextView.class);
        target.edDetailedAddress = Utils.findRequiredViewAsType(source, R.id.et_detailed_address, "field 'edDetailedAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_Location, "method 'onViewClicked'");
        viewLlLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddAddressActivity target = this.target;
        // Clearing target first makes a second unbind fail instead of nulling the fields twice;
        // removing the listeners drops the views' references to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLocation = null;
        target.edDetailedAddress = null;

        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewLlLocation.setOnClickListener(null);
        viewLlLocation = null;
    }
}
