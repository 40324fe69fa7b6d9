/*
 * Builds a horizontal bar of operation buttons from a list. initData keeps only visible
 * operations. The first three become inline buttons, the first styled as primary and the rest as
 * secondary, with spacer views between them. Any further operations are collected under a trailing
 * "更多" label that opens a dropdown menu. Both paths report an operation code and the current
 * regroup bean to the listener set by setOnMenuClickListener; menu picks look up their code by
 * display name in codeMap. showMenus casts the context to Activity.
 */
package com.altetro.onecar.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanRtn;
import com.altetro.onecar.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜单按钮view
 */
public class CommonMenuBtnView extends LinearLayout {

    private Context mContext;
    private LinearLayout llBtnConnect;
    private MenuCommonPopWindow menuPopWindow;
    CommonDataRegroupBean regroupBean;
    Map<String, String> codeMap;
    MyClickListener listener;

    public CommonMenuBtnView(Context context) {
        this(context, null);
    }

    public CommonMenuBtnView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonMenuBtnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_common_menu_btn, this, true);
        mContext = context;
        initView();
    }

    private void initView() {
        llBtnConnect = findViewById(R.id.ll_btn_content);

    }

    /**
     * 更新数据
     */
    public void initData(List<CommonListBeanRtn.OperationsBean> list, CommonDataRegroupBean regroupBean) {
        // The reset happens before the empty-list return, so an empty or null list leaves the bar
        // empty and clears old menu codes.
        llBtnConnect.removeAllViews(); //重置
        List<String> morePop = new ArrayList<>();
        codeMap = new HashMap<>();
        this.regroupBean = regroupBean;
        if (list == null || list.size() == 0) return;
        List<CommonListBeanRtn.OperationsBean> showList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) { //寻找可显示列表
            if (list.get(i).isVisibility()) {
                showList.add(list.get(i));
            }
        }
        // Example with five visible operations: indices 0 to 2 become buttons, 3 and 4 go to the
        // menu, and the "更多" label is added when i reaches 4. With exactly three, no label is
        // added.
        for (int i = 0; i < showList.size(); i++) {
            CommonListBeanRtn.OperationsBean operationsBean = showList.get(i);
            if (i < 3) { //显示操作数量
                SafeTextView btnView = getBtnView(i, operationsBean.getOperationName()); //按钮view
                btnView.setText(operationsBean.getOperationName());
                btnView.setTag(operationsBean.getOperationCode());
                btnView.setOnClickListener(v -> {
                    if (listener != null) {
                        // The click lambda captures this call's regroupBean and this operation's
                        // code.
                        listener.onClick(operationsBean.getOperationCode(), regroupBean);
                    }
                });
                // Adds a spacer after every inline button except the last visible item. With more
                // than three operations, button 2 is not last, so a spacer separates it from "更多".
                if (i != showList.size() - 1) {
                    llBtnConnect.addView(btnView); //button
                    View paddingView = getPaddingView();
                    llBtnConnect.addView(paddingView); //间隔
                } else {
                    llBtnConnect.addView(btnView);
                }

            } else {
                //更多
                morePop.add(operationsBean.getOperationName());
                // Keyed by display name, so two operations with the same name keep only the last
                // code.
                codeMap.put(operationsBean.getOperationName(), operationsBean.getOperationCode());
                if (i == showList.size() - 1) {
                    TextView btnMoreView = getBtnMoreView();
                    btnMoreView.setOnClickListener(v -> {
                        showMenus(morePop, btnMoreView);
                    });
                    llBtnConnect.addView(btnMoreView);
                }
            }
        }
    }

    /**
     * 创建普通按钮
     *
     * @return txt类型
     */
    private SafeTextView getBtnView(int i, String text) {
        int mWidth = (int) getResources().getDimension(R.dimen.dp_90);
        int mHeight = (int) getResources().getDimension(R.dimen.dp_35);
        int leftMargin = (int) getResources().getDimension(R.dimen.dp_7);
        int rightMargin = (int) getResources().getDimension(R.dimen.dp_7);
        int mTopPadding = (int) getResources().getDimension(R.dimen.dp_7);
        int mBottomPadding = (int) getResources().getDimension(R.dimen.dp_8);
        float mSidePadding = getResources().getDimension(R.dimen.dp_20);
        SafeTextView btnView = new SafeTextView(mContext);
        btnView.setTextSize(14);
        btnView.setTypeface(Typeface.DEFAULT);
        TextPaint textPaint = new TextPaint(); //这里创建的是 TextPaint 对象
        textPaint.setTextSize(btnView.getTextSize()); //设置字体大小
        textPaint.setTypeface(btnView.getTypeface()); //设置字体
        float width = textPaint.measureText(text); //这里获得手动输出的TextView字符串的长度
        // The width defaults to 90 dp and grows to the measured text width plus 20 dp when the
        // label would not fit. For example, a 150 px label plus 40 px padding gives a 190 px
        // button whenever 90 dp is narrower.
        if (mWidth < width + mSidePadding) {
            mWidth = (int) (width + mSidePadding); //对原宽度进行更改
        }
        LayoutParams layoutParams = new LayoutParams(mWidth, mHeight);
        // Both 7 dp values go into the top and bottom margin slots; the horizontal gap comes from
        // the spacer views.
        layoutParams.setMargins(0, leftMargin, 0, rightMargin);  //设置按钮间距
        btnView.setPadding(0, mTopPadding, 0, mBottomPadding);
        btnView.setLayoutParams(layoutParams);
        btnView.setGravity(Gravity.CENTER);
        // Only the first inline button gets the white-on-primary style.
        if (i == 0) {
            btnView.setTextColor(getResources().getColor(R.color.white));
            btnView.setBackgroundResource(R.drawable.shape_sure_bg);
        } else {
            btnView.setTextColor(Color.parseColor("#31374B"));
            btnView.setBackgroundResource(R.drawable.shape_reset_bg);
        }
        return btnView;
    }

    /**
     * 创建按钮间隔
     *
     * @return 间隔 View
     */
    private View getPaddingView() {
        View paddingView = new View(mContext);
        int mWidth = (int) getResources().getDimension(R.dimen.dp_10);
        int mHeight = (int) getResources().getDimension(R.dimen.dp_1);
        LayoutParams ll = new LayoutParams(mWidth, mHeight);
        paddingView.setLayoutParams(ll);
        return paddingView;
    }

    private TextView getBtnMoreView() {
        TextView moreTv = new TextView(mContext);
        // Zero width with weight 1 lets the label take up the rest of the row.
        LayoutParams ll = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        int dp15 = CommonUtil.dip2px(mContext, 15f);
        moreTv.setText("更多");
        ll.setMargins(dp15, 0, 0, 0);
        moreTv.setLayoutParams(ll);
        moreTv.setGravity(Gravity.CENTER_VERTICAL);
        return moreTv;
    }

    /**
     * 显示更多菜单弹窗
     *
     * @param hintMenus 菜单列表
     * @param view      相对view
     */
    private void showMenus(List<String> hintMenus, View view) {
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }
        // Each open builds a new popup from the current morePop list.
        menuPopWindow = new MenuCommonPopWindow((Activity) mContext, hintMenus, name -> {
            if (listener != null) {
                listener.onClick(codeMap.get(name), regroupBean);
            }
        });

        menuPopWindow.showAtDropDownRight(view);
    }


    /**
     * 设置 点击按钮监听事件
     *
     * @param listener 监听
     */
    public void setOnMenuClickListener(MyClickListener listener) {
        this.listener = listener;
    }


    public interface MyClickListener {
        /**
         * click 事件
         *
         * @param code 按钮code
         */
        void onClick(String code, CommonDataRegroupBean regroupBean);
    }

}
