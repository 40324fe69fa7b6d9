/*
 * A popup that shows a work-state hint from the pop_work_hint layout, with a close icon and an
 * end-rest button. The static getInstance keeps one window per context, and onDestroy clears that
 * cache. The close icon saves a preference flag and dismisses. The end-rest button forwards to the
 * listener given to setOnFinishClickListener. The back key dismisses the window and finishes the
 * host activity.
 */
package com.altetro.onecar.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.altetro.onecar.R;
import com.altetro.onecar.utils.SharePreferenceUtils;

import razerdp.basepopup.BasePopupWindow;

public class WorkStateHintPopWindow extends BasePopupWindow {

    /**
     * Holds the last window created until its screen is destroyed; getInstance returns it while
     * called with the same context and creates a new window bound to any other context.
     */
    private static WorkStateHintPopWindow instance;
    private OnClickFinishRestListener listener;
    Context mContext;
    ImageView ivClose;
    Button btnEndRest;

    /**
     * Contexts are compared by identity, so a window created for one activity is never handed to
     * another.
     */
    public static WorkStateHintPopWindow getInstance(Context context) {
        if (instance == null || instance.mContext != context) {
            instance = new WorkStateHintPopWindow(context);
        }
        return instance;
    }

    public WorkStateHintPopWindow(Context context) {
        super(context);
        mContext = context;

        // initView has to run first because initClick dereferences the views it looks up.
        initView();

        initClick();
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        btnEndRest = findViewById(R.id.btn_end_rest);
    }

    private void initClick() {
        ivClose.setOnClickListener(v -> {
            // Saves true under "isUserCloseTag" in shared preferences before dismissing, which
            // records that the close icon was used.
            SharePreferenceUtils.setBoolean(mContext, "isUserCloseTag", true);
            dismiss();
        });
        // End rest does not dismiss the window; it only calls the listener, and it does nothing
        // while no listener is set.
        btnEndRest.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFinishRest();
            }


        });
    }


    @Override
    public boolean onBackPressed() {
        dismiss();
        try {
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // The cache is cleared only while it still points at this window, so destroying an older
        // window leaves a newer cached one in place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_work_hint);
    }


    public void setOnFinishClickListener(OnClickFinishRestListener listener) {
        this.listener = listener;
    }

    public interface OnClickFinishRestListener {
        void onFinishRest();
    }
}
