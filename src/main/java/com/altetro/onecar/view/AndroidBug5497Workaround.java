/*
 * Hangs a global-layout listener on the activity's content child. On each layout pass it compares
 * the bottom of the visible frame with the last value seen, and only when that changes does it set
 * the child's height to either the visible height or the full root height. usableHeightPrevious
 * carries state between passes. assistActivity needs the content frame to already have a child, as
 * it does after setContentView.
 */
package com.altetro.onecar.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-screen pages do not shrink when the soft keyboard opens (Android issue 5497). This resizes
 * the page content to the visible area whenever that area changes, so inputs stay above the
 * keyboard.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View childOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Starts at 0, so the first layout pass always resizes.
     */
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        // The observer holds this listener, and through it this object; nothing here removes it.
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        frameLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A loss of more than a quarter of the root height is taken as the keyboard. With root
            // 2000 and visible bottom 1200, the difference is 800 > 500, so the height becomes
            // 1200. With visible bottom 1900, 100 < 500, so the height stays at the full 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // Bottom rather than height, so space above the visible frame still counts as usable.
        return r.bottom;
    }
}
