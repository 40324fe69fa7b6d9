/*
 * Binds the password-change screen's three EditTexts and its Button into ChangePwdActivity, then
 * wires their events. Each EditText gets a TextWatcher that passes the full text to the matching
 * activity method after every change. The button gets a debounced click listener that calls
 * onViewClicked. Every lookup is required, so the constructor must run once the layout exists.
 * unbind reverses each step and may run only once.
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

public class ChangePwdActivity_ViewBinding implements Unbinder {
	/**
	 * Held so unbind can clear the activity's fields. It is null after unbind, which is how a
	 * second unbind is detected.
	 */
	private ChangePwdActivity target;
	
	/**
	 * Each View and TextWatcher pair is kept so unbind can remove exactly the watcher instance
	 * added here, since removal goes by instance.
	 */
	private View edPwdView;
	private TextWatcher edPwdWatcher;
	private View edNewPwdView;
	private TextWatcher edNewPwdWatcher;
	private View edNewpwd2View;
	private TextWatcher edNewpwd2Watcher;
	private View btnChangePasswordView;
	
	public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
		// Uses the window's decor view as the search root, so the ids are looked up across the
		// whole activity layout.
		this(target,target.getWindow().getDecorView());
	}
	
	public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
		this.target = target;
		
		View view;
		// Throws if R.id.ed_pwd is absent, and the description text names the field and method in
		// that error.
		view = Utils.findRequiredView(source, R.id.ed_pwd, "field 'edPwd' and method 'editOldPassword'");
		target.edPwd = Utils.castView(view, R.id.ed_pwd, "field 'edPwd'", EditText.class);
		edPwdView = view;
		edPwdWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only afterTextChanged forwards, so editOldPassword gets the whole Editable once
				// per edit. The other two callbacks do nothing.
				target.editOldPassword(s);
			}
		};
		((TextView)view).addTextChangedListener(edPwdWatcher);
		view = Utils.findRequiredView(source, R.id.ed_newpwd, "field 'edNewPwd' and method 'editNewPassword'");
		target.edNewPwd = Utils.castView(view, R.id.ed_newpwd, "field 'edNewPwd'", EditText.class);
		edNewPwdView = view;
		edNewPwdWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				target.editNewPassword(s);
			}
		};
		((TextView)view).addTextChangedListener(edNewPwdWatcher);
		view = Utils.findRequiredView(source, R.id.ed_newpwd2, "field 'edNewpwd2' and method 'editNewPassword2'");
		target.edNewpwd2 = Utils.castView(view, R.id.ed_newpwd2, "field 'edNewpwd2'", EditText.class);
		edNewpwd2View = view;
		edNewpwd2Watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				target.editNewPassword2(s);
			}
		};
		((TextView)view).addTextChangedListener(edNewpwd2Watcher);
		view = Utils.findRequiredView(source, R.id.btnChangePassword, "field 'btnChangePassword' and method 'onViewClicked'");
		target.btnChangePassword = Utils.castView(view, R.id.btnChangePassword, "field 'btnChangePassword'", Button.class);
		btnChangePasswordView = view;
		// DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
		// tap does not run onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}
	
	@Override
	public void unbind() {
		ChangePwdActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulled before the fields are cleared, so any later call fails at the check above.
		this.target = null;
		
		target.edPwd = null;
		target.edNewPwd = null;
		target.edNewpwd2 = null;
		target.btnChangePassword = null;
		
		((TextView)edPwdView).removeTextChangedListener(edPwdWatcher);
		edPwdWatcher = null;
		edPwdView = null;
		((TextView)edNewPwdView).removeTextChangedListener(edNewPwdWatcher);
		edNewPwdWatcher = null;
		edNewPwdView = null;
		((TextView)edNewpwd2View).removeTextChangedListener(edNewpwd2Watcher);
		edNewpwd2Watcher = null;
		edNewpwd2View = null;
		
		// Removing the listener drops the anonymous class that captures target, so the button no
		// longer holds the activity.
		btnChangePasswordView.setOnClickListener(null);
		btnChangePasswordView = null;
		
	}
}
