package com.altetro.onecar.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.altetro.onecar.R;

public class ProcessBarUtil {

    private Context mContext;
    private boolean isLoading = false;
    private static volatile ProcessBarUtil instance;
    private Dialog mProgressDialog;

    public ProcessBarUtil(Context mContext) {
        this.mContext = mContext;
    }

    public static ProcessBarUtil getInstance(Context mContext) {
        if (instance == null) {
            synchronized (ProcessBarUtil.class) {
                if (instance == null) {
                    // The first context passed is kept for the whole process; contexts given to
                    // later calls are ignored.
                    instance = new ProcessBarUtil(mContext);
                }
            }
        }
        return instance;
    }

    public void start() {
        if (mContext == null) {
            return;
        }
        // Repeat starts are ignored until a showing dialog is dismissed, since only that clears
        // isLoading.
        if (isLoading) {
            return;
        }

        showProgressDialog();
    }

    public synchronized void showProgressDialog() {
        isLoading = true;
        try {
            if (mProgressDialog == null) {
                // The dialog is built once and reused by every later show.
                mProgressDialog = new Dialog(mContext, R.style.DialogStyle);
                Window window = mProgressDialog.getWindow();
                if (window != null) {
                    window.setContentView(R.layout.layout_pb);
                }
            }
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            isLoading = false;
        }
    }

    public void stop() {
        dismissProgressDialog();
    }
}
