/*
 * Single no-argument callback signalling that the province list has come back.
 */
package com.altetro.onecar.interfaces;

public interface OnProvinceListListener {


    void onProvinceListBack();
}
