/*
 * Bottom-anchored, full-screen card-type picker that reports the chosen BaseFragment card type
 * code through a SimpleCallBack. newInstance stores the callback, each of the six option views
 * maps to one code, and the cancel view only closes the dialog.
 */
package com.baidu.idl.face.example.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baidu.idl.face.example.R;
import com.baidu.idl.face.example.utils.SimpleCallBack;

/**
 * @func 证件选择Dialog
 */
public class CardTypeFragmentDialog extends DialogFragment implements View.OnClickListener {
    private SimpleCallBack<Integer> callBack;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is styled before inflating: bottom gravity, no decor padding, the dialog
        // background color, full width and height, and no open or close animation. Touches outside
        // do not cancel it.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(false);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dialog_bg_color)));
        window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(0);
        View view = inflater.inflate(R.layout.dialog_card_type_select, container, false);
        intView(view);
        return view;
    }

    private void intView(View view) {
        view.findViewById(R.id.tv_baidu_type_0).setOnClickListener(this);
        view.findViewById(R.id.tv_baidu_type_1).setOnClickListener(this);
        view.findViewById(R.id.tv_baidu_type_2).setOnClickListener(this);
        view.findViewById(R.id.tv_baidu_type_3).setOnClickListener(this);
        view.findViewById(R.id.tv_baidu_type_4).setOnClickListener(this);
        view.findViewById(R.id.tv_baidu_type_5).setOnClickListener(this);
        view.findViewById(R.id.tv_baidu_cancel).setOnClickListener(this);
    }

    /**
     * This is the only place callBack is set. The field is not saved in arguments, so an instance
     * built any other way, such as one recreated by the system, has no callback and option clicks
     * just close it.
     */
    public static CardTypeFragmentDialog newInstance(SimpleCallBack<Integer> callBack) {
        CardTypeFragmentDialog dialog = new CardTypeFragmentDialog();
        dialog.callBack = callBack;
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before reporting, so every click closes the dialog; cancel matches no branch
        // below and reports nothing.
        dismiss();
        if (callBack == null) {
            return;
        }
        // tv_baidu_type_0 to tv_baidu_type_5 map in order to codes 0 to 5.
        int viewId = v.getId();
        if (viewId == R.id.tv_baidu_type_0) {
            callBack.onResult(BaseFragment.CARD_TYPE_MAINLAND_ID_CARD);
        } else if (viewId == R.id.tv_baidu_type_1) {
            callBack.onResult(BaseFragment.CARD_TYPE_HONGKONG_ID_CARD);
        } else if (viewId == R.id.tv_baidu_type_2) {
            callBack.onResult(BaseFragment.CARD_TYPE_FOREIGNER_PERMANENT_CARD);
        } else if (viewId == R.id.tv_baidu_type_3) {
            callBack.onResult(BaseFragment.CARD_TYPE_CHINESE_PASSPORT);
        } else if (viewId == R.id.tv_baidu_type_4) {
            callBack.onResult(BaseFragment.CARD_TYPE_HONGKONG_RESIDENCE_PERMIT);
        } else if (viewId == R.id.tv_baidu_type_5) {
            callBack.onResult(BaseFragment.CARD_TYPE_HONGKONG_NO_CHINESE);
        }
    }
}
