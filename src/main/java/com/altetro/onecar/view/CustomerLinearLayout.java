/*
 * A LinearLayout that, from KitKat on, applies only the bottom system-window inset and zeroes the
 * left, top and right ones before the default handling pads the view. For example, insets of (0,
 * 63, 0, 126) arrive at the superclass as (0, 0, 0, 126).
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class CustomerLinearLayout extends LinearLayout {
    public CustomerLinearLayout(Context context) {
        super(context);
    }

    public CustomerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The passed Rect is changed in place before the superclass applies it; below KitKat it passes
     * through unchanged.
     */
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            int bottomInset = insets.getSystemWindowInsetBottom();
            // replaceSystemWindowInsets returns a copy holding only the bottom value, and the
            // superclass result is what gets returned.
            insets = super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, bottomInset));
            return insets;
        } else {
            return insets;
        }
    }
}
