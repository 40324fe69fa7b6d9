/*
 * Shows and hides one shared loading dialog bound to a Context. getInstance lazily creates a
 * single instance with double-checked locking. When it is called with a different context, it
 * rebinds the instance: the old dialog is dismissed and dropped, so the next show builds a fresh
 * one on the new context. start shows the dialog only when a context is present and nothing is
 * already loading. isLoading is set on show and cleared by dismissProgressDialog or by the
 * dialog's own dismiss listener, so callers pair start with stop.
 */
package com.altetro.onecar.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.altetro.onecar.R;

public class ProcessBarUtil {

    private Context mContext;
    private boolean isLoading = false;
    /**
     * Volatile so the double-checked null test in getInstance sees a fully built instance
     * published by another thread.
     */
    private static volatile ProcessBarUtil instance;
    private Dialog mProgressDialog;

    public ProcessBarUtil(Context mContext) {
        this.mContext = mContext;
    }

    public static ProcessBarUtil getInstance(Context mContext) {
        if (instance == null) {
            synchronized (ProcessBarUtil.class) {
                if (instance == null) {
                    // The latest context passed is kept; a different context rebinds the dialog.
                    instance = new ProcessBarUtil(mContext);
                }
            }
        }
        // Compared by reference: passing the same context again keeps the current dialog, and any
        // other context triggers a rebind.
        if (instance.mContext != mContext) {
            instance.rebind(mContext);
        }
        return instance;
    }

    private synchronized void rebind(Context context) {
        try {
            dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContext = context;
        // Cleared so showProgressDialog builds a new Dialog on the new context instead of reusing
        // one tied to the old one.
        mProgressDialog = null;
        isLoading = false;
    }

    public void start() {
        if (mContext == null) {
            return;
        }
        // Repeat starts are ignored until the dialog is dismissed, which clears isLoading.
        if (isLoading) {
            return;
        }

        showProgressDialog();
    }

    public synchronized void showProgressDialog() {
        isLoading = true;
        try {
            if (mProgressDialog == null) {
                mProgressDialog = new Dialog(mContext, R.style.DialogStyle);
                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Only the current dialog clears the flag, so a late dismiss from a dialog
                        // dropped by rebind cannot reset the state of its replacement.
                        if (dialog == mProgressDialog) {
                            isLoading = false;
                        }
                    }
                });
                Window window = mProgressDialog.getWindow();
                if (window != null) {
                    window.setContentView(R.layout.layout_pb);
                }
            }
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // If building or showing the dialog throws, this resets the flag set above so later
            // start calls are not blocked.
            dismissProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        isLoading = false;
    }

    public void stop() {
        dismissProgressDialog();
    }
}
