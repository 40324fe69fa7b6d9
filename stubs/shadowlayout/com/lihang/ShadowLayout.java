// Stand-in for the ShadowLayout library (com.lihang, lihangleo2 3.x), not the library itself.
// A FrameLayout that paints a rounded background (solid or gradient), a stroke and a soft
// shadow. The hl_* attributes are read by name from the layout, so the app's own attr
// declarations are used; pressed (hl_*_true) and disabled (hl_layoutBackground_clickFalse)
// colours switch with the view state.
package com.lihang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShadowLayout extends FrameLayout {
    private static final int UNSET = 0x00FFFFFE;

    private float cornerRadius;
    private int layoutBackground = UNSET;
    private int layoutBackgroundTrue = UNSET;
    private int layoutBackgroundClickFalse = UNSET;
    private int strokeColor = UNSET;
    private int strokeColorTrue = UNSET;
    private float strokeWidth;
    private int startColor = UNSET;
    private int endColor = UNSET;
    private int shadowColor = Color.parseColor("#2a000000");
    private float shadowLimit;
    private float shadowOffsetX;
    private float shadowOffsetY;
    private boolean shadowHidden;

    private final GradientDrawable body = new GradientDrawable();
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        readAttributes(context, attrs);
        int pad = shadowHidden ? 0 : (int) shadowLimit;
        setPadding(pad + getPaddingLeft(), pad + getPaddingTop(), pad + getPaddingRight(), pad + getPaddingBottom());
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setBackground(null);
        refresh();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        Map<Integer, String> names = new HashMap<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            int id = attrs.getAttributeNameResource(i);
            if (name != null && name.startsWith("hl_") && id != 0 && !names.containsKey(id)) {
                ids.add(id);
                names.put(id, name);
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        int[] sorted = new int[ids.size()];
        for (int i = 0; i < sorted.length; i++) {
            sorted[i] = ids.get(i);
        }
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        for (int i = 0; i < sorted.length; i++) {
            if (a.hasValue(i)) {
                try {
                    readAttribute(a, i, names.get(sorted[i]));
                } catch (RuntimeException ignored) {
                    // A value of another kind than expected keeps the default.
                }
            }
        }
        a.recycle();
    }

    private void readAttribute(TypedArray a, int i, String name) {
        switch (name) {
            case "hl_cornerRadius":
                cornerRadius = a.getDimension(i, 0);
                break;
            case "hl_layoutBackground":
                layoutBackground = a.getColor(i, UNSET);
                break;
            case "hl_layoutBackground_true":
                layoutBackgroundTrue = a.getColor(i, UNSET);
                break;
            case "hl_layoutBackground_clickFalse":
                layoutBackgroundClickFalse = a.getColor(i, UNSET);
                break;
            case "hl_strokeColor":
                strokeColor = a.getColor(i, UNSET);
                break;
            case "hl_strokeColor_true":
                strokeColorTrue = a.getColor(i, UNSET);
                break;
            case "hl_strokeWidth":
                strokeWidth = a.getDimension(i, 0);
                break;
            case "hl_startColor":
                startColor = a.getColor(i, UNSET);
                break;
            case "hl_endColor":
                endColor = a.getColor(i, UNSET);
                break;
            case "hl_shadowColor":
                shadowColor = a.getColor(i, shadowColor);
                break;
            case "hl_shadowLimit":
                shadowLimit = a.getDimension(i, 0);
                break;
            case "hl_shadowOffsetX":
                shadowOffsetX = a.getDimension(i, 0);
                break;
            case "hl_shadowOffsetY":
                shadowOffsetY = a.getDimension(i, 0);
                break;
            case "hl_shadowHidden":
                shadowHidden = a.getBoolean(i, false);
                break;
            // Every other hl_ attribute is dropped in this stub, including the per-corner radii,
            // hl_angle, hl_centerColor and hl_shapeMode, while the library applies them. So here
            // every corner takes hl_cornerRadius, and a gradient always runs left to right.
            default:
                break;
        }
    }

    /** Solid background colour; clears a gradient. */
    public void setLayoutBackground(int color) {
        layoutBackground = color;
        startColor = UNSET;
        endColor = UNSET;
        refresh();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        refresh();
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        refresh();
    }

    public void setGradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        refresh();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refresh();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        refresh();
    }

    private void refresh() {
        body.setCornerRadius(cornerRadius);
        boolean pressed = isPressed();
        int fill = layoutBackground;
        if (!isEnabled() && layoutBackgroundClickFalse != UNSET) {
            fill = layoutBackgroundClickFalse;
        } else if (pressed && layoutBackgroundTrue != UNSET) {
            fill = layoutBackgroundTrue;
        }
        if (startColor != UNSET && endColor != UNSET && !(pressed && layoutBackgroundTrue != UNSET)) {
            body.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            body.setColors(new int[]{startColor, endColor});
        } else {
            body.setColor(fill == UNSET ? Color.WHITE : fill);
        }
        int stroke = pressed && strokeColorTrue != UNSET ? strokeColorTrue : strokeColor;
        if (strokeWidth > 0 && stroke != UNSET) {
            body.setStroke((int) strokeWidth, stroke);
        } else {
            body.setStroke(0, Color.TRANSPARENT);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float inset = shadowHidden ? 0 : shadowLimit;
        if (!shadowHidden && shadowLimit > 0) {
            shadowRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
            shadowPaint.setColor(Color.WHITE);
            shadowPaint.setShadowLayer(shadowLimit / 2f, shadowOffsetX, shadowOffsetY, shadowColor);
            canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        }
        body.setBounds((int) inset, (int) inset, (int) (getWidth() - inset), (int) (getHeight() - inset));
        body.draw(canvas);
        super.dispatchDraw(canvas);
    }
}
