/*
 * Popup that asks why a work order needs another visit. The constructor looks up the views first
 * and then attaches the click handlers and the counter watcher, which both use those fields.
 * setData stores the workOrderId and clears the reason. Confirm passes workOrderId and a non-empty
 * reason to the listener, if one is set.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.utils.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class SecondVisitPopWindow extends BasePopupWindow {
    public SecondVisitPopWindow(Context context) {
        super(context);
        initView();
        initClick();
        addTextChangeWatch();
    }
    private EditText edReason;
    private TextView tvReasonNumbHint;
    private SafeTextView btnCancel,btnConfirm;

    private void initView(){
        edReason=findViewById(R.id.ed_reason);
        tvReasonNumbHint=findViewById(R.id.tv_reason_numb_hint);
        btnCancel=findViewById(R.id.btn_cancel);
        btnConfirm=findViewById(R.id.btn_confirm);
    }

    private void initClick(){
        btnCancel.setOnClickListener((view)->{
            dismiss();
        });
        // An empty reason shows a toast and returns; with no listener set, the tap does nothing,
        // and in either case the popup stays open.
        btnConfirm.setOnClickListener((view)->{
            String s=edReason.getText().toString();
            if (TextUtils.isEmpty(s)){
                ToastUtils.showToasts("请填写该单需要再次访问的原因");
                return;
            }
            if (listener!=null){
                listener.onConfirm(workOrderId,s);
            }
        });
    }

    private void addTextChangeWatch(){
        edReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 37 characters shows "37/1000"; input length is not limited here.
                tvReasonNumbHint.setText(s.length()+"/1000");
            }
        });
    }

    private ConfirmSecondVisitListener listener;

    public void setConfirmListener(ConfirmSecondVisitListener listener){
        this.listener=listener;
    }

    public interface ConfirmSecondVisitListener{
        void onConfirm(String workOrderId,String reason);
    }
    private String workOrderId;
    /**
     * Clearing the text fires the watcher, which resets the counter to 0/1000.
     */
    public void setData(String workOrderId){
        this.workOrderId=workOrderId;
        edReason.setText("");
    }
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_second_visit);
    }

}
