/*
 * Custom view painted entirely in onDraw: a stroked ring inset by its stroke width, and an inner
 * disc at 80% of that radius whose colour is picked from the pressed state at draw time. Being
 * clickable is what lets the view enter the pressed state, and drawableStateChanged repaints on
 * every press and release.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round shutter button: a white ring around a filled white circle that dims while pressed.
 */
public class CircleButton extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        // 4 dp converted to pixels; at density 2 this gives 8 px.
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        fillPaint.setStyle(Paint.Style.FILL);
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A 100x80 px view at density 2 gives radius min(50, 40) - 8 = 32 and an inner disc of
        // 25.6. A view no larger than twice the stroke width draws nothing.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        fillPaint.setColor(isPressed() ? Color.LTGRAY : Color.WHITE);
        canvas.drawCircle(cx, cy, radius * 0.8f, fillPaint);
    }
}
