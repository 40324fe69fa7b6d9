/*
 * Update check result: whether an update is needed, plus the version name.
 */
package com.altetro.onecar.interfaces;

public interface OnUpdate {

    void onUpdateMsg(boolean isNeedUpdate, String versionName);
}
