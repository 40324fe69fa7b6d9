/*
 * Draws one horizontal line through the vertical centre, from the left padding to the width minus
 * the right padding. The line is fixed blue, 2 dp thick, with round caps.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音线条: the line shown in the recording bar, drawn across the middle of the view.
 */
public class LyLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LyLineView(Context context) {
        this(context, null);
    }

    public LyLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#3E74FA"));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // Round caps extend each end by half the stroke, so the line reaches 1 dp past each
        // padding edge.
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half of the full height; top and bottom padding are not taken into account.
        float y = getHeight() / 2f;
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, paint);
    }
}
