/*
 * A tappable option chip that inflates a one-text layout, shows an option's title and pre-selects
 * itself when its value is in a given list. A tap on the text does not toggle the chip; it is only
 * forwarded to the listener, so the owner decides the new state and calls setSelected. setSelected
 * keeps the isSelected flag and the text's selected state and color in step, and getSelect reads
 * that flag back.
 */
package com.altetro.onecar.view.myView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.SelectDataBean;

import java.util.List;

public class FormSelectItemView extends LinearLayout {

    TextView tvSelected;
    SelectDataBean.SelectKeyDTO selectKeyDTO;
    // 判断是否选中
    private boolean isSelected;

    public FormSelectItemView(Context context) {
        this(context, null);
    }

    public FormSelectItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so findViewById in initView can find tv_selected.
        LayoutInflater.from(context).inflate(R.layout.view_item_select, this, true);
        initView();
    }

    private void initView() {
        tvSelected = findViewById(R.id.tv_selected);

        tvSelected.setOnClickListener((l -> {
            if (listener != null) {
                listener.onMyClick(this);
            }
        }));
    }

    /**
     * Each step of the loop writes the state, so the last step decides it: a match sets true and
     * stops, and a miss sets false and goes on. With value "b" and selected ["a","b"], the chip is
     * set false and then true. A null or empty list leaves the state as it was, which is false on
     * a new chip.
     */
    public FormSelectItemView setData(SelectDataBean.SelectKeyDTO selectKeyDTO, List<String> selected) {
        this.selectKeyDTO = selectKeyDTO;
        tvSelected.setText(selectKeyDTO.getTitle());
        if (selected != null) {
            for (String s : selected) {
                if (TextUtils.equals(selectKeyDTO.getValue(), s)) {
                    setSelected(true);
                    break;
                } else {
                    setSelected(false);
                }
            }
        }
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
        if (selected) {
            tvSelected.setSelected(true);
            // Colors are ARGB ints: 0xFF is a fully opaque alpha here, and 0xCC below is roughly
            // 80 percent opacity.
            tvSelected.setTextColor(0xFF3E74FA);

        } else {
            tvSelected.setSelected(false);
            tvSelected.setTextColor(0xCC000000);

        }
    }

    public boolean getSelect() {
        return isSelected;
    }

    MyItemClickListener listener;

    public interface MyItemClickListener {
        void onMyClick(FormSelectItemView view);
    }

    public void setMyClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Needs setData to have run first, since selectKeyDTO is null until then.
     */
    public String getValue() {
        return selectKeyDTO.getValue();
    }
}
