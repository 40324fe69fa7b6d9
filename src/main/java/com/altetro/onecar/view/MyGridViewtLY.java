/*
 * A GridView that measures itself to the height of all its rows instead of a fixed height.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridViewtLY extends GridView {
    public MyGridViewtLY(Context context) {
        super(context);
    }

    public MyGridViewtLY(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridViewtLY(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Integer.MAX_VALUE >> 2 is used because a MeasureSpec keeps its mode in the top two bits,
     * leaving 30 bits for the size; a larger size would overwrite the mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest AT_MOST height so the grid expands to show all rows
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
