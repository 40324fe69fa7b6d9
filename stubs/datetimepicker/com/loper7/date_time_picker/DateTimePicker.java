// Stand-in for DateTimePicker (com.loper7.date_time_picker), not the library itself.
package com.loper7.date_time_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/** Year, month and day wheels (platform NumberPickers) kept inside a min/max time. */
public class DateTimePicker extends LinearLayout {
    /**
     * Only year, month and day wheels exist in this stub; the library's picker can also show hour,
     * minute and second.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar current = Calendar.getInstance();
    private long minMillis = Long.MIN_VALUE;
    private long maxMillis = Long.MAX_VALUE;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            final int index = i;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener((p, o, n) -> onWheel(index, n));
            addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            wheels[i] = wheel;
        }
        refresh();
    }

    public void setMinMillisecond(long millis) {
        minMillis = millis;
        clampAndRefresh();
    }

    public void setMaxMillisecond(long millis) {
        maxMillis = millis;
        clampAndRefresh();
    }

    public void setDefaultMillisecond(long millis) {
        current.setTimeInMillis(millis);
        clampAndRefresh();
    }

    public void setWrapSelectorWheel(boolean wrap) {
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(wrap);
        }
    }

    public long getMillisecond() {
        return current.getTimeInMillis();
    }

    private void onWheel(int index, int value) {
        int field = FIELDS[index];
        int day = current.get(Calendar.DAY_OF_MONTH);
        if (field != Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, 1);
        }
        current.set(field, field == Calendar.MONTH ? value - 1 : value);
        if (field != Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clampAndRefresh();
    }

    private void clampAndRefresh() {
        long t = current.getTimeInMillis();
        if (t < minMillis) {
            current.setTimeInMillis(minMillis);
        } else if (t > maxMillis) {
            current.setTimeInMillis(maxMillis);
        }
        refresh();
    }

    private void refresh() {
        Calendar min = minMillis == Long.MIN_VALUE ? null : calendar(minMillis);
        Calendar max = maxMillis == Long.MAX_VALUE ? null : calendar(maxMillis);
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int lo = field == Calendar.YEAR ? 1900 : current.getActualMinimum(field);
            int hi = field == Calendar.YEAR ? 2100 : current.getActualMaximum(field);
            if (min != null && samePrefix(min, i)) {
                lo = Math.max(lo, min.get(field));
            }
            if (max != null && samePrefix(max, i)) {
                hi = Math.min(hi, max.get(field));
            }
            int shift = field == Calendar.MONTH ? 1 : 0;
            NumberPicker wheel = wheels[i];
            wheel.setMinValue(lo + shift);
            wheel.setMaxValue(Math.max(lo, hi) + shift);
            wheel.setValue(current.get(field) + shift);
        }
    }

    private boolean samePrefix(Calendar c, int index) {
        for (int i = 0; i < index; i++) {
            if (c.get(FIELDS[i]) != current.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }
}
