/*
 * ButterKnife binder that finds the dialog's four TextViews by id and assigns them to its fields,
 * then nulls those fields again on unbind.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class AgreementPolicyDialog_ViewBinding implements Unbinder {
    private AgreementPolicyDialog target;

    public AgreementPolicyDialog_ViewBinding(AgreementPolicyDialog target) {
        // Searches the dialog window's decor view, so the dialog's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AgreementPolicyDialog_ViewBinding(AgreementPolicyDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
        // quoted field name appears in the error message.
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tvAgree, "field 'tvAgree'", TextView.class);
        target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tvRefuse, "field 'tvRefuse'", TextView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tvService, "field 'tvService'", TextView.class);
        target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tvPolicy, "field 'tvPolicy'", TextView.class);
    }

    @Override
    public void unbind() {
        AgreementPolicyDialog target = this.target;
        // Unbinding works only once, because target is cleared and a second call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAgree = null;
        target.tvRefuse = null;
        target.tvService = null;
        target.tvPolicy = null;
    }
}
