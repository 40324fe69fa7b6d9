/*
 * Adds to BaseActivity one lazily built, non-cancelable progress dialog for picture work; showing
 * it again reuses the same dialog, and dismissing it tolerates the dialog being absent.
 */
package com.altetro.onecar.base;

import android.app.Dialog;

import com.altetro.onecar.R;

abstract public class BaseWebActivity extends BaseActivity {

    protected Dialog mPicProgressDialog;

    protected void showPicProgressDialog() {
        if (mPicProgressDialog == null) {
            mPicProgressDialog = new Dialog(this, R.style.DialogStyle);
            mPicProgressDialog.setCancelable(false);
            mPicProgressDialog.getWindow().setContentView(R.layout.layout_pb);
        }
        mPicProgressDialog.show();
    }

    protected void dismissPicProgressDialog() {
        try {
            // Only dismisses a dialog that exists and is showing; any exception from dismiss is
            // printed rather than thrown.
            if (mPicProgressDialog != null && mPicProgressDialog.isShowing()) {
                mPicProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
