/*
 * Drawable that tiles the label block over a rotated canvas. Each draw measures the widest label
 * and derives horizontal and vertical steps from it and the font line height. It then covers the
 * bounds extended by half their diagonal on every side, so the rotated grid leaves no empty
 * corners. Alpha and colour filter go straight to the single Paint.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * 水印背景: the labels (one line each) repeated over the whole area, tilted by -30 degrees, in a
 * light grey.
 */
public class WaterMarkBg extends Drawable {

    private static final int DEGREES = -30;
    private static final int FONT_SIZE_SP = 13;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> labels;
    /**
     * Taken from the paint once its text size is set, and used both as the line advance and as the
     * unit of spacing.
     */
    private final float lineHeight;

    public WaterMarkBg(Context context, List<String> labels) {
        this.labels = labels;
        paint.setColor(Color.parseColor("#33AEAEAE"));
        paint.setTextSize(FONT_SIZE_SP * context.getResources().getDisplayMetrics().scaledDensity);
        lineHeight = paint.getFontSpacing();
    }

    @Override
    public void draw(Canvas canvas) {
        // A null or empty list draws nothing.
        if (labels == null || labels.isEmpty()) {
            return;
        }
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        float textWidth = 0;
        for (String label : labels) {
            // Null entries count as empty strings, but each one still takes up a line.
            textWidth = Math.max(textWidth, paint.measureText(label == null ? "" : label));
        }
        float blockHeight = lineHeight * labels.size();
        // With a widest label of 200 px, a line height of 20 and two labels: stepX = 300 + 20 =
        // 320, the block is 40 high, and stepY = 40 + 60 = 100.
        float stepX = textWidth * 1.5f + lineHeight;
        float stepY = blockHeight + lineHeight * 3;
        // Bounds of 1080x1920 give sqrt(4852800) ≈ 2202, so tiling runs from -1101 to width or
        // height plus 1101.
        int diagonal = (int) Math.sqrt(width * width + height * height);
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        // Tiling is relative to the bounds' corner, and the turn is about their centre.
        canvas.rotate(DEGREES, width / 2f, height / 2f);
        int row = 0;
        for (float y = -diagonal / 2f; y < height + diagonal / 2f; y += stepY, row++) {
            // every other row is shifted by half a step
            float fromX = -diagonal / 2f + (row % 2) * stepX / 2f;
            for (float x = fromX; x < width + diagonal / 2f; x += stepX) {
                // drawText takes a baseline, so y is the baseline of each block's first line.
                float lineY = y;
                for (String label : labels) {
                    canvas.drawText(label == null ? "" : label, x, lineY, paint);
                    lineY += lineHeight;
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
