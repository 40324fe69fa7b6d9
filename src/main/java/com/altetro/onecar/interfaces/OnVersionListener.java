/*
 * Version lookup result: a success flag and the retrieved version name string.
 */
package com.altetro.onecar.interfaces;

public interface OnVersionListener {

    void getVersionName(boolean isGetSuccess, String versionName);
}
