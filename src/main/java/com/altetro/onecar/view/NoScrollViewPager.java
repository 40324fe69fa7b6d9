/*
 * A ViewPager whose swipe paging can be switched off at run time; while it is off, the pager
 * neither intercepts nor handles touch events, so its children still receive them.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean canScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll){
            return false;
        }
        // An exception thrown by the base touch handling is printed and reported as not handled
        // instead of propagating.
        try {
            return super.onTouchEvent(event);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canScroll){
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 设置其是否能滑动
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
