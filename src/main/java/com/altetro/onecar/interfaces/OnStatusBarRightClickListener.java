/*
 * Single no-argument callback for a click on the status bar's right side.
 */
package com.altetro.onecar.interfaces;

public interface OnStatusBarRightClickListener {

    void OnStatusBarRightClickListener();
}
