/*
 * Builds the list screen of work orders the user has assigned, on top of BaseCdActivity: one
 * PendingNotFinishFragment tab per MyDispatchEnum constant, each given that constant's status and
 * title. It publishes the current filter map as a ManagerMessageEvent.
 */
package com.altetro.onecar.activity.management;

import android.os.Bundle;

import com.altetro.onecar.bean.MyDispatchEnum;
import com.altetro.onecar.fragment.cd.PendingNotFinishFragment;
import com.altetro.onecar.utils.ManagerMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 分派未完工
 */

public class AssignmentNotCompletedActivity extends BaseCdActivity {

    @Override
    protected String getMyTitle() {
        return "我分派的工单";
    }

    @Override
    protected int getPopType() {
        return 0;
    }

    @Override
    protected void initTabList() {
        // Both lists grow together, keeping each title at the same index as its fragment.
        for (MyDispatchEnum value : MyDispatchEnum.values()) {
            titles.add(value.getTitle());
            Bundle bundle = new Bundle();
            PendingNotFinishFragment computeFinishLastFragment = new PendingNotFinishFragment();
            bundle.putInt("applyStatus", value.getValue());
            bundle.putString("tabTitle", value.getTitle());
            computeFinishLastFragment.setArguments(bundle);
            fragments.add(computeFinishLastFragment);
        }
    }

    @Override
    protected void postEvent() {
        //传参数 封装到实体类中的方法
        ManagerMessageEvent managerMessageEvent = new ManagerMessageEvent(map, 0);
        // Subscribers of ManagerMessageEvent receive the map together with the value 0 passed
        // above.
        EventBus.getDefault().post(managerMessageEvent);
    }
}
