/*
 * A TextView that shows two text segments, each in its own color, by wrapping them in HTML font
 * tags and rendering the result with Html.fromHtml. initView reads both texts and both colors from
 * the DifferentStyleText styled attributes and renders them at once; setTextInfo with two strings
 * replaces only the texts and keeps the colors from the layout.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.altetro.onecar.R;

/**
 * 展示多种样式的textView控件
 */
public class DifferentStyleTextView extends TextView {

    private String textInfoOne;
    private String textInfoTwo;
    private String textColorOne;
    private String textColorTwo;

    public DifferentStyleTextView(Context context) {
        this(context, null);
    }

    public DifferentStyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView(context, attrs);
    }

    public DifferentStyleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * 处理控件的显示 初始化自定义控件资源
     */
    public void initView(Context context, AttributeSet attrs) {
        // Styleable indices 0 and 1 are read as the two color strings and 2 and 3 as the two
        // texts; each color is used as-is as a font tag color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DifferentStyleText);
        textInfoOne = typedArray.getString(2);
        textInfoTwo = typedArray.getString(3);
        textColorOne = typedArray.getString(0);
        textColorTwo = typedArray.getString(1);
        setTextInfo();
        typedArray.recycle();
    }

    public void setTextInfo() {
        setText(Html.fromHtml("<font color='" + textColorOne + "'>" + textInfoOne + "</font>" +
                "<font color='" + textColorTwo + "'>" + textInfoTwo + "</font>"));
    }

    /**
     * Replaces both segments and re-renders with the colors read at inflation.
     */
    public void setTextInfo(String infoOne,String infoTwo) {
        textInfoOne = infoOne;
        textInfoTwo = infoTwo;
        setTextInfo();
    }
}
