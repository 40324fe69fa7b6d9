/*
 * Debug overlay layer that shades a view's four padding strips in translucent green inside its
 * bounds, and labels each non-zero padding with the value px2dp returns for it. Coordinates come
 * from the view's on-screen location. Each label sits at the middle of its edge or, on the right,
 * flush against the edge.
 */
package com.bradevik.sak.canvasimpl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.bradevik.sak.canvasimpl.adapter.CanvasLayerAdapter;

public class PaddingCanvas extends CanvasLayerAdapter {
    @Override
    protected void drawLayer(Canvas canvas, Paint paint, View view) {
        int pl = view.getPaddingLeft();
        int pt = view.getPaddingTop();
        int pr = view.getPaddingRight();
        int pb = view.getPaddingBottom();
        int w = view.getWidth();
        int h = view.getHeight();

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        paint.setStyle(Paint.Style.FILL);
        // Strips overlap at the corners, so those areas get the alpha twice; e.g. w = 200 and pr =
        // 16 give a right strip from x + 184 to x + 200.
        paint.setColor(0x3300ff00);  //argb
        //left
        canvas.drawRect(location[0], location[1], location[0] + pl, location[1] + h, paint);
        //top
        canvas.drawRect(location[0], location[1], location[0] + w, location[1] + pt, paint);
        //right
        canvas.drawRect(location[0] + w - pr, location[1], location[0] + w, location[1] + h, paint);
        //bottom
        canvas.drawRect(location[0], location[1] + h - pb, location[0] + w, location[1] + h, paint);

        Rect rect = new Rect();
        if (pl != 0) {
            String text = "PL" + px2dp(view.getContext(), pl);
            paint.getTextBounds(text, 0, text.length(), rect);
            paint.setColor(0x88ffffff);
            paint.setStyle(Paint.Style.FILL);
            // h / 2 is integer division, so with an odd height the label sits half a pixel high;
            // the box and baseline follow the same pattern as in the margin layer.
            canvas.drawRect(location[0], location[1] + h / 2, location[0] + rect.width(), location[1] + h / 2 + rect.height(), paint);
            paint.setColor(0xff000000);
            canvas.drawText(text, location[0], location[1] + h / 2 + rect.height(), paint);
        }

        if (pt != 0) {
            String text = "PT" + px2dp(view.getContext(), pt);
            paint.getTextBounds(text, 0, text.length(), rect);
            paint.setColor(0x88ffffff);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(location[0] + w / 2, location[1], location[0] + w / 2 + rect.width(), location[1] + rect.height(), paint);
            paint.setColor(0xff000000);
            canvas.drawText(text, location[0] + w / 2, location[1] + rect.height(), paint);
        }
        if (pr != 0) {
            String text = "PR" + px2dp(view.getContext(), pr);
            paint.getTextBounds(text, 0, text.length(), rect);
            paint.setColor(0x88ffffff);
            paint.setStyle(Paint.Style.FILL);
            // The right label is right-aligned: with w = 200 and a label 40 pixels wide, the box
            // and text start at x + 160 and end at the view's edge.
            canvas.drawRect(location[0] + w - rect.width(), location[1] + h / 2, location[0] + w, location[1] + h / 2 + rect.height(), paint);
            paint.setColor(0xff000000);
            canvas.drawText(text, location[0] + w - rect.width(), location[1] + h / 2 + rect.height(), paint);
        }
        if (pb != 0) {
            String text = "PB" + px2dp(view.getContext(), pb);
            paint.getTextBounds(text, 0, text.length(), rect);
            paint.setColor(0x88ffffff);
            paint.setStyle(Paint.Style.FILL);
            // The box is lifted by the text height so that its bottom lands on the view's bottom
            // edge, where the text baseline also sits.
            canvas.drawRect(location[0] + w / 2, location[1] + h - rect.height(), location[0] + w / 2 + rect.width(), location[1] + h, paint);
            paint.setColor(0xff000000);
            canvas.drawText(text, location[0] + w / 2, location[1] + h, paint);
        }
    }
}
