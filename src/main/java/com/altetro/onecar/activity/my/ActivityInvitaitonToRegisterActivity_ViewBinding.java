/*
 * Binding helper in ButterKnife style for the invitation screen. It fills the activity's two view
 * fields from the given root view and sets them back to null on unbind.
 */
package com.altetro.onecar.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

/**
 * 邀请注册
 *
 */
public class ActivityInvitaitonToRegisterActivity_ViewBinding implements Unbinder {
    private ActivityInvitaitonToRegisterActivity target;

    public ActivityInvitaitonToRegisterActivity_ViewBinding(ActivityInvitaitonToRegisterActivity target) {
        // The one-argument form searches the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityInvitaitonToRegisterActivity_ViewBinding(ActivityInvitaitonToRegisterActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch fails at bind time.
        target.edNumbConfirm = Utils.findRequiredViewAsType(source, R.id.ed_numb_confirm, "field 'edNumbConfirm'", EditText.class);
        target.btnGetShareLink = Utils.findRequiredViewAsType(source, R.id.btn_get_share_link, "field 'btnGetShareLink'", Button.class);
    }

    @Override
    public void unbind() {
        ActivityInvitaitonToRegisterActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edNumbConfirm = null;
        target.btnGetShareLink = null;
    }
}
