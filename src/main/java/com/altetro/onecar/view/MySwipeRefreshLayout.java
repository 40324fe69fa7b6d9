/*
 * Filters onInterceptTouchEvent. It records the down point and, on each move, measures the
 * distance travelled from it. Once a move passes the touch slop sideways and is more sideways than
 * vertical, the gesture is marked horizontal and every later move in it is declined. All other
 * events go through SwipeRefreshLayout's own logic.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh that leaves horizontal drags to its children (tabs, pagers, horizontal lists):
 * a gesture that moves more sideways than down is not taken as a pull.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    /**
     * Set for the rest of one gesture and cleared on down, up and cancel.
     */
    private boolean isDragHorizontal;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                isDragHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragHorizontal) {
                    // Returning without calling super means the parent class sees none of this
                    // gesture's later moves.
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a slop of 16 px, dx 20 and dy 10 is declined. dx 20 with dy 30, or dx 10
                // with dy 5, is left to the parent class.
                if (dx > touchSlop && dx > dy) {
                    isDragHorizontal = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragHorizontal = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
