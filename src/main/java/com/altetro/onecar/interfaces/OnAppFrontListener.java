/*
 * Single no-argument callback signalling that the app has come to the foreground.
 */
package com.altetro.onecar.interfaces;

public interface OnAppFrontListener {

    void onAppToFront();

}
