/*
 * Button click callback passing the clicked View and its list position.
 */
package com.altetro.onecar.interfaces;

import android.view.View;

public interface OnOrderBtnClickListener {


    void onBtnClickListener(View v, int position);


}
