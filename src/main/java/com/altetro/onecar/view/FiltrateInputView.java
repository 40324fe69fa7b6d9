/*
 * Filter row with a free-text input whose trimmed text is the filter value. Construction inflates
 * the row, adds a divider below it, and applies the bean's name, hint and name visibility. It then
 * pre-fills the input from the first saved rule whose field matches the bean's data field.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.FiltrateBeanRtn;
import com.altetro.onecar.utils.CommonUtil;

import java.util.List;

public class FiltrateInputView extends FiltrateBaseView {

    private FiltrateBeanRtn beanRtn;
    private TextView tvName;
    private ClearEditText etInput;
    private View divideView;


    public FiltrateInputView(Context context, FiltrateBeanRtn beanRtn) {
        super(context);
        // beanRtn may be null; init then skips the name, hint and saved-rule steps.
        this.beanRtn = beanRtn;
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_filtrate_input, null);
        if (layout != null) {
            tvName = layout.findViewById(R.id.tv_name);
            etInput = layout.findViewById(R.id.et_input);

        }
        divideView = new View(context);
        LinearLayout.LayoutParams lineParams67 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context, 0.5f));
        lineParams67.setMargins(CommonUtil.dip2px(context, 14.0f), 0, 0, 0);
        divideView.setLayoutParams(lineParams67);
        divideView.setBackgroundColor(436207616);
        addView(layout);
        addView(divideView);
        if (beanRtn != null) {
            setNameAndHint(beanRtn.getPropertyName(), beanRtn.getRemindRemark(), beanRtn.getIsPropertyShow());
        }
        List<CommonListBeanReq.RulesBean> ruleslist = getRules();
        if (beanRtn != null && ruleslist != null && !ruleslist.isEmpty()) {
            for (int i = 0; i < ruleslist.size(); i++) {
                CommonListBeanReq.RulesBean rulesBean = ruleslist.get(i);
                if (TextUtils.equals(rulesBean.getField(), beanRtn.getDataFieldName())) {
                    // Only the first matching rule is applied, and its data goes into the input
                    // unchanged.
                    etInput.setText(rulesBean.getData());
                    break;
                }
            }
        }
    }

    private void setNameAndHint(String name, String hint, int visibility) {
        if (tvName != null) {
            if (!TextUtils.isEmpty(name)) {
                tvName.setText(name);
            }
            // Any value other than 1 hides the name but keeps its space, because INVISIBLE is used
            // rather than GONE.
            tvName.setVisibility(visibility == 1 ? View.VISIBLE : View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(hint)) {
            if (etInput != null) {
                etInput.setHint(hint);
            }
        }
    }

    @Override
    public String getValue() {
        // Trimming means a whitespace-only input gives an empty value; without an input view the
        // value is empty as well.
        return etInput != null ? etInput.getText().toString().trim() : "";
    }

    @Override
    public void clear() {
        // Emptying the input is enough to reset the value, since getValue reads the text directly.
        if (etInput != null) etInput.setText("");
    }

    @Override
    public void hideDivideLine() {
        // GONE rather than INVISIBLE, so the divider no longer takes any height.
        if (divideView != null) divideView.setVisibility(GONE);
    }
}
