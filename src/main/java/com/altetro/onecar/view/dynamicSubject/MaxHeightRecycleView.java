/*
 * A RecyclerView whose measured height never exceeds a limit read once from the MaxHeightRecycler
 * styleable; the limit defaults to 200dp converted to pixels.
 */
package com.altetro.onecar.view.dynamicSubject;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;

public class MaxHeightRecycleView extends RecyclerView {

    private Float maxHeight;

    public MaxHeightRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public MaxHeightRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecycler);
        // Index 0 is the styleable's first attribute. When it is unset the fallback is 200dp, for
        // example 600 px at density 3.
        maxHeight = typedArray.getDimension(0, toDp(200));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is discarded and replaced with AT_MOST maxHeight. Content
        // shorter than the limit wraps, and longer content is clipped to the limit and scrolls.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight.intValue(), MeasureSpec.AT_MOST));
    }

    /**
     * dp 2 px
     */
    private int toDp(int dpValue) {
        // Uses the system display metrics rather than this view's context, and truncates the
        // fractional pixel result.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }
}
