/*
 * Single callback returning the id of the selected filter menu entry.
 */
package com.altetro.onecar.interfaces;

public interface OnFiltrateListener {

    void onFiltrateBack(String selectMenuId);

}
