/*
 * Draws an upload-progress overlay on top of the normal image. onDraw first lets the ImageView
 * paint its picture, then covers the unfinished share with a translucent black rectangle and
 * prints the percentage. setPercentage clamps the value and triggers a redraw. onDraw uses both
 * paints, so init must have run; every constructor calls it.
 */
package com.altetro.onecar.utils.ossutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image with an upload mask: the part not yet uploaded is covered by a dark layer that shrinks
 * from the bottom up as the percentage grows, with the percentage written in the middle. At 100
 * the image shows plainly.
 */
public class MaskingProgressView extends AppCompatImageView {

    private Paint maskPaint;
    private Paint textPaint;
    private int percentage;

    public MaskingProgressView(Context context) {
        super(context);
        init();
    }

    public MaskingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Prepares the paints; safe to call again.
     */
    public void init() {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 0x99 is 153 of 255, so the mask is about 60 percent opaque black.
        maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 14 scaled pixels, so the label follows the user's font size setting.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param percentage uploaded percent, kept within 0-100
     */
    public void setPercentage(int percentage) {
        // 150 becomes 100 and -5 becomes 0.
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At 100 the overlay is skipped entirely.
        if (percentage >= 100) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // With h = 200 and percentage 30, the mask covers the top 140 px, leaving the bottom 60 px
        // uncovered.
        float maskHeight = h * (100 - percentage) / 100f;
        canvas.drawRect(0, 0, w, maskHeight, maskPaint);
        // ascent is negative, so subtracting the mean of descent and ascent centres the glyphs
        // vertically on h/2.
        float textY = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(percentage + "%", w / 2f, textY, textPaint);
    }
}
