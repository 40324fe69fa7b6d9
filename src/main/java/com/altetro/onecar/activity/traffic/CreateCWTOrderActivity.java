/*
 * Offers two ways to start a vehicle-affairs order. rl_new_order opens
 * TrafficWebOrderDetailActivity with tag "createOrder", and rl_search_online_order opens
 * SearchOnlineOrderActivity. Both taps are dropped when CommonUtil.isFastDoubleClick reports a
 * repeat, so a double tap does not open the same screen twice.
 */
package com.altetro.onecar.activity.traffic;

import android.os.Bundle;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.CommonUtil;

/**
 * 车务创建工单
 * Either a new order on the order page, or an order taken over from an online mortgage order.
 */
public class CreateCWTOrderActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setView(R.layout.activity_create_cwt_order, "创建工单");
        findViewById(R.id.rl_new_order).setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("tag", "createOrder");
            startActivity(TrafficWebOrderDetailActivity.class, bundle);
        });
        findViewById(R.id.rl_search_online_order).setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            startActivity(SearchOnlineOrderActivity.class);
        });
    }
}
