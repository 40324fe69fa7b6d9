/*
 * Connects `SuggestActivity` to its layout. It fills four view fields, forwards `afterTextChanged`
 * on the content box to `afterTextChangedCarMessage`, and sends debounced commit-button clicks to
 * `OnClick`. The content view, its watcher and the commit view are kept in fields so `unbind` can
 * remove the same watcher and listener instances it added.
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

public class SuggestActivity_ViewBinding implements Unbinder {
  private SuggestActivity target;

  /**
   * Kept together with `contentTextWatcher`; removal needs both the view and the exact watcher
   * object that was registered.
   */
  private View contentView;

  private TextWatcher contentTextWatcher;

  private View commitView;

  public SuggestActivity_ViewBinding(SuggestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuggestActivity_ViewBinding(final SuggestActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the `edContent` field and its text callback.
    view = Utils.findRequiredView(source, R.id.edContent, "field 'edContent' and method 'afterTextChangedCarMessage'");
    // `castView` only checks the type of the view found just above; no second search is made.
    target.edContent = Utils.castView(view, R.id.edContent, "field 'edContent'", EditText.class);
    contentView = view;
    // Only `afterTextChanged` forwards, matching the AFTER_TEXT_CHANGED callback requested on the
    // activity method; the other two callbacks are empty.
    contentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChangedCarMessage(p0);
      }
    };
    ((TextView) view).addTextChangedListener(contentTextWatcher);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.edPhoneInfo = Utils.findRequiredViewAsType(source, R.id.ed_phone_info, "field 'edPhoneInfo'", EditText.class);
    // As with the content box, the commit button view backs both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'OnClick'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
    commitView = view;
    // The debouncing wrapper drops rapid repeat taps before they reach `OnClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SuggestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing `target` first makes a second `unbind` throw.
    this.target = null;

    target.edContent = null;
    target.tvNum = null;
    target.edPhoneInfo = null;
    target.btnCommit = null;

    ((TextView) contentView).removeTextChangedListener(contentTextWatcher);
    // The watcher is dropped only after it has been removed from the EditText, which would
    // otherwise keep calling into the activity.
    contentTextWatcher = null;
    contentView = null;

    // Detaching the listener stops the button from holding a reference to the activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
