/*
 * Lays out every adapter item in rows from left to right and starts a new row when the running
 * width would pass the RecyclerView's width. Each new row begins below the previous one, lowered
 * by the tallest item in that row. All the work happens in onLayoutChildren, which scraps and
 * re-adds every item on each pass. Auto-measure lets a wrap_content RecyclerView size itself
 * around the result.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能描述：流式布局
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    Context mContext;
    public FlowLayoutManager(Context context) {
        this.mContext = context;
    }
    /**
     * 1.定义子控件LayoutParams
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 2.实现onLayoutChildren方法(自定义布局)
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 每次重新布局前先回收已有的子View
        detachAndScrapAttachedViews(recycler);
        int left = 0;//当前行已占用的宽度
        int top = 0;//当前行顶部的位置
        int maxheight = 0;//当前行最大的view的高度
        // Every position from 0 to getItemCount()-1 is fetched, measured and placed on each pass,
        // whether or not it ends up on screen.
        for(int i=0;i<getItemCount();i++){
            //1.**通过recycler对象中getViewForPosition方法拿到子View对象view
            View view = recycler.getViewForPosition(i);
            //2.**获取子View布局params参数
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            //3.**将子View加入到RecyclerView中
            addView(view);
            //4.**通过measureChildWithMargins方法测量子View(考虑Margin)
            measureChildWithMargins(view,0,0);
            //5.**获取子View的实际宽和高
            float itemWidth = getDecoratedMeasuredWidth(view)+params.leftMargin+params.rightMargin;
            float itemHeight = getDecoratedMeasuredHeight(view)+params.topMargin+params.bottomMargin;
            //6.**判断是否换行
            left += itemWidth;
            // Example: with a width of 300 and items 120 wide including margins, the second item
            // brings left to 240 and fits. The third brings it to 360, so it wraps and left
            // restarts at 120.
            if (left <= getWidth()){
                //6.2**未超过宽度,放在当前行
                int childLeft = (int) (left - itemWidth + params.leftMargin);
                int childTop = top + params.topMargin;
                int childRight = left - params.rightMargin;
                int childBottom = (int) (top + itemHeight - params.bottomMargin);
                layoutDecorated(view,childLeft,childTop,childRight,childBottom);
                //6.2.1**记录当前行最大的高度值
                maxheight = (int) Math.max(maxheight,itemHeight);

            }else {
                //6.1**超过宽度换行，重新确定left、maxHeight、top;
                left = (int)itemWidth;
                // maxheight is still 0 here only when nothing has been placed in the current row
                // yet, for example when the very first item is already wider than the view. The
                // item's own height then becomes the step for top.
                if (maxheight == 0){
                    maxheight = (int)itemHeight;
                }
                // The row that just ended is closed by moving down by its tallest item, before
                // this item is placed at x = leftMargin on the new row.
                top += maxheight;
                int childLeft = params.leftMargin;
                int childTop = top + params.topMargin;
                int childRight = (int) (itemWidth - params.rightMargin);
                int childBottom = (int) (top+itemHeight - params.bottomMargin);
                layoutDecorated(view,childLeft,childTop,childRight,childBottom);
                //6.1.1**新行的高度从当前View开始计算
                maxheight = (int) itemHeight;
            }

        }

    }

    /**
     * Returning true lets RecyclerView measure itself by running this layout, so wrap_content
     * dimensions follow the laid-out rows.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
