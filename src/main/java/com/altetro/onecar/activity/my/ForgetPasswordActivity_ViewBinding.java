/*
 * Binding helper in ButterKnife style for the password screen. Each of the activity's eight bound
 * fields is looked up by id in the given root view and cast to its declared type. unbind sets them
 * all back to null so the activity no longer holds references to its views.
 */
package com.altetro.onecar.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.view.ClearEditText;

/**
 * 修改密码
 *
 */
public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // This form searches the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
        this.target = target;
        // A missing id or a view of another type throws here, naming the field in the message.
        target.tvTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_title_hint, "field 'tvTitleHint'", TextView.class);
        target.edPhoneNumb = Utils.findRequiredViewAsType(source, R.id.ed_phone_numb, "field 'edPhoneNumb'", ClearEditText.class);
        target.slGetCode = Utils.findRequiredViewAsType(source, R.id.sl_get_code, "field 'slGetCode'", ShadowLayout.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        target.edVerificationCode = Utils.findRequiredViewAsType(source, R.id.ed_verification_code, "field 'edVerificationCode'", ClearEditText.class);
        target.edPasswordNew = Utils.findRequiredViewAsType(source, R.id.ed_password_new, "field 'edPasswordNew'", EditText.class);
        target.edPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.ed_password_confirm, "field 'edPasswordConfirm'", EditText.class);
        target.slForgetPasswordBtn = Utils.findRequiredViewAsType(source, R.id.sl_forget_password_btn, "field 'slForgetPasswordBtn'", Button.class);
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // A second unbind call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is set to null so the activity no longer points at its views.
        target.tvTitleHint = null;
        target.edPhoneNumb = null;
        target.slGetCode = null;
        target.tvGetCode = null;
        target.edVerificationCode = null;
        target.edPasswordNew = null;
        target.edPasswordConfirm = null;
        target.slForgetPasswordBtn = null;
    }
}
