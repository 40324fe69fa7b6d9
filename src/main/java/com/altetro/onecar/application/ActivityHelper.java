/*
 * Holds the activity it was given and returns it, plus that activity's application as AppContext;
 * both lifecycle hooks are empty.
 */
package com.altetro.onecar.application;

import android.app.Activity;
import android.os.Bundle;

public class ActivityHelper implements ActivityHelperInterface {
    Activity mActivity;

    public ActivityHelper(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void onCreate(Bundle savedInstanceState) {}

    @Override
    public Activity getActivity() {
        return this.mActivity;
    }

    @Override
    public AppContext getWMApplication() {
        // Throws ClassCastException if the activity's Application object is not an AppContext.
        return (AppContext)mActivity.getApplication();
    }

    public void onAttachedToWindow() {}
}
