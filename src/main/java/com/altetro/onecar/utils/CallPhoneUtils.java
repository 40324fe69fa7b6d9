/*
 * Shows a dialog with the given number that does not close on an outside touch; cancel closes it,
 * and call opens the system dialer with the number filled in (ACTION_DIAL, which does not place
 * the call itself) and then closes it.
 */
package com.altetro.onecar.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.altetro.onecar.R;

/**
 * @describe:弹出拨打电话dialog
 */
public class CallPhoneUtils {

    /**
     * 弹出拨打电话dialog
     */

    public static void ShowTelPhone(Context mContext, String telNumber) {
        Dialog dialog = new Dialog(mContext, R.style.Teldialog);
        dialog.setContentView(R.layout.layout_call_phone);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The views come from the dialog's own layout set above; telNumber is shown here and
        // reused in the "tel:" URI of the call button.
        TextView ccText = dialog.findViewById(R.id.text_tel_phone);
        ccText.setText(telNumber);
        TextView cancel = dialog.findViewById(R.id.text_tel_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView call = dialog.findViewById(R.id.text_tel_call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到拨号界面，同时传递电话号码
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNumber));
                mContext.startActivity(dialIntent);
                dialog.dismiss();
            }
        });
    }
}
