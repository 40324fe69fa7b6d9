/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it is focused and
 * non-empty, and empties itself when that icon is tapped. The focus and text-change callbacks
 * toggle the icon through setClearIconVisible. onTouchEvent treats an ACTION_UP inside the right
 * padding column as a tap on the icon, then notifies an optional OnClearListener. A static shake
 * animation helper is also provided.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.altetro.onecar.R;

/**
 * 清除输入框
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener,
        TextWatcher {
    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;
    /**
     * 控件是否有焦点
     */
    private boolean hasFoucs;
    /**
     * Set only by the single-argument constructor, after chaining, so it is still null while init
     * runs and stays null for the XML constructors.
     */
    private Context mContext;

    public ClearEditText(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的顺序是左上右下（0,1,2,3,）
        mClearDrawable = getCompoundDrawables()[2];
        // Falls back to delete_selector when no right drawable was declared in the layout.
        if (mClearDrawable == null) {
            // 构造中 mContext 尚未赋值，使用 getContext()
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.delete_selector);

        }
        // The bounds are shifted left by the compound padding. For example, a 48 px wide icon with
        // padding 8 gets left -8 and right 40.
        mClearDrawable.setBounds(-getCompoundDrawablePadding(), 0, mClearDrawable.getIntrinsicWidth() - getCompoundDrawablePadding(), mClearDrawable.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就算我们随便点
     *
     * @param event 点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Requires the icon to be currently shown, so a tap in that area while it is hidden
            // does not clear the text.
            if (getCompoundDrawables()[2] != null) {
                // Example: width 500, total right padding 60 (icon plus padding) and plain right
                // padding 10 give a hit zone of x in (440, 490). The y position is ignored.
                boolean onTouch = event.getX() > getWidth()
                        - getTotalPaddingRight()
                        && event.getX() < getWidth() - getPaddingRight();
                if (onTouch) {
                    this.setText("");
                    if (listener != null) {
                        listener.onClear();
                    }
                }
            }
        }
        // The event is always passed on to EditText, so normal cursor and focus handling still
        // happen after a clear.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            // On gaining focus, the icon appears only if text already exists.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Keeps the left, top and bottom drawables and replaces only the right slot.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Gated on focus, so text set while unfocused leaves the icon hidden. The setText("") in
        // onTouchEvent passes through here and hides the icon.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     *
     * @param counts 晃动次数
     */
    public static Animation shakeAnimation(int counts) {
        // Moves horizontally from 0 to 10 px. CycleInterpolator scales this by a sine, so the
        // offset swings between -10 and +10 px. Five counts give five full swings within the 1000
        // ms duration.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    private OnClearListener listener;

    public void setOnClearListener(OnClearListener listener) {
        this.listener = listener;
    }

    public interface OnClearListener {
        public void onClear();
    }

}
