/*
 * Lists work orders for a CompletionOfConstructionActivity host by filling in BaseCdFragment's
 * hooks: the request URL, detail type "2", per-key code arrays and request fields. Filters come
 * from the host's map on start and from MyCreateMessageEvent posts later. Each event resets paging
 * and requests again.
 */
package com.altetro.onecar.fragment.cd;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.altetro.onecar.activity.management.CompletionOfConstructionActivity;
import com.altetro.onecar.bean.event.MyCreateMessageEvent;
import com.altetro.onecar.utils.DataUtils;

import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 我创建的工单
 */
public class MyCreateOrderFragment extends BaseCdFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard skips a repeat registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void getEvent() {
        FragmentActivity activity = getActivity();
        if (activity instanceof CompletionOfConstructionActivity) {
            // Seeds the filter event from the host's map. An empty map or another host leaves
            // event unchanged.
            Map<String, Object> temp = ((CompletionOfConstructionActivity) activity).getMap();
            if (temp.size() > 0) {
                if (event == null) {
                    event = new MyCreateMessageEvent(temp);
                } else {
                    event.setMap(temp);
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Four entries, keys 0 to 3. Key 3 holds 3, 4, 5, 6, 7, 8 and 12, which includes 7, a code
        // that no other key lists.
        map.put(0, new int[]{6});
        map.put(1, new int[]{3, 4, 5});
        map.put(2, new int[]{8, 12});
        map.put(3, new int[]{3, 4, 5, 6, 7, 8, 12});
    }

    @Override
    protected void setResponseData() {
        Date date = new Date();
        // Passes today's date and -30 to DataUtils.delDateDay as the lower completion-time bound,
        // and sets done type 2.
        bean.setCompleteTimeMin(DataUtils.delDateDay(date, -30));
        bean.setDoneType(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyCreateMessageEvent event) {
        this.event = event;
        pageIndex = 1;
        isQueryNewData = true;
        getResponse(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so events stop reaching this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getDetailType() {
        return "2";
    }

    @Override
    protected String getRequestUrl() {
        return "Order/GetCarPICMyCreatedWorkOrder";
    }
}
