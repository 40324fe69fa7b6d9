/*
 * Connects UpdatePhoneSecondActivity to its layout. It assigns the edPhone and btnCommit fields
 * and forwards clicks on the commit button to onViewClicked. It also puts a text watcher on each
 * of the three number fields, so that afterTextChanged reaches editOldPhone, editNewPhone or
 * editNewPhone2. The watcher instances and the views are kept here so unbind can remove exactly
 * the listeners that were added, and unbind can run only once.
 */
package com.altetro.onecar.activity.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class UpdatePhoneSecondActivity_ViewBinding implements Unbinder {
    private UpdatePhoneSecondActivity target;

    private View viewEdPhone;
    /**
     * The watcher objects are kept because removeTextChangedListener needs the same instance that
     * was added.
     */
    private TextWatcher viewEdPhoneTextWatcher;
    private View viewBtnCommit;
    private View viewEdNewPhone;
    private TextWatcher viewEdNewPhoneTextWatcher;
    private View viewEdNewPwd2;
    private TextWatcher viewEdNewPwd2TextWatcher;

    public UpdatePhoneSecondActivity_ViewBinding(UpdatePhoneSecondActivity target) {
        // Searches from the window's decor view, so any id in the activity layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public UpdatePhoneSecondActivity_ViewBinding(final UpdatePhoneSecondActivity target,
            View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ed_phone, "field 'edPhone' and method 'editOldPhone'");
        target.edPhone = Utils.castView(view, R.id.ed_phone, "field 'edPhone'", EditText.class);
        viewEdPhone = view;
        // Only afterTextChanged forwards to the activity, matching the AFTER_TEXT_CHANGED callback
        // the activity declares; the other two callbacks do nothing.
        viewEdPhoneTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.editOldPhone(s);
            }
        };
        ((TextView) view).addTextChangedListener(viewEdPhoneTextWatcher);
        view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
        viewBtnCommit = view;
        // The debouncing listener drops a click if another debounced click was handled just before
        // it, on top of the activity's own fast-double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // No activity field is set for this view, because the activity looks it up with
        // findViewById; the binding only attaches the watcher.
        view = Utils.findRequiredView(source, R.id.ed_new_phone, "method 'editNewPhone'");
        viewEdNewPhone = view;
        viewEdNewPhoneTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.editNewPhone(s);
            }
        };
        ((TextView) view).addTextChangedListener(viewEdNewPhoneTextWatcher);
        // Same pattern as ed_new_phone: the watcher is attached, but no field is assigned.
        view = Utils.findRequiredView(source, R.id.ed_newpwd2, "method 'editNewPhone2'");
        viewEdNewPwd2 = view;
        viewEdNewPwd2TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.editNewPhone2(s);
            }
        };
        ((TextView) view).addTextChangedListener(viewEdNewPwd2TextWatcher);
    }

    @Override
    public void unbind() {
        UpdatePhoneSecondActivity target = this.target;
        // Calling unbind twice throws, because the listener fields below are already null after
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only these two fields were assigned by the constructor, so they are the only ones
        // cleared.
        target.edPhone = null;
        target.btnCommit = null;

        ((TextView) viewEdPhone).removeTextChangedListener(viewEdPhoneTextWatcher);
        // The watcher is removed before its reference is dropped; otherwise it would stay attached
        // to the EditText with no way to remove it.
        viewEdPhoneTextWatcher = null;
        viewEdPhone = null;
        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
        ((TextView) viewEdNewPhone).removeTextChangedListener(viewEdNewPhoneTextWatcher);
        viewEdNewPhoneTextWatcher = null;
        viewEdNewPhone = null;
        ((TextView) viewEdNewPwd2).removeTextChangedListener(viewEdNewPwd2TextWatcher);
        viewEdNewPwd2TextWatcher = null;
        viewEdNewPwd2 = null;
    }
}
