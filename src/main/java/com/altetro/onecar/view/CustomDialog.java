/*
 * A Dialog built from one fixed window layout holding a title, divider, message, custom-content
 * frame and three buttons, each hidden or shown by the setter that fills it. Builder creates one
 * instance in its constructor, forwards every call to it and returns that same instance from
 * create. Each button click first calls its listener, if one was given, with the matching
 * DialogInterface button constant, and then dismisses the dialog.
 */
package com.altetro.onecar.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.onecar.R;

public class CustomDialog extends Dialog {

    /**
     * Frame that receives views passed to setContentView; each call adds another child and nothing
     * removes earlier ones.
     */
    private FrameLayout mCustomContentView;

    private TextView      mTvTitle;
    private ImageView     mIvDivider;
    private TextView      mTvMessage;
    private Button        mBtnPositive;
    private Button        mBtnNegative;
    private Button        mBtnNeutral;

    /**
     * The only constructor that inflates the layout and looks up the views, so every setter below
     * depends on it. Touching outside the dialog does not close it, but Dialog stays cancelable by
     * default.
     */
    protected CustomDialog(Context context) {
        super(context, R.style.ObscurationDialogStyle);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // The layout must be in the window before the findViewById calls below, or they return
        // null.
        window.setContentView(R.layout.layout_custom_dialog);

        mCustomContentView = (FrameLayout) window.findViewById(R.id.layout_customDialog_customContent);

        mTvTitle = (TextView)window.findViewById(R.id.tv_customDialog_title);
        mIvDivider = (ImageView) window.findViewById(R.id.tv_customDialog_divider);
        mTvMessage = (TextView) window.findViewById(R.id.tv_customDialog_message);

        mBtnPositive = (Button)window.findViewById(R.id.btn_customDialog_positive);
        mBtnNegative = (Button)window.findViewById(R.id.btn_customDialog_negative);
        mBtnNeutral = (Button)window.findViewById(R.id.btn_customDialog_neutral);
    }

    /**
     * Neither inflates the layout nor looks up views, so the view fields stay null with this
     * constructor.
     */
    protected CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Visibility is switched on here, so a dialog with no setTitle call keeps whatever visibility
     * the layout gives the title.
     */
    public void setTitle(String title) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
    }

    /**
     * Does not replace the window content: the view is appended to the frame at full width and
     * wrapped height. The message is hidden and the divider shown, with the same title change as a
     * null setMessage.
     */
    @Override
    public void setContentView(View view) {
        mTvTitle.setCompoundDrawables(null, null, null, null);
        mTvMessage.setVisibility(View.GONE);
        mIvDivider.setVisibility(View.VISIBLE);
        mCustomContentView.addView(view, new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null message hides the message view; any non-null text, even an empty string, shows both
     * the divider and the message.
     */
    public void setMessage(String message) {
        if (message == null) {
            mTvTitle.setCompoundDrawables(null, null, null, null);
            mTvMessage.setVisibility(View.GONE);
        } else {
            mIvDivider.setVisibility(View.VISIBLE);
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText(message);
        }
    }

    /**
     * Each call replaces the previous click handler. The listener runs before dismiss, so it still
     * sees the dialog showing; with a null listener a click only dismisses.
     */
    public void setPositiveButton(String text, final OnClickListener listener) {
        mBtnPositive.setVisibility(View.VISIBLE);
        mBtnPositive.setText(text);
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                CustomDialog.this.dismiss();
            }
        });
    }

    public void setNegativeButton(String text, final OnClickListener listener) {
        mBtnNegative.setVisibility(View.VISIBLE);
        mBtnNegative.setText(text);
        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                CustomDialog.this.dismiss();
            }
        });
    }

    public void setNeutralButton(String text, final OnClickListener listener) {
        mBtnNeutral.setVisibility(View.VISIBLE);
        mBtnNeutral.setText(text);
        mBtnNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomDialog.this, DialogInterface.BUTTON_NEUTRAL);
                }
                CustomDialog.this.dismiss();
            }
        });
    }

    /**
     * Since the dialog exists from construction, calling create twice returns the same object, and
     * setters called after create still change it.
     */
    public static class Builder {

        private CustomDialog mDialog;

        public Builder(Context context) {

            mDialog = new CustomDialog(context);
        }

        public CustomDialog.Builder setTitle(String title) {
            mDialog.setTitle(title);
            return this;
        }

        public CustomDialog.Builder setMessage(String message) {
            mDialog.setMessage(message);
            return this;
        }

        public CustomDialog.Builder setPositiveButton(String text, final OnClickListener listener) {
            mDialog.setPositiveButton(text, listener);
            return this;
        }

        public CustomDialog.Builder setNegativeButton(String text, final OnClickListener listener) {
            mDialog.setNegativeButton(text, listener);
            return this;
        }

        public CustomDialog.Builder setNeutralButton(String text, final OnClickListener listener) {
            mDialog.setNeutralButton(text, listener);
            return this;
        }

        public CustomDialog.Builder setContentView(View view) {
            mDialog.setContentView(view);
            return this;
        }

        /**
         * The cancel listener is not reached by the buttons, which call dismiss rather than
         * cancel.
         */
        public CustomDialog.Builder setOnCancelListener(OnCancelListener listener) {
            mDialog.setOnCancelListener(listener);
            return this;
        }

        public CustomDialog create() {
            return mDialog;
        }
    }
}
