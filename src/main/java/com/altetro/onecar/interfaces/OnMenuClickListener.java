/*
 * Menu click callback carrying only the clicked item's text string.
 */
package com.altetro.onecar.interfaces;

public interface OnMenuClickListener {


    void onMenuClick(String item);
}
