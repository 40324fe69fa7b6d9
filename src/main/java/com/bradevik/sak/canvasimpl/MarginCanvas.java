/*
 * Debug overlay layer that shades each of a view's four margins in translucent red just outside
 * its bounds, and labels each non-zero margin with the value px2dp returns for it. Everything is
 * positioned from the view's on-screen location, so the canvas is drawn in screen coordinates. It
 * draws only when the view's layout params carry margin fields.
 */
package com.bradevik.sak.canvasimpl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.bradevik.sak.canvasimpl.adapter.CanvasLayerAdapter;

public class MarginCanvas extends CanvasLayerAdapter {
    @Override
    protected void drawLayer(Canvas canvas, Paint paint, View view) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // Other layout params have no margin fields, so such views get no overlay at all.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams){
            int[] location=new int[2];
            int w=view.getWidth();
            int h=view.getHeight();
            view.getLocationOnScreen(location);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
            paint.setStyle(Paint.Style.FILL);

            // Alpha 0x33 keeps the bands see-through. Each band sits outside the view; e.g. a view
            // at x = 100 with leftMargin 20 gets a left band from x 80 to 100. A zero margin
            // produces an empty band.
            paint.setColor(0x33ff0000);  //argb

            //left

            canvas.drawRect(location[0]-lp.leftMargin,location[1],location[0],location[1]+h,paint);
            //right
            canvas.drawRect(location[0]+w,location[1],location[0]+w+lp.rightMargin,location[1]+h,paint);

            //top
            canvas.drawRect(location[0],location[1]-lp.topMargin,location[0]+w,location[1],paint);

            //bottom
            canvas.drawRect(location[0],location[1]+h,location[0]+w,location[1]+h+lp.bottomMargin,paint);

            // Reused for every label; getTextBounds overwrites it each time, so each background
            // box fits its own text.
            Rect rect = new Rect();
            if (lp.leftMargin!=0){
                String text="ML"+ px2dp(view.getContext(), lp.leftMargin);
                paint.getTextBounds(text, 0, text.length(), rect);
                paint.setColor(0x88ffffff);
                paint.setStyle(Paint.Style.FILL);
                // The white box spans the text bounds from the band's outer corner. The text
                // baseline is placed rect.height() below that top, so the glyphs sit inside the
                // box.
                canvas.drawRect(location[0]-lp.leftMargin,location[1],location[0]-lp.leftMargin+rect.width(),location[1]+rect.height(),paint);
                paint.setColor(0xff000000);
                canvas.drawText(text,location[0]-lp.leftMargin,location[1]+rect.height(),paint);
            }

            if (lp.topMargin!=0){
                String text="MT"+ px2dp(view.getContext(), lp.topMargin);
                paint.getTextBounds(text, 0, text.length(), rect);
                paint.setColor(0x88ffffff);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(location[0],location[1]-lp.topMargin,location[0]+rect.width(),location[1]-lp.topMargin+rect.height(),paint);
                paint.setColor(0xff000000);
                canvas.drawText(text,location[0],location[1]-lp.topMargin+rect.height(),paint);
            }

            if (lp.rightMargin!=0){
                String text="MR"+ px2dp(view.getContext(), lp.rightMargin);
                paint.getTextBounds(text, 0, text.length(), rect);
                paint.setColor(0x88ffffff);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(location[0]+w,location[1],location[0]+w+rect.width(),location[1]+rect.height(),paint);
                paint.setColor(0xff000000);
                canvas.drawText(text,location[0]+w,location[1]+rect.height(),paint);
            }

            if (lp.bottomMargin!=0){
                String text="MB"+ px2dp(view.getContext(), lp.bottomMargin);
                paint.getTextBounds(text, 0, text.length(), rect);
                paint.setColor(0x88ffffff);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(location[0],location[1]+h,location[0]+rect.width(),location[1]+h+rect.height(),paint);
                paint.setColor(0xff000000);
                // After any label is drawn, the shared paint is left black with fill style; if no
                // margin is non-zero, it stays translucent red.
                canvas.drawText(text,location[0],location[1]+h+rect.height(),paint);
            }


        }
    }
}
