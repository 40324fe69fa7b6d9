/*
 * All state is one boolean; onDraw reads it and every change calls invalidate. The constructor
 * wires taps to toggle through the view's own OnClickListener, so replacing that listener from
 * outside stops taps from toggling; setOnToggleChanged is the hook for reacting to them.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Switch: a rounded track with a round knob, on at the right. A tap flips it and tells the
 * OnToggleChanged listener; setToggleOn / setToggleOff only change the state shown.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = Color.parseColor("#3E74FA");
    private static final int OFF_COLOR = Color.parseColor("#E5E5E5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    /**
     * May be null or replaced at any time; only toggle reads it.
     */
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    /**
     * Flips the state and tells the listener.
     */
    public void toggle() {
        // The repaint is requested before the listener runs, so the listener sees the new state.
        toggleOn = !toggleOn;
        invalidate();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void setToggleOn() {
        setToggleOn(false);
    }

    /**
     * @param animate accepted for callers that ask for it; the new state is drawn at once
     */
    public void setToggleOn(boolean animate) {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        setToggleOff(false);
    }

    public void setToggleOff(boolean animate) {
        toggleOn = false;
        invalidate();
    }

    /**
     * A switch's own size (50 x 28 dp) where the layout leaves it to the view (wrap_content).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size and caps the preferred one at an at-most limit. At
        // density 3 the preferred size is 150x84 px, and an at-most width of 120 yields 120.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        // For 150x84 px, a corner radius of 42 makes fully round ends. The border is max(2, 5.25)
        // = 5.25, giving a knob radius of 36.75, centred at x 108 when on and 42 when off.
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // At least 2 px, so even a small switch shows a ring of track around the knob.
        float border = Math.max(2f, h / 16f);
        float knobRadius = radius - border;
        float cx = toggleOn ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }
}
