/*
 * Connects a LoginActivity's views to its fields and handlers, and removes that connection again
 * on request. The constructor finds each view by id under the source view and stores the button,
 * checkbox, agreement text and code image in the activity's fields. It sends clicks on the button
 * and the code image to onViewClicked, and sends each edit of the name, password and code inputs
 * to the matching after...TextChanged method. The views and watchers stay in private fields so
 * that unbind can detach exactly those listeners, and unbind may run only once.
 */
package com.altetro.onecar.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginCommitView;

  private TextWatcher nameWatcher;

  private TextWatcher pwdWatcher;

  private View ivCodeView;

  private TextWatcher codeWatcher;

  private View nameView;

  private View pwdView;

  private View codeView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found; the description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_LoginCommit, "field 'btnLoginCommit' and method 'onViewClicked'");
    target.btnLoginCommit = Utils.castView(view, R.id.btn_LoginCommit, "field 'btnLoginCommit'", Button.class);
    btnLoginCommitView = view;
    // The debouncing listener drops rapid repeat clicks. The button and the code image both call
    // the same onViewClicked, so that method must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // No activity field gets this view; it is kept only so unbind can remove the watcher later.
    // The cast below assumes the view is a TextView subclass.
    view = Utils.findRequiredView(source, R.id.ed_Loginname, "method 'afterNameTextChanged'");
    nameView = view;
    nameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Only afterTextChanged forwards to the activity; the other two callbacks do nothing.
      @Override
      public void afterTextChanged(Editable editable) {
        target.afterNameTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(nameWatcher);
    view = Utils.findRequiredView(source, R.id.ed_Loginpwd, "method 'afterPwdTextChanged'");
    pwdView = view;
    pwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterPwdTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(pwdWatcher);
    view = Utils.findRequiredView(source, R.id.ed_code, "method 'afterCodeTextChanged'");
    codeView = view;
    codeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterCodeTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(codeWatcher);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLoginCommit = null;
    target.cbAgree = null;
    target.tvAgreement = null;
    target.ivCode = null;

    // Listeners are detached so the views stop calling into the activity. Each watcher is removed
    // through the same instance that was added, because removal matches that instance.
    btnLoginCommitView.setOnClickListener(null);
    btnLoginCommitView = null;
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    ((TextView) nameView).removeTextChangedListener(nameWatcher);
    nameWatcher = null;
    nameView = null;
    ((TextView) pwdView).removeTextChangedListener(pwdWatcher);
    pwdWatcher = null;
    pwdView = null;
    ((TextView) codeView).removeTextChangedListener(codeWatcher);
    codeWatcher = null;
    codeView = null;
  }
}
