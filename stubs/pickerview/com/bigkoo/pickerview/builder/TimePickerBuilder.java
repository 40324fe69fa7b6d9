// Stand-in for Android-PickerView (com.bigkoo.pickerview / contrarywind), not the library itself.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener listener;
    public int layoutRes;
    public CustomListener customListener;
    /**
     * Stays null until setType is called; Android-PickerView's default type shows the year, month
     * and day wheels.
     */
    public boolean[] type;
    public String[] labels;
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;
    public int backgroundId = -1;
    public boolean outSideCancelable = true;
    public int contentTextSize = 18;
    /**
     * Starts at 0, which is a fully transparent colour, unless setDividerColor is called; in
     * Android-PickerView the divider defaults to a light grey.
     */
    public int dividerColor;
    public String titleText;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        this.layoutRes = res;
        this.customListener = listener;
        return this;
    }

    /** Which of year, month, day, hour, minute, second have a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        this.contentTextSize = size;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        this.titleText = text;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
