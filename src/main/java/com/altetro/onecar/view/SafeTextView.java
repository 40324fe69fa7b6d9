/*
 * TextView with helpers that turn null text into empty text and set one compound drawable from a
 * resource id, together with padding. Each setDrawable method puts its drawable on one side and
 * clears the other three sides, so calling two of them in a row keeps only the last drawable.
 */
package com.altetro.onecar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class SafeTextView extends TextView {

    public SafeTextView(Context context) {
        super(context);
    }

    public SafeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SafeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Null is replaced by an empty string before it reaches setText.
     */
    public void showText(CharSequence text) {
        text = text == null ? "" : text;
        setText(text);
    }

    /**
     * Sets the selected state and the text colour in one call; textCorlor is a colour value, not a
     * resource id.
     */
    public void setSelected(boolean selected, int textCorlor) {
        setSelected(selected);
        setTextColor(textCorlor);
    }

    /**
     * An id of 0 returns at once and leaves the current drawables unchanged; otherwise the
     * drawable is shown at its intrinsic size, with padding between it and the text.
     */
    public void setDrawableLeft(int imgResId, int padding) {
        if (imgResId == 0) return;
        Drawable drawable = getResources().getDrawable(imgResId);
        if (drawable != null) {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            setCompoundDrawablePadding(padding);
        }
    }

    public void setDrawableTop(int imgResId, int padding) {
        if (imgResId == 0) return;
        Drawable drawable = getResources().getDrawable(imgResId);
        if (drawable != null) {
            setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            setCompoundDrawablePadding(padding);
        }
    }

    public void setDrawableRight(int imgResId, int padding) {
        if (imgResId == 0) return;
        Drawable drawable = getResources().getDrawable(imgResId);
        if (drawable != null) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            setCompoundDrawablePadding(padding);
        }
    }

    public void setDrawableBottom(int imgResId, int padding) {
        if (imgResId == 0) return;
        Drawable drawable = getResources().getDrawable(imgResId);
        if (drawable != null) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            setCompoundDrawablePadding(padding);
        }
    }

}
