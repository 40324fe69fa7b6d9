// Stand-in for KAlertDialog (com.developer.kalert), not the library itself.
package com.developer.kalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** An alert dialog; PROGRESS_TYPE shows a spinning bar above the title. */
public class KAlertDialog extends Dialog {
    /** The type the callers use: a spinning progress bar. */
    public static final int PROGRESS_TYPE = 5;

    private final ProgressHelper progressHelper = new ProgressHelper();
    private final TextView titleView;
    private final ProgressBar progressBar;

    public KAlertDialog(Context context, int alertType) {
        super(context);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Any type other than PROGRESS_TYPE shows only the title here, while the library also
        // draws an icon for its other types, such as the success or error mark.
        progressBar.setVisibility(alertType == PROGRESS_TYPE ? ProgressBar.VISIBLE : ProgressBar.GONE);
        root.addView(progressBar);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#575757"));
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public KAlertDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public class ProgressHelper {
        public void setBarColor(int barColor) {
            if (progressBar.getIndeterminateDrawable() != null) {
                progressBar.getIndeterminateDrawable().setColorFilter(barColor, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
