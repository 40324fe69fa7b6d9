// Stand-in for Android-PickerView (com.bigkoo.pickerview / contrarywind), not the library itself.
// The picker is laid over the activity's content (as the library does when not in dialog mode):
// a dimmed backdrop and, at the bottom, the custom layout with android NumberPickers as wheels.
// The wheels go into the view with id "timepicker"/"optionspicker" of the custom layout when it
// has one, otherwise below the custom layout.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {
    protected final Context context;
    protected FrameLayout rootView;
    protected LinearLayout contentContainer;
    protected LinearLayout wheelContainer;
    protected int contentTextSize;
    protected boolean outSideCancelable = true;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener,
                             int backgroundId, boolean outSideCancelable, int contentTextSize, String wheelIdName) {
        this.context = context;
        this.outSideCancelable = outSideCancelable;
        this.contentTextSize = contentTextSize;
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // backgroundId is the backdrop colour; -1 (unset) is the library's default dim.
        rootView.setBackgroundColor(backgroundId == -1 ? Color.parseColor("#60000000") : backgroundId);
        rootView.setClickable(true);
        rootView.setOnClickListener(v -> {
            if (this.outSideCancelable) {
                dismiss();
            }
        });
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        rootView.addView(contentContainer, lp);
        View custom = null;
        if (layoutRes != 0) {
            custom = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
            contentContainer.addView(custom);
        }
        ViewGroup target = null;
        if (custom != null) {
            int id = context.getResources().getIdentifier(wheelIdName, "id", context.getPackageName());
            View found = id == 0 ? null : custom.findViewById(id);
            if (found instanceof ViewGroup) {
                target = (ViewGroup) found;
            }
        }
        wheelContainer = new LinearLayout(context);
        wheelContainer.setOrientation(LinearLayout.HORIZONTAL);
        wheelContainer.setGravity(Gravity.CENTER);
        (target != null ? target : contentContainer).addView(wheelContainer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (customListener != null && custom != null) {
            customListener.customLayout(custom);
        }
    }

    protected NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        if (contentTextSize > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
        }
        wheelContainer.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Sets a wheel's items, keeping the position in range. */
    protected static void setItems(NumberPicker wheel, String[] items, int position) {
        String[] shown = items.length == 0 ? new String[]{""} : items;
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(Math.max(0, Math.min(position, shown.length - 1)));
        // NumberPicker writes no empty text: a blank entry would keep the number shown while the range changed
        if (shown[wheel.getValue()].isEmpty()) {
            ((android.widget.TextView) wheel.findViewById(android.content.res.Resources.getSystem()
                    .getIdentifier("numberpicker_input", "id", "android"))).setText("");
        }
    }

    public void show() {
        show(true);
    }

    /** @param withAnim ignored here; the picker appears at once. */
    public void show(boolean withAnim) {
        if (isShowing()) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        ViewGroup decor = activity.findViewById(android.R.id.content);
        if (decor != null) {
            decor.addView(rootView);
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    /** Sends the current wheel positions to the select listener. */
    public abstract void returnData();

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
