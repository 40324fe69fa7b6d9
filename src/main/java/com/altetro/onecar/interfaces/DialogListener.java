/*
 * Dialog button callbacks: the right button passes the dialog plus the entered text, the left
 * passes only the dialog.
 */
package com.altetro.onecar.interfaces;

import android.app.Dialog;

public interface DialogListener {

    /**
     * dialog对话框右侧按钮点击回调（常用于提交等）
     *
     * @param dialog
     */
    void onRightClick(Dialog dialog, String content);


    /**
     * dialog对话框左侧按钮点击回调(常用于取消等)
     *
     * @param dialog
     */
    void onLeftClick(Dialog dialog);

}
