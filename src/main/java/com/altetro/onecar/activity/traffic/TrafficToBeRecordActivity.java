package com.altetro.onecar.activity.traffic;

import android.os.Bundle;
import android.view.View;

import com.altetro.onecar.activity.home.ServiceTodoActivity;
import com.altetro.onecar.bean.traffic.CwToBeRecordTabTypeEnum;
import com.altetro.onecar.fragment.home.ServiceTodoListFragment;

public class TrafficToBeRecordActivity extends ServiceTodoActivity {

    @Override
    protected void onCreateTab() {
        llClient.setVisibility(View.GONE);

        tvTitle.setText("待补录工单");
        // Titles and fragments are appended in step, so titles[i] labels fragments[i], and the
        // enum's declaration order sets the tab order.
        for (CwToBeRecordTabTypeEnum typeEnum : CwToBeRecordTabTypeEnum.values()) {
            titles.add(typeEnum.getTitle());
            Bundle bundle = new Bundle();
            ServiceTodoListFragment fragment = new ServiceTodoListFragment();
            bundle.putInt("applyStatus", typeEnum.getValue());
            bundle.putString("tabTitle", typeEnum.getTitle());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

}
