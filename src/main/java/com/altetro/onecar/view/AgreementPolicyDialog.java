/*
 * Shows an untitled, centred, full-screen-width dialog with four tappable text views and reports
 * which one was tapped as a PolicyClick value. init inflates the layout, sizes the window, binds
 * the views through ButterKnife and routes every click to onClick, which turns the view id into
 * the enum value. The listener is stored only by show(OnSelectListener), and onClick calls it
 * directly, so the dialog has to be opened through that method and not through the plain show().
 */
package com.altetro.onecar.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;

public class AgreementPolicyDialog extends Dialog implements View.OnClickListener {
    private static final String TAG="AgreementPolicyDialog";

    @BindView(R.id.tvAgree)
    TextView tvAgree;
    @BindView(R.id.tvRefuse)
    TextView tvRefuse;
    @BindView(R.id.tvService)
    TextView tvService;
    @BindView(R.id.tvPolicy)
    TextView tvPolicy;

    private OnSelectListener selectListener;

    /**
     * Kept only so initWindow can read the screen width from its resources.
     */
    private Context context;

    public AgreementPolicyDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * requestWindowFeature must come before setContentView, or Android throws when content is
     * already set. ButterKnife.bind must come after it, since the binding looks the ids up in the
     * window's decor view.
     */
    private void init(Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_agreement_policy_dialog);
        initWindow();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        ButterKnife.bind(this);
        // These later calls override the true values set just above, so the back key and taps
        // outside the dialog do not close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvAgree.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);
        tvService.setOnClickListener(this);
        tvPolicy.setOnClickListener(this);
    }

    /**
     * The transparent background lets the layout's own shape show through. The width is the
     * screen's pixel width, for example 1080 on a 1080-pixel-wide screen.
     */
    private void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = context.getResources().getDisplayMetrics().widthPixels;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View view) {
        // Ids are tested in order, and any id that is not policy, refuse or service falls through
        // to Agree, which is how tvAgree is handled.
        int id = view.getId();
        if (id == R.id.tvPolicy) {
            selectListener.onSelect(PolicyClick.Policy);
            return;
        }

        if (id == R.id.tvRefuse) {
            selectListener.onSelect(PolicyClick.Refuse);
            return;
        }

        if (id == R.id.tvService) {
            selectListener.onSelect(PolicyClick.Service);
        } else {
            selectListener.onSelect(PolicyClick.Agree);
        }
    }

    /**
     * The listener is stored before super.show() so that it is already in place when the first
     * click can arrive.
     */
    public void show(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        super.show();
    }

    public interface OnSelectListener {
        void onSelect(PolicyClick policyClick);
    }

    public enum PolicyClick{
        Service,Policy,Refuse,Agree
    }
}
