/*
 * A LinearLayout that inflates view_work_order_state and styles its single SafeTextView as a state
 * tag: setType picks the background drawable and text color, and setText passes text to showText.
 */
package com.altetro.onecar.view.dynamic;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.altetro.onecar.R;
import com.altetro.onecar.view.SafeTextView;

public class WorkOrderStateWidget extends LinearLayout {

    private Context mContext;

    private SafeTextView tv;

    public WorkOrderStateWidget(Context context) {
        this(context, null);
    }

    public WorkOrderStateWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkOrderStateWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflates with this widget as the parent it attaches to, so tv is found among the
        // widget's own children.
        inflate(mContext, R.layout.view_work_order_state, this);
        tv = findViewById(R.id.tv_state);
    }


    /**
     * Type 1 gives the blue style and type 2 the red one; any other value leaves the current
     * background and color unchanged.
     */
    public void setType(int type) {
        switch (type) {
            case 1:
                tv.setBackground(mContext.getDrawable(R.drawable.gd_peding));
                tv.setTextColor(Color.parseColor("#3E74FA"));
                break;
            case 2:
                tv.setBackground(mContext.getDrawable(R.drawable.gd_peding_guanbi));
                tv.setTextColor(Color.parseColor("#E35555"));
                break;
        }
    }


    public void setText(String text) {
        tv.showText(text);
    }
}
