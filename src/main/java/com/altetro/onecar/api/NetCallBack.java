/*
 * Callback pair for network results, each tagged with its request code.
 */
package com.altetro.onecar.api;

public interface NetCallBack {
    void onSuccess(String value, int requestCode);
    void onErr(String value, int requestCode);
}
