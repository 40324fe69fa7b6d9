/*
 * Menu click callback carrying the clicked item's text and its position.
 */
package com.altetro.onecar.interfaces;

public interface OnJrMoreMenuClickListener {


    void onMenuClick(String item, int position);
}
