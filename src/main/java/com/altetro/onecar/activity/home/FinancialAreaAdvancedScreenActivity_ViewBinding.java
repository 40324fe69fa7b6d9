/*
 * Wires the advanced-screen activity's views to its fields and its click handler. The constructor
 * looks up each required view in the source hierarchy and stores typed references into the
 * activity's fields. It also attaches debounced click listeners, and every one of them forwards to
 * the activity's single onClick method. The five clickable views are also kept in this object's
 * own fields so unbind can detach their listeners later. unbind may run only once, because it
 * nulls the target first and a second call then throws.
 */
package com.altetro.onecar.activity.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.myView.FormSelectView;

public class FinancialAreaAdvancedScreenActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    private FinancialAreaAdvancedScreenActivity target;

    /**
     * These views carry click listeners and are held so unbind can remove them. The cancel, reset
     * and sure buttons exist only here and have no field on the activity.
     */
    private View tvServiceAddrView;
    private View ivAddrRefreshView;
    private View tvCancelView;
    private View tvResetView;
    private View tvSureView;

    public FinancialAreaAdvancedScreenActivity_ViewBinding(FinancialAreaAdvancedScreenActivity target) {
        // Binds against the window's decor view, so lookups search the activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    public FinancialAreaAdvancedScreenActivity_ViewBinding(final FinancialAreaAdvancedScreenActivity target, View source) {
        this.target = target;

        target.edOrgan = Utils.findRequiredViewAsType(source, R.id.et_organ, "field 'edOrgan'", ClearEditText.class);
        target.edContractNo = Utils.findRequiredViewAsType(source, R.id.et_contract_no, "field 'edContractNo'", ClearEditText.class);
        target.edVinNumber = Utils.findRequiredViewAsType(source, R.id.et_vin_number, "field 'edVinNumber'", ClearEditText.class);
        target.edServiceEmp = Utils.findRequiredViewAsType(source, R.id.et_service_emp, "field 'edServiceEmp'", ClearEditText.class);
        View view;

        // One lookup serves both the field and the click binding. The description names both, so a
        // missing-view error tells which binding needed the view.
        view = Utils.findRequiredView(source, R.id.tv_service_addr, "field 'tvServiceAddr' and method 'onClick'");
        target.tvServiceAddr = Utils.castView(view, R.id.tv_service_addr, "field 'tvServiceAddr'", SafeTextView.class);
        tvServiceAddrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_addr_refresh, "field 'ivAddrRefresh' and method 'onClick'");
        target.ivAddrRefresh = Utils.castView(view, R.id.iv_addr_refresh, "field 'ivAddrRefresh'", ImageView.class);
        ivAddrRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // formSelectView is bound as a field only and gets no click listener.
        target.formSelectView = Utils.findRequiredViewAsType(source, R.id.form_select_view, "field 'formSelectView'", FormSelectView.class);

        // These three buttons get only a listener, and it routes to the same onClick. That handler
        // therefore has to tell all five clickable views apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
        tvResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FinancialAreaAdvancedScreenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before releasing anything makes a second unbind fail at once instead of
        // working on fields that are already null.
        this.target = null;

        target.edOrgan = null;
        target.edContractNo = null;
        target.edVinNumber = null;
        target.edServiceEmp = null;
        target.tvServiceAddr = null;
        target.ivAddrRefresh = null;
        target.formSelectView = null;

        // Removing each listener drops the anonymous listener that refers to the activity, so the
        // views no longer keep it reachable.
        tvServiceAddrView.setOnClickListener(null);
        tvServiceAddrView = null;
        ivAddrRefreshView.setOnClickListener(null);
        ivAddrRefreshView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvResetView.setOnClickListener(null);
        tvResetView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
