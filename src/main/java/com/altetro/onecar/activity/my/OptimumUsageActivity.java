/*
 * Loads a list of per-phone-model usage guides from the bundled JSON asset "optimumInfo.json" and
 * shows the entry picked by `WhiteList.getMobileType()`. The user can pick another model from a
 * bottom popup, which re-renders the screen. `init` runs inside `setContentView` after `setView`,
 * so the bound views exist before `showInfo` writes to them. `optimumInfoBeans` is filled once and
 * then indexed on every redraw.
 */
package com.altetro.onecar.activity.my;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.OptimumInfoBean;
import com.altetro.onecar.utils.GetJsonDataUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.optimum.WhiteList;
import com.altetro.onecar.view.OptimumUsageItemView;
import com.altetro.onecar.view.SelectMobileTypePopup;

import java.util.List;

public class OptimumUsageActivity extends BaseActivity {
    @BindView(R.id.operator_content)
    LinearLayout optimumContent;
    @BindView(R.id.tv_mobile_name)
    TextView tvMobileName;
    @BindView(R.id.tv_hint_info)
    TextView tvHintInfo;
    /**
     * Parsed once in `init`; `showInfo` indexes it by model number, so every index passed in must
     * be below its size.
     */
    List<OptimumInfoBean> optimumInfoBeans;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_optimum_usage, "优化使用");
        // Must follow `setView`: `init` calls `showInfo`, which writes to the bound views.
        init();
    }


    @OnClick(R.id.tv_show_popup)
    public void onClick(View view) {
        showSelectMobilePop();
    }

    private void init() {
        optimumInfoBeans = GsonUtil.jsonToList(GetJsonDataUtil.getJson(this, "optimumInfo.json"), OptimumInfoBean.class);

        showInfo(WhiteList.getMobileType());
    }

    private void showInfo(int mobileInfo) {
        // The model number is a list position, so a value of 3 reads the fourth entry; an index
        // past the end throws IndexOutOfBoundsException.
        OptimumInfoBean optimumInfoBean = optimumInfoBeans.get(mobileInfo);
        tvMobileName.setText(optimumInfoBean.getMobileName() + "优化使用");
        tvHintInfo.setText(optimumInfoBean.getStep());

        // Old item views are cleared first so that switching models replaces the list rather than
        // appending to it.
        optimumContent.removeAllViews();
        for (OptimumInfoBean.OptimumInfoDTO dto : optimumInfoBean.getOptimumInfo()) {
            OptimumUsageItemView optimumUsageItemView = new OptimumUsageItemView(this);
            optimumUsageItemView.setData(dto, OptimumUsageActivity.this);
            optimumContent.addView(optimumUsageItemView);
        }
    }

    private void showSelectMobilePop() {
        // The popup hands back the chosen model index, which goes straight into the same
        // `showInfo` path used at startup.
        SelectMobileTypePopup selectMobileTypePopup = new SelectMobileTypePopup(this, typeInt -> {
            showInfo(typeInt);
        });
        selectMobileTypePopup.setPopupGravity(Gravity.BOTTOM);//弹窗位置
        selectMobileTypePopup.showPopupWindow();
    }

}
