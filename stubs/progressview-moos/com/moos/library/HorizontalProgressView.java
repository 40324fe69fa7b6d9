// Stand-in for Material ProgressView (com.moos.library), not the library itself.
package com.moos.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A rounded bar filled left to right by the progress (0–100). */
public class HorizontalProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    /**
     * None of the library's XML attributes are read from attrs; both colours are fixed here, while
     * the library lets a layout set them.
     */
    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(Color.parseColor("#3574FA"));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, r, r, trackPaint);
        rect.right = getWidth() * Math.max(0, Math.min(100, progress)) / 100f;
        canvas.drawRoundRect(rect, r, r, progressPaint);
    }
}
