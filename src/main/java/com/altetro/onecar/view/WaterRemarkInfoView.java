/*
 * Inflates a layout of three text rows and fills them with a capture time, an address and
 * coordinates, each behind a fixed Chinese label. Its measuring reports the plain sum of its
 * children's sizes instead of the ConstraintLayout result.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.altetro.onecar.R;

public class WaterRemarkInfoView extends ConstraintLayout {

    public WaterRemarkInfoView(Context context) {
        this(context, null);
    }

    public WaterRemarkInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    TextView tvCameraTime, tvCameraAddress,tvCameraLL;

    public WaterRemarkInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_water_ramerk_info, this, true);
        tvCameraTime = findViewById(R.id.tv_camera_time);
        tvCameraAddress = findViewById(R.id.tv_camera_address);
        tvCameraLL=findViewById(R.id.tv_camera_ll);
    }
    /**
     * Each value is inserted with %s, so a null argument shows as the text null.
     */
    public void setInfo(String time,String address,String ll){
        tvCameraTime.setText(String.format("拍摄时间：%s", time));
        tvCameraAddress.setText(String.format("拍摄地点：%s",address));
        tvCameraLL.setText(String.format("经纬度：%s",ll));
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int totalWidth = 0; // 用来存储行宽总和
        int totalHeight= 0; // 用来存储当前高的总和

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec); // measureChild 是测量view大小的。
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            totalWidth += childWidth;
            totalHeight += childHeight;
        }
        // Width and height are both sums, as if the children sat in one row and also in one
        // column. Children of 100x20 and 80x30 give 180x50, whatever the spec allows.
        setMeasuredDimension(totalWidth, totalHeight);
    }
}
