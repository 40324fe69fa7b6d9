/*
 * Fills in BaseCdActivity's hooks for the completion list: title, popup type, the "finish" jump
 * type and one tab per MyDispatchEnum value. postEvent broadcasts the base class's filter map. A
 * caller's "title" extra overrides the fixed title.
 */
package com.altetro.onecar.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.altetro.onecar.bean.MyDispatchEnum;
import com.altetro.onecar.fragment.cd.PendingDateFinishFragment;
import com.altetro.onecar.utils.DateMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 今日完工
 * One PendingDateFinishFragment per MyDispatchEnum tab; the filters go to them as
 * DateMessageEvent.
 */
public class CompletionOfConstructionActivity extends BaseCdActivity {

    @Override
    protected String getMyTitle() {
        return "今日完工";
    }

    @Override
    protected int getPopType() {
        return 1;
    }

    /**
     * The advanced filter shows the completion-time row only for "finish".
     */
    @Override
    protected String getJumpType() {
        return "finish";
    }

    @Override
    protected void doOtherInit() {
        // CdHomeFragment passes its button text as the title; ManagerFragment passes none.
        Intent mIntent = this.getIntent();
        if (mIntent != null) {
            String title = mIntent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }
    }

    @Override
    protected void initTabList() {
        // titles and fragments grow in the same loop, so title i belongs to fragment i, and the
        // enum's order is the tab order.
        for (MyDispatchEnum value : MyDispatchEnum.values()) {
            titles.add(value.getTitle());
            Bundle bundle = new Bundle();
            PendingDateFinishFragment fragment = new PendingDateFinishFragment();
            // Each fragment receives its enum value as applyStatus and its title as tabTitle.
            bundle.putInt("applyStatus", value.getValue());
            bundle.putString("tabTitle", value.getTitle());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    @Override
    protected void postEvent() {
        // Every subscribed PendingDateFinishFragment receives the same map.
        EventBus.getDefault().post(new DateMessageEvent(map));
    }
}
