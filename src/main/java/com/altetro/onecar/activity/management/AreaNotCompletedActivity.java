/*
 * Sets up a work-order list screen on top of BaseCdActivity: one tab per MyDispatchEnum constant,
 * each a PendingAreaFragment given that constant's status and title. It takes its title and date
 * type from the launching intent and shows the time selector. The current filter map is posted on
 * EventBus as an AreaMessageEvent.
 */
package com.altetro.onecar.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.altetro.onecar.bean.MyDispatchEnum;
import com.altetro.onecar.fragment.cd.PendingAreaFragment;
import com.altetro.onecar.utils.AreaMessageEvent;
import com.altetro.onecar.utils.SharePreferenceUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AreaNotCompletedActivity extends BaseCdActivity {

    @Override
    protected String getMyTitle() {
        return "我区域内的工单";
    }

    @Override
    protected int getPopType() {
        // Returns 2 where AssignmentNotCompletedActivity returns 0; this value is what sets the
        // two screens apart in the base class.
        return 2;
    }

    @Override
    protected void doOtherInit() {
        // Intent extras replace the default title; if "dateTypes" is missing it becomes -10.
        // setDateTypes runs afterwards, so it sees the passed value.
        Intent mIntent = this.getIntent();
        if (mIntent != null) {
            String title = mIntent.getStringExtra("title");
            tvTitle.setText(title);
            dateTypes = mIntent.getIntExtra("dateTypes", -10);
        }
        setDateTypes();
        llTimeSelect.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initTabList() {
        String cdUserInfo = SharePreferenceUtils.getString(this, "centerUserInfo");
        Map<String, String> stringStringMap = new Gson().fromJson(cdUserInfo, new TypeToken<Map<String, String>>() {
        }.getType());
        // Titles and fragments are appended in the same pass, so index i of both lists refers to
        // the same tab, in enum declaration order.
        for (MyDispatchEnum value : MyDispatchEnum.values()) {
            titles.add(value.getTitle());
            Bundle bundle = new Bundle();
            PendingAreaFragment computeFinishLastFragment = new PendingAreaFragment();
            bundle.putInt("applyStatus", value.getValue());
            bundle.putString("tabTitle", value.getTitle());
            computeFinishLastFragment.setArguments(bundle);
            fragments.add(computeFinishLastFragment);
        }
    }

    @Override
    protected void postEvent() {
        //传参数 封装到实体类中的方法
        AreaMessageEvent areaMessageEvent = new AreaMessageEvent(map);
    // Delivers the current map to every registered AreaMessageEvent subscriber.
    EventBus.getDefault().post(areaMessageEvent);
    }
}
