/*
 * Lists orders from "Order/GetCurrentUserOrder" with detail type "4" for a
 * CompletionOfConstructionActivity host. Filters come from the host's map and from
 * DateMessageEvent posts. recordTimeState picks a one-day completion window, and done type 5 is
 * always sent.
 */
package com.altetro.onecar.fragment.cd;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.altetro.onecar.activity.management.CompletionOfConstructionActivity;
import com.altetro.onecar.utils.DataUtils;
import com.altetro.onecar.utils.DateMessageEvent;

import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 待完成工单-待完成
 */
public class PendingDateFinishFragment extends BaseCdFragment {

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
        map.put(0, new int[]{6});
        map.put(1, new int[]{3, 4, 5});
        map.put(2, new int[]{8, 12});
        // Unlike the other keys, key 3 has no code array here.
        map.put(3, null);
    }

    @Override
    protected void getEvent() {
        FragmentActivity activity = getActivity();
        if (activity instanceof CompletionOfConstructionActivity) {
            Map<String, Object> temp = ((CompletionOfConstructionActivity) activity).getMap();
            // An empty host map or another host leaves event unchanged.
            if (temp.size() > 0) {
                if (event == null) {
                    event = new DateMessageEvent(temp);
                } else {
                    event.setMap(temp);
                }
            }
        }
    }

    @Override
    protected void setResponseData() {
        // A null state adds no time bound.
        if (recordTimeState != null) {
            // State 0 passes today and -1 to DataUtils.delDateDayToDate, then uses that day's
            // start and end times as the completion window.
            if (recordTimeState == 0) {
                Date date = DataUtils.delDateDayToDate(new Date(), -1);
                bean.setCompleteTimeMin(DataUtils.getDayStartTime(date));
                bean.setCompleteTimeMax(DataUtils.getDayEndTime(date));
            } else if (recordTimeState == 1) {
                Date date = new Date();
                bean.setCompleteTimeMin(DataUtils.getDayStartTime(date));
                bean.setCompleteTimeMax(DataUtils.getDayEndTime(date));
            }
        }
        // Set regardless of recordTimeState.
        bean.setDoneType(5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DateMessageEvent event) {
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
        return "4";
    }

    @Override
    protected String getRequestUrl() {
        return "Order/GetCurrentUserOrder";
    }
}
