/*
 * Binds the three views of UpdatePhoneNumbActivity, the old-number label and the two entry fields,
 * into its fields by id, and clears them again in unbind. The fields must be bound before that
 * activity's setContentView reads them.
 */
package com.altetro.onecar.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class UpdatePhoneNumbActivity_ViewBinding implements Unbinder {
    private UpdatePhoneNumbActivity target;

    public UpdatePhoneNumbActivity_ViewBinding(UpdatePhoneNumbActivity target) {
        // Searches from the decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public UpdatePhoneNumbActivity_ViewBinding(UpdatePhoneNumbActivity target, View source) {
        this.target = target;

        // Throws if an id is absent or of another class, naming the field in the text.
        target.tvOldPhoneNumb = Utils.findRequiredViewAsType(source, R.id.tv_old_phone_numb, "field 'tvOldPhoneNumb'", TextView.class);
        target.edNewPhoneNumb = Utils.findRequiredViewAsType(source, R.id.ed_new_phone_numb, "field 'edNewPhoneNumb'", EditText.class);
        target.edConfirmPhoneNumb = Utils.findRequiredViewAsType(source, R.id.ed_confirm_phone_numb, "field 'edConfirmPhoneNumb'", EditText.class);
    }

    @Override
    public void unbind() {
        UpdatePhoneNumbActivity target = this.target;
        // A second unbind throws, so it must run only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOldPhoneNumb = null;
        target.edNewPhoneNumb = null;
        target.edConfirmPhoneNumb = null;
    }
}
