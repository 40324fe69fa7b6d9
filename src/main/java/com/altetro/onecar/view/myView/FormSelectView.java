/*
 * Builds a titled flow of option chips from a SelectDataBean and lets the user pick one chip
 * (radio mode) or several. setDataInfo adds one FormSelectItemView per select key, pre-selects
 * chips from the bean's selected list and routes every chip tap to onMyClick, which applies the
 * single or multiple choice rule. getData reads the chip states back into the same bean, and reset
 * clears both the bean's list and every chip. The formSelectItemViews list is the state all of
 * these share.
 */
package com.altetro.onecar.view.myView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.bean.SelectDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 可单选/可多选
 */
public class FormSelectView extends LinearLayout implements BaseFormDataInterface {
    TextView tvTitle;
    FlowLayout flContent;
    Context mContext;
    SelectDataBean dataDTO = new SelectDataBean();

    public FormSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_form_select, this, true);
        mContext = context;
        initView();
    }

    public FormSelectView(Context context) {
        this(context, null);
    }

    public FormSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        flContent = findViewById(R.id.fl_content);
    }

    @Override
    public SelectDataBean getData() {
        List<String> selected = new ArrayList<>();
        // Values are gathered in chip order, which is the bean's selectKey order, and they
        // overwrite the selected list of the bean given to setDataInfo.
        for (FormSelectItemView formSelectItemView : formSelectItemViews) {
            if (formSelectItemView.getSelect()) {
                selected.add(formSelectItemView.getValue());
            }
        }
        dataDTO.setSelected(selected);
        return dataDTO;
    }

    @Override
    public void reset() {
        dataDTO.setSelected(new ArrayList<>());
        for (FormSelectItemView formSelectItemView : formSelectItemViews) {
            formSelectItemView.setSelected(false);
        }
    }

    List<FormSelectItemView> formSelectItemViews = new ArrayList<>();

    /**
     * Starts false, so the view runs in multi-select mode unless setDataInfo sees isRadio "true";
     * a null isRadio keeps whatever value was set before.
     */
    private boolean isRadio;

    /**
     * Keeps the given bean as dataDTO, so getData and reset later change that caller's object.
     * Each call appends chips to flContent and formSelectItemViews and removes none of the earlier
     * ones.
     */
    public FormSelectView setDataInfo(SelectDataBean dataDTO) {
        this.dataDTO = dataDTO;
        tvTitle.setText(dataDTO.getTitle());
        String radio = dataDTO.getIsRadio();
        if (radio != null) {
            // 取值为 "true" 时按单选处理, 否则按多选处理
            isRadio = TextUtils.equals("true", radio);
        }
        List<SelectDataBean.SelectKeyDTO> selectKey = dataDTO.getSelectKey();
        // With no keys only the title is shown and no chips exist, so getData then returns an
        // empty selected list.
        if (selectKey == null) return this;
        for (SelectDataBean.SelectKeyDTO selectKeyDTO : selectKey) {
            FormSelectItemView itemView = new FormSelectItemView(mContext).setData(selectKeyDTO, dataDTO.getSelected());
            itemView.setMyClickListener(this::onMyClick);
            flContent.addView(itemView);
            formSelectItemViews.add(itemView);
        }
        return this;
    }

    // 处理不同类型(是否单选)点击事件
    public void onMyClick(FormSelectItemView view) {
        // In radio mode, tapping the chosen chip clears it, so zero choices are allowed. Tapping
        // another chip selects it and clears every other chip: with A chosen, tapping B leaves
        // only B chosen.
        if (isRadio) {
            if (view.getSelect()) {
                view.setSelected(false);
            } else {
                view.setSelected(true);
                for (FormSelectItemView selectView : formSelectItemViews) {
                    if (selectView != view) {
                        selectView.setSelected(false);
                    }
                }
            }
        } else {
            // In multi mode each tap simply flips the tapped chip.
            view.setSelected(!view.getSelect());
        }
    }
}
