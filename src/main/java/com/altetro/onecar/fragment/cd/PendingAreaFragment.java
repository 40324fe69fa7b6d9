/*
 * Lists orders for an AreaNotCompletedActivity host through BaseCdFragment's hooks, with URL
 * "Order/GetAreaOrderList" and detail type "1". Filters come from the host's map on start and from
 * AreaMessageEvent posts later. Each event resets to page 1 and requests again.
 */
package com.altetro.onecar.fragment.cd;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.altetro.onecar.activity.management.AreaNotCompletedActivity;
import com.altetro.onecar.utils.AreaMessageEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 待完成工单-待分区
 */
public class PendingAreaFragment extends BaseCdFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard skips a repeat registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        // Key 3 holds exactly the union of keys 0 to 2: 3, 5, 6, 7, 8, 9, 11 and 12.
        map.put(0, new int[]{3, 5, 6});
        map.put(1, new int[]{7, 9, 11});
        map.put(2, new int[]{8, 12});
        map.put(3, new int[]{3, 5, 6, 7, 8, 9, 11, 12});
    }

    /**
     * Left empty, so no time bound or done type is added to the request.
     */
    @Override
    protected void setResponseData() {

    }

    @Override
    protected void getEvent() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AreaNotCompletedActivity) {
            // An empty host map or another host leaves event unchanged.
            Map<String, Object> temp = ((AreaNotCompletedActivity) activity).getMap();
            if (temp.size() > 0) {
                if (event == null) {
                    event = new AreaMessageEvent(temp);
                } else {
                    event.setMap(temp);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaMessageEvent event) {
        this.event = event;
        pageIndex = 1;
        isQueryNewData = true;
        getResponse(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getDetailType() {
        return "1";
    }

    @Override
    protected String getRequestUrl() {
        return "Order/GetAreaOrderList";
    }
}
