/*
 * Centered dialog with a title, a subtitle, a text field and left and right buttons, configured
 * through Builder. The constructor inflates the layout, sets up the window, looks up the views and
 * copies the builder's texts into them. The left button calls the listener's onLeftClick with the
 * dialog. The right button passes the dialog and the trimmed input to onRightClick. Neither button
 * closes the dialog itself, so the listener gets the dialog and can dismiss it.
 */
package com.altetro.onecar.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.altetro.onecar.R;
import com.altetro.onecar.interfaces.DialogListener;

public class InputDialog extends Dialog {

    private Activity context;
    private String title;
    private String subTitle;
    private String hint;
    private String left;
    private String right;

    private SafeTextView tvTitle;
    private SafeTextView tvSubtitle;
    private EditText etInputContent;
    private SafeTextView tvLeft;
    private SafeTextView tvRight;

    private DialogListener listener;

    public InputDialog(Activity context, Builder builder) {
        super(context);
        // Must be set before init(), which reads the activity's window manager to size the dialog.
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        setContentView(inflate);
        init();
        if (tvTitle == null) {
            tvTitle = inflate.findViewById(R.id.tv_title);
        }
        if (tvSubtitle == null) {
            tvSubtitle = inflate.findViewById(R.id.tv_subtitle);
        }
        if (etInputContent == null) {
            etInputContent = inflate.findViewById(R.id.et_input_content);
        }
        if (tvLeft == null) {
            tvLeft = inflate.findViewById(R.id.tv_left);
            // Both buttons go through onViewClicked, which tells them apart by view id.
            tvLeft.setOnClickListener(v -> onViewClicked(tvLeft));
        }
        if(tvRight == null){
            tvRight = inflate.findViewById(R.id.tv_right);
            tvRight.setOnClickListener(v -> onViewClicked(tvRight));
        }
        title = builder.title;
        subTitle = builder.subTitle;
        hint = builder.hint;
        left = builder.left;
        right = builder.right;

        tvTitle.showText(title);
        tvSubtitle.showText(subTitle);
        etInputContent.setHint(hint);
        tvLeft.showText(left);
        tvRight.showText(right);
    }

    private void init(){
        // Touching outside does not close the dialog; the dialog stays cancelable in other ways.
        this.setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        if (window != null) {
            // Color value 0 is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));

            WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
            // Sets the dialog width to 70% of the display width; on a 1080 px display that is
            // (int)(1080 * 0.7) = 756 px.
            p.width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 0.7);
            window.setAttributes(p);
        }
    }

    /**
     * Returns the dialog so the call can be chained after build. A later call replaces the earlier
     * listener.
     */
    public InputDialog addListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    /***
     * 取消/确认点击事件
     */
    public void onViewClicked(View view) {
        // A view whose id matches neither button is ignored.
        int id = view.getId();
        if(id == R.id.tv_left){
            if (listener != null) {
                listener.onLeftClick(this);
            }
        }else if(id == R.id.tv_right){
            if (listener != null) {
                // Leading and trailing spaces are dropped, so "  late  " arrives as "late", and
                // blank input arrives as an empty string.
                listener.onRightClick(this, etInputContent.getText().toString().trim());
            }
        }
    }


    public static final class Builder {

        /**
         * These defaults apply unless the matching add method is called: a generic title, a
         * "please enter a reason" prompt used for both subtitle and hint, and cancel and confirm
         * button labels.
         */
        private String title = "标题";
        private String subTitle = "请输入原因";
        private String hint = "请输入原因";
        private String left = "取消";
        private String right = "确认";

        public Builder() {
        }

        public Builder addTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addSubtitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder addHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder addLeft(String left) {
            this.left = left;
            return this;
        }

        public Builder addRight(String right) {
            this.right = right;
            return this;
        }

        /**
         * Needs an Activity rather than a plain Context, because sizing the window uses the
         * activity's window manager.
         */
        public InputDialog build(Activity activity) {
            return new InputDialog(activity, this);
        }
    }
}
