/*
 * Contract for getting an activity and its AppContext application.
 */
package com.altetro.onecar.application;

import android.app.Activity;

public interface ActivityHelperInterface {

    Activity getActivity();

    AppContext getWMApplication();
}
