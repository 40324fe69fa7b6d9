/*
 * Shows a modal notice popup with a time and a text. Its close icon dismisses it, and its check
 * button opens NoticeDetailActivity for the given id and then dismisses it.
 */
package com.altetro.onecar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.NoticeDetailActivity;

public class NoticeDialog extends Dialog {

    public NoticeDialog(Activity context, String time, String content, String id) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null);
        this.setContentView(rootView);
        // Taps outside the window do not close it.
        this.setCanceledOnTouchOutside(false);

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Display d = context.getWindowManager().getDefaultDisplay();
            // The window is 70% of the display width, and its height is that width divided by 0.9;
            // a 1080-pixel-wide display gives 756 by 840, truncated to int at each step.
            lp.width = (int) (d.getWidth() * 0.7);
            lp.height = (int) (lp.width / 0.9);
            lp.dimAmount = 0.5f;
            dialogWindow.setAttributes(lp);
        }

        ImageView cancelIcon = rootView.findViewById(R.id.iv_close);
        SafeTextView notice_time = rootView.findViewById(R.id.tv_time);
        SafeTextView notice_content = rootView.findViewById(R.id.tv_title);
        SafeTextView check_detail = rootView.findViewById(R.id.tv_check);

        notice_time.showText(time);
        notice_content.showText(content);

        cancelIcon.setOnClickListener(v -> dismiss());

        check_detail.setOnClickListener(v -> {
            Intent intent = new Intent(context, NoticeDetailActivity.class);

            // The notice id is passed to the detail screen as the extra named id.
            intent.putExtra("id", id);
            context.startActivity(intent);
            // The detail activity is started from the activity passed in before the popup
            // dismisses itself.
            dismiss();
        });
    }


}
