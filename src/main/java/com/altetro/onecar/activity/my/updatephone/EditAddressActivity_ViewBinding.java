/*
 * Connects EditAddressActivity to its layout. It finds the location row, the location text and the
 * detailed-address field in the source view and stores them in the activity. It also sends clicks
 * on the location row and the save button to onViewClicked through debouncing listeners, which
 * drop rapid repeat clicks. unbind undoes all of it and may run only once.
 */
package com.altetro.onecar.activity.my.updatephone;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
    private EditAddressActivity target;

    private View viewLlLocation;
    private View viewBtnSave;

    public EditAddressActivity_ViewBinding(EditAddressActivity target) {
        // Searches from the window's decor view, so the whole activity layout is the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_Location, "field 'llLocation' and method 'onViewClicked'");
        // The location row is both a bound field and a click target, so it is found once and then
        // cast; the cast fails if the view is not a LinearLayout.
        target.llLocation = Utils.castView(view, R.id.ll_Location, "field 'llLocation'", LinearLayout.class);
        viewLlLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_Location, "field 'tvLocation'", TextView.class);
        target.etDetailedAddress = Utils.findRequiredViewAsType(source, R.id.et_detailed_address, "field 'etDetailedAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        EditAddressActivity target = this.target;
        // Nulling target first turns a repeated unbind into an exception, and detaching the
        // listeners stops the views from holding the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llLocation = null;
        target.tvLocation = null;
        target.etDetailedAddress = null;

        viewLlLocation.setOnClickListener(null);
        viewLlLocation = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}
