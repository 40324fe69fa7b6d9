// Stand-in for Android-PickerView (com.bigkoo.pickerview / contrarywind), not the library itself.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] wheels = new NumberPicker[6];
    /** The time the wheels show. */
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.backgroundId,
                builder.outSideCancelable, builder.contentTextSize, "timepicker");
        listener = builder.listener;
        type = builder.type == null || builder.type.length < 6
                ? new boolean[]{true, true, true, false, false, false} : builder.type;
        labels = builder.labels;
        start = builder.startDate;
        end = builder.endDate;
        if (builder.date != null) {
            current.setTimeInMillis(builder.date.getTimeInMillis());
        }
        clamp();
        for (int i = 0; i < 6; i++) {
            if (type[i]) {
                final int index = i;
                wheels[i] = newWheel();
                wheels[i].setOnValueChangedListener((p, o, n) -> onWheel(index, n));
            }
        }
        refresh();
    }

    private void clamp() {
        if (start != null && current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void onWheel(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keep the day inside the new month.
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, field == Calendar.MONTH ? value - 1 : value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(field, value);
        }
        clamp();
        refresh();
    }

    /** Bounds of one field given the fields above it and the range. */
    private int[] bounds(int index) {
        int field = FIELDS[index];
        int min = current.getActualMinimum(field);
        int max = current.getActualMaximum(field);
        if (field == Calendar.YEAR) {
            min = start != null ? start.get(Calendar.YEAR) : 1900;
            max = end != null ? end.get(Calendar.YEAR) : 2100;
        } else {
            if (start != null && samePrefix(start, index)) {
                min = Math.max(min, start.get(field));
            }
            if (end != null && samePrefix(end, index)) {
                max = Math.min(max, end.get(field));
            }
        }
        if (field == Calendar.MONTH) {
            min++;
            max++;
        }
        return new int[]{min, Math.max(min, max)};
    }

    private boolean samePrefix(Calendar c, int index) {
        for (int i = 0; i < index; i++) {
            if (c.get(FIELDS[i]) != current.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private void refresh() {
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int[] b = bounds(i);
            String label = labels != null && labels.length > i && labels[i] != null ? labels[i] : "";
            String[] shown = new String[b[1] - b[0] + 1];
            for (int v = b[0]; v <= b[1]; v++) {
                shown[v - b[0]] = (v < 10 && i > 0 ? "0" + v : String.valueOf(v)) + label;
            }
            wheel.setDisplayedValues(null);
            wheel.setMinValue(b[0]);
            wheel.setMaxValue(b[1]);
            wheel.setDisplayedValues(shown);
            int value = FIELDS[i] == Calendar.MONTH ? current.get(Calendar.MONTH) + 1 : current.get(FIELDS[i]);
            wheel.setValue(Math.max(b[0], Math.min(b[1], value)));
        }
    }

    @Override
    public void returnData() {
        if (listener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(current.getTimeInMillis());
        // Fields without a wheel are not chosen: they are zero (time) as the library returns them.
        for (int i = 3; i < 6; i++) {
            if (!type[i]) {
                c.set(FIELDS[i], 0);
            }
        }
        c.set(Calendar.MILLISECOND, 0);
        // The view argument is always null in this stub, while the library passes the view whose
        // click triggered the selection.
        listener.onTimeSelect(c.getTime(), null);
    }
}
