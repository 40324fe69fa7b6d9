// Stand-in for DateTimePicker (com.loper7.date_time_picker), not the library itself.
// A bottom dialog: title, the picker layout's DateTimePicker (or a new one), "now" and choose
// buttons; choosing hands the picked time in milliseconds to the listener.
package com.loper7.date_time_picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loper7.date_time_picker.DateTimePicker;

public class CardDatePickerDialog extends Dialog {
    /** Called with the picked time; the return value is not used. */
    public interface OnChooseListener {
        Object onChoose(Long millisecond);
    }

    private CardDatePickerDialog(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * b.context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // Background models: 0 rounded card, 1 square, 2 plain white; all white here.
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(b.context);
        title.setText(b.title);
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(b.themeColor);
        root.addView(title);
        DateTimePicker picker = null;
        if (b.pickerLayout != 0) {
            View custom = LayoutInflater.from(b.context).inflate(b.pickerLayout, root, false);
            picker = findPicker(custom);
            root.addView(custom);
        }
        if (picker == null) {
            picker = new DateTimePicker(b.context);
            root.addView(picker);
        }
        picker.setMinMillisecond(b.minTime);
        picker.setMaxMillisecond(b.maxTime);
        picker.setDefaultMillisecond(b.defaultTime);
        picker.setWrapSelectorWheel(b.wrapSelectorWheel);
        final DateTimePicker chosen = picker;
        LinearLayout buttons = new LinearLayout(b.context);
        buttons.setGravity(Gravity.END);
        if (b.showBackNow) {
            Button now = new Button(b.context);
            now.setText("回到今日");
            now.setOnClickListener(v -> chosen.setDefaultMillisecond(System.currentTimeMillis()));
            buttons.addView(now);
        }
        Button cancel = new Button(b.context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        Button choose = new Button(b.context);
        choose.setText(b.chooseText);
        choose.setTextColor(b.themeColor);
        choose.setOnClickListener(v -> {
            if (b.onChoose != null) {
                b.onChoose.onChoose(chosen.getMillisecond());
            }
            dismiss();
        });
        buttons.addView(choose);
        root.addView(buttons);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static DateTimePicker findPicker(View view) {
        if (view instanceof DateTimePicker) {
            return (DateTimePicker) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DateTimePicker found = findPicker(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private int pickerLayout;
        private boolean showBackNow = true;
        private boolean wrapSelectorWheel = true;
        private int themeColor = Color.parseColor("#0034B5");
        private long minTime = Long.MIN_VALUE;
        private long maxTime = Long.MAX_VALUE;
        private long defaultTime = System.currentTimeMillis();
        private String chooseText = "确定";
        private OnChooseListener onChoose;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** A layout holding a DateTimePicker. */
        public Builder setPickerLayout(int layoutId) {
            this.pickerLayout = layoutId;
            return this;
        }

        public Builder showBackNow(boolean show) {
            this.showBackNow = show;
            return this;
        }

        /** Extra date info (week day, lunar date) is not shown here. */
        public Builder showFocusDateInfo(boolean show) {
            return this;
        }

        public Builder setWrapSelectorWheel(boolean wrap) {
            this.wrapSelectorWheel = wrap;
            return this;
        }

        /**
         * The model argument is dropped in this stub, so the dialog background stays white
         * whatever is passed; in the library this setting chooses the dialog's background style.
         */
        public Builder setBackGroundModel(int model) {
            return this;
        }

        public Builder setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder setMinTime(long millis) {
            this.minTime = millis;
            return this;
        }

        public Builder setMaxTime(long millis) {
            this.maxTime = millis;
            return this;
        }

        public Builder setDefaultTime(long millis) {
            this.defaultTime = millis;
            return this;
        }

        public Builder setOnChoose(String text, OnChooseListener listener) {
            this.chooseText = text;
            this.onChoose = listener;
            return this;
        }

        public CardDatePickerDialog build() {
            return new CardDatePickerDialog(this);
        }
    }
}
