/*
 * Template for debug overlays drawn across a view hierarchy. draw sets up the shared paint and
 * starts a depth-first walk, and each subclass supplies only drawLayer for a single view.
 */
package com.bradevik.sak.canvasimpl.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the overlay layers (MarginCanvas, PaddingCanvas): draw walks a view tree and lets the
 * layer paint each visible view through drawLayer, parents before children, with one shared
 * Paint.
 */
public abstract class CanvasLayerAdapter {

    /**
     * One Paint serves every drawLayer call; a color or style a subclass sets carries on to the
     * next view unless it is set again.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Draws this layer for root and every visible view below it. Coordinates handed to drawLayer
     * code are screen-based, so the canvas should cover the screen from its top-left corner.
     */
    public void draw(Canvas canvas, View root) {
        if (canvas == null || root == null) {
            return;
        }
        // Labels are 10sp high.
        paint.setTextSize(10 * root.getResources().getDisplayMetrics().scaledDensity);
        drawTree(canvas, root);
    }

    private void drawTree(Canvas canvas, View view) {
        // A hidden or gone view skips its whole subtree, even children that are themselves
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        drawLayer(canvas, paint, view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, so a later child's overlay paints over an
            // earlier sibling's.
            for (int i = 0; i < group.getChildCount(); i++) {
                drawTree(canvas, group.getChildAt(i));
            }
        }
    }

    /**
     * Paints this layer's overlay for one view.
     */
    protected abstract void drawLayer(Canvas canvas, Paint paint, View view);

    /**
     * Pixels to dp, rounded to the nearest whole dp.
     */
    protected int px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value: 30 px at density 2.75 is 10.91,
        // plus 0.5 is 11.41, which gives 11 dp.
        return (int) (px / density + 0.5f);
    }
}
