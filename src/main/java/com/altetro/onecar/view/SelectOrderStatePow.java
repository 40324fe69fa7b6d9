/*
 * A filter popup that drops down from the top, in which the user toggles order status labels and
 * then confirms or resets. Each label's selected flag holds the choice, and the label colour is
 * changed along with it. On confirm, the selected labels are turned into integer codes by their
 * displayed text and posted as a JrApprovalStatusEvent on the default EventBus. A reset posts an
 * event with a null list instead, so subscribers get the result through the bus, not through a
 * callback.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.event.JrApprovalStatusEvent;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class SelectOrderStatePow extends BasePopupWindow {


    @BindView(R.id.tv_state_pass_finish)
    SafeTextView tvStatePassFinish;
    @BindView(R.id.tv_state_wait_submit)
    SafeTextView tvStateWaitSubmit;
    @BindView(R.id.tv_state_refuse)
    SafeTextView tvStateRefuse;
    @BindView(R.id.tv_state_wait_check)
    SafeTextView tvStateWaitCheck;
    @BindView(R.id.tv_all_type)
    SafeTextView tvAllType;
    @BindView(R.id.tv_state_pass)
    SafeTextView tvStatePass;

    /**
     * Holds the five status labels in a fixed order, without tvAllType, so the all-type label is
     * never reset by doClear and never reported by doSave.
     */
    List<SafeTextView> viewList;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.order_state_select_pop);
    }

    public SelectOrderStatePow(Context context) {
        super(context);
        // Binding must come first, because the list below reads the bound fields.
        ButterKnife.bind(this, getContentView());

        viewList = new ArrayList<>();
        viewList.add(tvStateWaitSubmit);
        viewList.add(tvStateWaitCheck);
        viewList.add(tvStatePass);
        viewList.add(tvStatePassFinish);
        viewList.add(tvStateRefuse);
    }

    /**
     * This constructor skips the view binding and the viewList setup done by the other
     * constructor.
     */
    public SelectOrderStatePow(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_TOP)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_TOP)
                .toDismiss();
    }

    @OnClick({R.id.tv_all_type,
            R.id.tv_state_wait_submit,
            R.id.tv_state_wait_check,
            R.id.tv_state_pass,
            R.id.tv_state_pass_finish,
            R.id.tv_state_refuse,
            R.id.tv_sure,
            R.id.tv_clear,
            R.id.view1,
            R.id.view2,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_type:
            case R.id.tv_state_wait_submit:
            case R.id.tv_state_wait_check:
            case R.id.tv_state_pass:
            case R.id.tv_state_pass_finish:
            case R.id.tv_state_refuse:
                // The cast holds because these six ids are bound as SafeTextView fields.
                SafeTextView tv = (SafeTextView) view;
                if (tv.isSelected()) {
                    // 0xD9000000 is black at about 85 percent opacity for unselected, and
                    // 0xFF4971FF is opaque blue for selected.
                    tv.setSelected(false, 0xD9000000);
                } else {
                    tv.setSelected(true, 0xFF4971FF);
                }

                break;

            case R.id.view1:
            // The two outer areas close the popup without posting any event.
            case R.id.view2:
                dismiss();
                break;

            case R.id.tv_clear://清除
                doClear();
                break;

            case R.id.tv_sure://确定
                doSave();
                break;
        }
    }

    /**
     * 重置
     */
    private void doClear() {
        for (SafeTextView tv : viewList) {
            tv.setSelected(false, 0xD9000000);
        }
        // A null list means that no status filter is set.
        EventBus.getDefault().post(new JrApprovalStatusEvent(null));
    }


    /**
     * 确定
     */
    private void doSave() {
        List<Integer> states = new ArrayList<>();
        for (int i = 0; i < viewList.size(); i++) {
            SafeTextView sftv = viewList.get(i);
            // A list entry can only be null if binding left a field unset, and such an entry is
            // skipped.
            if (sftv == null) {
                continue;
            }
            if (sftv.isSelected()) {
                // The code comes from the label text, so the layout strings must match nameToType
                // exactly; for example, a selected label reading 审核通过 adds 2.
                states.add(nameToType(sftv.getText().toString()));
            }
        }

        // With nothing selected, this posts an empty list, which is not the same as the null list
        // that doClear posts.
        EventBus.getDefault().post(new JrApprovalStatusEvent(states));
        dismiss();
    }

    private int nameToType(String str) {
        // Any text that does not match falls through to 0, the same code as 待提交.
        switch (str) {
            case "待审核":
                return 1;
            case "审核通过":
                return 2;
            case "审核通过\n（完成）":
                return 3;
            case "审核拒绝":
                return 4;
            case "待提交":
            default:
                return 0;
        }
    }


}
