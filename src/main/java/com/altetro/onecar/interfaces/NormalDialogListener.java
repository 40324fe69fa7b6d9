/*
 * Single callback handing over an AlertDialog together with its left and right TextViews.
 */
package com.altetro.onecar.interfaces;

import android.app.AlertDialog;
import android.widget.TextView;

/**
 * 对话框回调接口
 */
public interface NormalDialogListener {
	public void dialogCallBack(AlertDialog dialog, TextView tvLeft,
			TextView tvRight);
}
