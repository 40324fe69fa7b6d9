/*
 * Popup for accepting or refusing a second visit. Choosing refuse reveals a reason box. setData
 * resets the form to confirm with an empty reason, and stores the ids and the remark shown at the
 * top. The confirm button requires a reason when refuse is checked. It then passes id,
 * workOrderId, state 1 for confirm or 2 for refuse, and the reason to the listener set by
 * setListener. Views are looked up in the constructor before init attaches the listeners, because
 * each listener uses those fields.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.altetro.onecar.R;
import com.altetro.onecar.utils.ToastUtils;
import razerdp.util.animation.AlphaConfig;

import razerdp.basepopup.BasePopupWindow;

public class SecondConfirmPopWindow extends BasePopupWindow {
 TextView tvSecondReason;
 RadioButton rbConfirm,rbRefuse;
 LinearLayout llReason;
 ConstraintLayout clReason;
 EditText edReason;
 SafeTextView btnCancel,btnConfirm;
 TextView tvReasonNumbHint;
 RadioGroup radioGroup;

    public SecondConfirmPopWindow(Context context) {
        super(context);
        tvSecondReason=findViewById(R.id.tv_second_reason);
        rbConfirm=findViewById(R.id.rb_confirm);
        rbRefuse=findViewById(R.id.rb_refuse);
        llReason=findViewById(R.id.ll_reason);
        clReason=findViewById(R.id.cl_reason);
        edReason=findViewById(R.id.ed_reason);
        tvReasonNumbHint=findViewById(R.id.tv_reason_numb_hint);
        btnCancel=findViewById(R.id.btn_cancel);
        btnConfirm=findViewById(R.id.btn_confirm);
        radioGroup=findViewById(R.id.radio_group);
        init();
    }

    private void init(){
        addCheckBoxListener();
        addEditChangeListener();
        addBtnListener();
    }

    private void addBtnListener(){
        btnCancel.setOnClickListener(view -> {
            dismiss();
        });
        // The popup is not dismissed here, and listener is called without a null check, so
        // setListener must run before the user can tap confirm.
        btnConfirm.setOnClickListener((view)->{
            String ed=edReason.getText().toString();
            // Refuse with an empty reason shows a toast and sends nothing.
            if (rbRefuse.isChecked()&& TextUtils.isEmpty(ed)){
                ToastUtils.showToasts("请输入拒绝理由");
                return;
            }
            // With refuse checked and reason "x", this calls doConfirmSecondVisit(id, workOrderId,
            // 2, "x"); the typed text is passed with state 1 as well.
            int state=rbConfirm.isChecked()?1:2;
            listener.doConfirmSecondVisit(id,workOrderId,state,ed);
        });
    }

    //更新页面展示数据
    private String id,workOrderId;
    private String remarkInfo;
    /**
     * Takes workOrderId before id; clearing the text also fires the counter watcher, so the hint
     * drops back to 0/500.
     */
    public void setData(String workOrderId,String id,String remarkInfo){
        rbConfirm.setChecked(true);
        rbRefuse.setChecked(false);
        clReason.setVisibility(View.GONE);
        llReason.setVisibility(View.GONE);
        edReason.setText("");
        this.id=id;
        this.remarkInfo=remarkInfo;
        this.workOrderId=workOrderId;
        tvSecondReason.setText(remarkInfo);
    }

    private SecondConfirmSecondVisitListener listener;
    public void setListener(SecondConfirmSecondVisitListener listener){
        this.listener=listener;
    }


    /**
     * Receives id before workOrderId, which is the reverse of the parameter order in setData.
     */
    public interface SecondConfirmSecondVisitListener{
        void doConfirmSecondVisit(String id,String workOrderId,int state,String reason);
    }
    //编辑框改变监听
    private void addEditChangeListener(){
        edReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 500, for example "12/500" after 12 characters; it
                // does not limit input itself.
                tvReasonNumbHint.setText(s.length()+"/500");
            }
        });
    }
    //单选框选择监听
    private void addCheckBoxListener(){
        // The lambda's id parameter shadows the field id; refuse shows both reason containers,
        // confirm hides them, and any other id changes nothing.
        radioGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id==rbRefuse.getId()){
              clReason.setVisibility(View.VISIBLE);
              llReason.setVisibility(View.VISIBLE);
          }
          if (id==rbConfirm.getId()){
              clReason.setVisibility(View.GONE);
              llReason.setVisibility(View.GONE);
          }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_second_confirm);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return razerdp.util.animation.AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return razerdp.util.animation.AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }
}
