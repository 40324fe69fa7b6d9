/*
 * Event holding the Activity passed in; the reference is kept for as long as the event object
 * lives.
 */
package com.altetro.onecar.bean.event;

import android.app.Activity;

/**
 * 最顶部activity变化
 *
 */
public class WorkActivityShowEvent {

    private Activity mActivity;

    public WorkActivityShowEvent(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public Activity getmActivity() {
        return mActivity;
    }
}
