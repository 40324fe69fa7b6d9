/*
 * Shows one non-cancelable progress dialog, held by the enum singleton, with a message and a
 * spinner. show builds or reuses the dialog and fills in the text. dismiss either closes the
 * dialog at once or swaps the spinner for a result message and closes it two seconds later.
 * dismiss uses the dialog and views that show stored, so show must run first.
 */
package com.altetro.onecar.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altetro.onecar.R;

import java.lang.ref.WeakReference;

public enum DynamicDialogUtils {
    INSTANCE;

    private Dialog dynamicDialog;
    private TextView tvContent;
    private ProgressBar pb;
    private MyHandler myHandler;
    private WeakReference<Activity> dialogActivity;

    public void show(String value, Activity activity) {
        // Climbs to the root activity so that a child activity and its host share one dialog.
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }

        // A new dialog is built when none exists, or when the stored activity differs or has been
        // collected, because a dialog belongs to the window of the activity it was made with.
        if (dynamicDialog == null || dialogActivity == null || dialogActivity.get() != activity) {
            // Built for the current activity. Later calls from the same activity reuse it.
            dynamicDialog = new Dialog(activity, R.style.DialogStyle);
            dialogActivity = new WeakReference<>(activity);
            dynamicDialog.setCancelable(false);
            dynamicDialog.setCanceledOnTouchOutside(false);
        }

        Window window = dynamicDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.layout_dynamic);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 70% of the display width, e.g. 1080 px gives 756 px.
            params.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.7);
            window.setAttributes(params);
        }

        // Views are looked up on every show, since the content view is set again above.
        tvContent = window.findViewById(R.id.tv_content);

        pb = window.findViewById(R.id.pb);
        pb.setVisibility(View.VISIBLE);
        tvContent.setText(value);
        dynamicDialog.show();

    }

    public void dismiss(String value) {
        if (myHandler == null) {
            // The handler is made lazily with the calling thread's Looper, so the first dismiss
            // must run on a thread that has one.
            myHandler = new MyHandler(DynamicDialogUtils.this);
        }
        if (TextUtils.isEmpty(value)) {
            dynamicDialog.dismiss();
        } else {
            // If the dialog is no longer on screen, the result is also shown as a toast.
            if (!dynamicDialog.isShowing()) {
                ToastUtils.showToasts(value);
            }
            pb.setVisibility(View.GONE);
            tvContent.setText(value);
            // After 2000 ms MyHandler closes the dialog and clears any other pending messages.
            myHandler.sendEmptyMessageDelayed(0,2000);
        }
    }

    static class MyHandler extends Handler {
        private WeakReference<DynamicDialogUtils> reference;

        public MyHandler(DynamicDialogUtils dialogUtils) {
            reference = new WeakReference<>(dialogUtils);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            reference.get().dynamicDialog.dismiss();
            reference.get().myHandler.removeCallbacksAndMessages(null);
        }
    }
}
